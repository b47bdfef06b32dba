package com.fennotro.sticker.util;

import android.graphics.ColorFilter;

import com.fennotro.stickergallery.masking.sticker.HueColorFilter;

/**
 * The filter level of an image sticker is a hue turn in degrees (the hue seek bars set it).
 */
public final class ColorFilterFactory {
    public static ColorFilter createColorFilter(float level) {
        return HueColorFilter.createHueFilter(level);
    }
}
