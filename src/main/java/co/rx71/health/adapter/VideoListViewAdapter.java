/*
 * Feeds an AdapterView with one YouTube row per video. Each row initializes a thumbnail view that
 * loads the video's thumbnail, and has a play button that opens the standalone YouTube player.
 * getView reuses the row view when given one, but redoes every lookup, initialization and listener
 * on each call. The playButton, relativeLayoutOverYouTubeThumbnailView and youTubeThumbnailView
 * fields are shared by all rows and point at whichever row was built last, so the callbacks read
 * the video by captured position rather than through those fields.
 */
package co.rx71.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.rx71.health.R;
import co.rx71.health.model.kdbmodel.details.VideosData;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;

public class VideoListViewAdapter extends BaseAdapter {

    protected ImageView playButton;
    protected RelativeLayout relativeLayoutOverYouTubeThumbnailView;
    YouTubeThumbnailView youTubeThumbnailView;
    public ArrayList<VideosData> videoList = new ArrayList<>();
    private Context context;

    public VideoListViewAdapter(ArrayList<VideosData> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // the video id follows the first 32 characters of the URL
        String ylink = videoList.get(position).getUrl();
        // A URL shorter than 32 characters makes substring throw StringIndexOutOfBoundsException
        // here.
        String videoid = ylink.substring(32);

        // A recycled row skips only the inflation; its views are looked up and its thumbnail
        // loaded again for this position.
        if (view == null) {
            // Inflating with a null parent drops the layout params of the layout's root.
            view = LayoutInflater.from(context).inflate(R.layout.kdb_details_youtube_item, null);
        }
        relativeLayoutOverYouTubeThumbnailView = (RelativeLayout) view.findViewById(R.id.relativeLayout_over_youtube_thumbnail);

        playButton = (ImageView) view.findViewById(R.id.btnYoutube_player);


        youTubeThumbnailView = (YouTubeThumbnailView) view.findViewById(R.id.youtube_thumbnail);
        youTubeThumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                // This runs asynchronously once the thumbnail view is ready, and the position
                // captured at bind time picks the video id.
                youTubeThumbnailLoader.setVideo(videoList.get(position).getUrl().substring(32));
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // createVideoIntent needs an Activity, so the context must be one, and the cast
                // fails otherwise.
                Intent intent = YouTubeStandalonePlayer.createVideoIntent((Activity) context, "YOUR_YOUTUBE_API_KEY", videoList.get(position).getUrl().substring(32));
                context.startActivity(intent);
            }
        });
        return view;
    }
}
