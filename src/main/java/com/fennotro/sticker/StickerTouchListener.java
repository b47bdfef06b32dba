/*
 * A callback interface for touch down, move and up events; each method receives the StickerView
 * that got the event along with the raw MotionEvent.
 */
package com.fennotro.sticker;

import android.view.MotionEvent;

public interface StickerTouchListener {
    void onTouchDown(StickerView stickerView, MotionEvent motionEvent);
    void onTouchMove(StickerView stickerView, MotionEvent motionEvent);
    void onTouchUp(StickerView stickerView, MotionEvent motionEvent);
}
