package com.fennotro.sticker;

/**
 * Selection icon behaviour: on touch down it flips the current sticker using mode 1.
 */
public class StickerSelectListener extends StickerTouchAdapter {

    @Override
    protected int getMode() {
        // mode handed to StickerView when the icon is touched
        return 1;
    }

}
