/*
 * Shows a list of FNParentAlphabetModel names in a RecyclerView. It uses the same
 * fn_search_alphabet_grid_item layout and word text view as the child alphabet list. The list is
 * held by reference, so changes made by a caller appear only after the adapter is notified.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.foodmodel.FNParentAlphabetModel;

import java.util.ArrayList;

public class FNSearchParentAlphabetAdapter extends RecyclerView.Adapter<FNSearchParentAlphabetAdapter.FNSearchParentAlphabetItemViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    public ArrayList<FNParentAlphabetModel> parentAlphabetList;


    public FNSearchParentAlphabetAdapter(ArrayList<FNParentAlphabetModel> parentAlphabetList, Context ctx) {

        this.parentAlphabetList = parentAlphabetList;
        context = ctx;

    }


    @Override
    public FNSearchParentAlphabetAdapter.FNSearchParentAlphabetItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // from is a static method of LayoutInflater, so the inflater field's value plays no part.
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        View view = inflater.from(context).inflate(R.layout.fn_search_alphabet_grid_item, parent, false);
        FNSearchParentAlphabetItemViewHolder holder = new FNSearchParentAlphabetItemViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(FNSearchParentAlphabetAdapter.FNSearchParentAlphabetItemViewHolder holder, int position) {
        // Each bind overwrites the text, so a recycled row never keeps the name of its earlier
        // position.
        holder.text.setText(parentAlphabetList.get(position).getName());


    }

    @Override
    public int getItemCount() {
        return parentAlphabetList.size();
    }


    public class FNSearchParentAlphabetItemViewHolder extends RecyclerView.ViewHolder {

        TextView text;


        public FNSearchParentAlphabetItemViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder; binds only set text on the stored view.
            text = (TextView) itemView.findViewById(R.id.word);

        }
    }
}
