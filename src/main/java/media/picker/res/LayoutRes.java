package media.picker.res;

import com.ElbeRel.watermark.R;

/**
 * Layout ids of the media picker, taken from the generated R.
 */
public final class LayoutRes {
    public static final int activity_gallery_new = R.layout.activity_gallery_new;
    public static final int picker_folder_item = R.layout.picker_folder_item;
    public static final int picker_media_item = R.layout.picker_media_item;
    public static final int picker_selected_item = R.layout.picker_selected_item;
}
