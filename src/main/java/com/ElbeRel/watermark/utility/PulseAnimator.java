/*
 * Process-wide singleton that starts an endlessly repeating, reversing one-second pulse on a view.
 * A listener keeps the shared animating flag up to date and notifies an optional ResultCallback
 * with null when the animation ends. Because the repeat is infinite, the end arrives only when the
 * animation is stopped, and one flag is shared by every view pulsed through this instance.
 */
package com.ElbeRel.watermark.utility;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PulseAnimator {

    /**
     * Set by each listener, so with several pulses running it reflects the most recent start or
     * stop event.
     */
    public boolean animating;
    private static PulseAnimator instance = null;

    private PulseAnimator() {
    }

    public static PulseAnimator getInstance() {
        if (null == instance) {
            instance = new PulseAnimator();
        }
        return instance;
    }

    /**
     * The callback may be null; it is invoked only on end, not on each repeat.
     */
    public void playPulse(View view, ResultCallback callback) {
        YoYo.with(Techniques.Pulse).duration(1000)
                .repeatMode(ObjectAnimator.REVERSE)
                .repeat(ObjectAnimator.INFINITE)
                .withListener(new PulseListener(callback))
                .playOn(view);
    }

    private class PulseListener implements Animator.AnimatorListener {
        private ResultCallback callback;

        public PulseListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationCancel(Animator arg0) {
            animating = false;
        }

        @Override
        public void onAnimationEnd(Animator arg0) {
            // When an animator is cancelled, cancel is reported before end, so this still runs and
            // reaches the callback.
            animating = false;
            if (callback != null)
                callback.onResult(null);
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {
        }

        @Override
        public void onAnimationStart(Animator arg0) {
            animating = true;
        }
    }
}
