/*
 * Lets the user send feedback by email and open rating pages. onCreateView marks screen 7 as
 * current on MainActivity and DataPassUtility, shows the same profile-completion banner as the
 * food screen, and builds a Retrofit service on the mail_host endpoint. Tapping send runs
 * CheckValidation and, only if that passes, sendFeedback. sendFeedback assembles a JSON message
 * from the subject, the message and the user's stored name and email, then posts it through
 * FeedbackApi. The Facebook and Google Play tiles open their links with ACTION_VIEW.
 */
package co.rx71.health.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.rx71.health.MainActivity;
import co.rx71.health.R;
import co.rx71.health.ShowUserProfileActivity;
import co.rx71.health.api.FeedbackApi;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.utility.DataPassUtility;
import co.rx71.health.utility.Validation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedString;

public class FeedbackFragment extends Fragment implements View.OnClickListener {

    public View view;
    private EditText etName,etEmail,etMessage,etSubject;
    private TypedString body;
    private Button btnSend;
    private String userName,userEmail,userMessage,userSubject;
    /**
     * data, item, content and from are created once per fragment and filled again on each send.
     * JSONObject.put replaces the value of an existing key, so repeated sends overwrite the same
     * keys instead of adding new ones.
     */
    private JSONObject data = new JSONObject();
    private JSONArray recipients= new JSONArray();
    private JSONObject item = new JSONObject();
    private JSONObject content = new JSONObject();
    private JSONObject from = new JSONObject();
    private RestAdapter adapter;
    /**
     * Fixed settings placed into every request: the campaign id, the two recipient addresses, and
     * the sender's address and name.
     */
    private String campaignId ="android_user_feedback";
    private String recipinetsId ="recipient@mail.example";
    private String secondRecipientsId ="contact@mail.example";
    private String fromName = "Android App Feedback";
    private String fromEmail = "userfeedback@mail.example";
    private FeedbackApi api;
    private String htmlBody;
    private LinearLayout llSC,llKDB,llHPD,llBlog,llDD,llProfileCross,llProfileMessage,llFN;
    private LinearLayout llFacebook,llGooglePlay;
    private TextView tvProfileCompleted;
    private SharedPreferences userPrefs,tokenPrefs;
    private String userProfPercentValue = "";
    private ProgressDialog pd;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // attachToRoot is false because the fragment manager attaches the returned view.
         view = inflater.inflate(
                R.layout.feedback_fragment,
                container,
                false);
        ((MainActivity)getActivity()).isInHomeFragment =false;
        ((MainActivity)getActivity()).resumePosition = 7;
        DataPassUtility.resumeFragment = 7;

         // calling method for showing profile completed view
        showProfileCompleteMessage(view);

        // user_prefs supplies the name and email that sendFeedback puts into each message.
        userPrefs = getActivity().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        tokenPrefs = getActivity().getSharedPreferences("token_prefs", Context.MODE_PRIVATE);


        etSubject = (EditText)view.findViewById(R.id.etSubject);
        etMessage = (EditText)view.findViewById(R.id.etMessage);

        btnSend = (Button)view.findViewById(R.id.btnSend);
        llFacebook = (LinearLayout) view.findViewById(R.id.llFacebook);
        llGooglePlay = (LinearLayout) view.findViewById(R.id.llGooglePlay);


        // This adapter is built directly on the mail_host string as its endpoint, apart from the
        // ServiceGenerator used by the food screen, and FeedbackApi is created from it each time
        // the view is created.
        adapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.mail_host))
                .build();
        api= adapter.create(FeedbackApi.class);



        btnSend.setOnClickListener(this);
        llFacebook.setOnClickListener(this);
        llGooglePlay.setOnClickListener(this);
        // These views are non-null only because showProfileCompleteMessage ran earlier in this
        // method.
        llProfileMessage.setOnClickListener(this);
        llProfileCross.setOnClickListener(this);

        return view;
    }

    /**
     * Same banner logic as the food screen: "100" hides the banner, an empty stored value blanks
     * the text, and any other value shows, for example, "80% " plus the profile_complete text with
     * the banner visible.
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

    /**
     * Both checks always run, with no early return, so the message field is checked even when the
     * subject fails; the result is true only if both fields have text.
     */
    private boolean CheckValidation() {
        boolean ret = true;
        if(!Validation.hasText(etSubject,getActivity().getResources().getString(R.string.subject_error))) ret =false;
        if(!Validation.hasText(etMessage,getActivity().getResources().getString(R.string.message_error))) ret =false;

        return ret;
    }

    private void sendFeedback() {


        // A missing key gives an empty string, so the message is still built with a blank name and
        // email.
        userName = userPrefs.getString("name","");
        userEmail = userPrefs.getString("email","");
        userSubject = etSubject.getText().toString().trim();
        userMessage = etMessage.getText().toString().trim();

        // The lines are joined with <br/> because this text goes into the html field of the
        // content object.
        htmlBody = "Name: "+userName+"<br/>"+"Email: "+userEmail+"<br/>"+"Version: "+"1.0.4"+"<br/><br/>"+userMessage+"<br/><br/><br/>------------------------------------------<br/><br/>"+"Sent From Sample Android app";

        // Request shape: {campaign_id, recipients:[{address},{address}], content:{from:{email,name},
        // reply_to, subject, name, html}}.
        try {
            // recipients is rebuilt on every send with the first address, and then item, holding
            // the second address, is added, giving a two-entry array.
            recipients = new JSONArray().put(new JSONObject().put("address",recipinetsId));
            item.put("address",secondRecipientsId);
            recipients.put(item);
            from.put("email",fromEmail);
            from.put("name",fromName);
            content.put("from",from);
            content.put("reply_to",userEmail);
            content.put("subject",userSubject);
            content.put("name",userName);
            content.put("html",htmlBody);
            data.put("campaign_id",campaignId);
            data.put("recipients",recipients);
            data.put("content",content);
            // The serialized JSON is wrapped as a TypedString, Retrofit's plain-text body type, so
            // it is posted as the raw request body.
            body = new TypedString(data.toString());
            Log.d("JSON FORMATE",data.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The progress dialog is shown only after the network is known to be available.
        if (NetworkManager.isInternetAvailable(getActivity())) {
            pd = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading));

            api.postFeedback(body, new Callback<JSONObject>() {
                @Override
                public void success(JSONObject jsonObject, Response response) {
                    // Skips all UI work if the fragment was detached before the response arrived,
                    // when getActivity() would be null.
                    if (!isAdded()) return;
                    pd.dismiss();
                    // The fields are cleared only on success, so a failed send keeps the user's
                    // text for another try.
                    etSubject.getText().clear();
                    etMessage.getText().clear();

                    Log.d("POST SUCCESS", String.valueOf(response.getStatus()));
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.feedback_success_sms), Toast.LENGTH_LONG).show();

                }

                @Override
                public void failure(RetrofitError error) {
                    if (!isAdded()) return;
                    pd.dismiss();
                    Log.d("POST ERROR", String.valueOf(error.getMessage()));
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.feedback_failed_sms), Toast.LENGTH_LONG).show();

                }
            });
        }
        else{
            // the progress dialog is only created once a request was sent
            if (pd != null) {
                pd.dismiss();
            }
            // The snackbar is anchored to drawer_layout in the host activity, and its action opens
            // the system settings.
            Snackbar.make(getActivity().findViewById(R.id.drawer_layout), getResources().getString(R.string.no_network), Snackbar.LENGTH_LONG)
                    .setAction(getResources().getString(R.string.btn_connect_network), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();

        }






    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id){
            case R.id.btnSend:
                // sendFeedback runs only after both fields pass validation.
                if(CheckValidation()){
                    sendFeedback();
                }

                break;

            case R.id.llFacebook:
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getResources().getString(R.string.facebook_comment_link)));
                startActivity(i);
                break;

            case R.id.llGooglePlay:
                Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getResources().getString(R.string.google_play_link)));
                startActivity(i1);
                break;

            case R.id.llProfileMessage:
                Intent intent =new Intent(getActivity(), ShowUserProfileActivity.class);
                // FeedbackFragment.this.startActivity calls the fragment's own startActivity; the
                // qualifier changes nothing here.
                FeedbackFragment.this.startActivity(intent);
                llProfileMessage.setVisibility(View.GONE);
                break;
            case R.id.llProfileCross:
                llProfileMessage.setVisibility(View.GONE);
                break;

        }

    }

}
