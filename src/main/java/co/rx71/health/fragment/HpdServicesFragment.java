/*
 * Shows three service lists for the current hospital (reproductive health, immunizations and
 * special services), each in its own two-column grid with its own no-data label. onCreateView
 * reads the lists from static getters on HospitalDetailsActivity into this class's static fields,
 * then binds the views and grid managers. It then calls one show method per list. Each show method
 * follows the same two steps: attach an adapter when the list exists, then switch to the no-data
 * label when the list is null or empty.
 */
package co.rx71.health.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.HospitalDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.adapter.ImmunizationAdapter;
import co.rx71.health.adapter.ReproductiveHealthAdapter;
import co.rx71.health.adapter.SpecialServicesAdapter;
import co.rx71.health.extra.MyGridLayoutManager;
import co.rx71.health.model.hpdmodel.individualhospital.ImmunizationsData;
import co.rx71.health.model.hpdmodel.individualhospital.ReproductiveHealthsData;
import co.rx71.health.model.hpdmodel.individualhospital.SpecialServicesData;

import java.util.ArrayList;

public class HpdServicesFragment extends Fragment {

    TextView tvRHNoData,tvIMNoData,tvSCNoData;
    private RecyclerView rvIM,rvSC,rvRH;
    MyGridLayoutManager llmSC,llmRH,llmIM;

    /**
     * Static, so these lists are shared by every instance of this fragment and are overwritten
     * whenever any instance creates its view.
     */
    public static ArrayList<ReproductiveHealthsData> rhList=new ArrayList<>();
    public static ArrayList<ImmunizationsData> imList=new ArrayList<>();
    public static ArrayList<SpecialServicesData> scList=new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.hpd_services_fragment,container,false);

        HospitalDetailsActivity hpd=(HospitalDetailsActivity)getActivity();
        rhList=HospitalDetailsActivity.getReproductiveHealthsDatas();
        imList=HospitalDetailsActivity.getImmunizationsDatas();
        scList=HospitalDetailsActivity.getSpecialServicesDatas();
        rvRH=(RecyclerView)view.findViewById(R.id.rvHpdDetailsRH);
        rvIM=(RecyclerView)view.findViewById(R.id.rvHpdDetailsImmunization);
        rvSC=(RecyclerView)view.findViewById(R.id.rvHpdDetailsSC);
        tvRHNoData=(TextView)view.findViewById(R.id.tvHpdDetailsRHNoDataFound);
        tvIMNoData=(TextView)view.findViewById(R.id.tvHpdDetailsImmunizationNoDataFound);
        tvSCNoData=(TextView)view.findViewById(R.id.tvHpdDetailsSCNoDataFound);
        // Each RecyclerView needs its own layout manager; all three use two columns.
        llmRH = new MyGridLayoutManager(getActivity(),2);
        llmIM = new MyGridLayoutManager(getActivity(),2);
        llmSC = new MyGridLayoutManager(getActivity(),2);
        rvRH.setLayoutManager(llmRH);
        rvIM.setLayoutManager(llmIM);
        rvSC.setLayoutManager(llmSC);

        // These run after the views are bound and the layout managers set, since each one touches
        // its RecyclerView and label.
        showRHRecyclerView();
        showIMRecyclerView();
        showSCRecyclerView();

        return view;
    }

    private void showRHRecyclerView() {

        // A non-null list gets an adapter even if it is empty; the next check then hides it.
        if (rhList!=null){
            tvRHNoData.setVisibility(View.GONE);
            rvRH.setVisibility(View.VISIBLE);
            ReproductiveHealthAdapter adapter=new ReproductiveHealthAdapter(rhList,getActivity());
            rvRH.setAdapter(adapter);
        }

        // Must stay after the adapter branch so the empty case ends with the grid gone and the
        // label showing.
        if (rhList == null || rhList.size()<1){
            rvRH.setVisibility(View.GONE);
            tvRHNoData.setVisibility(View.VISIBLE);
            tvRHNoData.setText(getResources().getString(R.string.hpd_details_nodatafound));
        }
    }

    private void showIMRecyclerView(){

        if (imList!=null){
            tvIMNoData.setVisibility(View.GONE);
            rvIM.setVisibility(View.VISIBLE);
            ImmunizationAdapter adapter=new ImmunizationAdapter(imList,getActivity());
            rvIM.setAdapter(adapter);
        }
        // Same order rule as the reproductive health list: this check overrides the visibility set
        // just above it.
        if (imList == null || imList.size()<1){
            rvIM.setVisibility(View.GONE);
            tvIMNoData.setVisibility(View.VISIBLE);
            tvIMNoData.setText(getResources().getString(R.string.hpd_details_nodatafound));
        }
    }

    private void showSCRecyclerView(){

        if (scList!=null){
            tvSCNoData.setVisibility(View.GONE);
            rvSC.setVisibility(View.VISIBLE);
            SpecialServicesAdapter adapter=new SpecialServicesAdapter(scList,getActivity());
            rvSC.setAdapter(adapter);
        }
        // A null or empty special-services list ends with the grid hidden and the message shown.
        if (scList == null || scList.size()<1){
            rvSC.setVisibility(View.GONE);
            tvSCNoData.setVisibility(View.VISIBLE);
            tvSCNoData.setText(getResources().getString(R.string.hpd_details_nodatafound));
        }
    }

}
