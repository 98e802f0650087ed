/*
 * Builds the home screen: six tiles each ask MainActivity to switch to a drawer item, and a
 * profile-completion banner is filled from the "user_prefs" preferences. It marks itself as the
 * home screen in MainActivity and DataPassUtility. It also registers a refresh listener so
 * MainActivity can re-run the banner logic later without recreating the view.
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

import co.rx71.health.MainActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.ShowUserProfileActivity;
import co.rx71.health.utility.DataPassUtility;

public class HomeFragment extends Fragment implements View.OnClickListener{

    private SharedPreferences tokenPrefs;
    private SharedPreferences.Editor tokenPrefsEditor;
    private SharedPreferences userPrefs;
    private SharedPreferences.Editor userPrefsEditor;
    private View view;

    private String userProfPercentValue = "";
    private String profileComplete = "";

    private LinearLayout llHPD;
    private LinearLayout llSC;
    private LinearLayout llKDB;
    private LinearLayout llDD;
    private LinearLayout llFN;
    private LinearLayout llBlog;

    private LinearLayout llProfileMessage, llProfileCross;
    private TextView tvProfileCompleted;

    /**
     * Loads userPrefs and profileComplete before calling showProfileCompleteMessage, because that
     * method reads both. That method also assigns the banner views that receive click listeners
     * further down.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.home_fragment, container, false);

        ((MainActivity) getActivity()).isInHomeFragment = true;
        ((MainActivity) getActivity()).resumePosition = 0;
        DataPassUtility.resumeFragment = 0;

        userPrefs = getActivity().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);

        profileComplete = getActivity().getResources().getString(R.string.profile_complete);

        showProfileCompleteMessage(view);



        llSC = (LinearLayout) view.findViewById(R.id.llSC);
        llKDB = (LinearLayout) view.findViewById(R.id.llKDB);
        llDD = (LinearLayout) view.findViewById(R.id.llDD);
        llHPD = (LinearLayout) view.findViewById(R.id.llHPD);
        llFN = (LinearLayout) view.findViewById(R.id.llFN);
        llBlog = (LinearLayout) view.findViewById(R.id.llBlog);

        llSC.setOnClickListener(this);
        llKDB.setOnClickListener(this);
        llDD.setOnClickListener(this);
        llHPD.setOnClickListener(this);
        llFN.setOnClickListener(this);
        llBlog.setOnClickListener(this);

        llProfileMessage.setOnClickListener(this);
        llProfileCross.setOnClickListener(this);

        RxHealthApplication.getInstance().trackEvent("Home Page", "Shown", "Shown");

        ((MainActivity) getActivity()).setFragmentRefreshListener(new MainActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh() {
                showProfileCompleteMessage(view);
            }
        });

        return view;
    }

    /**
     * "100" hides the banner, and an empty or missing value clears the label without changing
     * visibility. Anything else, for example "75", shows "75% " followed by the profile_complete
     * text and makes the banner visible.
     */
    private void showProfileCompleteMessage(View view) {
        llProfileMessage = (LinearLayout) view.findViewById(R.id.llProfileMessage);
        llProfileCross = (LinearLayout) view.findViewById(R.id.llProfileCross);
        tvProfileCompleted = (TextView) view.findViewById(R.id.tvProfileCompleted);

        userProfPercentValue = userPrefs.getString("userProfPercentValue", "");

        tvProfileCompleted.setText(userProfPercentValue + "% " + profileComplete);

        if (userProfPercentValue.equalsIgnoreCase("100")) {
            llProfileMessage.setVisibility(View.GONE);
        } else if (userProfPercentValue.equalsIgnoreCase("")) {
            tvProfileCompleted.setText(userProfPercentValue);
        } else {
            llProfileMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // intentionally saves no state
    }

    /**
     * The tiles map in order to drawer indexes 1 to 6; llHPD passes 4, the position HPDFragment
     * records for itself. Unlike the directory screen, opening the profile from the banner here
     * does not hide it; a later refresh decides its visibility again.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.llSC:
                ((MainActivity) getActivity()).selectDrawerItem(1);
                break;
            case R.id.llKDB:
                ((MainActivity) getActivity()).selectDrawerItem(2);
                break;
            case R.id.llDD:
                ((MainActivity) getActivity()).selectDrawerItem(3);
                break;
            case R.id.llHPD:
                ((MainActivity) getActivity()).selectDrawerItem(4);
                break;
            case R.id.llFN:
                ((MainActivity) getActivity()).selectDrawerItem(5);
                break;
            case R.id.llBlog:
                ((MainActivity) getActivity()).selectDrawerItem(6);
                break;
            case R.id.llProfileMessage:
                startActivity(new Intent(getActivity(), ShowUserProfileActivity.class));
                break;
            case R.id.llProfileCross:
                llProfileMessage.setVisibility(View.GONE);
                break;
        }
    }
}
