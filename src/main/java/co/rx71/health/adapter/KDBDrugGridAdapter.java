package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.kdbmodel.KDBDrugModel;

import java.util.ArrayList;

/**
 * Grid cells with the drug names. drugList is what shows; the filters rebuild it from the full
 * copy taken at construction, so an empty query brings every row back.
 */
public class KDBDrugGridAdapter extends RecyclerView.Adapter<KDBDrugGridAdapter.ItemViewHolder> {

    Context context;
    public ArrayList<KDBDrugModel> drugList;
    private ArrayList<KDBDrugModel> allDrugs = new ArrayList<>();

    public KDBDrugGridAdapter(ArrayList<KDBDrugModel> drugList, Context context) {
        this.drugList = drugList;
        this.allDrugs.addAll(drugList);
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.kdb_grid_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.text.setText(drugList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return drugList.size();
    }

    /** Keeps the names that contain the text, ignoring case. */
    public void filter(String text) {
        text = text.toLowerCase().trim();
        drugList.clear();
        for (KDBDrugModel drug : allDrugs) {
            if (drug.getName().toLowerCase().contains(text)) {
                drugList.add(drug);
            }
        }
        notifyDataSetChanged();
    }

    /** Keeps the names that start with the letter, ignoring case. */
    public void filterByStartsWith(String letter) {
        letter = letter.toLowerCase().trim();
        drugList.clear();
        for (KDBDrugModel drug : allDrugs) {
            if (drug.getName().toLowerCase().startsWith(letter)) {
                drugList.add(drug);
            }
        }
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.grid_text);
        }
    }
}
