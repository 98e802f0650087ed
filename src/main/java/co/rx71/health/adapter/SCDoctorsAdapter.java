/*
 * Lists doctors, each row showing an avatar loaded by Picasso along with the name, speciality and
 * degrees, and a tap on a row opens the doctor details screen. The click handler writes the doctor
 * id into the static DataPassUtility.DOCTOR_ID before starting the activity, so that shared field
 * holds the id of the last doctor tapped. The list passed in is held by reference and is indexed
 * by adapter position both when binding and when a row is tapped.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.DDDoctorDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.model.scmodel.scDoctor.DoctorData;
import co.rx71.health.utility.DataPassUtility;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SCDoctorsAdapter extends RecyclerView.Adapter<SCDoctorsAdapter.ItemViewHolder> {
    public ArrayList<DoctorData> doctorList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public SCDoctorsAdapter(ArrayList<DoctorData> doctorList, Context context) {
        this.doctorList = doctorList;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.from(context).inflate(R.layout.sc_doctors_card_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Picasso fetches the avatar asynchronously and sets it on this row's ImageView when it is
        // ready.
        Picasso.with(context)
                .load(doctorList.get(position).getAvatar())
                .into(holder.imageViewDoctor);

        holder.tvDoctorName.setText(doctorList.get(position).getName());
        holder.tvDoctorSpeciality.setText(doctorList.get(position).getSpeciality());
        // The view named for an address is filled with the degrees text.
        holder.tvDoctorAddress.setText(doctorList.get(position).getDegrees());

        holder.llDoctors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, so the id is read at tap time from
                // that index of doctorList.
                String id = doctorList.get(position).getId();
                // For id "42", the path extra becomes "doctor/42".
                String path = "doctor" + "/" + id;
                // The id is stored in the static field before the activity starts, and it keeps
                // that value until the next tap overwrites it.
                DataPassUtility.DOCTOR_ID = id;

                Intent intent = new Intent(context, DDDoctorDetailsActivity.class);
                intent.putExtra("path", path);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return doctorList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDoctorName, tvDoctorSpeciality, tvDoctorAddress;
        private ImageView imageViewDoctor;
        private LinearLayout llDoctors;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tvDoctorName = (TextView) itemView.findViewById(R.id.tvDoctorName);
            tvDoctorSpeciality = (TextView) itemView.findViewById(R.id.tvDoctorSpeciality);
            tvDoctorAddress = (TextView) itemView.findViewById(R.id.tvDoctorAddress);
            imageViewDoctor = (ImageView) itemView.findViewById(R.id.imageViewDoctor);
            llDoctors = (LinearLayout) itemView.findViewById(R.id.llDoctors);
        }
    }
}
