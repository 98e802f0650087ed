/*
 * Spinner adapter that shows each BloodgroupModel's blood-group text in both the open drop-down
 * list and the collapsed selected view. Both methods inflate sc_agespinner_list_row, find its
 * rl_list_row container and text view, and look up the model by position in groupList, the list
 * also passed to ArrayAdapter. Only the drop-down gives the first entry the spinner_bg background.
 * That entry's text comes from its model like any other entry's.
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
import co.rx71.health.model.profile.BloodgroupModel;

import java.util.ArrayList;

public class ProfileBloodGroupAdapter extends ArrayAdapter<BloodgroupModel> {

    private Context context;
    private TextView tvBloodGroup;
    public RelativeLayout rlListRow;
    /**
     * Public reference shared with ArrayAdapter; edits made through it appear after
     * notifyDataSetChanged.
     */
    public ArrayList<BloodgroupModel> groupList;

    public ProfileBloodGroupAdapter(Context context, ArrayList<BloodgroupModel> groupList) {
        super(context, R.layout.sc_agespinner_list_row, groupList);
        this.context = context;
        this.groupList = groupList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A fresh row is built on each call and convertView is not reused, so the fields point
        // only at the latest row.
        View listRow = LayoutInflater.from(this.context).inflate(R.layout.sc_agespinner_list_row, parent, false);

        rlListRow = (RelativeLayout) listRow.findViewById(R.id.rl_list_row);
        tvBloodGroup = (TextView) listRow.findViewById(R.id.text);

        BloodgroupModel model = groupList.get(position);
        tvBloodGroup.setText(model.getBloodGroup());

        // Position 0 keeps its model text; only the background sets it apart in the open list.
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
        tvBloodGroup = (TextView) listRow.findViewById(R.id.text);

        BloodgroupModel model = groupList.get(position);
        // The collapsed view shows the same text as the list row, with no position-0 styling.
        tvBloodGroup.setText(model.getBloodGroup());

        return listRow;
    }

}
