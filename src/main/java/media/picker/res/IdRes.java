/*
 * Exposes the media picker's view ids as constants in this package, each one assigned from the
 * app's generated R. The ids cover the picker screen's bars, progress and recyclers, then the
 * folder row, the media cell and the selected-image strip.
 */
package media.picker.res;

import com.ElbeRel.watermark.R;

/**
 * View ids of the media picker's layouts, taken from the generated R.
 */
public final class IdRes {
    /**
     * Ids on the picker screen itself: its two toolbars, progress bar, apply and count buttons,
     * and three recyclers.
     */
    public static final int toolbar = R.id.toolbar;
    public static final int bottom_toolbar = R.id.bottom_toolbar;
    public static final int progressBar = R.id.progressBar;
    public static final int button_apply = R.id.button_apply;
    public static final int button_selected_count = R.id.button_selected_count;
    public static final int folderName_recycler = R.id.folderName_recycler;
    public static final int media_recycler = R.id.media_recycler;
    public static final int rvSelectedImages = R.id.rvSelectedImages;
    /**
     * The folder row's thumbnail, name and count.
     */
    public static final int folder_thumb = R.id.folder_thumb;
    public static final int folder_name = R.id.folder_name;
    public static final int folder_count = R.id.folder_count;
    public static final int media_thumb = R.id.media_thumb;
    public static final int media_selected = R.id.media_selected;
    /**
     * A selected image's thumbnail and its remove control.
     */
    public static final int selected_thumb = R.id.selected_thumb;
    public static final int selected_remove = R.id.selected_remove;
}
