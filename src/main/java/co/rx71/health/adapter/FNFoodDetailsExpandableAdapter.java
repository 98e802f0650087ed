/*
 * Feeds an ExpandableListView with nutrition data. Each Groups entry becomes a header row, and
 * each Value in that group's getValue() list becomes a child row under it. Group count and group
 * data come from groupList. The header icon comes from circleList at the same index, so circleList
 * must hold at least as many entries as groupList. Child count, child lookup and child view all
 * reload the shared childList field from the group before using it, so no call depends on what an
 * earlier call left there.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.foodmodel.FNItemCircleModel;
import co.rx71.health.model.foodmodel.individualfoodmodel.Groups;
import co.rx71.health.model.foodmodel.individualfoodmodel.Value;

import java.util.ArrayList;

public class FNFoodDetailsExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Header rows index straight into this list. After replacing or changing it, call
     * notifyDataSetChanged on this adapter so the list redraws.
     */
    public ArrayList<Groups> groupList;
    public ArrayList<FNItemCircleModel> circleList;
    ArrayList<Value> childList;
    private Context context;
    ImageView imviewFNDetailsHeader,imviewExHeaderPlus;
    TextView tvFNDetailsHeader,tvFNDetailsCalorieItem,tvFNDetailsCalorieValue;
    LayoutInflater inflater;
    RelativeLayout rlEpandableHeader;


    public FNFoodDetailsExpandableAdapter(ArrayList<Groups> groupList,ArrayList<FNItemCircleModel> circleList, Context context) {
        this.groupList = groupList;
        this.circleList=circleList;
        this.childList=childList;
        this.context = context;

    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reloaded on every call, so childList is only a scratch reference to whichever group was
        // asked about last.
        childList = groupList.get(groupPosition).getValue();
        return childList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        childList = groupList.get(groupPosition).getValue();
        return childList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only a new header is inflated; a recycled convertView keeps its layout and is simply
        // rebound below.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.fn_expandable_haeader, null);
        }
        // The views are looked up again on every bind and stored in fields, so those fields always
        // point at the most recently bound header.
        tvFNDetailsHeader=(TextView)convertView.findViewById(R.id.tvFNDetailsHeader);
        imviewFNDetailsHeader=(ImageView)convertView.findViewById(R.id.imviewFNDetailsHeader);
        imviewExHeaderPlus=(ImageView)convertView.findViewById(R.id.imviewExHeaderPlus);
        rlEpandableHeader=(RelativeLayout)convertView.findViewById(R.id.rlEpandableHeader);
        tvFNDetailsHeader.setText(groupList.get(groupPosition).getName());
        imviewFNDetailsHeader.setBackgroundResource(circleList.get(groupPosition).getImageId());

        if (groupPosition >= 0) {
            // Example: an open group shows ic_minus and a closed one shows ic_plus. The icon is
            // set on every bind because a recycled header may still carry the other state.
            int imageResource = isExpanded ? R.mipmap.ic_minus : R.mipmap.ic_plus;
            imviewExHeaderPlus.setImageResource(imageResource);
            imviewExHeaderPlus.setVisibility(View.VISIBLE);
        } else {
            imviewExHeaderPlus.setVisibility(View.INVISIBLE);
        }

        // The border background follows the same expanded flag, switching between the selected and
        // normal drawables.
        if (isExpanded == true) {
            rlEpandableHeader.setBackgroundResource(R.drawable.border_bg_without_top_selected);

        } else {
            rlEpandableHeader.setBackgroundResource(R.drawable.border_bg_without_top_normal);

        }


        return convertView;


    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.fn_expandable_child, null);
        }

        // Same reload as in getChildrenCount; childPosition must stay below that group's value
        // count.
        childList = groupList.get(groupPosition).getValue();
        tvFNDetailsCalorieItem=(TextView)convertView.findViewById(R.id.tvFNDetailsCalorieItem);
        tvFNDetailsCalorieValue=(TextView)convertView.findViewById(R.id.tvFNDetailsCalorieValue);
        tvFNDetailsCalorieItem.setText(childList.get(childPosition).getName());
        tvFNDetailsCalorieValue.setText(childList.get(childPosition).getValue());


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
