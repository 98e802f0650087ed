/*
 * Turns a push-notification payload, delivered as intent extras, into one of three prompts.
 * onCreate reads the type extra, copies that type's extras into the public fields, and then calls
 * the matching show method, which reads those fields. The post and version-update cases show a
 * dialog that the user cannot cancel, on top of this activity. The health-tips case uses the same
 * kind of layout as the activity's own content. Every button and the message area finish this
 * activity. The view actions then open the blog details screen, a store link or the main activity.
 */
package co.rx71.health.gcm;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.rx71.health.BlogDetailsActivity;
import co.rx71.health.MainActivity;
import co.rx71.health.R;

import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class ShowNotification extends AppCompatActivity {
    JSONObject json;
    /**
     * These are filled from the intent extras in onCreate before the matching show method runs.
     * Each show method reads only the fields its own branch set, so the fields of the other types
     * stay null.
     */
    public  String notificationType, postId, versionTitle, tipsTitle, tipsDetails, postTitle, postAuthor, postImage, postUrl;
    /**
     * Each show method points this at its own layout's message area. That area gets the same click
     * action as the View button.
     */
    private RelativeLayout llMessage;
    private TextView tvNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Reads the type key from the extras bundle. The branches below match it ignoring case, so
        // "POST" and "post" both pick the post dialog. A value matching none of the three sets no
        // content and shows nothing.
        notificationType = intent.getExtras().getString("postType");

        if (notificationType.equalsIgnoreCase("post")) {
            // All post extras are read as strings. The id later becomes the path handed to the
            // details screen.
            postId = intent.getStringExtra("id");
            postTitle = intent.getStringExtra("title");
            postAuthor = intent.getStringExtra("author");
            postImage = intent.getStringExtra("image");
            postUrl = intent.getStringExtra("url");

            // This must come after all five fields are set, because the dialog reads them
            // directly.
            showPostDialog();


        } else if (notificationType.equalsIgnoreCase("version_update")) {
            versionTitle = intent.getStringExtra("title");
            showUpdateDialog();
        } else if (notificationType.equalsIgnoreCase("health_tips")) {
            tipsTitle = intent.getStringExtra("title");
            tipsDetails = intent.getStringExtra("details");
            showTipsScreen();
        }

    }


    private void showPostDialog() {
        // The dialog sits over this activity. setCancelable(false) stops the back key and outside
        // taps from dismissing it. The user can leave only through Cancel, View or the message
        // area, and each of them finishes the activity.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_notification_post);
        dialog.setCancelable(false);

        TextView tvHeading = (TextView) dialog.findViewById(R.id.tvHeading);
        TextView tvNotification = (TextView) dialog.findViewById(R.id.tvNotification);
        llMessage = (RelativeLayout) dialog.findViewById(R.id.llMessage);
        LinearLayout llBtnCancel = (LinearLayout) dialog.findViewById(R.id.llBtnCancel);
        LinearLayout llBtnView = (LinearLayout) dialog.findViewById(R.id.llBtnView);
        ImageView imagePost = (ImageView) dialog.findViewById(R.id.imagePost);

        // Picasso fetches the image from the URL in the image extra in the background and sets it
        // into the view once it loads. The dialog is shown without waiting for the image.
        Picasso.with(this).load(postImage).into(imagePost);
        tvNotification.setText(postTitle);
        tvHeading.setText(getResources().getString(R.string.new_post));

        llBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules this activity's removal, so the lines after it still run
                // and the details screen still starts.
                finish();
                // String.valueOf turns a null id into the text "null" instead of throwing. For
                // example, an id extra of "42" gives the path "42", which is sent along with from
                // set to notification.
                String path = String.valueOf(postId);
                Intent intent = new Intent(ShowNotification.this, BlogDetailsActivity.class);
                intent.putExtra("from", "notification");
                intent.putExtra("path", path);
                startActivity(intent);
            }
        });

        llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // This opens the same screen as the View button.
                String path = String.valueOf(postId);
                Intent intent = new Intent(ShowNotification.this, BlogDetailsActivity.class);
                intent.putExtra("from", "notification");
                intent.putExtra("path", path);
                startActivity(intent);
            }
        });

        dialog.show();
    }


    //  Update notification dialog

    private void showUpdateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_notification_update);
        // Like the post dialog, this one ignores the back key and outside taps. Only its buttons
        // and message area close the flow.
        dialog.setCancelable(false);

        TextView  tvHeading = (TextView) dialog.findViewById(R.id.tvHeading);
        TextView  tvNotification = (TextView) dialog.findViewById(R.id.tvNotification);
        llMessage = (RelativeLayout) dialog.findViewById(R.id.llMessage);
        LinearLayout llBtnCancel = (LinearLayout) dialog.findViewById(R.id.llBtnCancel);
        LinearLayout llBtnView = (LinearLayout) dialog.findViewById(R.id.llBtnView);

        // The text shows the title extra, and the heading comes from a fixed string resource.
        tvNotification.setText(versionTitle);
        tvHeading.setText(getResources().getString(R.string.update_version));

        llBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                // Opens the store link from the string resource with ACTION_VIEW, so the system
                // picks whichever app handles that URI. The message area below does the same
                // thing.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.google_play_link)));
                startActivity(intent);

            }
        });

        llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.google_play_link)));
                startActivity(intent);

            }
        });

        dialog.show();
    }


    private void showTipsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_notification_tips);
        dialog.setCancelable(false);

        TextView tvHeading = (TextView) dialog.findViewById(R.id.tvHeading);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvNotification = (TextView) dialog.findViewById(R.id.tvNotification);
        llMessage = (RelativeLayout) dialog.findViewById(R.id.llMessage);
        LinearLayout llBtnCancel = (LinearLayout) dialog.findViewById(R.id.llBtnCancel);
        LinearLayout llBtnView = (LinearLayout) dialog.findViewById(R.id.llBtnView);

        tvTitle.setText(tipsTitle);
        tvNotification.setText(tipsDetails);
        tvHeading.setText(getResources().getString(R.string.health_tips));

        llBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(ShowNotification.this, MainActivity.class);
                startActivity(intent);
            }
        });

        llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(ShowNotification.this, MainActivity.class);
                startActivity(intent);
            }
        });

        dialog.show();
    }


    private void showTipsScreen() {
        // Unlike the other two cases, the tips layout becomes the activity's own content instead
        // of a dialog. The views are therefore looked up on the activity, and the back key closes
        // the screen in the normal way.
        setContentView(R.layout.show_notification_tips);

        TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tvNotification = (TextView) findViewById(R.id.tvNotification);
        llMessage = (RelativeLayout) findViewById(R.id.llMessage);
        LinearLayout llBtnCancel = (LinearLayout) findViewById(R.id.llBtnCancel);
        LinearLayout llBtnView = (LinearLayout) findViewById(R.id.llBtnView);

        // Title and details come from the title and details extras. A missing extra leaves its
        // text view empty, since TextView shows null as an empty string.
        tvTitle.setText(tipsTitle);
        tvNotification.setText(tipsDetails);
        tvHeading.setText(getResources().getString(R.string.health_tips));

        llBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes this screen and starts nothing, returning the user to
                // whatever was below it.
                finish();
            }
        });

        llBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View and the message area behave the same way: they finish this screen and start
                // the main activity.
                finish();
                Intent intent = new Intent(ShowNotification.this, MainActivity.class);
                startActivity(intent);
            }
        });

        llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(ShowNotification.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

}
