package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.kdbmodel.KDBDiseaseModel;

import java.util.ArrayList;

/**
 * Grid cells with the disease names. diseaseList is what shows; the filters rebuild it from the full
 * copy taken at construction, so an empty query brings every row back.
 */
public class KDBDiseaseGridAdapter extends RecyclerView.Adapter<KDBDiseaseGridAdapter.ItemViewHolder> {

    Context context;
    public ArrayList<KDBDiseaseModel> diseaseList;
    private ArrayList<KDBDiseaseModel> allDiseases = new ArrayList<>();

    public KDBDiseaseGridAdapter(ArrayList<KDBDiseaseModel> diseaseList, Context context) {
        this.diseaseList = diseaseList;
        this.allDiseases.addAll(diseaseList);
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.kdb_grid_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.text.setText(diseaseList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return diseaseList.size();
    }

    /** Keeps the names that contain the text, ignoring case. */
    public void filter(String text) {
        text = text.toLowerCase().trim();
        diseaseList.clear();
        for (KDBDiseaseModel disease : allDiseases) {
            if (disease.getName().toLowerCase().contains(text)) {
                diseaseList.add(disease);
            }
        }
        notifyDataSetChanged();
    }

    /** Keeps the names that start with the letter, ignoring case. */
    public void filterByStartsWith(String letter) {
        letter = letter.toLowerCase().trim();
        diseaseList.clear();
        for (KDBDiseaseModel disease : allDiseases) {
            if (disease.getName().toLowerCase().startsWith(letter)) {
                diseaseList.add(disease);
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
