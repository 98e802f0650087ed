/*
 * Shows food Data cards the same way as the main food grid, but filters against a separate
 * filterList. items is what the grid shows, and filter rebuilds it from filterList on each call.
 * filter clears items before it reads filterList, so the two must be different list objects; if
 * they are the same list, one filter call empties both.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.foodmodel.Data;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GridAdapterSearchFoodList extends RecyclerView.Adapter<GridAdapterSearchFoodList.ItemViewHolder> {

    Context context;
    public ArrayList<Data> items;
    LayoutInflater inflater;
    public ArrayList<Data> filterList;


    /**
     * items is held by reference and cleared by filter, so the caller's list changes as well.
     */
    public GridAdapterSearchFoodList(ArrayList<Data> items,ArrayList<Data> filterList, Context ctx) {

        this.items = items;
        context = ctx;
        this.filterList=filterList;

    }

    @Override
    public GridAdapterSearchFoodList.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.from(context).inflate(R.layout.fn_random_food_grid_item, parent, false);
        GridAdapterSearchFoodList.ItemViewHolder holder = new GridAdapterSearchFoodList.ItemViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(GridAdapterSearchFoodList.ItemViewHolder holder, int position) {

        // Every bind sets all four fields, so a recycled card shows nothing left over from its
        // earlier item.
        Picasso.with(context).load(items.get(position).getImage()).into(holder.imageView);
        holder.text.setText(items.get(position).getName());
        holder.tvUnitValue.setText(String.valueOf(items.get(position).getUnit_value()));
        holder.tvUnitName.setText(items.get(position).getUnit_name());
        holder.imageView.setFocusable(false);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView text,tvUnitValue,tvUnitName;
        private ImageView imageView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.grid_image);
            text = (TextView) itemView.findViewById(R.id.grid_text);
            tvUnitValue=(TextView)itemView.findViewById(R.id.tvUnitValue);
            tvUnitName=(TextView)itemView.findViewById(R.id.tvUnitName);

        }
    }

    public void filter(String charText) {
        // Trimming means " Rice " and "rice" both match "Fried Rice". A query of only spaces
        // counts as empty and shows all of filterList.
        charText = charText.toLowerCase().trim();

        items.clear();
        if (charText.length() == 0) {
            items.addAll(filterList);
        } else
       {
           // Matches are case-insensitive substrings and keep filterList order. An entry listed
           // twice in filterList shows twice, because nothing here removes duplicates.
           for(Data stringData:filterList)
          {
               if (stringData.getName().toLowerCase().contains(charText))
               {
                   items.add(stringData);
               }
          }
       }

        // items changed in place, so the grid must be told to rebind every row.
        notifyDataSetChanged();
    }



}
