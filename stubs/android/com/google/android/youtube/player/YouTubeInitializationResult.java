/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult: the app only names
 * the type, and the stand-in thumbnail view never fails to initialize.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
