/*
 * Symptom checker start screen. It records in MainActivity and DataPassUtility that this screen is
 * current and shows a profile-completion banner read from the user_prefs shared preferences. It
 * also offers an age-range spinner whose first entry is a disabled hint. Picking any later entry
 * logs an analytics event and opens SCGenderSelectActivity.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import co.rx71.health.MainActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.SCGenderSelectActivity;
import co.rx71.health.ShowUserProfileActivity;
import co.rx71.health.adapter.SCAgeSpinnerAdapter;
import co.rx71.health.model.scmodel.SCAgeModel;
import co.rx71.health.utility.DataPassUtility;

import java.util.ArrayList;

public class SCFragment extends Fragment implements View.OnClickListener {

    private View view;
    private String userProfPercentValue = "";
    private TextView tvProfileCompleted;
    private LinearLayout llProfileMessage,
            llProfileCross;

    private SharedPreferences userPrefs, tokenPrefs;
    private LinearLayout llHPD, llSC, llDD, llKDB, llFN, llBlog;
    private Spinner ageSpinner;
    private SCAgeSpinnerAdapter spinnerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.sc_fragment, container, false);
        ((MainActivity)getActivity()).isInHomeFragment = false;
        ((MainActivity)getActivity()).resumePosition = 1;
        DataPassUtility.resumeFragment = 1;

        showProfileCompleteMessage(view);
        RxHealthApplication.getInstance().showProfileCompleteMessage(view);

        ageSpinner = (Spinner) view.findViewById(R.id.ageSpinner);
        populateAgeSpinner();

		// Both fields are assigned by showProfileCompleteMessage above, so that call has to stay
		// before these lines or they would still be null here.
		llProfileMessage.setOnClickListener(this);
        llProfileCross.setOnClickListener(this);

        return view;
    }

    /**
     * Pairs the i-th string of R.array.age_select with AgeId[i], so entry 0 (the hint) gets id 1,
     * entry 1 gets id 2, and so on. The string array can have at most ten entries, since AgeId has
     * ten.
     */
    private void populateAgeSpinner() {

        ArrayList<SCAgeModel> ageList = new ArrayList<>();
        int[] AgeId = new int[]{
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10
        };

        String[] AgeRangeName = getResources().getStringArray(R.array.age_select);

        for (int i = 0; i < AgeRangeName.length; i++){
            SCAgeModel model = new SCAgeModel();
            model.setId(AgeId[i]);
            model.setAgeRange(AgeRangeName[i]);
            ageList.add(model);
        }

        spinnerAdapter = new SCAgeSpinnerAdapter(getActivity(), ageList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };
        ageSpinner.setAdapter(spinnerAdapter);

        ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android calls onItemSelected for the initial selection at position 0 when the
                // spinner is laid out, so this check keeps the hint from opening the gender
                // screen. Only the age label reaches analytics; the intent carries no extras.
                if (position > 0) {
                    SCAgeModel model = spinnerAdapter.getItem(position);
                    String selectedAge = model.getAgeRange();

                    RxHealthApplication.getInstance().trackEvent("Symptom Checker AgeRange",
                            "Age Range(" + selectedAge + ")", "Age Range(" + selectedAge + ")");

                    Intent intent = new Intent(getActivity(), SCGenderSelectActivity.class);

                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Example: a stored value "60" shows "60% " plus the profile_complete string and makes the
     * banner visible, and "100" hides it. A missing key reads as "", which replaces the text with
     * an empty string and leaves the banner's visibility as the layout set it.
     */
    private void showProfileCompleteMessage(View view) {

        llProfileMessage = (LinearLayout)view.findViewById(R.id.llProfileMessage);
        llProfileCross = (LinearLayout)view.findViewById(R.id.llProfileCross);
        tvProfileCompleted = (TextView)view.findViewById(R.id.tvProfileCompleted);

        userPrefs = getActivity().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);

        userProfPercentValue = userPrefs.getString("userProfPercentValue","");
        tvProfileCompleted.setText(userProfPercentValue + "% " + getActivity().getResources().getString(R.string.profile_complete));

        if (userProfPercentValue.equalsIgnoreCase("100")) {
            llProfileMessage.setVisibility(View.GONE);
        } else if (userProfPercentValue.equalsIgnoreCase("")) {
            tvProfileCompleted.setText(userProfPercentValue);
        } else {
            llProfileMessage.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
		// Hiding the banner changes no preference, so it appears again the next time the view is
		// created unless the stored value is 100.
		switch (v.getId()){
            case R.id.llProfileCross:
                llProfileMessage.setVisibility(View.GONE);
                break;
            case R.id.llProfileMessage:
                // Opens the profile screen and hides the banner right away, so it is gone if the
                // user comes back to this same view.
                startActivity(new Intent(getActivity(), ShowUserProfileActivity.class));
                llProfileMessage.setVisibility(View.GONE);
                break;
        }
    }
}
