package app.sticker;

import com.ElbeRel.watermark.R;

/**
 * The sticker panel's layout, taken from the generated R.
 */
public final class Layouts {
    public static final int layout_sticker = R.layout.layout_sticker;
}
