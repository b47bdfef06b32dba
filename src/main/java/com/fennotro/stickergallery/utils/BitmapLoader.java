package com.fennotro.stickergallery.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.fennotro.sticker.StickerBitmapUtils;

/**
 * Image helpers of the sticker galleries and the masking screen.
 */
public class BitmapLoader {

    /**
     * The image file at path, upright, its longer side brought down to size; null when it can't
     * be decoded.
     */
    public static Bitmap loadScaledBitmap(Context context, String path, int size) throws Exception {
        return StickerBitmapUtils.decodeScaledBitmap(path, size);
    }
}
