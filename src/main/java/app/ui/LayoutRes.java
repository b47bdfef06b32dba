package app.ui;

import com.ElbeRel.watermark.R;

/**
 * Layouts of the background gallery, its crop screen and their lists, taken from the generated R.
 */
public final class LayoutRes {
    public static final int activity_background_gallery = R.layout.activity_background_gallery;
    public static final int activity_crop = R.layout.activity_crop;
    public static final int frag_background_category_list = R.layout.frag_background_category_list;
    public static final int frag_background_list = R.layout.frag_background_list;
    public static final int row_background = R.layout.row_background;
    public static final int row_background2 = R.layout.row_background2;
    public static final int row_background_category = R.layout.row_background_category;
}
