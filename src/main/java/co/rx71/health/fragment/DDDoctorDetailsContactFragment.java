/*
 * Shows a doctor's contact number as a tappable phone link, plus a list of chamber schedules, both
 * taken from DDDoctorDetailsActivity when the view is created. The number comes from the activity
 * instance's data model, while the chambers come from a static getter on the activity class. The
 * chamber list gets a layout manager and a DDDoctorScheduleAdapter only when it has entries, and
 * is hidden otherwise.
 */
package co.rx71.health.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.DDDoctorDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.adapter.DDDoctorScheduleAdapter;
import co.rx71.health.extra.MyLinearLayoutManager;
import co.rx71.health.model.doctormodel.individualdoctor.ChamberData;
import co.rx71.health.model.doctormodel.individualdoctor.Data;
import co.rx71.health.model.doctormodel.individualdoctor.MainModelIndividual;

import java.util.ArrayList;

public class DDDoctorDetailsContactFragment extends Fragment {

    //////////////// Global Variables Start//////////////
    private TextView tvContact;
    /**
     * Placeholder from an empty model, replaced in onCreateView before it is used.
     */
    private Data dataModel = new MainModelIndividual().getData();
    private ArrayList<ChamberData> chamberData = new ArrayList<>();
    RecyclerView rvChamber;
    MyLinearLayoutManager mllm;
    DDDoctorScheduleAdapter adapter;
    //////////////// Global Variables End//////////////


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dd_doctor_details_contact_fragment, container, false);

        //////////////Assign ID's Starts//////////////
        tvContact = (TextView) rootView.findViewById(R.id.tvContact);
        rvChamber = (RecyclerView) rootView.findViewById(R.id.rvChamber);
        //////////////Assign ID's Ends//////////////

        ///////////////Get Data Model From Activity Starts///////////////////////
        DDDoctorDetailsActivity activity = (DDDoctorDetailsActivity) getActivity();
        dataModel = activity.getDataModel();
        // Read through a static method on the activity class, unlike the data model above, which
        // comes from the activity instance.
        chamberData = DDDoctorDetailsActivity.getChamberDatas();
        ///////////////Get Data Model From Activity Ends///////////////////////

        tvContact.setText(dataModel.getContact_no());
        // Linkify turns any phone numbers in the text into tel: links.
        Linkify.addLinks(tvContact,Linkify.PHONE_NUMBERS);

        // With no chambers, no adapter is set and the list is hidden instead.
        if (chamberData.size() > 0){
            mllm = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,true);
            rvChamber.setLayoutManager(mllm);
            adapter = new DDDoctorScheduleAdapter(chamberData,getActivity());
            rvChamber.setAdapter(adapter);
        }else if (chamberData.size() == 0){
            rvChamber.setVisibility(View.GONE);
        }

        ////////////Analytics Events Starts///////////
        RxHealthApplication.getInstance().trackEvent("Doctor Details Contact Fragment", "Shown", "Shown");
        ////////////Analytics Events Ends///////////

        return rootView;
    }//on create view ends
}//main class ends
