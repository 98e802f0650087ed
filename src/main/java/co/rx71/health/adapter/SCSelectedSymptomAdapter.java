/*
 * Shows the selected symptoms, each with a cross area that rejects it. A tap tells the hosting
 * SCSelectedSymptomActivity to add the id to its rejected list and remove it from its selected
 * list. The adapter then removes the row from its own list and redraws. The context must be that
 * activity, because the click handler casts it.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.SCSelectedSymptomActivity;
import co.rx71.health.model.scmodel.sc.Data;

import java.util.ArrayList;

public class SCSelectedSymptomAdapter extends RecyclerView.Adapter<SCSelectedSymptomAdapter.ItemViewHolder> {
    private LayoutInflater inflater;
    public ArrayList<Data> selectedList;
    private Context context;

    public SCSelectedSymptomAdapter(ArrayList<Data> list, Context context) {
        this.selectedList = list;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.from(context).inflate(R.layout.sc_selected_symptom_list_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.tvSymptomSelected.setText(selectedList.get(position).getName());

        holder.llCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read before the remove below, which shifts every later item down one
                // index.
                String id = selectedList.get(position).getId();

                // add to rejected list
                ((SCSelectedSymptomActivity)context).addToRejectedList(id);

                // remove from selected list
                ((SCSelectedSymptomActivity)context).RemoveFromSelectedList(id);

                // remove from adapter
                selectedList.remove(position);
                // A full refresh rebinds the visible rows, so each listener captures its row's new
                // position. Without it, taps on later rows would use stale indices.
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSymptomSelected;
        public LinearLayout llCross;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvSymptomSelected = (TextView) itemView.findViewById(R.id.tvSymptomSelected);
            llCross = (LinearLayout) itemView.findViewById(R.id.llCross);
        }
    }
}
