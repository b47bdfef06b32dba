package app.watermark.core;

import com.ElbeRel.watermark.R;

/**
 * Colour ids the image watermark screen (WatermarkActivity) uses, taken from the generated R.
 */
public final class ColorIds {
    public static final int bottombar_color = R.color.bottombar_color;
    public static final int bottombar_text_color = R.color.bottombar_text_color;
    public static final int control_menu_top_strip = R.color.control_menu_top_strip;
    public static final int toggle_yellow = R.color.toggle_yellow;
}
