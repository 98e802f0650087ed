/*
 * Shows medical procedure names in a RecyclerView: onCreateViewHolder inflates a card,
 * ItemViewHolder finds its text view once, and onBindViewHolder writes the name of the item at
 * each position into it. The list is held by reference, so the caller's changes appear once the
 * adapter is notified.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.hpdmodel.individualhospital.MedicalProceduresData;

import java.util.ArrayList;

public class HpdDetailsMedicalProceduresListAdapter extends RecyclerView.Adapter<HpdDetailsMedicalProceduresListAdapter.ItemViewHolder>{
    ArrayList<MedicalProceduresData>testsList;
    Context context;
    LayoutInflater inflater;



    public HpdDetailsMedicalProceduresListAdapter(ArrayList<MedicalProceduresData> testsList, Context context){
        this.testsList  = testsList;
        this.context    = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // LayoutInflater.from is static, so calling it through the never-assigned inflater field
        // does not read that field and cannot throw for null.
        View mView = inflater.from(context).inflate(R.layout.hpd_details_medical_procedure_list_card,parent,false);

        return new ItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int i) {
        holder.tvItem.setText(testsList.get(i).getName());

    }

    @Override
    public int getItemCount() {
        return testsList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView tvItem;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(R.id.tvHpdDetailsListItem);
        }
    }
}
