/*
 * Shows each FNChildAlphabetModel's name in the word TextView of kdb_search_alphabet_grid_item.
 * The adapter holds the caller's list by reference, so whoever changes that list must call a
 * notify method on this adapter.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.kdbmodel.FNChildAlphabetModel;

import java.util.ArrayList;

/**
 * One letter cell per childAlphabetList entry, for the knowledge-base search screens.
 */
public class KDBSearchChildAlphabetAdapter extends RecyclerView.Adapter<KDBSearchChildAlphabetAdapter.ItemViewHolder> {
    private Context context;
    public ArrayList<FNChildAlphabetModel> childAlphabetList;

    /**
     * The list is stored, not copied. Edits made through childAlphabetList or the caller's
     * reference are the same edits.
     */
    public KDBSearchChildAlphabetAdapter(ArrayList<FNChildAlphabetModel> childAlphabetList, Context context) {
        this.childAlphabetList = childAlphabetList;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.kdb_search_alphabet_grid_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // position indexes childAlphabetList directly, so the list must not shrink between
        // getItemCount and binding without a notify call.
        holder.text.setText(childAlphabetList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return childAlphabetList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.word);
        }
    }
}
