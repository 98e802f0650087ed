/*
 * Spinner adapter that shows each ExtraDistrictModel by its getBn_name value, both in the
 * drop-down rows and in the collapsed selected view. Each call inflates sc_agespinner_list_row
 * anew, finds the rl_list_row container and the text view, and overwrites the shared rlListRow and
 * tvDistrict fields. The drop-down gives the first entry the spinner_bg background, while the
 * collapsed view styles every position alike.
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
import co.rx71.health.model.useraddress.ExtraDistrictModel;

import java.util.ArrayList;

public class ProfileDistrictAdapter extends ArrayAdapter<ExtraDistrictModel> {

    private Context context;
    private TextView tvDistrict;
    public RelativeLayout rlListRow;
    /**
     * Shared with ArrayAdapter, whose count bounds the positions passed to both view methods.
     */
    public ArrayList<ExtraDistrictModel> districtList;

    public ProfileDistrictAdapter(Context context, ArrayList<ExtraDistrictModel> districtList) {
        super(context, R.layout.sc_agespinner_list_row, districtList);
        this.context = context;
        this.districtList = districtList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // No recycling; each call builds a new row, so earlier rows keep their own views.
        View listRow = LayoutInflater.from(this.context).inflate(R.layout.sc_agespinner_list_row, parent, false);

        rlListRow = (RelativeLayout) listRow.findViewById(R.id.rl_list_row);
        tvDistrict = (TextView) listRow.findViewById(R.id.text);

        // A null name throws NullPointerException at toString; otherwise the text is shown
        // unchanged.
        tvDistrict.setText(districtList.get(position).getBn_name().toString());

        // Only the background changes at position 0; the district name still shows.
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
        tvDistrict = (TextView) listRow.findViewById(R.id.text);

        // Same text as the drop-down row, but without the position-0 background.
        tvDistrict.setText(districtList.get(position).getBn_name().toString());

        return listRow;
    }

}
