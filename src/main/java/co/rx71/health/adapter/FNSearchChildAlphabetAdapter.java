/*
 * Shows a list of FNChildAlphabetModel names in a RecyclerView, one fn_search_alphabet_grid_item
 * row per entry, with the entry's name written into the word text view. The adapter reads the list
 * it was given by reference, so a caller that changes that list must notify the adapter before the
 * rows update.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.foodmodel.FNChildAlphabetModel;

import java.util.ArrayList;

public class FNSearchChildAlphabetAdapter extends RecyclerView.Adapter<FNSearchChildAlphabetAdapter.FNSearchChildAlphabetItemViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    public ArrayList<FNChildAlphabetModel> childAlphabetList;


    public FNSearchChildAlphabetAdapter(ArrayList<FNChildAlphabetModel> childAlphabetList, Context ctx) {

        this.childAlphabetList = childAlphabetList;
        context = ctx;

    }


    @Override
    public FNSearchChildAlphabetAdapter.FNSearchChildAlphabetItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater.from is static, so this call does not depend on the inflater field.
        // Inflating against parent with attachToRoot false leaves RecyclerView to attach the row
        // itself.
        View view = inflater.from(context).inflate(R.layout.fn_search_alphabet_grid_item, parent, false);
        FNSearchChildAlphabetItemViewHolder holder = new FNSearchChildAlphabetItemViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(FNSearchChildAlphabetAdapter.FNSearchChildAlphabetItemViewHolder holder, int position) {
        // position runs from 0 to getItemCount minus one, which is the current size of
        // childAlphabetList.
        holder.text.setText(childAlphabetList.get(position).getName());


    }

    @Override
    public int getItemCount() {
        return childAlphabetList.size();
    }


    public class FNSearchChildAlphabetItemViewHolder extends RecyclerView.ViewHolder {

        TextView text;


        public FNSearchChildAlphabetItemViewHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, and RecyclerView reuses the holder for many
            // positions.
            text = (TextView) itemView.findViewById(R.id.word);

        }
    }
}
