/*
 * Builds a ColorFilter that rotates colors around the hue wheel by a number of degrees;
 * createHueFilter wraps the ColorMatrix from applyHueRotation in a ColorMatrixColorFilter.
 */
package com.fennotro.stickergallery.masking.sticker;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class HueColorFilter {
    public static ColorFilter createHueFilter(float hue) {
        ColorMatrix colorMatrix = new ColorMatrix();

        applyHueRotation(colorMatrix, hue);

        return new ColorMatrixColorFilter(colorMatrix);
    }

    public static void applyHueRotation(ColorMatrix colorMatrix, float hue) {
        // The degrees are limited to -360..360, then converted to radians: 90 gives π/2, and 400
        // becomes 360, which is 2π.
        float scaledHue = clamp(hue, 360f) / 180f * (float)Math.PI;
        // Only a hue of zero returns early, which leaves the matrix unchanged.
        if(scaledHue == 0f) return;

        float cosScaledHue = (float)Math.cos(scaledHue);
        float sinScaledHue = (float)Math.sin(scaledHue);
        float[] mat = new float[20];

        // Rows follow the 4x5 ColorMatrix layout, one row each for output R, G, B and A. At 90
        // degrees cos is 0 and sin is 1, so mat[0] = 0.213 - 0.213 = 0.
        mat[0] = (0.213f) + cosScaledHue * (0.787f) + sinScaledHue * (-0.213f);
        mat[1] = (0.715f) + cosScaledHue * (-0.715f) + sinScaledHue * (-0.715f);
        mat[2] = (0.072f) + cosScaledHue * (-0.072f) + sinScaledHue * (0.928f);
        mat[3] = mat[4] = 0f;
        mat[5] = (0.213f) + cosScaledHue * (-0.213f) + sinScaledHue * (0.143f);
        mat[6] = (0.715f) + cosScaledHue * (0.28500003f) + sinScaledHue * (0.140f);
        mat[7] = (0.072f) + cosScaledHue * (-0.072f) + sinScaledHue * (-0.283f);
        mat[8] = mat[9] = 0f;
        mat[10] = (0.213f) + cosScaledHue * (-0.213f) + sinScaledHue * (-0.787f);
        mat[11] = (0.715f) + cosScaledHue * (-0.715f) + sinScaledHue * (0.715f);
        mat[12] = (0.072f) + cosScaledHue * (0.928f) + sinScaledHue * (0.072f);
        mat[13] = mat[14] = 0f;
        mat[15] = mat[16] = mat[17] = 0f;
        // The alpha row passes alpha through unchanged.
        mat[18] = 1f;
        mat[19] = 0f;

        colorMatrix.postConcat(new ColorMatrix(mat));
    }

    protected static float clamp(float min, float max) {
        return Math.min(max, Math.max(-max, min));
    }
}
