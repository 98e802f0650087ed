/*
 * Fills a hospital's details screen with text taken from the hosting HospitalDetailsActivity,
 * which must be the fragment's activity because getActivity() is cast to it. onCreateView inflates
 * the layout and binds the text views. It takes the type list, department list and data model from
 * the activity, then writes address, phone, email, website, ownership, the joined type names and
 * the start of operation into the views. The one helper, getStringFromArraylist, turns the type
 * list into a single display string.
 */
package co.rx71.health.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.HospitalDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.model.hpdmodel.individualhospital.Data;
import co.rx71.health.model.hpdmodel.individualhospital.DepartmentsData;
import co.rx71.health.model.hpdmodel.individualhospital.MainModelIndividual;
import co.rx71.health.model.hpdmodel.individualhospital.TypesData;

import java.util.ArrayList;

public class HpdDetailsFragment extends Fragment {

    MainModelIndividual model=new MainModelIndividual();
    /**
     * typesList, deptList and dataModel start as placeholders and are replaced in onCreateView
     * with the activity's values before any of them is read.
     */
    ArrayList<TypesData> typesList=new ArrayList<>();
    ArrayList<DepartmentsData> deptList=new ArrayList<>();
    Data dataModel=new MainModelIndividual().getData();

    TextView tvHpdDetailsAddress,tvHpdDetailsPhone,tvHpdDetailsEmail,tvHpdDetailsWebsite,tvHpdDetailsOwenerType,
            tvHpdDetailsHosType,tvHpdDetailsNoofSeat,tvHpdDetailsStarWorking;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hpd_details_fragment, container, false);
        tvHpdDetailsAddress=(TextView)view.findViewById(R.id.tvHpdDetailsAddress);
        tvHpdDetailsPhone=(TextView)view.findViewById(R.id.tvHpdDetailsPhone);
        tvHpdDetailsEmail=(TextView)view.findViewById(R.id.tvHpdDetailsEmail);
        tvHpdDetailsWebsite=(TextView)view.findViewById(R.id.tvHpdDetailsWebsite);
        tvHpdDetailsOwenerType=(TextView)view.findViewById(R.id.tvHpdDetailsOwenerType);
        tvHpdDetailsHosType=(TextView)view.findViewById(R.id.tvHpdDetailsHosType);
        tvHpdDetailsNoofSeat=(TextView)view.findViewById(R.id.tvHpdDetailsNoofSeat);
        tvHpdDetailsStarWorking=(TextView)view.findViewById(R.id.tvHpdDetailsStarWorking);

         /*-----------addresss------*/
        HospitalDetailsActivity hpd=(HospitalDetailsActivity)getActivity();
        // The three getters are read on every view creation, so the screen shows whatever the
        // activity holds at that moment.
        typesList=hpd.getType();
        deptList=hpd.getDept();
        dataModel=hpd.getDatamodel();

        // Each setter gets the model's value directly; no formatting or fallback text is applied
        // here.
        tvHpdDetailsAddress.setText(dataModel.getAddress());

      /* -----------------PHoNE-----------*/
        tvHpdDetailsPhone.setText(dataModel.getPhone());

      /*----------------Email----------*/
        tvHpdDetailsEmail.setText(dataModel.getEmail());

       /* --------------website----------*/
        tvHpdDetailsWebsite.setText(dataModel.getWebsite());

       /* -------------Ownership-----------*/
        tvHpdDetailsOwenerType.setText(dataModel.getOwnership());

       /*------------hospital type--------*/
        if (typesList.size()>0){
            String types=getStringFromArraylist(typesList);
            tvHpdDetailsHosType.setText(types);

        }else if(typesList.size()==0){
            tvHpdDetailsHosType.setText("");
        }

         /*--------------Start of opeartion----------*/

        tvHpdDetailsStarWorking.setText(dataModel.getStart_of_operation());

        return  view;
    }

    /**
     * Joins each element's name in list order, putting a comma and a tab between neighbours but
     * not after the last. For names General and Eye it yields "General,\tEye". An empty list gives
     * an empty string, since the loop never runs.
     */
    private String getStringFromArraylist(ArrayList<TypesData> arrayList){
        StringBuilder stringBuilder=new StringBuilder();
        int lastindex=arrayList.size()-1;
        for (int i=0; i<arrayList.size();i++){
            // getName() must not return null here, as toString() is called on its result.
            String str=arrayList.get(i).getName().toString();
            stringBuilder.append(str);
            // Comparing against lastindex keeps the separator off the final entry.
            if (lastindex!=i){
                stringBuilder.append(",\t");
            }
        }
        return stringBuilder.toString();
    }

}
