package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.kdbmodel.KDBOperationModel;

import java.util.ArrayList;

/**
 * Grid cells with the operation names. operationList is what shows; the filters rebuild it from the full
 * copy taken at construction, so an empty query brings every row back.
 */
public class KDBOperationGridAdapter extends RecyclerView.Adapter<KDBOperationGridAdapter.ItemViewHolder> {

    Context context;
    public ArrayList<KDBOperationModel> operationList;
    private ArrayList<KDBOperationModel> allOperations = new ArrayList<>();

    public KDBOperationGridAdapter(ArrayList<KDBOperationModel> operationList, Context context) {
        this.operationList = operationList;
        this.allOperations.addAll(operationList);
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.kdb_grid_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.text.setText(operationList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return operationList.size();
    }

    /** Keeps the names that contain the text, ignoring case. */
    public void filter(String text) {
        text = text.toLowerCase().trim();
        operationList.clear();
        for (KDBOperationModel operation : allOperations) {
            if (operation.getName().toLowerCase().contains(text)) {
                operationList.add(operation);
            }
        }
        notifyDataSetChanged();
    }

    /** Keeps the names that start with the letter, ignoring case. */
    public void filterByStartsWith(String letter) {
        letter = letter.toLowerCase().trim();
        operationList.clear();
        for (KDBOperationModel operation : allOperations) {
            if (operation.getName().toLowerCase().startsWith(letter)) {
                operationList.add(operation);
            }
        }
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.grid_text);
        }
    }
}
