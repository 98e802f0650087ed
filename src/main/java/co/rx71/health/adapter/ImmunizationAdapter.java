/*
 * Lists immunization names in a RecyclerView using the same card layout and text view id as the
 * medical procedure list: each card is inflated once per holder, and onBindViewHolder sets its
 * text to the name at that position. The caller's list is kept by reference and must not be null,
 * as getItemCount reads its size.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.hpdmodel.individualhospital.ImmunizationsData;

import java.util.ArrayList;

public class ImmunizationAdapter extends RecyclerView.Adapter<ImmunizationAdapter.ImmunizationViewHolder> {
    private ArrayList<ImmunizationsData> imList;
    private Context context;
    private LayoutInflater inflater;

    public ImmunizationAdapter(ArrayList<ImmunizationsData> imList, Context context) {
        this.imList = imList;
        this.context = context;
    }

    @Override
    public ImmunizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A static call reached through the unassigned inflater field, so that field's null value
        // is never read.
        View mView = inflater.from(context).inflate(R.layout.hpd_details_medical_procedure_list_card,parent,false);

        return new ImmunizationViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ImmunizationViewHolder holder, int position) {
        holder.tvItem.setText(imList.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return imList.size();
    }
    public class ImmunizationViewHolder extends RecyclerView.ViewHolder{
        private TextView tvItem;


        public ImmunizationViewHolder(View itemView) {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(R.id.tvHpdDetailsListItem);
        }
    }
}
