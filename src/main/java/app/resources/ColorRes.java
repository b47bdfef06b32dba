package app.resources;

import com.ElbeRel.watermark.R;

/**
 * Colours of the video watermark screen, taken from the generated R.
 */
public final class ColorRes {
    public static final int control_menu_top_strip = R.color.control_menu_top_strip;
    public static final int bottombar_text_color = R.color.bottombar_text_color;
    public static final int toggle_yellow = R.color.toggle_yellow;
    public static final int bottombar_color = R.color.bottombar_color;
}
