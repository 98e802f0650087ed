/*
 * Lists a hospital's doctors as cards showing avatar, name, speciality and degree, with contact
 * and details buttons. The contact button builds a message from the doctor's name, string
 * resources and contact number and shows it in an alert dialog. The details button stores the
 * doctor id in DataPassUtility.DOCTOR_ID and opens DDDoctorDetailsActivity with a "doctor/<id>"
 * path extra. The list is read by reference, and the adapter has no filtering of its own.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.rx71.health.DDDoctorDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.model.hpdmodel.individualhospital.DoctorsData;
import co.rx71.health.utility.DataPassUtility;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HpdDetailsDoctorAdapter extends RecyclerView.Adapter<HpdDetailsDoctorAdapter.DoctorItemViewHolder> {


    LayoutInflater inflater;
    Context context;
    ArrayList<DoctorsData> doctorList;


    public HpdDetailsDoctorAdapter(ArrayList<DoctorsData> doctorList,Context ctx) {
        this.doctorList=doctorList;
        context = ctx;
    }

    @Override
    public HpdDetailsDoctorAdapter.DoctorItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater.from is static, so the inflater field is not read; attachToRoot is false
        // because RecyclerView attaches the card itself.
        View view = inflater.from(context).inflate(R.layout.hpd_details_doctorlist_card, parent, false);
        HpdDetailsDoctorAdapter.DoctorItemViewHolder holder = new HpdDetailsDoctorAdapter.DoctorItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HpdDetailsDoctorAdapter.DoctorItemViewHolder holder, final int position) {
        // Picasso loads the avatar asynchronously and replaces any earlier request still pending
        // for this recycled ImageView.
        Picasso.with(context).load(doctorList.get(position).getAvatar()).into(holder.image);
        holder.name.setText(doctorList.get(position).getName());
        holder.speciality.setText(doctorList.get(position).getSpeciality());
        holder.degree.setText(doctorList.get(position).getName_of_degree());

        // The listeners capture the bind-time position and are replaced on every bind, so a
        // recycled card always acts on its current doctor.
        holder.btnBookHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toString is called on both the contact number and the name, so neither may be
                // null here.
                String contactNumber = doctorList.get(position).getContact_no().toString();

                // The pieces join as name, space, heading, prefix, space, number, space, suffix.
                // Unlike the hospital list, the message stays a plain String with no link spans.
                String dialogMsg = doctorList.get(position).getName().toString() + " " + context.getResources().getString(R.string.searial_dialog_title_heading) + context.getResources().getString(R.string.searial_dialog_prefix) + " " + contactNumber + " " + context.getResources().getString(R.string.searial_dialog_suffix);

                showAlertDialog(dialogMsg);

                // The logged event uses the same fixed text for every doctor and carries no id.
                RxHealthApplication.getInstance().trackEvent("Hospital Details Page", "Hospital Selected Contact Button", "Hospital Selected Contact Button");//when clicking on contact doctor button
            }
        });

        holder.btnDetailsHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String id=doctorList.get(position).getId();
                RxHealthApplication.getInstance().trackEvent("Hospital Details Page", "Doctor Selected Details Button", "Doctor Selected Details Button");
                // Example: id "7" gives "doctor/7".
                DataPassUtility.DOCTOR_ID=id;
                String url = "doctor/"+id;
                Intent intent=new Intent(context, DDDoctorDetailsActivity.class);
                intent.putExtra("path", url);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return doctorList.size();
    }


    public class DoctorItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name,speciality,degree;
        Button btnBookHospital, btnDetailsHospital;
        public DoctorItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageViewHpdDetailsDoctor);
            name = (TextView) itemView.findViewById(R.id.tvHpdDetailsDoctorName);
            speciality = (TextView) itemView.findViewById(R.id.tvHpdDetailsDoctorSpeciality);
            degree=(TextView)itemView.findViewById(R.id.tvHpdDetailsDoctorDegree);
            btnBookHospital = (Button) itemView.findViewById(R.id.btnBookHospital);
            btnDetailsHospital = (Button) itemView.findViewById(R.id.btnDetailsHospital);
        }
    }


    /**
     * show needs an Activity context to display the dialog. The OK button has a null listener, so
     * it only dismisses.
     */
    private void showAlertDialog(String dialogMsg) {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle("Acme Care");
        alertDialogBuilder.setMessage(dialogMsg);
        alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.btnOk), null);
        alertDialogBuilder.show();
    }


}
