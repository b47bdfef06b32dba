/*
 * Stand-in for ExoPlayer 2's StyledPlayerView (com.google.android.exoplayer:exoplayer-ui, not
 * served here): an empty frame that takes the player it is given; it shows no video.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;

public class StyledPlayerView extends FrameLayout {

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(ExoPlayer player) {
    }
}
