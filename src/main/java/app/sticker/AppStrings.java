package app.sticker;

import com.ElbeRel.watermark.R;

/**
 * Strings of the sticker galleries, taken from the generated R.
 */
public class AppStrings {
    public static final int something_wrong = R.string.something_wrong;
    public static final int choose_sticker = R.string.choose_sticker;
    public static final int select_Picture = R.string.select_Picture;
    public static final int edit_image = R.string.edit_image;
    public static final int please_wait_ = R.string.please_wait_;
}
