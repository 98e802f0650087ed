/*
 * Lists doctors as cards showing the name, speciality, degrees and a Picasso avatar, with two
 * buttons on each card. The details button records an analytics event, stores the id in
 * DataPassUtility.DOCTOR_ID and opens DDDoctorDetailsActivity with a "doctor/"-prefixed path. The
 * book button shows a dialog whose text contains the contact number as a phone link. filter
 * narrows doctorList in place by name. Every doctor it has seen is kept in allDoctors, so a later
 * shorter or empty query can bring them back.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import co.rx71.health.DDDoctorDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.model.doctormodel.doctorlist.Data;
import co.rx71.health.utility.DataPassUtility;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DDDoctorListAdapter extends RecyclerView.Adapter<DDDoctorListAdapter.DoctorListViewHolder>
{

	LayoutInflater inflater;
	Context context;
	/**
	 * This is the caller's list object, both displayed and rewritten in place by filter, so the
	 * caller sees the filtered contents too.
	 */
	ArrayList<Data> doctorList;
	/**
	 * Holds every doctor seen by filter. It starts empty, is filled only when filter runs, and is
	 * never cleared, so doctors from earlier lists remain in it.
	 */
	ArrayList<Data> allDoctors = new ArrayList<Data>();

	public DDDoctorListAdapter(Context context, ArrayList<Data> doctorList)
	{
		this.context = context;
		this.doctorList = doctorList;
	}

	@Override
	public DoctorListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = inflater.from(context).inflate(
				R.layout.dd_doctor_list_item, parent, false);
		DoctorListViewHolder itemViewHolder = new DoctorListViewHolder(v);
		return itemViewHolder;
	}

	@Override
	public void onBindViewHolder(DoctorListViewHolder holder, final int position)
	{

		holder.tvDoctorName.setText(doctorList.get(position).getName());
		holder.tvDoctorSpeciality.setText(doctorList.get(position).getSpeciality());
		// The view named tvDoctorAddress is filled with the degrees.
		holder.tvDoctorAddress.setText(doctorList.get(position).getDegrees());

		Picasso.with(context)
		.load(doctorList.get(position).getAvatar())
		.into(holder.imageViewDoctor);

		holder.btnDetailsDoctor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Get Doctor ID on Click Event
				String doctor_id = doctorList.get(position)
						.getId();

				RxHealthApplication.getInstance().trackEvent("Doctor List Page", "Doctor Selected Details Button("+doctor_id+ ")", "Doctor Selected("+doctor_id+ ")");

				// DDDoctorDetailsActivity can read the id from this shared static field as well as
				// from the "path" extra.
				DataPassUtility.DOCTOR_ID = doctor_id;

				// For id 42 the path is "doctor/42".
				String path = "doctor/" + doctor_id;

				// Start Doctor Details Activity
				Intent toDoctorDetails = new Intent(context,
						DDDoctorDetailsActivity.class);
				toDoctorDetails.putExtra("path", path);
				context.startActivity(toDoctorDetails);
			
			}
		});

		holder.btnBookDoctor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String doctorContact = doctorList.get(position).getContact_no().toString();

				String nameAndHeading = doctorList.get(position).getName().toString() + " " + context.getResources().getString(R.string.searial_dialog_title_heading);
				String prefix = context.getResources().getString(R.string.searial_dialog_prefix);
				String suffix = context.getResources().getString(R.string.searial_dialog_suffix);
				// nameAndHeading and prefix are joined with no space between them; the number has a
				// single space on each side, e.g. name + heading + prefix + " 12345 " + suffix.
				String complete = nameAndHeading+prefix+" "+doctorContact+" "+suffix;

				// Make the contact number tappable in the dialog
				SpannableString buttonmsg = new SpannableString(complete);
				// Linkify adds URL spans to text that looks like a phone number, so the number in
				// the dialog can act as a dial link.
				Linkify.addLinks(buttonmsg, Linkify.PHONE_NUMBERS);

				showAlertDialog(buttonmsg);

				RxHealthApplication.getInstance().trackEvent("Doctor List Page", "Doctor Selected Contact Button", "Doctor Selected Contact Button");
			

			}
		});

	}

	// Return the size arraylist
	@Override
	public int getItemCount() {
		return doctorList.size();
	}

	public class DoctorListViewHolder extends RecyclerView.ViewHolder {
		private CardView cv;
		private TextView tvDoctorName, tvDoctorSpeciality, tvDoctorAddress;
		private RatingBar ratingDoctor;
		private ImageView imageViewDoctor;
		private Button btnDetailsDoctor, btnBookDoctor;
		
		public DoctorListViewHolder(View itemView) {
			super(itemView);
			cv = (CardView) itemView.findViewById(R.id.cv);
			tvDoctorName = (TextView) itemView.findViewById(R.id.tvDoctorName);
			tvDoctorSpeciality = (TextView) itemView.findViewById(R.id.tvDoctorSpeciality);
			ratingDoctor = (RatingBar) itemView.findViewById(R.id.ratingDoctor);
			tvDoctorAddress = (TextView) itemView.findViewById(R.id.tvDoctorAddress);
			imageViewDoctor = (ImageView) itemView.findViewById(R.id.imageViewDoctor);
			btnDetailsDoctor = (Button) itemView.findViewById(R.id.btnDetailsDoctor);
			btnBookDoctor = (Button) itemView.findViewById(R.id.btnBookDoctor);

		}

	}

	private void showAlertDialog(SpannableString message)
	{
		// The dialog is built on the adapter's context, which therefore must be able to show a
		// dialog. The OK button has a null listener, so tapping it only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle("ExampleCare");
		builder.setMessage(message);
		builder.setPositiveButton(context.getResources().getString(R.string.btnOk), null);
		builder.show();
	}

	/**
	 * Matching is a case-insensitive substring test on getName. For example, "an" keeps a doctor
	 * whose name contains "An".
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase();
		// Keep one copy of every doctor seen so far as the unfiltered source
		for (Data wp : doctorList) {
			// contains relies on Data.equals, so doctors that are equal under it are stored only
			// once.
			if (!allDoctors.contains(wp)) {
				allDoctors.add(wp);
			}
		}
		// Clearing the list before refilling it is possible because allDoctors already holds the
		// full set gathered above.
		doctorList.clear();
		if (charText.length() == 0) {
			doctorList.addAll(allDoctors);
		} else {
			for (Data wp : allDoctors) {
				// Entries already added are skipped, so each doctor appears at most once per
				// filter call.
				if (!doctorList.contains(wp)) {
					if (wp.getName().toLowerCase().contains(charText)) {
						doctorList.add(wp);
					}
				}
			}
		}
		// The whole list is redrawn because rows may have been removed or added anywhere.
		notifyDataSetChanged();
	}
}
