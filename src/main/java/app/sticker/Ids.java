/*
 * Copies R.id values for the sticker panel's layout so its code finds views through this class.
 * The move, size, rotate and duplicate button ids hold the same ints as the like-named fields of
 * EditorIds, so both panels look these views up by the same ids in whichever layout they have
 * inflated.
 */
package app.sticker;

import com.ElbeRel.watermark.R;

/**
 * View ids of the sticker panel's layout, taken from the generated R.
 */
public final class Ids {
    public static final int txt1 = R.id.txt1;
    public static final int txt2 = R.id.txt2;
    public static final int txt3 = R.id.txt3;
    /**
     * Three tab ids, followed by three layout ids listed in the same order.
     */
    public static final int tab_Controls = R.id.tab_Controls;
    public static final int tab_Color_Opacity = R.id.tab_Color_Opacity;
    public static final int tab_3d = R.id.tab_3d;
    public static final int controls_layout = R.id.controls_layout;
    public static final int colorOpacity_layout = R.id.colorOpacity_layout;
    public static final int _3d_layout = R.id._3d_layout;
    public static final int lineColorPicker = R.id.lineColorPicker;
    public static final int colorPicker_image = R.id.colorPicker_image;
    public static final int colorPicker = R.id.colorPicker;
    public static final int cancel = R.id.cancel;
    /**
     * The five sticker sliders. Each value is copied unchanged from R.id.
     */
    public static final int sb_sticker_opacity = R.id.sb_sticker_opacity;
    public static final int sb_sticker_hue = R.id.sb_sticker_hue;
    public static final int sb_sticker_vertical = R.id.sb_sticker_vertical;
    public static final int sb_sticker_horizontal = R.id.sb_sticker_horizontal;
    public static final int sb_sticker_rotation = R.id.sb_sticker_rotation;
    public static final int btnMoveUp = R.id.btnMoveUp;
    public static final int btnMoveLeft = R.id.btnMoveLeft;
    public static final int btnCenter = R.id.btnCenter;
    public static final int btnMoveRight = R.id.btnMoveRight;
    public static final int btnMoveDown = R.id.btnMoveDown;
    public static final int btn_dec_size = R.id.btn_dec_size;
    public static final int btn_inc_size = R.id.btn_inc_size;
    public static final int btn_left_rotate = R.id.btn_left_rotate;
    public static final int btn_right_rotate = R.id.btn_right_rotate;
    public static final int btn_duplicate = R.id.btn_duplicate;
}
