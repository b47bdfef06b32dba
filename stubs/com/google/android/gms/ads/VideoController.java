/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
 * served here: only the members the app calls. It never loads an ad.
 */
package com.google.android.gms.ads;

public class VideoController {
    public static final int PLAYBACK_STATE_PLAYING = 1;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public int getPlaybackState() {
        return 0;
    }

    public void stop() {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
