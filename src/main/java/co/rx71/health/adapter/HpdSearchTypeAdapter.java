/*
 * Backs a suggestion list narrowed by typed text: getView labels each row with a name, and filter
 * rebuilds the shown items from a copy taken at construction and notifies the adapter.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.hpdmodel.SearchSuggestion;

import java.util.ArrayList;

public class HpdSearchTypeAdapter extends ArrayAdapter<SearchSuggestion>{
    private Context context;
    public ArrayList<SearchSuggestion> nameList;
    TextView tvName;
    public ArrayList<SearchSuggestion> arrayList;

    public HpdSearchTypeAdapter(Context context, int resource, ArrayList<SearchSuggestion> objects) {
        super(context, R.layout.hpd_search_location_list_item, objects);

        this.context = context;
        // nameList is the same list given to the superclass, so clearing and refilling it in
        // filter changes the count the adapter reports.
        this.nameList = objects;
        arrayList = new ArrayList<>();
        // Full copy kept for filter to rebuild from; items added to the caller's list later are
        // not in it.
        arrayList.addAll(nameList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.hpd_search_location_list_item, parent, false);

        }

        tvName =(TextView)convertView.findViewById(R.id.text);
        tvName.setText(nameList.get(position).getName().toString());
        return convertView;

    }

    public void filter(String charText) {

        charText = charText.toLowerCase();
        nameList.clear();
        if (charText.length() == 0) {
            nameList.addAll(arrayList);
        } else {
            // Case-insensitive substring match in snapshot order: a snapshot of Cardio and Dental
            // with query "DEN" becomes "den", which only "dental" contains, leaving one row.
            for (SearchSuggestion suggestion : arrayList) {
                if (suggestion.getName().toLowerCase().contains(charText)) {
                    nameList.add(suggestion);
                }
            }
        }
        notifyDataSetChanged();
    }
}
