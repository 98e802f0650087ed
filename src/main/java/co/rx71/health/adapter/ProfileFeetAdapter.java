/*
 * Spinner adapter that lists foot values from FeetModel entries, each followed by a fixed unit
 * suffix, in both the open drop-down and the collapsed selection. Every call inflates
 * sc_agespinner_list_row, finds its rl_list_row container and text view, and fills the text from
 * the model at that position in feetList, the list shared with ArrayAdapter. The first drop-down
 * row also gets the spinner_bg background, and the selected view has no such case.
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
import co.rx71.health.model.profile.FeetModel;

import java.util.ArrayList;

public class ProfileFeetAdapter extends ArrayAdapter<FeetModel> {

    private Context context;
    private TextView tvFeet;
    public RelativeLayout rlListRow;
    /**
     * Same reference passed to ArrayAdapter, so getCount and these lookups agree.
     */
    public ArrayList<FeetModel> feetList;

    public ProfileFeetAdapter(Context context, ArrayList<FeetModel> feetList) {
        super(context, R.layout.sc_agespinner_list_row, feetList);
        this.context = context;
        this.feetList = feetList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View listRow = LayoutInflater.from(this.context).inflate(R.layout.sc_agespinner_list_row, parent, false);

        rlListRow = (RelativeLayout) listRow.findViewById(R.id.rl_list_row);
        tvFeet = (TextView) listRow.findViewById(R.id.text);

        FeetModel model = feetList.get(position);
        // String concatenation turns the value into text; for example, a getFeet of 5 yields "5"
        // followed by a space and the suffix.
        tvFeet.setText(model.getFeet() + " ফুট");

        // Position 0 still shows its number and suffix; only its background differs.
        if (position == 0) {
            rlListRow.setBackgroundResource(R.drawable.spinner_bg);
        }


        return listRow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //selected view
        View listRow = LayoutInflater.from(this.context).inflate(R.layout.sc_agespinner_list_row, parent, false);

        rlListRow = (RelativeLayout) listRow.findViewById(R.id.rl_list_row);
        tvFeet = (TextView) listRow.findViewById(R.id.text);

        FeetModel model = feetList.get(position);
        // Uses the same suffix as the drop-down, so the chosen value reads the same in both
        // places.
        tvFeet.setText(model.getFeet() + " ফুট");

        return listRow;
    }

}
