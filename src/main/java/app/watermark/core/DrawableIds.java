package app.watermark.core;

import com.ElbeRel.watermark.R;

/**
 * Style icons (plain, then selected) ids the image watermark screen (WatermarkActivity) uses, taken from the generated R.
 */
public final class DrawableIds {
    public static final int ic_freestyle = R.drawable.ic_freestyle;
    public static final int ic_tile = R.drawable.ic_tile;
    public static final int ic_cross = R.drawable.ic_cross;
    public static final int ic_freestyle1 = R.drawable.ic_freestyle1;
    public static final int ic_tile1 = R.drawable.ic_tile1;
    public static final int ic_cross1 = R.drawable.ic_cross1;
}
