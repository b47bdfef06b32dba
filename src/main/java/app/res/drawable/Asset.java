/*
 * Republishes the generated R values of the shape panel under this package, grouped in nested
 * classes named layout, id, color and drawable like R's own, so code can write Asset.id.txt1 just
 * as it would write R.id.txt1. Each field only copies its R value, so renaming or removing the
 * resource in XML makes the matching line here fail to compile.
 */
package app.res.drawable;

import com.ElbeRel.watermark.R;

/**
 * Resources of the shape panel (ShapeControlsView), taken from the generated R.
 */
public final class Asset {

    /**
     * The layout that the panel inflates; the ids below name views looked up in it.
     */
    public static final class layout {
        public static final int layout_shape = R.layout.layout_shape;
    }

    /**
     * Add an id here only after it exists in the layout XML, since each field reads R.id directly.
     */
    public static final class id {
        public static final int txt1 = R.id.txt1;
        public static final int txt2 = R.id.txt2;
        public static final int txt3 = R.id.txt3;
        public static final int txt4 = R.id.txt4;
        public static final int txt5 = R.id.txt5;
        /**
         * The five tab_ ids appear in the same order as the five _layout ids that follow them.
         */
        public static final int tab_Controls = R.id.tab_Controls;
        public static final int tab_Border = R.id.tab_Border;
        public static final int tab_Solid = R.id.tab_Solid;
        public static final int tab_Gradient = R.id.tab_Gradient;
        public static final int tab_3d = R.id.tab_3d;
        public static final int controls_layout = R.id.controls_layout;
        public static final int border_layout = R.id.border_layout;
        public static final int solid_layout = R.id.solid_layout;
        public static final int gradient_layout = R.id.gradient_layout;
        public static final int _3d_layout = R.id._3d_layout;
        /**
         * Border and solid fill each have a matching set of ids: a line picker, a
         * colour-from-image view, a colour picker, a cancel view and an opacity bar.
         */
        public static final int lineColorPicker_Border = R.id.lineColorPicker_Border;
        public static final int lineColorPicker_Solid = R.id.lineColorPicker_Solid;
        public static final int border_Color_From_Image = R.id.border_Color_From_Image;
        public static final int solid_Color_From_Image = R.id.solid_Color_From_Image;
        public static final int border_ColorPicker = R.id.border_ColorPicker;
        public static final int solid_ColorPicker = R.id.solid_ColorPicker;
        public static final int border_color_cancel = R.id.border_color_cancel;
        public static final int solid_color_cancel = R.id.solid_color_cancel;
        public static final int sb_border_opacity = R.id.sb_border_opacity;
        public static final int sb_solid_opacity = R.id.sb_solid_opacity;
        public static final int sb_border_radius = R.id.sb_border_radius;
        /**
         * Three bars for the vertical, horizontal and rotation settings of the sticker, next to
         * the border radius bar.
         */
        public static final int sb_sticker_vertical = R.id.sb_sticker_vertical;
        public static final int sb_sticker_horizontal = R.id.sb_sticker_horizontal;
        public static final int sb_sticker_rotation = R.id.sb_sticker_rotation;
        /**
         * The five move ids, then the size, rotate and duplicate buttons.
         */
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
        /**
         * Seven style buttons, numbered 1 to 7.
         */
        public static final int btn_style1 = R.id.btn_style1;
        public static final int btn_style2 = R.id.btn_style2;
        public static final int btn_style3 = R.id.btn_style3;
        public static final int btn_style4 = R.id.btn_style4;
        public static final int btn_style5 = R.id.btn_style5;
        public static final int btn_style6 = R.id.btn_style6;
        public static final int btn_style7 = R.id.btn_style7;
        public static final int img_start = R.id.img_start;
        public static final int img_end = R.id.img_end;
        public static final int img_flip = R.id.img_flip;
        /**
         * A cancel id followed by four gradient_ ids, then four iv_ ids, both numbered 1 to 4.
         */
        public static final int gradient_cancel = R.id.gradient_cancel;
        public static final int gradient_1 = R.id.gradient_1;
        public static final int gradient_2 = R.id.gradient_2;
        public static final int gradient_3 = R.id.gradient_3;
        public static final int gradient_4 = R.id.gradient_4;
        public static final int iv_1 = R.id.iv_1;
        public static final int iv_2 = R.id.iv_2;
        public static final int iv_3 = R.id.iv_3;
        public static final int iv_4 = R.id.iv_4;
    }

    /**
     * Colour resources used when the panel draws its tabs and controls.
     */
    public static final class color {
        public static final int toggle_yellow = R.color.toggle_yellow;
        public static final int bottombar_color = R.color.bottombar_color;
        public static final int control_menu_top_strip = R.color.control_menu_top_strip;
        public static final int bottombar_text_color = R.color.bottombar_text_color;
    }

    /**
     * A drawable named for the gradient selection, kept apart from DrawableRes.border_selection.
     */
    public static final class drawable {
        public static final int gradient_selection = R.drawable.gradient_selection;
    }
}
