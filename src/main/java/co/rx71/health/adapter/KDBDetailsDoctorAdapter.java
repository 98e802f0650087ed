/*
 * Shows specialist doctor cards with avatar, name, specialties and degrees, and wires two buttons
 * on each card. The details button records the doctor's id in DataPassUtility.DOCTOR_ID, a static
 * field that outlives this adapter, and opens DDDoctorDetailsActivity with a "doctor/<id>" path
 * extra. The book button composes a text with the doctor's name and contact number and shows it in
 * an alert dialog built by showAlertDialog.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.rx71.health.DDDoctorDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.model.kdbmodel.details.SpecilistDoctorsData;
import co.rx71.health.utility.DataPassUtility;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class KDBDetailsDoctorAdapter extends RecyclerView.Adapter<KDBDetailsDoctorAdapter.DoctorItemViewHolder>{
   ArrayList<SpecilistDoctorsData>doctorList;
    Context context;
    LayoutInflater inflater;

    public KDBDetailsDoctorAdapter(ArrayList<SpecilistDoctorsData> doctorList, Context context){
        this.doctorList = doctorList;
        this.context    = context;
    }
    @Override
    public DoctorItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View mView = inflater.from(context).inflate(R.layout.kdb_details_doctorlist_card,parent,false);

        return new DoctorItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(DoctorItemViewHolder holder, final int position) {
        // Picasso loads the avatar URL asynchronously into the image view, so the picture may
        // appear after the text.
        Picasso.with(context).load(doctorList.get(position).getAvatar_url()).into(holder.image);
        holder.name.setText(doctorList.get(position).getName());
        holder.speciality.setText(doctorList.get(position).getSpecialties());
        holder.degree.setText(doctorList.get(position).getDegrees());
        // Listeners are set anew at each bind, replacing the ones from the card's previous item;
        // they read the list at the bound position when clicked, so that index must still hold the
        // same doctor then.
        holder.btnDetailsDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For id 42 the path extra is "doctor/42".
                String doctorPath = "doctor/"+ doctorList.get(position).getId();
                DataPassUtility.DOCTOR_ID = doctorList.get(position).getId();
                Intent i = new Intent(context, DDDoctorDetailsActivity.class);
                i.putExtra("path",doctorPath);
                context.startActivity(i);
            }
        });
        holder.btnBookDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contactNo = doctorList.get(position).getContact_no().toString();
                // Parts join as name, space, heading and prefix with no space between them, space,
                // contact number, space, suffix; for name N and number 123 that is "N " + heading
                // + prefix + " 123 " + suffix.
                final String message = doctorList.get(position).getName().toString()+" "+context.getResources().getString(R.string.searial_dialog_title_heading)+context.getResources().getString(R.string.searial_dialog_prefix)+" "+contactNo+" "+context.getResources().getString(R.string.searial_dialog_suffix);
                showAlertDialog(message);

            }
        });
    }

    @Override
    public int getItemCount() {
        return doctorList.size();
    }

    public class DoctorItemViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name, speciality, degree;
        private Button btnBookDoctor, btnDetailsDoctor;


        public DoctorItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.imageViewHpdDetailsDoctor);
            name = (TextView)itemView.findViewById(R.id.tvHpdDetailsDoctorName);
            speciality = (TextView)itemView.findViewById(R.id.tvHpdDetailsDoctorSpeciality);
            degree = (TextView) itemView.findViewById(R.id.tvHpdDetailsDoctorDegree);
            btnBookDoctor = (Button) itemView.findViewById(R.id.btnBookDoctor);
            btnDetailsDoctor = (Button) itemView .findViewById(R.id.btnDetailsDoctor);
        }
    }
    private void showAlertDialog(String message) {
        // The context must be able to host a dialog window, such as an Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Medicora Care");
        builder.setMessage(message);
        // A null listener on the positive button means tapping OK only dismisses the dialog.
        builder.setPositiveButton(context.getResources().getString(R.string.btnOk),null);


        builder.show();
    }


}
