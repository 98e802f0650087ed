/*
 * Collects a star rating, a required comment and an optional file, and posts them as a review for
 * the doctor whose id is in DataPassUtility.DOCTOR_ID. Browse opens a system chooser, and
 * onActivityResult turns the returned Uri into a path, shows the file name and raises
 * shouldSendFile. Send reads that flag and wraps the file as a multipart TypedFile before calling
 * DoctorApi.rateDoctor. The request runs asynchronously. Success resets the form, while failure
 * shows a file-size message for status 422 and a generic message otherwise.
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
import co.rx71.health.api.DoctorApi;
import co.rx71.health.token.ServiceGenerator;
import co.rx71.health.utility.DataPassUtility;
import co.rx71.health.utility.Validation;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class DDDoctorDetailsReviewFragment extends Fragment implements View.OnClickListener{

    private View view;
    /**
     * Starts empty and is set only in onActivityResult; it is read only when shouldSendFile is
     * true.
     */
    private String filePathToUpload = "";
    /**
     * Ties the chooser started in onClick to the result handled in onActivityResult.
     */
    private static final int REQUEST_CHOOSER = 1234;
    private RatingBar rateDDorHpd;
    private EditText etComment;
    private Button btnBrowseFile,btnSend;
    private TextView tvFileName;
    /**
     * Raised by a file pick and cleared when Send wraps the file, so each pick is turned into a
     * TypedFile once.
     */
    private boolean shouldSendFile = false;
    private String comment, review, path;
    /**
     * Stays null when no file was picked and is passed to rateDoctor as it is; success sets it
     * back to null.
     */
    private TypedFile attachment;
    private DoctorApi api;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.ddorhpd_review_fragment, container, false);
        etComment = (EditText) view.findViewById(R.id.etComment);
        tvFileName = (TextView) view.findViewById(R.id.tvFileName);
        btnBrowseFile = (Button) view.findViewById(R.id.btnBrowseFile);
        btnSend = (Button) view.findViewById(R.id.btnSend);
        rateDDorHpd = (RatingBar) view.findViewById(R.id.rateDDorHpd);

        api = ServiceGenerator.createService(getActivity(), DoctorApi.class);
        btnBrowseFile.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        return view;
    }

    /**
     * Returns false when etComment has no text, and gives Validation.hasText the subject_error
     * string to use for that case.
     */
    private boolean CheckValidation(){
        boolean ret = true;
        if (!Validation.hasText(etComment, getActivity().getResources().getString(R.string.subject_error))) ret = false;
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBrowseFile:
                Intent getContentIntent = FileUtils.createGetContentIntent();
                Intent intent = Intent.createChooser(getContentIntent, "Select a file");
                // Started from the fragment, not the activity, so the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, REQUEST_CHOOSER);
                break;
            case R.id.btnSend:
                if (CheckValidation()){
                    comment = etComment.getText().toString();
                    // getRating returns a float, so four stars are sent as "4.0" and an untouched
                    // bar as "0.0".
                    review = String.valueOf(rateDDorHpd.getRating());
                    if (shouldSendFile){
                        shouldSendFile = false;
                        File file = new File(filePathToUpload);
                        attachment = new TypedFile("multipart/form-data", file);
                    }
                    // For example, a DOCTOR_ID of 25 gives the relative path "25/review".
                    path = DataPassUtility.DOCTOR_ID + "/review";
                    api.rateDoctor(path, comment, review, attachment, new Callback<Void>() {
                        @Override
                        public void success(Void aVoid, Response response) {
                            // The reply can arrive after the fragment has left its activity, and
                            // then the views and resources below cannot be used.
                            if (getActivity() == null) return;
                            etComment.getText().clear();
                            tvFileName.setText("");
                            rateDDorHpd.setRating(0);
                            attachment = null;
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.review_success_sms), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            if (getActivity() == null) return;
                            // Network errors come without a response
                            if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus()==422){
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.big_file_size), Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.review_failed_sms), Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }
                break;
        }

    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHOOSER:
                if (resultCode == Activity.RESULT_OK) {

                    if (data != null) {
                        final Uri uri = data.getData();
                        Log.i("TAG", "Uri = " + uri.toString());
                        try {
                            // If path resolution throws, the error is only logged and
                            // filePathToUpload keeps its earlier value.
                            filePathToUpload = FileUtils.getPath(getActivity(), uri);
                        } catch (Exception e) {
                            Log.e("FileSelectorTest", "File select error", e);
                        }
                        File file;
                        file = new File(filePathToUpload);
                        // Only the last path segment is shown, not the full path.
                        String strFileName = file.getName();
                        tvFileName.setText(strFileName);
                        shouldSendFile = true;
                    }
                }
                break;
        }
    }

}
