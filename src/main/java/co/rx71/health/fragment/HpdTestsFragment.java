/*
 * Lists a hospital's medical procedures from HospitalDetailsActivity in a vertical RecyclerView
 * under a card header, or shows a no-data message. onCreateView reads the list and binds the
 * views. When the list exists, it shows the header and list and attaches an
 * HpdDetailsMedicalProceduresListAdapter. A second check then hides both and shows the message
 * when the list is null or empty.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.HospitalDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.adapter.HpdDetailsMedicalProceduresListAdapter;
import co.rx71.health.model.hpdmodel.individualhospital.MedicalProceduresData;

import java.util.ArrayList;

public class HpdTestsFragment extends Fragment {
    private CardView cv;
    TextView tvHpdDetailsNoDataFound;
    LinearLayoutManager llm;
    RecyclerView rvHpdDetailsMedicalProcedures;
    LinearLayout llHpdDetailsTests;

    ArrayList<MedicalProceduresData> testList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.hpd_tests_fragment,container,false);

        HospitalDetailsActivity hpd=(HospitalDetailsActivity)getActivity();
        // The activity's list replaces the empty initial value; a null result is handled below.
        testList =hpd.getProceduresData();
        llm = new LinearLayoutManager(getActivity());
        tvHpdDetailsNoDataFound=(TextView)view.findViewById(R.id.tvHpdDetailsNoDataFound);
        cv=(CardView)view.findViewById(R.id.cardHpdDetailsTestsHeader);
        rvHpdDetailsMedicalProcedures=(RecyclerView)view.findViewById(R.id.rvHpdDetailsMedicalProcedures);
        rvHpdDetailsMedicalProcedures.setHasFixedSize(true);
        rvHpdDetailsMedicalProcedures.setLayoutManager(llm);
        if (testList !=null) {
            /*---card header view becomes visible when the list is present----*/
            cv.setVisibility(View.VISIBLE);
            rvHpdDetailsMedicalProcedures.setVisibility(View.VISIBLE);
            tvHpdDetailsNoDataFound.setVisibility(View.GONE);
            HpdDetailsMedicalProceduresListAdapter adapter = new HpdDetailsMedicalProceduresListAdapter(testList, getActivity());
            rvHpdDetailsMedicalProcedures.setAdapter(adapter);
        }

        // Comes after the branch above so that an empty non-null list ends with the header card
        // and list hidden and only the message visible.
        if (testList == null || testList.size()<1){
            rvHpdDetailsMedicalProcedures.setVisibility(View.GONE);
            cv.setVisibility(View.GONE);
            tvHpdDetailsNoDataFound.setVisibility(View.VISIBLE);
            tvHpdDetailsNoDataFound.setText(getResources().getString(R.string.hpd_details_nodatafound));
        }
        return view;
    }
}
