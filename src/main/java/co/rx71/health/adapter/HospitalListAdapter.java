/*
 * Lists hospitals as cards showing the name, the first type, the address and an image, with two
 * buttons per card. The details button stores the hospital id in DataPassUtility.HOSPITAL_ID and
 * opens HospitalDetailsActivity with a "hospital/<id>" path extra. The contact button shows a
 * dialog built from the name, string resources and the contact number, with the number linkified.
 * filter narrows hospitalList in place by name prefix and restores it from the master copy in
 * arrayList.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.content.Intent;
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

import co.rx71.health.HospitalDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.model.hpdmodel.hospitallist.Data;
import co.rx71.health.utility.DataPassUtility;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HospitalListAdapter extends RecyclerView.Adapter<HospitalListAdapter.HospitalListViewHolder>{

    Context context;
    /**
     * Held by reference and changed in place by filter, so the caller's list shrinks and grows
     * with each query.
     */
    ArrayList<Data> hospitalList;
    LayoutInflater inflater;
   /**
    * Master copy, filled by filter from whatever hospitalList holds at each call; nothing here
    * ever removes entries from it.
    */
   ArrayList<Data> arrayList=new ArrayList<>();

    private int lastPosition = -1;
    public HospitalListAdapter(Context ctx, ArrayList<Data> hospitalList) {
        this.context=ctx;
        this.hospitalList=hospitalList;
    }

    @Override
    public HospitalListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // from is static on LayoutInflater, so this works whatever the inflater field holds.
        View view = inflater.from(context).inflate(R.layout.hospital_list_item, parent, false);
        HospitalListViewHolder holder = new HospitalListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final HospitalListViewHolder holder, final int position) {


       holder.tvHospitalName.setText(hospitalList.get(position).getName());
       // Only the first type is shown. The hospital needs at least one type entry, or get(0)
       // throws.
       holder.tvHospitalType.setText(hospitalList.get(position).getTypes().getData().get(0).getName());
       holder.tvHospitalAddress.setText(hospitalList.get(position).getAddress());
        Picasso.with(context).load(hospitalList.get(position).getImage()).into(holder.imageViewHospital);


        // Listeners are set on every bind and replace those from an earlier bind. The captured
        // position therefore matches the row's data as long as notifyDataSetChanged follows any
        // list change, as it does in filter.
        holder.btnDetailsHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String id=hospitalList.get(position).getId();
                RxHealthApplication.getInstance().trackEvent("Hospital List ", "Hospital Selected Details Button("+id+")", "Hospital Selected("+id+")");//after clicking on details of hospital

                // The id goes both into the static DataPassUtility.HOSPITAL_ID and into the path
                // extra; for example, id "12" gives path "hospital/12".
                DataPassUtility.HOSPITAL_ID=id;
                String url="hospital/"+id;
                Intent intent=new Intent(context, HospitalDetailsActivity.class);
                intent.putExtra("path", url);
                context.startActivity(intent);

            }
        });
        holder.btnBookHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String contactNumber = hospitalList.get(position).getContact_no();

                // Message order: name, a space, the heading string, the prefix string, a space,
                // the number, a space, then the suffix string.
                String dialogMsg = hospitalList.get(position).getName().toString() + " " + context.getResources().getString(R.string.searial_dialog_title_heading) + context.getResources().getString(R.string.searial_dialog_prefix) + " " + contactNumber + " " + context.getResources().getString(R.string.searial_dialog_suffix);


                SpannableString ss = new SpannableString(dialogMsg);
                // Linkify adds tel link spans only over the text it recognises as phone numbers;
                // the rest of the message stays plain.
                Linkify.addLinks(ss, Linkify.PHONE_NUMBERS);
                showAlertDialog(ss);

                RxHealthApplication.getInstance().trackEvent("Doctor List Page", "Doctor Selected Contact Button", "Doctor Selected Contact Button");

            }
        });



    }

    @Override
    public int getItemCount() {
        return hospitalList.size();
    }




    public class HospitalListViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHospitalName, tvHospitalType, tvHospitalAddress;
        private RatingBar ratingHospital;
        private Button btnDetailsHospital, btnBookHospital;
        private ImageView imageViewHospital;
        private CardView cv;

        public HospitalListViewHolder(View itemView) {
            super(itemView);

            cv = (CardView) itemView.findViewById(R.id.cv);

            tvHospitalName = (TextView) itemView.findViewById(R.id.tvHospitalName);
            tvHospitalType = (TextView) itemView.findViewById(R.id.tvHosptialType);
            ratingHospital = (RatingBar) itemView.findViewById(R.id.ratingHospital);
            tvHospitalAddress = (TextView) itemView.findViewById(R.id.tvHospitalAddress);
            imageViewHospital = (ImageView) itemView.findViewById(R.id.imageViewHospital);
            btnDetailsHospital = (Button) itemView.findViewById(R.id.btnDetailsHospital);
            btnBookHospital = (Button) itemView.findViewById(R.id.btnBookHospital);

        }
    }

    private void showAlertDialog(SpannableString spannableString) {

        // The dialog is built on the adapter's context, which must be an Activity context for show
        // to display it.
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

        alertDialogBuilder.setTitle("Acme Care");

        alertDialogBuilder.setMessage(spannableString);

        // A null listener means OK only dismisses the dialog.
        alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.btnOk), null);

        alertDialogBuilder.show();
    }


    /**
     * Case-insensitive prefix match: "city" matches "City Hospital" but not "Inner City Clinic".
     * Every call first adds to arrayList the hospitals of the current list that it does not hold yet.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();

        // Example: list [City Hospital, Inner City Clinic] with query "city". Both go into
        // arrayList and the list is cleared, then only City Hospital comes back. A later query ""
        // restores both.
        for (Data hospital : hospitalList) {
            if (!arrayList.contains(hospital)) {
                arrayList.add(hospital);
            }
        }
        hospitalList.clear();
        if (charText.length() == 0) {
            hospitalList.addAll(arrayList);
        } else
        {
            for(int i=0;i<arrayList.size();i++)
            {
                if(hospitalList.contains(arrayList.get(i)))
                {
                    ////handle duplicates
                }
                else
                {
                    // Both the name and the query are lowercased before startsWith, so the match
                    // ignores case.
                    if(arrayList.get(i).getName().toLowerCase().startsWith(charText))
                    {
                        hospitalList.add(arrayList.get(i));
                    }
                }
            }
        }

        // Rebinding every row also resets each row's click listeners to the new positions.
        notifyDataSetChanged();
    }



}
