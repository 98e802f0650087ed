/*
 * Spinner adapter that renders a WeightModel list as weight rows, with position 0 acting as a
 * prompt that shows the select_weight string. getDropDownView builds the rows of the open list and
 * getView builds the collapsed selected row. Both read weightList by position, which is the same
 * list handed to ArrayAdapter. The two methods put different unit suffixes after the number, and
 * only the drop-down gives the prompt row the spinner_bg background.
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
import co.rx71.health.model.profile.WeightModel;

import java.util.ArrayList;

public class PorfileWeightAdapter extends ArrayAdapter<WeightModel> {

    private Context context;
    private TextView tvWeight;
    public RelativeLayout rlListRow;
    /**
     * Same reference given to the superclass, so ArrayAdapter's count and these lookups stay in
     * step.
     */
    public ArrayList<WeightModel> weightList;

    public PorfileWeightAdapter(Context context, ArrayList<WeightModel> weightList) {
        super(context, R.layout.sc_agespinner_list_row, weightList);
        this.context = context;
        this.weightList = weightList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored. The rlListRow and
        // tvWeight fields end up holding only the latest row.
        View listRow = LayoutInflater.from(this.context).inflate(R.layout.sc_agespinner_list_row, parent, false);

        rlListRow = (RelativeLayout) listRow.findViewById(R.id.rl_list_row);
        tvWeight = (TextView) listRow.findViewById(R.id.text);

        WeightModel model = weightList.get(position);
        // The number is joined to a unit; for example, a weight of 60 shows as "60 Kg".
        tvWeight.setText(model.getWeight() + " Kg");

        // The prompt text replaces the value set just above, but entry 0 must still be a
        // WeightModel because get(0) runs first.
        if (position == 0) {
            tvWeight.setText(context.getResources().getString(R.string.select_weight));
            rlListRow.setBackgroundResource(R.drawable.spinner_bg);
        }


        return listRow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //selected view
        View listRow = LayoutInflater.from(this.context).inflate(R.layout.sc_agespinner_list_row, parent, false);

        rlListRow = (RelativeLayout) listRow.findViewById(R.id.rl_list_row);
        tvWeight = (TextView) listRow.findViewById(R.id.text);

        WeightModel model = weightList.get(position);
        // This suffix differs from the one in the drop-down rows, so a chosen value reads
        // differently once the spinner closes.
        tvWeight.setText(model.getWeight() + " কেজি");

        // The collapsed spinner also shows the prompt when position 0 is selected, but its
        // background stays the layout default.
        if (position == 0) {
            tvWeight.setText(context.getResources().getString(R.string.select_weight));
        }

        return listRow;
    }
}
