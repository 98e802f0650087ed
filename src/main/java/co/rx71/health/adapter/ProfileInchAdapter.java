/*
 * Spinner adapter that shows inch values from InchModel entries, each with a fixed unit suffix,
 * for the open drop-down and the collapsed selection alike. Each call inflates
 * sc_agespinner_list_row, finds the rl_list_row container and the text view, and builds the text
 * from the model at that position in inchList, the list ArrayAdapter also uses. Only the drop-down
 * gives the first entry the spinner_bg background.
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
import co.rx71.health.model.profile.InchModel;

import java.util.ArrayList;

public class ProfileInchAdapter extends ArrayAdapter<InchModel> {

    private Context context;
    private TextView tvInch;
    public RelativeLayout rlListRow;
    /**
     * The same instance is held by the superclass, so both see additions or removals once the
     * adapter is notified.
     */
    public ArrayList<InchModel> inchList;

    public ProfileInchAdapter(Context context, ArrayList<InchModel> inchList) {
        super(context, R.layout.sc_agespinner_list_row, inchList);
        this.context = context;
        this.inchList = inchList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View listRow = LayoutInflater.from(this.context).inflate(R.layout.sc_agespinner_list_row, parent, false);

        rlListRow = (RelativeLayout) listRow.findViewById(R.id.rl_list_row);
        tvInch = (TextView) listRow.findViewById(R.id.text);

        InchModel model = inchList.get(position);
        // The value is joined with a space and the suffix; for example, an inch value of 7 renders
        // as "7" followed by the suffix.
        tvInch.setText(model.getInch() + " ইঞ্চি");

        // Entry 0 keeps its value and suffix and changes only its background.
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
        tvInch = (TextView) listRow.findViewById(R.id.text);

        InchModel model = inchList.get(position);
        // Matches the drop-down text exactly, so no unit mismatch appears after selection.
        tvInch.setText(model.getInch() + " ইঞ্চি");

        return listRow;
    }

}
