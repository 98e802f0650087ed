/*
 * Shows the names of special services as a plain text list, reusing the medical procedure list
 * card layout and its single text view. The list passed in is kept by reference and read at bind
 * time.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.hpdmodel.individualhospital.SpecialServicesData;

import java.util.ArrayList;

public class SpecialServicesAdapter extends RecyclerView.Adapter<SpecialServicesAdapter.SpecialServicesViewHolder> {
    private ArrayList<SpecialServicesData> scList;
    private LayoutInflater inflater;
    private Context context;

    public SpecialServicesAdapter(ArrayList<SpecialServicesData> scList, Context context) {
        this.scList = scList;
        this.context = context;
    }

    @Override
    public SpecialServicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = inflater.from(context).inflate(R.layout.hpd_details_medical_procedure_list_card, parent, false);
        SpecialServicesViewHolder holder = new SpecialServicesViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SpecialServicesViewHolder holder, int position) {
        // Only the name field of each SpecialServicesData is shown.
        holder.tvItem.setText(scList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return scList.size();
    }


    public class SpecialServicesViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItem;

        public SpecialServicesViewHolder(View itemView) {
            super(itemView);

            tvItem = (TextView) itemView.findViewById(R.id.tvHpdDetailsListItem);
        }
    }
}
