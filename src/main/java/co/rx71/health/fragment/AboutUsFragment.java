/*
 * Shows an about page whose rows open an email composer, the Facebook page or the website, plus a
 * banner with the user's saved profile completion percentage. onCreateView marks the host
 * MainActivity as being outside the home fragment, records the page position, fills the banner
 * from user_prefs and then wires the clickable rows, which one onClick switch handles. Tapping the
 * banner opens the profile screen and hides it, while tapping its cross only hides it.
 */
package co.rx71.health.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.rx71.health.MainActivity;
import co.rx71.health.R;
import co.rx71.health.ShowUserProfileActivity;
import co.rx71.health.utility.DataPassUtility;

/**
 * AboutUsFragment class is used for about us page.
 */

public class AboutUsFragment extends Fragment implements View.OnClickListener {

    private LinearLayout llEmail,llWebsite,llFacebook,llSC, llHPD, llKDB, llDD, llFN, llBlog;
    private LinearLayout llProfileMessage,llProfileCross;
    private TextView tvProfileCompleted;
    private SharedPreferences userPrefs, tokenPrefs;
    /**
     * Holds the percentage as saved text, for example "85". It is compared as a string and never
     * parsed as a number.
     */
    private String userProfPercentValue = "";

    public View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.about_us_fragment, container, false);

        // set isInHomeFragment to false to indicate that inside any fragment
        ((MainActivity)getActivity()).isInHomeFragment=false;

        // Set current page
        ((MainActivity)getActivity()).resumePosition=8;
        // The same position value is written both to the activity and to DataPassUtility, so the
        // two must be kept in step.
        DataPassUtility.resumeFragment=8;

        //To show if user complete profile
        showProfileCompleteMessage(view);

        llWebsite= (LinearLayout) view.findViewById(R.id.llWebsite);
        llEmail= (LinearLayout) view.findViewById(R.id.llEmail);
        llFacebook= (LinearLayout) view.findViewById(R.id.llFacebook);

        llWebsite.setOnClickListener(this);
        llEmail.setOnClickListener(this);
        llFacebook.setOnClickListener(this);

        //Add listener to profile layout and cross layout
        llProfileMessage.setOnClickListener(this);
        llProfileCross.setOnClickListener(this);



        return view;

    }

    //Show profile completeness message if user hasn't completed profile
    private void showProfileCompleteMessage(View view) {
        llProfileMessage = (LinearLayout) view.findViewById(R.id.llProfileMessage);
        llProfileCross = (LinearLayout) view.findViewById(R.id.llProfileCross);
        tvProfileCompleted = (TextView) view.findViewById(R.id.tvProfileCompleted);
        userPrefs = getActivity().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);

        // Example: a saved "85" shows "85% " followed by the profile_complete string and keeps the
        // banner visible. Exactly "100" hides the banner. When no value is saved, the label is
        // cleared and the banner keeps the visibility set in the layout.
        userProfPercentValue = userPrefs.getString("userProfPercentValue", "");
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
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.llEmail:
                // ACTION_SEND with the message/rfc822 type limits the chooser to apps that handle
                // mail. If no app can take it, the exception below is caught and a toast is shown
                // instead.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{getActivity().getResources().getString(R.string.email_link)});
                i.putExtra(Intent.EXTRA_SUBJECT, "your subject");
                i.putExtra(Intent.EXTRA_TEXT, "your message");
                i.setType("message/rfc822");
                try {
                    startActivity(Intent.createChooser(i, "Choose an email client from..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "No email client installed.", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.llFacebook:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getResources().getString(R.string.facebook_link))));

                break;
            case R.id.llWebsite:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getResources().getString(R.string.website_link))));
                break;
            case R.id.llProfileMessage:
                startActivity(new Intent(getActivity(), ShowUserProfileActivity.class));
                // Hides the banner as the profile screen opens. The cross case below hides it
                // without navigating.
                llProfileMessage.setVisibility(View.GONE);
                break;

            case R.id.llProfileCross:
                llProfileMessage.setVisibility(View.GONE);
                break;

        }
    }

}
