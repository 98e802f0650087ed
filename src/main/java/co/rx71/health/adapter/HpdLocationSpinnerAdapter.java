/*
 * Shows location names in a Spinner: both the closed view and each drop-down row come from
 * getCustomView, which inflates a new row, sets its text to the name at that position and returns
 * it. The row count comes from the ArrayAdapter superclass, which is given the same list.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.hpdmodel.hospitallist.Locations;

import java.util.ArrayList;

public class HpdLocationSpinnerAdapter extends ArrayAdapter<Locations>{
    private Context context;
    public ArrayList<Locations> locationList;
    TextView text;

    public HpdLocationSpinnerAdapter(Context context, ArrayList<Locations> locationList) {

        super(context, R.layout.hpd_spinner_list_row, locationList);
        this.locationList = locationList;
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
     * convertView is ignored, so each call inflates a fresh row; text is overwritten on every call
     * and only points at the last row built.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.hpd_spinner_list_row, parent, false);
        text = (TextView) row.findViewById(R.id.text);
        Locations locations = locationList.get(position);
        text.setText(locations.getName());
        return row;
    }
}
