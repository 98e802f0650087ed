/*
 * Fills the nested list inside a chamber card, with one row per ChamberWeekDayData showing the
 * week day beside its time range. DDDoctorScheduleAdapter creates one of these for each chamber it
 * binds and passes in that chamber's list.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.doctormodel.individualdoctor.ChamberWeekDayData;

import java.util.ArrayList;

public class DDDoctorWeekDayAdapter extends  RecyclerView.Adapter<DDDoctorWeekDayAdapter.ItemViewHolder> {

    /**
     * The empty initial list is replaced by the constructor's argument, which is kept by reference
     * rather than copied here.
     */
    public ArrayList<ChamberWeekDayData> weekDayList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public DDDoctorWeekDayAdapter(ArrayList<ChamberWeekDayData> weekDayList , Context context){

        this.weekDayList = weekDayList;
        this.context = context;
    }

    @Override
    public DDDoctorWeekDayAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater.from is static, so the unset inflater field is never dereferenced.
        View view = inflater.from(context).inflate(R.layout.dd_details_chamber_weekday_item,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DDDoctorWeekDayAdapter.ItemViewHolder holder, int position) {
        // Both texts are set on every bind because holders are recycled, so a reused row never
        // keeps an earlier day's values.
        holder.weekDay.setText(weekDayList.get(position).getWeek_day());
        holder.timeBetween.setText(weekDayList.get(position).getTime_between());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, so an empty list leaves the nested list blank.
        return weekDayList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{

        private TextView weekDay;
        private TextView timeBetween;

        public ItemViewHolder(View itemView) {
            super(itemView);

            weekDay = (TextView) itemView.findViewById(R.id.weekDay);
            timeBetween = (TextView) itemView.findViewById(R.id.timeBetween);
        }
    }
}
