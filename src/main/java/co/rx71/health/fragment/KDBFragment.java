/*
 * Builds the knowledge base landing page: four tiles each open KDBMainActivity with an extra
 * naming the chosen section, and a banner reports how complete the user's profile is. onCreateView
 * first marks the hosting MainActivity as away from home and records resume position 2 on both the
 * activity and DataPassUtility. It then calls showProfileCompleteMessage, which reads the stored
 * percentage from the "user_prefs" shared preferences and decides the banner's text and
 * visibility. That call must come before the listener wiring, because it assigns llProfileMessage
 * and llProfileCross. Tapping the banner opens the profile screen, and tapping its cross only
 * hides it.
 */
package co.rx71.health.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.KDBMainActivity;
import co.rx71.health.MainActivity;
import co.rx71.health.R;
import co.rx71.health.ShowUserProfileActivity;
import co.rx71.health.utility.DataPassUtility;

public class KDBFragment extends Fragment implements View.OnClickListener  {

    private View view;
    private LinearLayout llSymptom,llDisease,llOperation,llDrug,llHPD,llDD, llFN, llBlog, llSC, llKDB;
    private String SCREEN_NAME = "KDB Main Screen";
    /**
     * Each of these four strings is used as both the key and the value of its extra; for example,
     * the disease tile sends "disease" mapped to "disease".
     */
    private String symptom = "symptom";
    private String disease = "disease";
    private String drug = "drug";
    private String operation = "operation";

    private LinearLayout llProfileMessage, llProfileCross;
    private TextView tvProfileCompleted;
    private String userProfPercentValue = "";
    private SharedPreferences userPrefs;
    private SharedPreferences tokenPrefs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept in a field, and the same view is passed to
        // showProfileCompleteMessage.
        view = inflater.inflate(R.layout.kdb_fragment,container,false);

        ((MainActivity) getActivity()).isInHomeFragment = false;
        ((MainActivity) getActivity()).resumePosition = 2;
        // The casts above assume the host is always MainActivity; any other host would throw
        // ClassCastException here.
        DataPassUtility.resumeFragment = 2;

        // Must precede the setOnClickListener calls on llProfileMessage and llProfileCross, which
        // are null until this method assigns them.
        showProfileCompleteMessage(view);

        llSymptom = (LinearLayout)view.findViewById(R.id.llSymptom);
        llDisease = (LinearLayout)view.findViewById(R.id.llDisease);
        llOperation = (LinearLayout)view.findViewById(R.id.llOperation);
        llDrug = (LinearLayout)view.findViewById(R.id.llDrug);

        llSymptom.setOnClickListener(this);
        llDisease.setOnClickListener(this);
        llOperation.setOnClickListener(this);
        llDrug.setOnClickListener(this);
        llProfileMessage.setOnClickListener(this);
        llProfileCross.setOnClickListener(this);

        return view;
    }

    private void showProfileCompleteMessage(View view) {

        llProfileMessage = (LinearLayout) view.findViewById(R.id.llProfileMessage);
        llProfileCross = (LinearLayout) view.findViewById(R.id.llProfileCross);
        tvProfileCompleted = (TextView) view.findViewById(R.id.tvProfileCompleted);

        userPrefs = getActivity().getSharedPreferences("user_prefs",Context.MODE_PRIVATE);
        // Falls back to an empty string when no percentage has been stored, which selects the
        // middle branch below.
        userProfPercentValue = userPrefs.getString("userProfPercentValue","");

        // For a stored "75" the text becomes "75% " followed by the profile_complete string; the
        // branches below may overwrite or hide it.
        tvProfileCompleted.setText(userProfPercentValue+"% "+getActivity().getResources().getString(R.string.profile_complete));

        // With digits, equalsIgnoreCase behaves like equals, so only the exact text "100" hides
        // the banner.
        if(userProfPercentValue.equalsIgnoreCase("100")){

            llProfileMessage.setVisibility(View.GONE);

        }else if(userProfPercentValue.equalsIgnoreCase("")){

            // With no stored value the text is cleared, and the banner's visibility is left as the
            // layout defines it.
            tvProfileCompleted.setText(userProfPercentValue);

        }else {

            // Any other stored value, such as "75", keeps the banner visible with the percentage
            // text set above.
            llProfileMessage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.llSymptom:

                Intent symptomIntent = new Intent(getActivity(),KDBMainActivity.class);
                // KDBMainActivity receives the "symptom" extra; each tile in this switch differs
                // only in which key it sets.
                symptomIntent.putExtra(symptom,symptom);
                startActivity(symptomIntent);

                break;

            case R.id.llDisease:

                Intent diseaseIntent = new Intent(getActivity(),KDBMainActivity.class);
                diseaseIntent.putExtra(disease,disease);
                startActivity(diseaseIntent);
                break;

            case R.id.llOperation:

                Intent operationIntent = new Intent(getActivity(),KDBMainActivity.class);
                operationIntent.putExtra(operation,operation);
                startActivity(operationIntent);
                break;

            case R.id.llDrug:

                Intent drugIntent = new Intent(getActivity(),KDBMainActivity.class);
                drugIntent.putExtra(drug,drug);
                startActivity(drugIntent);
                break;

            case R.id.llProfileCross:
                // Hides the banner only for this view instance; the next onCreateView reads the
                // preference again and may show it once more.
                llProfileMessage.setVisibility(View.GONE);
                break;

            case R.id.llProfileMessage:
                Intent profileIntent = new Intent(getActivity(),ShowUserProfileActivity.class);
                startActivity(profileIntent);

                // Hidden after launching the profile screen, so the banner stays gone when the
                // user returns to this same view.
                llProfileMessage.setVisibility(View.GONE);
                break;

        }
    }
}
