/*
 * Shows a doctor's chambers as a scrolling list, with one card per ChamberData. Each card gives
 * the institute name, a tappable contact number and a nested list of that chamber's week days.
 * Each bind passes the chamber's week-day list to a new DDDoctorWeekDayAdapter inside the card's
 * own RecyclerView, so the nested list always matches the row on screen.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.extra.MyLinearLayoutManager;
import co.rx71.health.model.doctormodel.individualdoctor.ChamberData;
import co.rx71.health.model.doctormodel.individualdoctor.ChamberWeekDayData;

import java.util.ArrayList;

public class DDDoctorScheduleAdapter extends  RecyclerView.Adapter<DDDoctorScheduleAdapter.ItemViewHolder> {

    /**
     * The caller's list is kept by reference, and both getItemCount and each bind read it
     * directly.
     */
    public ArrayList<ChamberData> ChamberDataList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    /**
     * Both adap and weekDayList are overwritten on every bind, so they only hold the values of the
     * most recently bound row.
     */
    DDDoctorWeekDayAdapter adap;
    private ArrayList<ChamberWeekDayData> weekDayList = new ArrayList<>();

    public DDDoctorScheduleAdapter(ArrayList<ChamberData> ChamberDataList,Context context){

        this.ChamberDataList = ChamberDataList;
        this.context = context;
    }

    @Override
    public DDDoctorScheduleAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater.from is static, so the inflater field is only a qualifier here and never
        // needs a value. Passing false for attachToRoot leaves adding the view to the
        // RecyclerView.
        View view = inflater.from(context).inflate(R.layout.dd_details_chamber_item_card,parent,false);
       return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DDDoctorScheduleAdapter.ItemViewHolder holder, int position) {
        // A RecyclerView needs its own layout manager, so a new one is built for each bind and
        // handed to this row's nested list below.
        MyLinearLayoutManager mlayout = new MyLinearLayoutManager(context,MyLinearLayoutManager.VERTICAL,false);


        holder.tvInstituteName.setText(ChamberDataList.get(position).getInstitute_name());
        holder.tvChildContact.setText(ChamberDataList.get(position).getContact_no());
        // This must run after setText, because Linkify scans the text already present and turns
        // any phone numbers in it into links that can be tapped.
        Linkify.addLinks(holder.tvChildContact,Linkify.PHONE_NUMBERS);

       weekDayList = ChamberDataList.get(position).getChamber_week_day().getData();

        if (ChamberDataList.size()>0){

                holder.rvSchedule.setVisibility(View.VISIBLE);
                holder.rvSchedule.setLayoutManager(mlayout);
                holder.rvSchedule.setHasFixedSize(true);
                // A new adapter over this chamber's days replaces whatever a recycled holder
                // showed before.
                adap=new DDDoctorWeekDayAdapter(weekDayList,context);
                holder.rvSchedule.setAdapter(adap);

        }
        if (ChamberDataList.size() == 0) holder.rvSchedule.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return ChamberDataList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{

        private TextView tvChildContact,tvInstituteName;
        RecyclerView rvSchedule;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tvChildContact = (TextView) itemView.findViewById(R.id.tvChildContact);
            tvInstituteName = (TextView) itemView.findViewById(R.id.tvInstituteName);
            rvSchedule = (RecyclerView) itemView.findViewById(R.id.rvSchedule);
        }
    }
}
