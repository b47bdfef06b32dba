/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-core, not served here), a video
 * renderer: a player with the members the app calls that plays nothing. Its position is where it
 * was last sought to.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public class ExoPlayer {
    public static final int REPEAT_MODE_ONE = 1;

    private long position;

    public static final class Builder {
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }

    public void setMediaItem(MediaItem mediaItem) {
        position = 0;
    }

    public void setRepeatMode(int repeatMode) {
    }

    public void prepare() {
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
    }

    public void setVolume(float volume) {
    }

    public long getCurrentPosition() {
        return position;
    }

    public void stop() {
    }

    public void release() {
    }
}
