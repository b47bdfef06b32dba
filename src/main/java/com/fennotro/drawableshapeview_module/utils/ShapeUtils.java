package com.fennotro.drawableshapeview_module.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ElbeRel.watermark.utility.AppUtils;
import com.fennotro.watermark_drawablestickerview_module.utils.Palette;

/**
 * Helpers of the shape panel.
 */
public class ShapeUtils {

    /**
     * The palette rows of the border and solid tabs: the same colours as the sticker panel.
     */
    public static final String[] colorCodes = Palette.colors;

    /**
     * Draws the drawable over a new width x height bitmap, as AppUtils does for the editor.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        return AppUtils.drawableToBitmap(drawable, width, height);
    }
}
