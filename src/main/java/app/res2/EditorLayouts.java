package app.res2;

import com.ElbeRel.watermark.R;

/**
 * Layouts of the text panel and of its font and swatch rows, taken from the generated R.
 */
public final class EditorLayouts {
    public static final int layout_text_style = R.layout.layout_text_style;
    public static final int row_text_font = R.layout.row_text_font;
    public static final int row_text_texture = R.layout.row_text_texture;
}
