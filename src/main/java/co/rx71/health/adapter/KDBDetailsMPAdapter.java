/*
 * Shows medical procedure names from treatment data as grid text cards in a RecyclerView;
 * onCreateViewHolder inflates the shared detail card, and onBindViewHolder copies each item's name
 * into the holder's text view.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.kdbmodel.details.TreatmentDataMedicalProcedures;

import java.util.ArrayList;

public class KDBDetailsMPAdapter extends RecyclerView.Adapter<KDBDetailsMPAdapter.ItemViewHolder>{
    /**
     * Reassigned to the constructor argument, so the adapter reads the caller's list directly; the
     * list must not be null because getItemCount calls size on it.
     */
    public ArrayList<TreatmentDataMedicalProcedures>mpList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public KDBDetailsMPAdapter(ArrayList<TreatmentDataMedicalProcedures> mpList, Context context){
        this.mpList = mpList;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Static LayoutInflater.from reached through the unassigned inflater field, whose value is
        // never read.
        View mView = inflater.from(context).inflate(R.layout.kdb_details_card_item,parent,false);

        return new ItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int i) {
       holder.grid_text.setText(mpList.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return mpList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView grid_text;


        public ItemViewHolder(View itemView) {
            super(itemView);
            grid_text = (TextView) itemView.findViewById(R.id.item);
        }
    }

}
