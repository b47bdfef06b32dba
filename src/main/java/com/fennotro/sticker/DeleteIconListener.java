/*
 * Touch handler for a sticker icon that removes the view's current sticker as soon as the icon is
 * pressed; move and release do nothing.
 */
package com.fennotro.sticker;

import android.view.MotionEvent;

public class DeleteIconListener implements StickerTouchListener {

    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
        stickerView.removeCurrentSticker();
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {

    }
}
