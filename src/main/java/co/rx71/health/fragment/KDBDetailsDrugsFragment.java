/*
 * Shows the drugs of a knowledge-base entry in a vertical RecyclerView, taken from a static getter
 * on KDBDetailsActivity, or a no-data layout in its place. When the list exists, onCreateView
 * attaches a KDBDetailsDrugsAdapter and a RecyclerClickListener. Tapping an item opens an alert
 * dialog built from string resources with a single OK button. A check after that hides the list
 * and shows the no-data layout when the list is null or empty.
 */
package co.rx71.health.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.rx71.health.KDBDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.adapter.KDBDetailsDrugsAdapter;
import co.rx71.health.extra.MyLinearLayoutManager;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.kdbmodel.details.TreatmentDataDrugs;

import java.util.ArrayList;

public class KDBDetailsDrugsFragment extends Fragment{

    /**
     * Set only when the drug list is non-null.
     */
    private KDBDetailsDrugsAdapter adapter;
    private ArrayList<TreatmentDataDrugs> drugsList=new ArrayList<>();
    private LinearLayout llNoDataFound;
    private RecyclerView rvDrugs;
    private LinearLayoutManager llm;
    private MyLinearLayoutManager mllm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.kdb_details_drugs_fragment,container,false);

        KDBDetailsActivity kdb=(KDBDetailsActivity)getActivity();
        // Read through a static method of KDBDetailsActivity, not through the cast activity
        // instance.
        drugsList=KDBDetailsActivity.getDrugsList();
        mllm = new MyLinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, true);
        llm = new LinearLayoutManager(getActivity());
        rvDrugs=(RecyclerView)view.findViewById(R.id.rvDrugs);
        llNoDataFound=(LinearLayout)view.findViewById(R.id.llNoDataFound);
        rvDrugs.setHasFixedSize(true);
        rvDrugs.setLayoutManager(llm);
        if (drugsList !=null)
        {   rvDrugs.setVisibility(View.VISIBLE);
            llNoDataFound.setVisibility(View.GONE);
            adapter = new KDBDetailsDrugsAdapter(drugsList, getActivity());
            rvDrugs.setAdapter(adapter);

            // The touch listener is added only together with the adapter; the tapped position is
            // not used, so every row opens the same dialog.
            rvDrugs.addOnItemTouchListener(new RecyclerClickListener(getActivity(), new RecyclerClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
                    dialog.setTitle(getResources().getString(R.string.dialogHeading));
                    dialog.setMessage(getResources().getString(R.string.next_version));
                    // A null listener on the positive button means tapping OK only closes the
                    // dialog.
                    dialog.setPositiveButton(getResources().getString(R.string.btnOk),null);
                    dialog.show();

                }
            }));
        }

        // Ordered after the adapter branch so an empty list ends with the RecyclerView gone and
        // the no-data layout visible, while the adapter and touch listener stay attached.
        if (drugsList == null || drugsList.size()<1){
            rvDrugs.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
