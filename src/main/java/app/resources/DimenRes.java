package app.resources;

import com.ElbeRel.watermark.R;

/**
 * Dimensions of the video watermark screen, taken from the generated R.
 */
public final class DimenRes {
    public static final int drawable_sticker_width1 = R.dimen.drawable_sticker_width1;
}
