/*
 * Each field copies one R.id value so the text panel finds its views through this class. A field
 * here holds the same int as any other class's field copied from the same R.id entry; btnMoveUp
 * and btn_duplicate, for example, match the like-named fields of app.sticker.Ids.
 */
package app.res2;

import com.ElbeRel.watermark.R;

/**
 * View ids of the text panel (StyleEditorLayout) and of its font and swatch rows, taken from the
 * generated R.
 */
public final class EditorIds {
    public static final int cont = R.id.cont;
    public static final int txt = R.id.txt;
    public static final int viewColor = R.id.viewColor;
    public static final int viewColorSelector = R.id.viewColorSelector;
    /**
     * The five move buttons, which StyleEditorLayout binds one to one to the TOP, LEFT, CENTER,
     * RIGHT and BOTTOM anchors.
     */
    public static final int btnMoveUp = R.id.btnMoveUp;
    public static final int btnMoveLeft = R.id.btnMoveLeft;
    public static final int btnCenter = R.id.btnCenter;
    public static final int btnMoveRight = R.id.btnMoveRight;
    public static final int btnMoveDown = R.id.btnMoveDown;
    public static final int btn_edit = R.id.btn_edit;
    public static final int btn_dec_size = R.id.btn_dec_size;
    public static final int btn_inc_size = R.id.btn_inc_size;
    public static final int btn_left_rotate = R.id.btn_left_rotate;
    public static final int btn_right_rotate = R.id.btn_right_rotate;
    public static final int btn_duplicate = R.id.btn_duplicate;
    /**
     * StyleEditorLayout puts these two in STYLES, and its toggleStyle lets at most one of them be
     * selected at a time.
     */
    public static final int btn_bold = R.id.btn_bold;
    public static final int btn_italic = R.id.btn_italic;
    /**
     * StyleEditorLayout lists these three in this order in ALIGNS and pairs each position with the
     * same position in Alignment.values(), so their order must match the enum's declaration order.
     */
    public static final int align_left = R.id.align_left;
    public static final int align_center = R.id.align_center;
    public static final int align_right = R.id.align_right;
    /**
     * These four are paired by position with CaseMode.values() in the same way. setTextLetterStyle
     * marks case_normal for any case name it does not recognise.
     */
    public static final int case_normal = R.id.case_normal;
    public static final int case_lower = R.id.case_lower;
    public static final int case_upper = R.id.case_upper;
    public static final int case_first = R.id.case_first;
    /**
     * StyleEditorLayout's MODES lists line_single before line_multiple. The panel marks
     * line_multiple when it is first built.
     */
    public static final int line_multiple = R.id.line_multiple;
    public static final int line_single = R.id.line_single;
    public static final int rv_fonts = R.id.rv_fonts;
    /**
     * The text colour row: palette, image button, picker and cancel. The bg and shadow rows below
     * follow the same four-id pattern.
     */
    public static final int text_palette = R.id.text_palette;
    public static final int text_color_image = R.id.text_color_image;
    public static final int text_color_picker = R.id.text_color_picker;
    public static final int text_color_cancel = R.id.text_color_cancel;
    public static final int rv_texture = R.id.rv_texture;
    public static final int texture_cancel = R.id.texture_cancel;
    public static final int texture_palette = R.id.texture_palette;
    public static final int bg_palette = R.id.bg_palette;
    public static final int bg_color_image = R.id.bg_color_image;
    public static final int bg_color_picker = R.id.bg_color_picker;
    public static final int bg_color_cancel = R.id.bg_color_cancel;
    public static final int rv_bg_texture = R.id.rv_bg_texture;
    /**
     * StyleEditorLayout gives this slider a 0 to 255 range and a start of 0.
     */
    public static final int sb_bg_opacity = R.id.sb_bg_opacity;
    public static final int shadow_palette = R.id.shadow_palette;
    public static final int shadow_color_image = R.id.shadow_color_image;
    public static final int shadow_color_picker = R.id.shadow_color_picker;
    public static final int shadow_color_cancel = R.id.shadow_color_cancel;
    public static final int sb_shadow = R.id.sb_shadow;
    public static final int sb_text_opacity = R.id.sb_text_opacity;
    public static final int sb_text_size = R.id.sb_text_size;
    public static final int sb_text_stroke = R.id.sb_text_stroke;
    /**
     * StyleEditorLayout gives this slider a 0 to 720 range and a start of 360.
     */
    public static final int sb_curve = R.id.sb_curve;
    public static final int sb_rotate_h = R.id.sb_rotate_h;
    public static final int sb_rotate_v = R.id.sb_rotate_v;
}
