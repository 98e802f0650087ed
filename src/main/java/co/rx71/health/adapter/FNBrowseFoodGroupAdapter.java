/*
 * Shows food groups as grid cells, with one cell per Group labelled with that group's value. The
 * cell layout and its tvCategory view are shared with the other browse-food adapters.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.foodmodel.browsfoodmodel.Group;

import java.util.ArrayList;

public class FNBrowseFoodGroupAdapter extends RecyclerView.Adapter<FNBrowseFoodGroupAdapter.FNBrowseFoodGroupItemViewHolder> {

    /**
     * There is no initial value, so the list passed to the constructor must be non-null before
     * getItemCount is called.
     */
    public ArrayList<Group> groupList;
    private Context context;
    private LayoutInflater inflater;

    public FNBrowseFoodGroupAdapter(ArrayList<Group> groupList, Context context){

        this.groupList = groupList;
        this.context = context;
    }

    public class FNBrowseFoodGroupItemViewHolder extends RecyclerView.ViewHolder{
        /**
         * Looked up once in the holder's constructor and reused each time the cell is rebound.
         */
        TextView text;

        public FNBrowseFoodGroupItemViewHolder(View itemView) {
            super(itemView);

            text = (TextView) itemView.findViewById(R.id.tvCategory);

        }
    }

    @Override
    public FNBrowseFoodGroupAdapter.FNBrowseFoodGroupItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater.from is static, so the unset inflater field only names the class. Passing
        // false for attachToRoot lets the RecyclerView attach the cell.
        View view = inflater.from(context).inflate(R.layout.fn_browsfood_category_grid_item,parent,false);
        return new FNBrowseFoodGroupAdapter.FNBrowseFoodGroupItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FNBrowseFoodGroupAdapter.FNBrowseFoodGroupItemViewHolder holder, int position) {
        // The label is reset on every bind so that a recycled cell never shows another group's
        // value.
        holder.text.setText(groupList.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }
}
