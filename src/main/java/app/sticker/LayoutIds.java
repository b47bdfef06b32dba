/*
 * Holds the sticker screens' layout ids as static ints copied from the generated R, so callers
 * inflate through LayoutIds.x, and a layout file renamed or removed breaks compilation here.
 */
package app.sticker;

import com.ElbeRel.watermark.R;

/**
 * Layouts of the sticker galleries and their crop screen, taken from the generated R.
 */
public class LayoutIds {
    /**
     * Must stay non-final because app.sticker.gallery.LayoutIds extends it and reaches every field
     * through that subclass.
     */
    public static final int activity_sticker_gallery = R.layout.activity_sticker_gallery;
    public static final int dialog_category_search = R.layout.dialog_category_search;
    public static final int activity_crop_sticker = R.layout.activity_crop_sticker;
    public static final int template_category_row = R.layout.template_category_row;
    public static final int row_sticker = R.layout.row_sticker;
    public static final int row_sticker2 = R.layout.row_sticker2;
    public static final int row_sticker_category = R.layout.row_sticker_category;
    public static final int frag_sticker_category_list = R.layout.frag_sticker_category_list;
    public static final int frag_sticker_list = R.layout.frag_sticker_list;
    public static final int sticker_edit_dialog = R.layout.sticker_edit_dialog;
}
