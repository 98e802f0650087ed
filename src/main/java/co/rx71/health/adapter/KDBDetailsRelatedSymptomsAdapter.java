/*
 * Shows related symptom names as cards in a RecyclerView: RecyclerView sizes the list from
 * getItemCount, creates holders that each keep the card's item text view, and binds by writing the
 * symptom name at each position.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.kdbmodel.details.RelatedSymptomListDataSymptoms;

import java.util.ArrayList;

public class KDBDetailsRelatedSymptomsAdapter extends RecyclerView.Adapter<KDBDetailsRelatedSymptomsAdapter.ItemViewHolder>{
    /**
     * The empty initializer list is dropped once the constructor assigns the caller's list, which
     * the adapter then reads without copying.
     */
    public ArrayList<RelatedSymptomListDataSymptoms>symptomList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public KDBDetailsRelatedSymptomsAdapter(ArrayList<RelatedSymptomListDataSymptoms> symptomList, Context context){
        this.symptomList = symptomList;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View mView = inflater.from(context).inflate(R.layout.kdb_details_card_item,parent,false);

        return new ItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int i) {
        // i is always below getItemCount, so with no symptoms nothing is bound.
        holder.grid_text.setText(symptomList.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return symptomList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView grid_text;


        public ItemViewHolder(View itemView) {
            super(itemView);
            grid_text = (TextView) itemView.findViewById(R.id.item);
        }
    }

}
