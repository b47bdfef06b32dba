package app.res2;

import com.ElbeRel.watermark.R;

/**
 * Colours of the text panel, taken from the generated R.
 */
public final class EditorColors {
    public static final int bottombar_text_color = R.color.bottombar_text_color;
    public static final int toggle_yellow = R.color.toggle_yellow;
    public static final int transparent = R.color.transparent;
}
