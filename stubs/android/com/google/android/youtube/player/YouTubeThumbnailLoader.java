/*
 * Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader: only the members the app
 * calls. YouTube's image host can't be reached here, so it shows a plain placeholder and names the
 * video in the view's content description.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class YouTubeThumbnailLoader {

    private final YouTubeThumbnailView view;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setVideo(String videoId) {
        view.setImageDrawable(new ColorDrawable(Color.DKGRAY));
        view.setContentDescription(videoId);
    }
}
