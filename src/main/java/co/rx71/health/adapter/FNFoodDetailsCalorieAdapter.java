/*
 * Lists a food's nutrient facts, with one row per TotalFoodNutrients showing its title beside its
 * value. Each row is a two-column item inflated from fn_food_details_calorie_facts_listitem, and
 * both columns are filled from the same entry at that position.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.foodmodel.individualfoodmodel.TotalFoodNutrients;

import java.util.ArrayList;

public class FNFoodDetailsCalorieAdapter extends RecyclerView.Adapter<FNFoodDetailsCalorieAdapter.FNFoodDetailsCalorieItemHolder> {

    /**
     * This list is supplied by the constructor with no default, so it must not be null when the
     * RecyclerView asks for the count.
     */
    public ArrayList<TotalFoodNutrients> fnList;
    private Context context;
    LayoutInflater inflater;

    public FNFoodDetailsCalorieAdapter(ArrayList<TotalFoodNutrients> fnList,Context context){

        this.fnList = fnList;
        this.context = context;
    }


    public class FNFoodDetailsCalorieItemHolder extends RecyclerView.ViewHolder{

        /**
         * One view holds the nutrient's name and the other holds its amount; both are cached per
         * holder.
         */
        TextView tvFNDetailsCalorieItem,tvFNDetailsCalorieValue;

        public FNFoodDetailsCalorieItemHolder(View itemView) {
            super(itemView);

            tvFNDetailsCalorieItem = (TextView) itemView.findViewById(R.id.tvFNDetailsCalorieItem);
            tvFNDetailsCalorieValue = (TextView) itemView.findViewById(R.id.tvFNDetailsCalorieValue);

        }
    }

    @Override
    public FNFoodDetailsCalorieItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because LayoutInflater.from is static, calling it through the unset inflater field still
        // works. Passing false for attachToRoot lets the RecyclerView attach the row.
        View v = inflater.from(context).inflate(R.layout.fn_food_details_calorie_facts_listitem,parent,false);

        return new FNFoodDetailsCalorieItemHolder(v);
    }

    @Override
    public void onBindViewHolder(FNFoodDetailsCalorieItemHolder holder, int position) {

        // Both columns are reset on every bind so that a recycled row never mixes one nutrient's
        // title with another's value.
        holder.tvFNDetailsCalorieItem.setText(fnList.get(position).getTitle());
        holder.tvFNDetailsCalorieValue.setText(fnList.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        // The row count is simply fnList's size, so an empty list shows no facts.
        return fnList.size();
    }
}
