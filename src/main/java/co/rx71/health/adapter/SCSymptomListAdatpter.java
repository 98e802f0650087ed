/*
 * Displays symptom names, one text view per row, from the list given at construction. That list is
 * held by reference and exposed as the public symptomList field. Rows have no click handling here.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.scmodel.sc.Data;

import java.util.ArrayList;

public class SCSymptomListAdatpter extends RecyclerView.Adapter<SCSymptomListAdatpter.ItemViewHolder> {
    private LayoutInflater inflater;
    public ArrayList<Data> symptomList;
    private Context context;

    public SCSymptomListAdatpter(ArrayList<Data> list, Context context) {
        this.symptomList = list;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // from is a static LayoutInflater method, so it resolves through the type and the inflater
        // field's value plays no part.
        View view = inflater.from(context).inflate(R.layout.sc_symptomlist_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.tvSymptom.setText(symptomList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, and items changed in symptomList appear only after a
        // notify call.
        return symptomList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSymptom;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvSymptom = (TextView) itemView.findViewById(R.id.tvSymptom);
        }
    }
}
