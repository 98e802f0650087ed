/*
 * Feeds a RecyclerView with cards that each show an icon resource and a category name from a list
 * of PopularHospitalModel entries. The constructor keeps the caller's list by reference, so the
 * item count and binding read its current contents, and the caller must notify the adapter after
 * changing it. onCreateViewHolder inflates the card, the holder caches its image and text views,
 * and onBindViewHolder fills them by position.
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
import co.rx71.health.model.hpdmodel.PopularHospitalModel;

import java.util.ArrayList;

public class PopularHospitalAdapter extends RecyclerView.Adapter<PopularHospitalAdapter.ItemViewHolder>{

    /**
     * Public and shared with the caller; positions handed to onBindViewHolder index straight into
     * this list.
     */
    public ArrayList<PopularHospitalModel> items;
    LayoutInflater inflater;
    Context context;

    public PopularHospitalAdapter(ArrayList<PopularHospitalModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so rebinding a recycled card needs no further
            // searches.
            imageView = (ImageView) itemView.findViewById(R.id.imViewItem);
            text = (TextView) itemView.findViewById(R.id.tvItem);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself.
        View view = inflater.from(context).inflate(R.layout.popular_hospital_card_item, parent, false);
        PopularHospitalAdapter.ItemViewHolder viewHolder = new PopularHospitalAdapter.ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // getIcon must be a drawable resource id, since setImageResource loads it from the app
        // resources.
        holder.imageView.setImageResource(items.get(position).getIcon());
        holder.text.setText(items.get(position).getCatName());
        holder.imageView.setFocusable(false);

    }

    @Override
    public int getItemCount() {
        // A null list would throw here, so the constructor argument must be non-null.
        return items.size();
    }
}
