/*
 * Shows the hospital's doctor list from HospitalDetailsActivity in a vertical RecyclerView, or a
 * no-data message in its place. onCreateView reads the list and sets up the RecyclerView, then
 * attaches an HpdDetailsDoctorAdapter when the list exists. A second check then swaps in the
 * message when the list is null or empty.
 */
package co.rx71.health.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.HospitalDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.adapter.HpdDetailsDoctorAdapter;
import co.rx71.health.model.hpdmodel.individualhospital.DoctorsData;

import java.util.ArrayList;

public class HpdDoctorsFragment extends Fragment {

    private CardView cv;
    private TextView tvHpdDetailsNoDataFound;
    LinearLayoutManager llm;
    RecyclerView rv;

    /**
     * Replaced in onCreateView by the activity's list; the code below handles a null result.
     */
    ArrayList<DoctorsData> doctorList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.hpd_doctors_fragment,container,false);

        HospitalDetailsActivity activity = (HospitalDetailsActivity)getActivity();
        doctorList=activity.getDoctorsDatas();
        tvHpdDetailsNoDataFound=(TextView)view.findViewById(R.id.tvHpdDetailsNoDataFound);
        llm = new LinearLayoutManager(getActivity());
        rv=(RecyclerView)view.findViewById(R.id.rvHpdDetailsDoctor);
        // setHasFixedSize tells the RecyclerView that its own size does not change with adapter
        // content.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(llm);
        // A non-null list gets an adapter even when it is empty; the check below then hides it.
        if (doctorList!=null)
        {   rv.setVisibility(View.VISIBLE);
            tvHpdDetailsNoDataFound.setVisibility(View.GONE);
            HpdDetailsDoctorAdapter adapter = new HpdDetailsDoctorAdapter(doctorList, getActivity());
            rv.setAdapter(adapter);
        }

        // Runs after the adapter branch so that, for an empty non-null list, its visibility
        // settings win: list gone, message shown.
        if (doctorList == null || doctorList.size()<1){
            rv.setVisibility(View.GONE);
            tvHpdDetailsNoDataFound.setVisibility(View.VISIBLE);
            tvHpdDetailsNoDataFound.setText(getResources().getString(R.string.hpd_details_nodatafound));
        }

        return view;
    }
}
