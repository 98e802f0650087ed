/*
 * Shows hospital type names in a Spinner; getView and getDropDownView share getCustomView, which
 * inflates a row, looks up its text view and sets it to the name of the type at that position.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.hpdmodel.hospitallist.TypeList;

import java.util.ArrayList;

public class HpdTypeListSpinnerAdapter extends ArrayAdapter<TypeList>{
    private Context context;
    public ArrayList<TypeList> typeList;
    TextView text;

    public HpdTypeListSpinnerAdapter(Context context, ArrayList<TypeList> typeList) {

        super(context, R.layout.hpd_spinner_list_row, typeList);
        this.typeList = typeList;
        this.context = context;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
    /**
     * Builds a new row on every call, ignoring convertView; position indexes the list the
     * superclass also counts, so it stays in range while that list is unchanged.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.hpd_spinner_list_row, parent, false);
        text = (TextView) row.findViewById(R.id.text);
        TypeList type = typeList.get(position);
        text.setText(type.getName());
        return row;
    }
}
