/*
 * Loads every drug from the local database into a two-column spaced grid and logs an analytics
 * event when the page is built. onCreateView finds the views, points the floating button at
 * KDBDrugSearchableActivity, then calls displayRecyclerView to read the list and bind
 * KDBDrugGridAdapter. Tapping a drug tile does not open details. Instead, it shows an
 * informational dialog built from the next_version string.
 */
package co.rx71.health.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.rx71.health.KDBDrugSearchableActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.adapter.KDBDrugGridAdapter;
import co.rx71.health.database.DatabaseHelper;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.kdbmodel.KDBDrugModel;

import java.util.ArrayList;

public class KDBDrugFragment extends Fragment implements View.OnClickListener{

    FloatingActionButton fab;
    private RecyclerView rv;
    ArrayList<KDBDrugModel> drugList = new ArrayList<>();
    private DatabaseHelper dbHelper;
    private KDBDrugGridAdapter adapter;
    private LinearLayoutManager llm;
    private int spacingPixel;
    /**
     * spanCount sets both the grid columns and the spacing decoration's column count, so the two
     * agree only while they share this value.
     */
    private int spanCount = 2;
    private boolean includeEdge = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kdb_drug_fragment,container,false);

        // Created before displayRecyclerView because that method queries it for the drug list.
        dbHelper = new DatabaseHelper(getActivity());
        fab = (FloatingActionButton)view.findViewById(R.id.fab);
        rv = (RecyclerView)view.findViewById(R.id.rv);

        fab.setOnClickListener(this);

        displayRecyclerView();

        RxHealthApplication.getInstance().trackEvent("Knowledge Base Drug Main Page","Shown","Shown");

        return view;
    }

    //RecyclerView
    private void displayRecyclerView() {
        // Resolves the spacingForGrid dimension to pixels for this device before the decoration
        // uses it.
        spacingPixel = getResources().getDimensionPixelSize(R.dimen.spacingForGrid);
        rv.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));
        // Held in a LinearLayoutManager field, which works because GridLayoutManager extends
        // LinearLayoutManager.
        llm = new GridLayoutManager(getActivity(),spanCount);
        rv.setLayoutManager(llm);
        drugList = dbHelper.getAllDrugList();
        adapter = new KDBDrugGridAdapter(drugList, getActivity());
        rv.setAdapter(adapter);

        rv.addOnItemTouchListener(new RecyclerClickListener(getActivity(), new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position is ignored: every tile produces the same dialog, and the positive
                // button with a null listener only dismisses it.
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
                builderSingle.setTitle(getResources().getString(R.string.dialogHeading));
                builderSingle.setMessage(getResources().getString(R.string.next_version));
                builderSingle.setPositiveButton(getResources().getString(R.string.btnOk),null);
                builderSingle.show();
            }
        }));
    }

    @Override
    public void onClick(View v) {

        // Only the floating button uses this listener; ids other than R.id.fab do nothing.
        switch (v.getId()){

            case R.id.fab:
                startActivity(new Intent(getActivity(),KDBDrugSearchableActivity.class));
                break;
        }
    }
}
