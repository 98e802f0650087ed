/*
 * Lists Locations by name and narrows them through filter, which rebuilds the visible list from a
 * snapshot taken in the constructor. The visible list is the caller's own list and is also handed
 * to the superclass, so filtering changes it in place.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.doctormodel.Locations;

import java.util.ArrayList;

public class DDSearchLocationAdapter extends ArrayAdapter<Locations> {
    private Context context;
    /**
     * nameList is what is shown; arrayList is the full copy that filter works from, and it is not
     * changed after the constructor.
     */
    public ArrayList<Locations> nameList, arrayList;
    TextView tvName;

    public DDSearchLocationAdapter(Context context, int resource, ArrayList<Locations> nameList) {
        super(context, R.layout.dd_search_location_item, nameList);
        this.context = context;
        this.nameList = nameList;
        arrayList = new ArrayList<Locations>();
        arrayList.addAll(nameList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An old row passed back by the list is reused, so only its name text has to be reset.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.dd_search_location_item, parent, false);
        }

        tvName = (TextView) convertView.findViewById(R.id.text);
        tvName.setText(nameList.get(position).getName().toString());
        return convertView;
    }

    /**
     * newText must not be null. Matching is a case-insensitive substring test: given Dhaka and
     * Khulna, the input KH becomes kh and keeps only Khulna. An empty string restores every entry
     * in snapshot order.
     */
    public void filter(String newText) {
        newText = newText.toLowerCase();
        // Clearing first means each call starts over from the snapshot instead of stacking results
        // from earlier calls.
        nameList.clear();
        if (newText.length() == 0){
            nameList.addAll(arrayList);
        }else{
            for(Locations wp: arrayList){
                if (wp.getName().toLowerCase().contains(newText)) {
                    nameList.add(wp);
                }
            }
        }
        notifyDataSetChanged();  // data set changed
    }
}
