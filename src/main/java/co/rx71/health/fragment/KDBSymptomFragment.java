/*
 * Loads every symptom from the local database into a two-column spaced grid and opens the details
 * screen for the tapped symptom. onCreateView wires the floating button to
 * KDBSymptomSearchableActivity, calls displayRecyclerView to load and bind the list, then logs an
 * analytics event. A tap sends the symptom's id with the tag "symptom" to KDBDetailsActivity.
 */
package co.rx71.health.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.rx71.health.KDBDetailsActivity;
import co.rx71.health.KDBSymptomSearchableActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.adapter.KDBSymptomGridAdapter;
import co.rx71.health.database.DatabaseHelper;
import co.rx71.health.extra.GridItemSpacingWithEdge;
import co.rx71.health.extra.RecyclerClickListener;
import co.rx71.health.model.kdbmodel.KDBSymptomModel;

import java.util.ArrayList;

public class KDBSymptomFragment extends Fragment implements View.OnClickListener{

    FloatingActionButton fab;
    private RecyclerView rv;
    ArrayList<KDBSymptomModel> symptomList = new ArrayList<>();
    private DatabaseHelper dbHelper;
    private KDBSymptomGridAdapter adapter;
    private LinearLayoutManager llm;
    private int spacingPixel;
    /**
     * Shared by the GridLayoutManager and GridItemSpacingWithEdge so the columns and their spacing
     * agree.
     */
    private int spanCount = 2;
    private boolean includeEdge = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kdb_symptom_fragment,container,false);

        // Created ahead of displayRecyclerView, which reads getAllSymptomList from it.
        dbHelper = new DatabaseHelper(getActivity());
        fab = (FloatingActionButton)view.findViewById(R.id.fab);
        rv = (RecyclerView)view.findViewById(R.id.rv);

        fab.setOnClickListener(this);

        displayRecyclerView();

        RxHealthApplication.getInstance().trackEvent("Knowledge Base Symptom Main Page","Shown","Shown");

        return view;
    }

    //RecyclerView
    private void displayRecyclerView() {
        // Converts the spacingForGrid dimension to a pixel value for this device before the
        // decoration uses it.
        spacingPixel = getResources().getDimensionPixelSize(R.dimen.spacingForGrid);
        rv.addItemDecoration(new GridItemSpacingWithEdge(spanCount, spacingPixel, includeEdge));
        // Assigned to a LinearLayoutManager field, which works because GridLayoutManager extends
        // LinearLayoutManager.
        llm = new GridLayoutManager(getActivity(),spanCount);
        rv.setLayoutManager(llm);
        symptomList = dbHelper.getAllSymptomList();
        adapter = new KDBSymptomGridAdapter(symptomList, getActivity());
        rv.setAdapter(adapter);

        rv.addOnItemTouchListener(new RecyclerClickListener(getActivity(), new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(),KDBDetailsActivity.class);
                // The id is read from the adapter's symptomList at the tapped adapter position,
                // and "symptom" tells the details screen which kind of record the id names.
                intent.putExtra("id",adapter.symptomList.get(position).getId());
                intent.putExtra("fragment","symptom");
                startActivity(intent);
            }
        }));
    }

    @Override
    public void onClick(View v) {

        // Only R.id.fab is handled, since the floating button is the only view registered with
        // this listener.
        switch (v.getId()){

            case R.id.fab:
                    startActivity(new Intent(getActivity(),KDBSymptomSearchableActivity.class));
                break;
        }
    }
}
