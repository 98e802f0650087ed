/*
 * Feeds a spinner with archive entries, each shown as the month name, a comma and the year, using
 * the same row layout for the closed view and the dropdown. The entry at position 0 acts as a
 * hint. isEnabled returns false for it so it cannot be picked, and getDropDownView gives it a
 * separate background. Both view methods inflate a new row on every call instead of reusing
 * convertView.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.blogmodel.BlogArchiveSpinnerModel;

import java.util.ArrayList;

public class BlogArchiveSpinnerAdapter extends ArrayAdapter<BlogArchiveSpinnerModel>
{


	private Context context;
	/**
	 * This is the same list handed to the ArrayAdapter superclass. Both view methods index into it
	 * directly, so position must be below its size.
	 */
	public ArrayList<BlogArchiveSpinnerModel> spList;
	/**
	 * Both fields hold the views of the most recently built row, and each getView or
	 * getDropDownView call overwrites them.
	 */
	private LinearLayout llSpinnerListRow;
	private TextView tvSpinnerItem;

	public BlogArchiveSpinnerAdapter(Context context,
			ArrayList<BlogArchiveSpinnerModel> spList) {
	    super(context, R.layout.spinner_list_item, spList);

	    this.context = context;
	    this.spList = spList;
	}

	@Override
	  public View getDropDownView(int position, View convertView,
	                              ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
	    View row = inflater.inflate(R.layout.spinner_list_item, parent, false);
	    llSpinnerListRow = (LinearLayout) row.findViewById(R.id.llSpinnerListRow);
	    tvSpinnerItem = (TextView) row.findViewById(R.id.tvSpinnerItem);
		// The comma has no space after it, so a model with month name M and year Y is shown as
		// "M,Y".
		tvSpinnerItem.setText(spList.get(position).getMonthName() + "," + spList.get(position).getYear());
	    if(position==0)
	    {
	          //Special style for dropdown header
	    	llSpinnerListRow.setBackgroundResource(R.drawable.spinner_popup_bg);
	    }

	    return row;
	  }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View row = inflater.inflate(R.layout.spinner_list_item, parent, false);
		llSpinnerListRow = (LinearLayout) row.findViewById(R.id.llSpinnerListRow);
		tvSpinnerItem = (TextView) row.findViewById(R.id.tvSpinnerItem);
		tvSpinnerItem.setText(spList.get(position).getMonthName() + "," + spList.get(position).getYear());

		return row;
	}

	@Override public boolean isEnabled(int position){
	    if(position == 0)
	    {
	        // Disable the first item from Spinner
	        // First item will be use for hint
	        return false;
	    }
	    else
	    {
	        return true;
	    }
	}

}
