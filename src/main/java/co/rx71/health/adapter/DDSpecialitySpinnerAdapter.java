/*
 * Feeds a Spinner with Specialities and shows each one's name. getView and getDropDownView both
 * delegate to getCustomView, so the closed spinner and its drop-down rows look the same.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.doctormodel.Specialities;

import java.util.ArrayList;

public class DDSpecialitySpinnerAdapter extends ArrayAdapter<Specialities> {
    public ArrayList<Specialities> specialityList;
    private Context context;
    /**
     * Refers only to the TextView of the most recently built row.
     */
    TextView text;

    public DDSpecialitySpinnerAdapter(Context context, ArrayList<Specialities> specialityList) {
        super(context, R.layout.hpd_spinner_list_row, specialityList);
        this.specialityList = specialityList;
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

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call and convertView goes unused.
        View v = LayoutInflater.from(context).inflate(R.layout.hpd_spinner_list_row, parent, false);
        text = (TextView) v.findViewById(R.id.text);
        // The position must be valid for specialityList, which is the same list the superclass
        // counts.
        Specialities speciality = specialityList.get(position);
        text.setText(speciality.getName());
        return v;
    }
}
