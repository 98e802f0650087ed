package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.kdbmodel.KDBSymptomModel;

import java.util.ArrayList;

/**
 * Grid cells with the symptom names. symptomList is what shows; the filters rebuild it from the full
 * copy taken at construction, so an empty query brings every row back.
 */
public class KDBSymptomGridAdapter extends RecyclerView.Adapter<KDBSymptomGridAdapter.ItemViewHolder> {

    Context context;
    public ArrayList<KDBSymptomModel> symptomList;
    private ArrayList<KDBSymptomModel> allSymptoms = new ArrayList<>();

    public KDBSymptomGridAdapter(ArrayList<KDBSymptomModel> symptomList, Context context) {
        this.symptomList = symptomList;
        this.allSymptoms.addAll(symptomList);
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.kdb_grid_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.text.setText(symptomList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return symptomList.size();
    }

    /** Keeps the names that contain the text, ignoring case. */
    public void filter(String text) {
        text = text.toLowerCase().trim();
        symptomList.clear();
        for (KDBSymptomModel symptom : allSymptoms) {
            if (symptom.getName().toLowerCase().contains(text)) {
                symptomList.add(symptom);
            }
        }
        notifyDataSetChanged();
    }

    /** Keeps the names that start with the letter, ignoring case. */
    public void filterByStartsWith(String letter) {
        letter = letter.toLowerCase().trim();
        symptomList.clear();
        for (KDBSymptomModel symptom : allSymptoms) {
            if (symptom.getName().toLowerCase().startsWith(letter)) {
                symptomList.add(symptom);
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
