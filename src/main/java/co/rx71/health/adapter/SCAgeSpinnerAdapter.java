/*
 * Spinner adapter that shows the age-range text of each SCAgeModel in both the open drop-down rows
 * and the collapsed selected view. Both methods inflate sc_agespinner_list_row, find the
 * rl_list_row container and text view, and read the model at the requested position from
 * ageRangeList, the list that also backs ArrayAdapter. Only the drop-down gives the first entry
 * the spinner_bg background, and the text of each row comes straight from getAgeRange.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.scmodel.SCAgeModel;

import java.util.ArrayList;

public class SCAgeSpinnerAdapter extends ArrayAdapter<SCAgeModel> {

    EditText etSearch;
    private Context context;
    TextView tvAgeRange;
    public RelativeLayout rlListRow;
    /**
     * Same reference passed to the superclass, so ArrayAdapter's count bounds the positions used
     * here.
     */
    private ArrayList <SCAgeModel> ageRangeList;

    public SCAgeSpinnerAdapter(Context context, ArrayList<SCAgeModel> ageRangeList) {
        super(context, R.layout.sc_agespinner_list_row, ageRangeList);
        this.ageRangeList = ageRangeList;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // No view recycling; each call creates a row and reassigns rlListRow and tvAgeRange.
        View listRow = LayoutInflater.from(this.context).inflate(R.layout.sc_agespinner_list_row, parent, false);

        rlListRow = (RelativeLayout) listRow.findViewById(R.id.rl_list_row);
        tvAgeRange= (TextView) listRow.findViewById(R.id.text);

        SCAgeModel model = ageRangeList.get(position);
        // Shown as returned, with no suffix added and no prompt text substituted.
        tvAgeRange.setText(model.getAgeRange());

        // The first entry keeps its age-range text and is set apart only by background.
        if (position == 0 ) {
            rlListRow.setBackgroundResource(R.drawable.spinner_bg);
        }


        return listRow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //selected view
        View listRow = LayoutInflater.from(this.context).inflate(R.layout.sc_agespinner_list_row, parent, false);

        rlListRow = (RelativeLayout) listRow.findViewById(R.id.rl_list_row);
        tvAgeRange = (TextView) listRow.findViewById(R.id.text);

        SCAgeModel model = ageRangeList.get(position);
        // Same text as the drop-down row, so the closed spinner shows the chosen range unchanged.
        tvAgeRange.setText(model.getAgeRange());

        return listRow;
    }

}
