/*
 * Shows minerals as grid cells, with one cell per Mineral labelled with its value. It shares the
 * fn_browsfood_category_grid_item layout with the other browse-food adapters.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.foodmodel.browsfoodmodel.Mineral;

import java.util.ArrayList;

public class FNBrowseFoodMineralAdapter extends RecyclerView.Adapter<FNBrowseFoodMineralAdapter.FNBrowseFoodMineralItemViewHolder> {

    /**
     * The placeholder list is replaced in the constructor by the caller's list, which is kept by
     * reference.
     */
    public ArrayList<Mineral> minarelList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public FNBrowseFoodMineralAdapter(ArrayList<Mineral> minarelList, Context context){

        this.minarelList = minarelList;
        this.context = context;
    }

    public class FNBrowseFoodMineralItemViewHolder extends RecyclerView.ViewHolder{
        TextView text;

        public FNBrowseFoodMineralItemViewHolder(View itemView) {
            super(itemView);

            // The holder caches this lookup so that binding does not search the view tree again.
            text = (TextView) itemView.findViewById(R.id.tvCategory);

        }
    }

    @Override
    public FNBrowseFoodMineralAdapter.FNBrowseFoodMineralItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater.from is a static call, so the inflater field does not need to be
        // assigned. Passing false for attachToRoot leaves attaching the cell to the RecyclerView.
        View view = inflater.from(context).inflate(R.layout.fn_browsfood_category_grid_item,parent,false);
        return new FNBrowseFoodMineralAdapter.FNBrowseFoodMineralItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FNBrowseFoodMineralAdapter.FNBrowseFoodMineralItemViewHolder holder, int position) {
        // The text is replaced on every bind because holders are recycled across positions.
        holder.text.setText(minarelList.get(position).getValue());
    }


    @Override
    public int getItemCount() {
        // The number of cells equals minarelList's size, so an empty list renders an empty grid.
        return minarelList.size();
    }
}
