/*
 * Spinner adapter that displays ExtraDivisionModel entries by their getBn_name text in both the
 * open list and the closed selection. The two view methods each inflate sc_agespinner_list_row,
 * look up the rl_list_row container and text view, and read the model at the given position from
 * divisionList, the list that also backs ArrayAdapter. Only drop-down rows get the position-0
 * background; otherwise the two methods produce identical rows.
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
import co.rx71.health.model.useraddress.ExtraDivisionModel;

import java.util.ArrayList;

public class ProfileDivisionAdapter extends ArrayAdapter<ExtraDivisionModel> {

    private Context context;
    private TextView tvDivision;
    public RelativeLayout rlListRow;
    /**
     * Public and the same instance the superclass uses for its count, so replacing it here alone
     * would desynchronise the two.
     */
    public ArrayList<ExtraDivisionModel> divisionList;

    public ProfileDivisionAdapter(Context context, ArrayList<ExtraDivisionModel> divisionList) {
        super(context, R.layout.sc_agespinner_list_row, divisionList);
        this.context = context;
        this.divisionList = divisionList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Inflated fresh each call; the rlListRow and tvDivision fields end up referring to the
        // most recent row.
        View listRow = LayoutInflater.from(this.context).inflate(R.layout.sc_agespinner_list_row, parent, false);

        rlListRow = (RelativeLayout) listRow.findViewById(R.id.rl_list_row);
        tvDivision = (TextView) listRow.findViewById(R.id.text);

        // toString throws if getBn_name returns null, so every entry needs a name.
        tvDivision.setText(divisionList.get(position).getBn_name().toString());

        // Entry 0 keeps its name text and gets only the spinner_bg background.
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
        tvDivision = (TextView) listRow.findViewById(R.id.text);

        // Mirrors the drop-down text; the collapsed view adds no background for position 0.
        tvDivision.setText(divisionList.get(position).getBn_name().toString());

        return listRow;
    }

}
