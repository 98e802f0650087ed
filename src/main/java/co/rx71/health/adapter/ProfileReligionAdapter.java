/*
 * Spinner adapter that shows ReligionModel entries by their getReligion text in both the drop-down
 * list and the collapsed selected view. The two view methods inflate sc_agespinner_list_row, look
 * up the rl_list_row container and text view, and take the model at the given position from
 * religionList, which is the list also given to ArrayAdapter. Only the drop-down styles position
 * 0, by giving it the spinner_bg background, and the text handling is the same in both methods.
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
import co.rx71.health.model.profile.ReligionModel;

import java.util.ArrayList;

public class ProfileReligionAdapter extends ArrayAdapter<ReligionModel> {

    private Context context;
    private TextView tvReligion;
    public RelativeLayout rlListRow;
    /**
     * Public reference shared with ArrayAdapter; both view methods index it by the position the
     * spinner passes.
     */
    public ArrayList<ReligionModel> religionList;

    public ProfileReligionAdapter(Context context, ArrayList<ReligionModel> religionList) {
        super(context, R.layout.sc_agespinner_list_row, religionList);
        this.context = context;
        this.religionList = religionList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A new row is built every time; convertView is not consulted, and the shared fields are
        // overwritten.
        View listRow = LayoutInflater.from(this.context).inflate(R.layout.sc_agespinner_list_row, parent, false);

        rlListRow = (RelativeLayout) listRow.findViewById(R.id.rl_list_row);
        tvReligion = (TextView) listRow.findViewById(R.id.text);

        ReligionModel model = religionList.get(position);
        // The model's text is used as is; a null value shows an empty row rather than throwing.
        tvReligion.setText(model.getReligion());

        // The first entry is marked only by background; its religion text still appears.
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
        tvReligion = (TextView) listRow.findViewById(R.id.text);


        ReligionModel model = religionList.get(position);
        // Same text as in the drop-down, without the first-entry background.
        tvReligion.setText(model.getReligion());

        return listRow;
    }


}
