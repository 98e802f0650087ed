/*
 * Shows the medical procedures list held by the hosting details screen in a vertical RecyclerView,
 * or a no-data panel when there is nothing to show. onCreateView reads the list from a static
 * accessor on KDBDetailsActivity, binds it to KDBDetailsMPAdapter and attaches a touch listener.
 * That listener answers every row tap with an informational dialog instead of opening anything.
 * Visibility is settled in two passes: the non-null branch shows the list, and a later
 * null-or-empty check can hide it again.
 */
package co.rx71.health.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.rx71.health.KDBDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.adapter.KDBDetailsMPAdapter;
import co.rx71.health.extra.MyLinearLayoutManager;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.kdbmodel.details.TreatmentDataMedicalProcedures;

import java.util.ArrayList;

public class KDBDetailsMedicalProceduresFragment extends Fragment {

    private LinearLayout llNoDataFound;
    private MyLinearLayoutManager mllm;
    private LinearLayoutManager llm;
    private ArrayList<TreatmentDataMedicalProcedures> mpList = new ArrayList<>();
    private RecyclerView rvMP;
    private KDBDetailsMPAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kdb_details_mp_fragment,container,false);

        KDBDetailsActivity kdbDetailsActivity = (KDBDetailsActivity ) getActivity();
        // The list comes from a static method on KDBDetailsActivity, not from the cast instance
        // above, so it holds whatever that class currently exposes; it may be null, which the
        // checks below handle.
        mpList = KDBDetailsActivity.getMPList();

        mllm = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        llm = new LinearLayoutManager(getActivity());

        rvMP = (RecyclerView)view.findViewById(R.id.rvMP);
        llNoDataFound = (LinearLayout)view.findViewById(R.id.llNoDataFound);

        rvMP.setLayoutManager(llm);

        // A non-null but empty list still enters this branch and gets an adapter and touch
        // listener; the check at the end then hides the list.
        if(mpList != null){

            rvMP.setVisibility(View.VISIBLE);
            llNoDataFound.setVisibility(View.GONE);

            adapter = new KDBDetailsMPAdapter(mpList, getActivity());
            rvMP.setAdapter(adapter);


            rvMP.addOnItemTouchListener(new RecyclerClickListener(getActivity(), new RecyclerClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // The tapped position is ignored, so every row shows the same dialog built
                    // from the dialogHeading and next_version strings.
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
                    builderSingle.setTitle(getResources().getString(R.string.dialogHeading));
                    builderSingle.setMessage(getResources().getString(R.string.next_version));
                    // A positive button with a null listener simply dismisses the dialog.
                    builderSingle.setPositiveButton(getResources().getString(R.string.btnOk),null);
                    builderSingle.show();
                }
            }));
        }

        // This runs after the branch above so that both cases end in the same state: null (no
        // adapter set) and size 0 (adapter set) both leave the RecyclerView GONE and the no-data
        // panel VISIBLE.
        if(mpList == null || mpList.size()< 1){

            rvMP.setVisibility(View.GONE);
            llNoDataFound.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
