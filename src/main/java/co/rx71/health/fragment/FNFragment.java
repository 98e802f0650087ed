/*
 * Shows the food and nutrition menu: it inflates fn_fragment, tells the host MainActivity and
 * DataPassUtility that screen position 5 is current, shows a profile-completion banner read from
 * shared preferences, and sends taps on the menu tiles to onClick. onCreateView has to call
 * showProfileCompleteMessage before wiring listeners, because that method is where
 * llProfileMessage and llProfileCross are looked up. Three tiles start activities, the diet plan
 * tile only shows a dialog, and both banner views hide the banner.
 */
package co.rx71.health.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.FNBrowseFoodActivity;
import co.rx71.health.FNFoodAndNutritionActivity;
import co.rx71.health.FNFoodListingActivity;
import co.rx71.health.MainActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.ShowUserProfileActivity;
import co.rx71.health.utility.DataPassUtility;

public class FNFragment extends Fragment implements View.OnClickListener {
    private View view;
    private LinearLayout llHPD,llKDB,llBlog,llSC,llDD,llProfileCross,llProfileMessage,llFN;
    private TextView tvProfileCompleted;
    private SharedPreferences userPrefs;
    private String userProfPercentValue ="";
    private LinearLayout llFoodandNutrition,llBrowsFood,llFoodListing,llDietPlan;
    private SharedPreferences tokenPrefs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fn_fragment,container,false);
        ((MainActivity)getActivity()).isInHomeFragment =false;
        ((MainActivity)getActivity()).resumePosition = 5;
        // Both the activity fields and the static DataPassUtility.resumeFragment record 5 as the
        // screen to return to; the feedback screen records 7 the same way.
        DataPassUtility.resumeFragment = 5;

        // calling method for showing profile completed view
        showProfileCompleteMessage(view);

        // assigining view id's
        llFoodandNutrition = (LinearLayout) view.findViewById(R.id.llFoodandNutrition);
        llBrowsFood = (LinearLayout) view.findViewById(R.id.llBrowsFood);
        llFoodListing = (LinearLayout) view.findViewById(R.id.llFoodListing);
        llDietPlan = (LinearLayout) view.findViewById(R.id.llDietPlan);



        // assigining clickListeners
        llFoodandNutrition.setOnClickListener(this);
        llBrowsFood.setOnClickListener(this);
        llFoodListing.setOnClickListener(this);
        llDietPlan.setOnClickListener(this);
        // These two views stay null until showProfileCompleteMessage has run above, so that call
        // must stay ahead of these lines.
        llProfileMessage.setOnClickListener(this);
        llProfileCross.setOnClickListener(this);


        // for analytics
        RxHealthApplication.getInstance().trackEvent("Food and Nutrition Main Page",
                "Shown",
                "Shown");
        return view;
    }

    /**
     * Reads userProfPercentValue from user_prefs as a string and picks the banner state by string
     * comparison. "100" hides the banner. An empty value, which is the default when the key is
     * missing, blanks the text but leaves visibility as the layout sets it. Any other value, such
     * as "60", shows "60% " followed by the profile_complete text with the banner visible.
     */
    private void showProfileCompleteMessage(View view) {
        llProfileMessage = (LinearLayout) view.findViewById(R.id.llProfileMessage);
        llProfileCross = (LinearLayout) view.findViewById(R.id.llProfileCross);
        tvProfileCompleted = (TextView) view.findViewById(R.id.tvProfileCompleted);
        userPrefs = getActivity().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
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
    public void onClick(View x) {
        // Dispatches on the tapped view's id; an id not listed here does nothing.
        switch (x.getId()){
            case R.id.llFoodandNutrition:
                Intent i1 = new Intent(getActivity(),FNFoodAndNutritionActivity.class);
                startActivity(i1);
                break;

            case R.id.llBrowsFood:
                Intent i2 = new Intent(getActivity(),FNBrowseFoodActivity.class);
                startActivity(i2);
                break;

            case R.id.llFoodListing:
                Intent i3 = new Intent(getActivity(),FNFoodListingActivity.class);
                startActivity(i3);
                break;

            case R.id.llDietPlan:
                // The positive button has a null listener, so OK only closes the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
                alertDialog.setTitle(getResources().getString(R.string.dialogHeading));
                alertDialog.setMessage(getResources().getString(R.string.next_version));
                alertDialog.setPositiveButton(getResources().getString(R.string.btnOk), null);
                alertDialog.show();
                break;
            case R.id.llProfileMessage:
                Intent intent =new Intent(getActivity(), ShowUserProfileActivity.class);
                startActivity(intent);
                // Hiding is not saved anywhere; the next onCreateView recomputes visibility from
                // the stored percentage.
                llProfileMessage.setVisibility(View.GONE);
                break;
            case R.id.llProfileCross:
                // The cross only hides the banner, without opening the profile.
                llProfileMessage.setVisibility(View.GONE);
                break;
        }

    }
}
