// Stand-in for the YouTube Android Player API's YouTubePlayer (no player here: it only keeps the cued id).
package com.google.android.youtube.player;

public interface YouTubePlayer {

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorResult);
    }

    void cueVideo(String videoId);
}
