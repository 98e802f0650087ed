package co.rx71.health.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.DDDoctorDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.model.doctormodel.individualdoctor.Data;
import co.rx71.health.model.doctormodel.individualdoctor.MainModelIndividual;

/**
 * Shows the speciality and degree of the doctor held by the host. It must be attached to
 * DDDoctorDetailsActivity, or the cast throws ClassCastException.
 */
public class DDDoctorDetailsBasicFragment extends Fragment {

    //////////////// Global Variables Start//////////////
    private TextView tvSpeciality, tvDegree;
    /**
     * Replaced in onCreateView by the activity's model.
     */
    private Data dataModel = new MainModelIndividual().getData();
    //////////////// Global Variables End//////////////


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dd_doctor_details_basic_fragment, container, false);

        //////////////////////Assign ID's Starts/////////
        tvSpeciality = (TextView) rootView.findViewById(R.id.tvSpeciality);
        tvDegree = (TextView) rootView.findViewById(R.id.tvDegree);
        //////////////////////Assign ID's Ends/////////

        ///////////////Get Data Model From Activity Starts///////////////////////
        DDDoctorDetailsActivity activity = (DDDoctorDetailsActivity) getActivity();
        // Speciality and degree are called with toString below, so both must be non-null.
        dataModel = activity.getDataModel();
        ///////////////Get Data Model From Activity Ends///////////////////////


        tvSpeciality.setText(dataModel.getSpeciality().toString());
        tvDegree.setText(dataModel.getDegree().toString());

        ////////////Analytics Events Starts///////////
        RxHealthApplication.getInstance().trackEvent("Doctor Details Basic Fragment", "Shown", "Shown");
        ////////////Analytics Events Ends///////////
        return rootView;
    }//on create view ends
}//main class ends
