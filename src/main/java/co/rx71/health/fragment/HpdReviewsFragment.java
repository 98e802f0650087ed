/*
 * Lets the user post a review of the current hospital made of a comment, a star rating and an
 * optional file. btnBrowseFile opens a system file chooser, and onActivityResult turns the chosen
 * Uri into a file path, shows the file name and flags it for sending. btnSend checks the comment,
 * builds the attachment if flagged, and posts through HospitalApi.rateHospital to a path built
 * from DataPassUtility.HOSPITAL_ID. The callbacks show toasts and, on success, reset the form. The
 * flag, path and attachment fields carry state from the chooser result to the next send.
 */
package co.rx71.health.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import co.rx71.health.R;
import co.rx71.health.afilechooser.utils.FileUtils;
import co.rx71.health.api.HospitalApi;
import co.rx71.health.token.ServiceGenerator;
import co.rx71.health.utility.DataPassUtility;
import co.rx71.health.utility.Validation;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class HpdReviewsFragment extends Fragment implements View.OnClickListener{
     /**
      * Request code passed to startActivityForResult and matched again in onActivityResult to
      * recognise the chooser's result.
      */
     private static final int REQUEST_CHOOSER = 1234;

    private String comment,review,path;
    private EditText etComment;
    private TextView tvFileName;
    private Button btnBrowseFile,btnSend;
    /**
     * Set from the chooser result; stays an empty string until a file is picked.
     */
    private String filePathToUpload = "";
    /**
     * Raised when a file is chosen and lowered by the next send, so each pick builds at most one
     * new TypedFile.
     */
    private boolean shouldSendFile = false;
    private RatingBar rateDDorHpd;
    /**
     * Null until a send builds it. It is kept after a failed send, so a retry carries the same
     * file, and is cleared only on success.
     */
    private TypedFile attachment;
    private HospitalApi api;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.ddorhpd_review_fragment,container,false);
        etComment=(EditText)view.findViewById(R.id.etComment);
        tvFileName=(TextView)view.findViewById(R.id.tvFileName);
        btnBrowseFile=(Button)view.findViewById(R.id.btnBrowseFile);
        btnSend=(Button)view.findViewById(R.id.btnSend);
        rateDDorHpd=(RatingBar) view.findViewById(R.id.rateDDorHpd);

        // creating api object for the hospital endpoints
        api=ServiceGenerator.createService(getActivity(), HospitalApi.class);
        btnBrowseFile.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        return view;
    }

    /**
     * Returns false when Validation.hasText rejects the comment field, which is given the subject
     * error string; no other field is checked.
     */
    private boolean CheckValidation() {
        boolean result = true;

        if (!Validation.hasText(etComment,getActivity().getResources().getString(R.string.subject_error)))
            result= false;

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnBrowseFile:
                Intent target = FileUtils.createGetContentIntent();
                // Create the chooser Intent
                Intent intent = Intent.createChooser(target, "Select a file");
                startActivityForResult(intent, REQUEST_CHOOSER);
                break;


            case R.id.btnSend:
                // Nothing is sent when validation fails.
                if (CheckValidation() ){

                    comment=etComment.getText().toString();
                    // The rating is sent as the float's string form, so 3.5 stars becomes "3.5"
                    // and no rating gives "0.0".
                    review=String.valueOf(rateDDorHpd.getRating());

                    if (shouldSendFile){
                        // The flag is cleared before the request starts, so a second tap without a
                        // new pick does not rebuild the attachment.
                        shouldSendFile=false;
                        attachment = new TypedFile("multipart/form-data", new File(filePathToUpload));
                    }
                    // For a HOSPITAL_ID of 12 the path is "12/review".
                    path=DataPassUtility.HOSPITAL_ID+"/review";

                    api.rateHospital(path, comment,review, attachment, new Callback<Void>() {
                        @Override
                        public void success(Void aVoid, Response response) {
                            // Callbacks can arrive after the fragment is detached; returning early
                            // avoids calling getActivity() with no activity attached.
                            if (!isAdded()) return;

                            // A 422 status here adds the file-size toast, but the form is still
                            // reset and the success toast still follows.
                            if (response.getStatus()==422)
                            {
                                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.big_file_size),Toast.LENGTH_LONG).show();
                            }

                            // After a successful post the form is reset: comment cleared, file
                            // name blanked, rating back to 0, attachment dropped.
                            etComment.getText().clear();
                            tvFileName.setText("");
                            rateDDorHpd.setRating(0);
                            attachment = null;
                            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.review_success_sms),Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (!isAdded()) return;
                            // getResponse() is null when no HTTP response came back, and then the
                            // general failure toast is shown. The form keeps its contents in
                            // either case, so the user can resend.
                            if (error.getResponse()!=null && error.getResponse().getStatus()==422)
                            {
                                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.big_file_size),Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.review_failed_sms),Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHOOSER:
                // A cancelled pick or a missing Intent leaves the previous selection unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final Uri uri = data.getData();

                    // Get the File path from the Uri
                    Log.i("TAG", "Uri = " + uri.toString());
                    // If FileUtils.getPath throws, the error is logged and filePathToUpload keeps
                    // its earlier value, which the lines below still use.
                    try {
                        filePathToUpload = FileUtils.getPath(getActivity(), uri);
                    } catch (Exception e) {
                        Log.e("FileSelectorTest", "File select error", e);
                    }
                    File file=new File(filePathToUpload);
                    String name=file.getName();
                    tvFileName.setText(name);
                    // The file itself is only read later, when a send builds the TypedFile from
                    // filePathToUpload.
                    shouldSendFile = true;
                }
                break;
        }
    }
}
