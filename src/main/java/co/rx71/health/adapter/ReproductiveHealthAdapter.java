/*
 * RecyclerView adapter that lists the name of each ReproductiveHealthsData entry on its own text
 * card. onCreateViewHolder inflates hpd_details_medical_procedure_list_card, and the holder caches
 * the card's single text view. onBindViewHolder sets that text from the entry at the given
 * position, and getItemCount reports the list size. The list is held by reference, so any change
 * to it must be followed by a notify call on the adapter.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.hpdmodel.individualhospital.ReproductiveHealthsData;

import java.util.ArrayList;

public class ReproductiveHealthAdapter extends RecyclerView.Adapter<ReproductiveHealthAdapter.ReproductiveHealthViewHolder> {

    private LayoutInflater inflater;
    /**
     * The caller's list, held by reference; binding and item count both read it directly.
     */
    private ArrayList<ReproductiveHealthsData> rhList;
    private Context context;

    public ReproductiveHealthAdapter(ArrayList<ReproductiveHealthsData> rhList, Context context) {
        this.rhList = rhList;
        this.context = context;
    }

    public class ReproductiveHealthViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItem;

        public ReproductiveHealthViewHolder(View itemView) {
            super(itemView);

            // Looked up once per holder, so recycled cards are refilled without a new view search.
            tvItem = (TextView) itemView.findViewById(R.id.tvHpdDetailsListItem);

        }
    }

    @Override
    public ReproductiveHealthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each card to the parent itself.
        View view = inflater.from(context).inflate(R.layout.hpd_details_medical_procedure_list_card, parent, false);

        ReproductiveHealthViewHolder viewHolder = new ReproductiveHealthViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReproductiveHealthViewHolder holder, int position) {

        // Only the name is shown; other fields of the entry do not reach the card.
        holder.tvItem.setText(rhList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor would throw here on the first layout pass.
        return rhList.size();
    }

}
