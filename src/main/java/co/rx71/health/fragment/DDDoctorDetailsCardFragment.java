/*
 * Shows a doctor's visiting card image, loaded with Picasso from the URL in the activity's data
 * model, and lets the user save it as a JPEG on external storage. The Download button starts
 * DownLoadImageTask, which opens the progress dialog, fetches and decodes the image on a
 * background thread, writes it with saveToSdCard and then reports the outcome on the main thread.
 * The dialog is held in the fragment field pd, which the task and onDestroy share, so it can be
 * closed whether the task finishes first or the fragment goes away first.
 */
package co.rx71.health.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import co.rx71.health.DDDoctorDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.model.doctormodel.individualdoctor.Data;
import co.rx71.health.model.doctormodel.individualdoctor.MainModelIndividual;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DDDoctorDetailsCardFragment extends Fragment {

    //////////////// Global Variables Start//////////////
    private ImageView imageViewCard;
    private Button btnCardDownload;
    /**
     * Placeholder from an empty model; onCreateView replaces it with the activity's model before
     * any of its values are read.
     */
    private Data dataModel = new MainModelIndividual().getData();
    private Picasso mPicasso;
    private String cardUrl;

    private ProgressDialog pd; //progress dialog
    //////////////// Global Variables End//////////////

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dd_doctor_details_card_fragment, container, false);

        //////////////Assign ID's Starts//////////////
        imageViewCard = (ImageView) rootView.findViewById(R.id.imageViewCard);
        btnCardDownload = (Button) rootView.findViewById(R.id.btnCardDownload);
        //////////////Assign ID's Ends//////////////

        ///////////////Get Data Model From Activity Starts///////////////////////
        DDDoctorDetailsActivity activity = (DDDoctorDetailsActivity) getActivity();
        dataModel = activity.getDataModel();
        ///////////////Get Data Model From Activity Ends///////////////////////

        ///////////////Load Online Images Starts///////////////////////
        mPicasso = Picasso.with(getActivity());
        // cardUrl is kept so the download fetches the same address that Picasso displays.
        cardUrl = dataModel.getVisiting_card().toString();
        mPicasso.load(cardUrl).into(imageViewCard);
        ///////////////Load Online Images Ends///////////////////////

        //OnClick Listener Download Button Starts/////////////////////////
        btnCardDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Execute Download Task Starts////////////
                DownLoadImageTask image = new DownLoadImageTask(getActivity(),
                        "Rx71Limited","Downloaded",cardUrl);
                // Each tap starts a new task, and the task makes its own network request rather
                // than reusing the image Picasso loaded.
                image.execute();
                //Execute Download Task Ends////////////

            }
        });
        //OnClick Listener Download Button Ends/////////////////////////

        ////////////Analytics Events Starts///////////
        RxHealthApplication.getInstance().trackEvent("Doctor Details Card Fragment", "Shown", "Shown");
        ////////////Analytics Events Ends///////////
        return rootView;
    }//onCreate View Ends///////

    /////Private Class Download Task To Download And Save To SD Card/////////////
    private class DownLoadImageTask extends AsyncTask<Void,Void,String> {

        private Context context;
        private String title;
        private String message;
        private Bitmap bitmap;
        private String cardUrl;

        public DownLoadImageTask(Context context, String title, String message,String _imageUrl) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.cardUrl = _imageUrl;
        }


        @Override
        protected void onPreExecute() {
            // Assigns the fragment's pd, which onPostExecute, onCancelled and onDestroy all close.
            pd = ProgressDialog.show(context, "", getResources().getString(R.string.toast_card_downloading));
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                URL url = new URL(cardUrl);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the data is not an image. That null reaches
                // saveToSdCard, whose catch-all turns the failure into a null result.
                bitmap = BitmapFactory.decodeStream(input);
                // The prefix starts the file name, so the saved file is VisitingCard- followed by
                // the timestamp.
                String success = saveToSdCard(bitmap,"VisitingCard-");
                if (success != null){
                    return  success;
                }else {
                    return null;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onCancelled() {

            if (pd != null) {
                pd.cancel();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (pd != null) {
                pd.dismiss();
            }
            // Runs after the dialog is closed and stops if the fragment is detached, because the
            // dialog and toast below need the activity and its resources.
            if (getActivity() == null) return;
            if (result != null){
                // Only a non-null result is reported: "success" opens the completion dialog, and
                // any other text shows the failure toast.
                if (result.equalsIgnoreCase("success")){
                    showAlertDialog();
                }else{
                    Toast.makeText(context,getResources().getString(R.string.toast_card_download_failed),Toast.LENGTH_LONG).show();
                }
            }
        }
    }//Private Class Download Task Ends//////////////

    private String saveToSdCard(Bitmap bitmap, String filename) {

        String stored = null;

        File file;
        // Saves under an Rx71Limited folder at the root of external storage. The result of mkdir
        // is ignored: an existing folder is fine, and a folder that could not be made causes the
        // write below to fail into the catch.
        String file_path = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Rx71Limited";
        // Create folder for Rx71Limited
        File dir = new File(file_path);
        dir.mkdir();

        // The pattern gives a 15-character stamp (8 date digits, an underscore and 6 time digits),
        // so names are unique only per second. Two saves in the same second hit the exists branch
        // and return null.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        Date now = new Date();
        String date = formatter.format(now);

        try {
            file = new File(dir.getAbsoluteFile(), filename + date + ".jpg");

            // An existing file is left untouched and counts as not stored
            if (file.exists()) {

            } else {
                FileOutputStream out = new FileOutputStream(file);
                // JPEG quality 90 on the 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                stored = "success";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns "success" only when a new file was written, and null otherwise.
        return stored;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing when the fragment is destroyed mid-download, so it
        // does not outlive its window.
        if (pd != null && pd.isShowing()) pd.dismiss();
    }

    private void showAlertDialog() {
        // Uses getActivity(), so it is called only after onPostExecute has checked that the
        // fragment is still attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Rx71Limited");
        builder.setMessage(getResources().getString(R.string.msg_card_download_completed));
        builder.setPositiveButton(getResources().getString(R.string.btnOk), null);
        builder.show();
    }
}//Main class ends///
