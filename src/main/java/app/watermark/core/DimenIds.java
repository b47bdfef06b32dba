package app.watermark.core;

import com.ElbeRel.watermark.R;

/**
 * Dimension ids the image watermark screen (WatermarkActivity) uses, taken from the generated R.
 */
public final class DimenIds {
    public static final int drawable_sticker_width1 = R.dimen.drawable_sticker_width1;
}
