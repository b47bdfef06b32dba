/*
 * Callbacks for the down, move and up stages of a touch on a sticker icon; each one receives the
 * view and the event.
 */
package com.fennotro.stickergallery.masking.sticker;

import android.view.MotionEvent;

/**
 * touch listener for view icons
 *
 */
public interface StickerTouchListener {


    void onTouchDown(StickerView stickerView, MotionEvent event);

    void onTouchMove(StickerView stickerView, MotionEvent event);

    void onTouchUp(StickerView stickerView, MotionEvent event);
}
