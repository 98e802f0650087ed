/*
 * Shows vitamins as grid cells, with one cell per Vitamin labelled with its value. The layout and
 * label view are the same ones the other browse-food adapters use.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.foodmodel.browsfoodmodel.Vitamin;

import java.util.ArrayList;

public class FNBrowseFoodVitaminAdapter extends RecyclerView.Adapter<FNBrowseFoodVitaminAdapter.FFNBrowseFoodVitaminItemViewHolder> {

    /**
     * Starts as an empty list but is replaced in the constructor by the caller's list, which is
     * then read directly.
     */
    public ArrayList<Vitamin> vitaminList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public FNBrowseFoodVitaminAdapter(ArrayList<Vitamin> vitaminList, Context context){

        this.vitaminList = vitaminList;
        this.context = context;
    }

    public class FFNBrowseFoodVitaminItemViewHolder extends RecyclerView.ViewHolder{

        TextView text;
        public FFNBrowseFoodVitaminItemViewHolder(View itemView) {
            super(itemView);

            // The label view is found once when the holder is made, and later binds reuse it.
            text = (TextView) itemView.findViewById(R.id.tvCategory);
        }
    }

    @Override
    public FFNBrowseFoodVitaminItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater field is never assigned; this works because from is static. The parent is
        // supplied only for layout parameters and is not attached to.
        View view = inflater.from(context).inflate(R.layout.fn_browsfood_category_grid_item,parent,false);

        return new FFNBrowseFoodVitaminItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FFNBrowseFoodVitaminItemViewHolder holder, int position) {

        // Setting the label on each bind keeps a recycled cell from showing an earlier vitamin.
        holder.text.setText(vitaminList.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        // The count follows vitaminList, so the grid shows exactly as many cells as the list
        // holds.
        return vitaminList.size();
    }
}
