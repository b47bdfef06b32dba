package com.fennotro.displayimagewatermarkview.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Helpers of the tile pattern, shared by the preview (BitmapShaderView) and WatermarkService.
 */
public class BitmapUtils {

    /**
     * One tile of the repeat pattern: the mark centred in a transparent square margin px wider
     * and taller, so repeated tiles stand margin px apart. A 100x100 mark with margin 20 gives a
     * 120x120 tile with the mark at (10, 10).
     */
    public static Bitmap createTileBitmap(Bitmap mark, int margin) {
        Bitmap tile = Bitmap.createBitmap(mark.getWidth() + margin, mark.getHeight() + margin, Bitmap.Config.ARGB_8888);
        new Canvas(tile).drawBitmap(mark, margin / 2f, margin / 2f, null);
        return tile;
    }
}
