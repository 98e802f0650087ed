/*
 * Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer: only the member the app
 * calls. Without the YouTube service it builds a plain view intent for the video's watch page,
 * which the YouTube app or a browser opens.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class YouTubeStandalonePlayer {

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
    }
}
