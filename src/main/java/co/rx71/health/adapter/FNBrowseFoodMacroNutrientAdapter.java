/*
 * Shows macronutrients as grid cells, with one cell per MacroNutrient labelled with its value. It
 * reuses the same category cell layout as the other browse-food adapters.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.foodmodel.browsfoodmodel.MacroNutrient;

import java.util.ArrayList;

public class FNBrowseFoodMacroNutrientAdapter extends RecyclerView.Adapter<FNBrowseFoodMacroNutrientAdapter.FNBrowseFoodMacroNutrientItemViewHolder> {

    /**
     * The empty list here is replaced by the constructor's argument, which is then read directly
     * by reference.
     */
    public ArrayList<MacroNutrient> macroList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public FNBrowseFoodMacroNutrientAdapter(ArrayList<MacroNutrient> macroList,Context context){

       this.macroList = macroList;
       this.context = context;
    }


    public class FNBrowseFoodMacroNutrientItemViewHolder extends RecyclerView.ViewHolder{
        TextView text;
        public FNBrowseFoodMacroNutrientItemViewHolder(View itemView) {
            super(itemView);

            // tvCategory is found once per holder, so binds only change its text.
            text = (TextView) itemView.findViewById(R.id.tvCategory);

        }
    }

    @Override
    public FNBrowseFoodMacroNutrientItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The static LayoutInflater.from is reached through the inflater field, which stays unset.
        // The cell is not attached to the parent here; the RecyclerView adds it.
        View view = inflater.from(context).inflate(R.layout.fn_browsfood_category_grid_item,parent,false);
        return new FNBrowseFoodMacroNutrientItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FNBrowseFoodMacroNutrientItemViewHolder holder, int position) {
       // Each bind overwrites the label, so recycled cells show the current macronutrient.
       holder.text.setText(macroList.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        // The cell count comes straight from macroList, so changes to that list appear only once
        // the adapter is notified.
        return macroList.size();
    }

}
