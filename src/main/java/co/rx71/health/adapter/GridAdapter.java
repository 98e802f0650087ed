/*
 * Binds food Data items into grid cards that show an image loaded by Picasso, the name, and the
 * unit value and unit name. items is the visible list. arrayList collects the items present
 * whenever filter runs, so filter can rebuild items from it. updateList swaps in a new list and
 * empties arrayList, so later filtering works only over the new list.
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

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ItemViewHolder> {

    Context context;
    public ArrayList<Data> items;
    LayoutInflater inflater;
    /**
     * Master copy for filter. It grows only inside filter and is emptied only by updateList.
     */
    public ArrayList<Data> arrayList = new ArrayList<>();


    public GridAdapter(ArrayList<Data> items, Context ctx) {

        this.items = items;
        context = ctx;

    }

    @Override
    public GridAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater.from is static, so the inflater field is not read here.
        View view = inflater.from(context).inflate(R.layout.fn_random_food_grid_item, parent, false);
        GridAdapter.ItemViewHolder holder = new GridAdapter.ItemViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(GridAdapter.ItemViewHolder holder, int position) {

        // Picasso loads the image asynchronously; loading into a recycled ImageView replaces any
        // earlier request for that view.
        Picasso.with(context).load(items.get(position).getImage()).into(holder.imageView);
        holder.text.setText(items.get(position).getName());
        // If the unit value is an int, passing it straight to setText would make it read as a
        // resource id; String.valueOf shows the number instead.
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
    /**
     * Matching is case-insensitive and by substring, so "app" matches "Pineapple". Every call
     * adds the current items that arrayList lacks to it before clearing items.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();

        // Example: items [Apple, Pineapple, Rice] with query "app". All three go into arrayList,
        // items is cleared, then Apple and Pineapple are added back. A later call with "" restores
        // all three.
        for (Data data : items) {
            if (!arrayList.contains(data)) arrayList.add(data);
        }
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arrayList);
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                // An entry already placed in items is skipped, so an item that appears twice in
                // arrayList is shown once.
                if (items.contains(arrayList.get(i))) {
                } else {
                    if (arrayList.get(i).getName().toLowerCase().contains(charText)) {
                        items.add(arrayList.get(i));
                    }
                }
            }
        }
        // Needed because items was changed in place; without it the grid keeps drawing the old
        // rows.
        notifyDataSetChanged();
    }

    /**
     * Swaps the list the adapter reads, by reference, and redraws. arrayList is emptied, so the
     * next filter matches against the new list only.
     */
    public void updateList(ArrayList<Data> items) {
        this.items=items;
        arrayList.clear();
        notifyDataSetChanged();
    }

}
