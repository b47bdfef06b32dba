/*
 * Base touch handler whose press flips the view's current sticker using the mode number a subclass
 * returns from getMode; move and release are ignored.
 */
package com.fennotro.sticker;

import android.view.MotionEvent;

public abstract class StickerTouchAdapter implements StickerTouchListener {

    protected abstract int getMode();

    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
        stickerView.flipCurrentSticker(this.getMode());
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {

    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {

    }
}
