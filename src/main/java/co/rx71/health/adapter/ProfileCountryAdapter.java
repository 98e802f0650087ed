/*
 * Spinner adapter for a plain list of country names, where the drop-down rows and the collapsed
 * selected view both come from one shared method. That method inflates country_select_list_row
 * only when no recycled view is supplied, then sets the text to the name at the given position.
 * Because both views share the method, the open list and the closed spinner look the same, and no
 * position gets special treatment.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.rx71.health.R;

import java.util.ArrayList;

public class ProfileCountryAdapter extends ArrayAdapter<String> {

    private Context context;
    private TextView tvCountry;
    public RelativeLayout rlListRow;
    /**
     * Holds the same reference passed to the superclass; getCustomView reads the names from it.
     */
    private ArrayList<String> countryList;

    public ProfileCountryAdapter(Context context, ArrayList<String> countryList) {
        super(context, R.layout.sc_agespinner_list_row, countryList);
        this.context = context;
        this.countryList = countryList;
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
     * Both ArrayAdapter view hooks delegate here, so any change to row appearance affects the open
     * list and the selected view alike.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {


        // A recycled view already has the right layout, so it is reused and only refilled.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.country_select_list_row, parent, false);
        }

        // The fields are looked up again on every call because convertView may be a different
        // recycled row each time.
        rlListRow = (RelativeLayout) convertView.findViewById(R.id.rl_list_row);
        tvCountry = (TextView) convertView.findViewById(R.id.text);


        // toString on a String returns the string itself; a null entry throws NullPointerException
        // here.
        tvCountry.setText(countryList.get(position).toString());


        return convertView;
    }


}
