/*
 * Shows ownership names in a Spinner, with getView and getDropDownView both delegating to
 * getCustomView, which builds a row and labels it with the name at that position. The list passed
 * to the ArrayAdapter superclass is the same one read here, so the positions the Spinner asks for
 * fall within it while it is unchanged.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.hpdmodel.hospitallist.OwnershipList;

import java.util.ArrayList;

public class HpdOwnershipSpinnerAdapter extends ArrayAdapter<OwnershipList> {
    private Context context;
    public ArrayList<OwnershipList> ownershipList;
    TextView text;

    public HpdOwnershipSpinnerAdapter(Context context, ArrayList<OwnershipList> ownershipList) {

        super(context, R.layout.hpd_spinner_list_row, ownershipList);
        this.ownershipList = ownershipList;
        this.context = context;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
    private View getCustomView(int position, View convertView, ViewGroup parent) {


        // A new row is inflated per call rather than reusing convertView, with attachToRoot false
        // so the Spinner adds it itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.hpd_spinner_list_row, parent, false);
        text = (TextView) row.findViewById(R.id.text);
        OwnershipList ownership = ownershipList.get(position);
        text.setText(ownership.getName());
        return row;
    }
}
