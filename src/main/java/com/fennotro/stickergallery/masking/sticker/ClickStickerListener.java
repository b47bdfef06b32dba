package com.fennotro.stickergallery.masking.sticker;

import android.view.MotionEvent;

public class ClickStickerListener implements StickerTouchListener {

    @Override
    public void onTouchDown(StickerView view, MotionEvent event) {

    }

    @Override
    public void onTouchMove(StickerView view, MotionEvent event) {
        // The icon action runs on each move event and on release, so a tap without a move runs it
        // too; down does nothing.
        view.onIconAction();
    }

    @Override
    public void onTouchUp(StickerView view, MotionEvent event) {
        view.onIconAction();
    }
}
