/*
 * Spinner adapter that presents GenderModel entries by their getSex text, both as rows in the open
 * list and as the collapsed selected value. Each method inflates sc_agespinner_list_row, resolves
 * the rl_list_row container and text view into shared fields, and reads the model at the requested
 * position from genderList, the list given to ArrayAdapter. The drop-down marks position 0 with
 * the spinner_bg background, and the collapsed view does not.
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
import co.rx71.health.model.profile.GenderModel;

import java.util.ArrayList;

public class ProfileGenderAdapter extends ArrayAdapter<GenderModel> {

    private Context context;
    private TextView tvGender;
    public RelativeLayout rlListRow;
    /**
     * Public list shared with the superclass; positions from the spinner index directly into it.
     */
    public ArrayList<GenderModel> genderList;

    public ProfileGenderAdapter(Context context, ArrayList<GenderModel> genderList) {
        super(context, R.layout.sc_agespinner_list_row, genderList);
        this.context = context;
        this.genderList = genderList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Each call creates a new row rather than reusing convertView, so the fields track only
        // the latest row.
        View listRow = LayoutInflater.from(this.context).inflate(R.layout.sc_agespinner_list_row, parent, false);

        rlListRow = (RelativeLayout) listRow.findViewById(R.id.rl_list_row);
        tvGender = (TextView) listRow.findViewById(R.id.text);

        GenderModel model = genderList.get(position);
        // The text is shown as the model returns it, with no suffix or prompt replacement.
        tvGender.setText(model.getSex());

        // Only the background is changed for the first entry; its text is left as set above.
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
        tvGender = (TextView) listRow.findViewById(R.id.text);

        GenderModel model = genderList.get(position);
        // Same text as the list row, so the closed spinner shows exactly what was picked.
        tvGender.setText(model.getSex());

        return listRow;
    }

}
