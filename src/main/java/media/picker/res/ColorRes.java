package media.picker.res;

import com.ElbeRel.watermark.R;

/**
 * Colour ids of the media picker, taken from the generated R.
 */
public final class ColorRes {
    public static final int bottombar_color = R.color.bottombar_color;
    public static final int bottombar_text_color = R.color.bottombar_text_color;
}
