/*
 * Exposes the media picker's string ids as constants, each one assigned from the app's generated
 * R.
 */
package media.picker.res;

import com.ElbeRel.watermark.R;

/**
 * String ids of the media picker, taken from the generated R.
 */
public final class StringRes {
    public static final int choose = R.string.choose;
    public static final int video = R.string.video;
    public static final int image = R.string.image;
    /**
     * Messages for three storage states: read-only, shared and absent.
     */
    public static final int sdcard_readonly = R.string.sdcard_readonly;
    public static final int sdcard_shared = R.string.sdcard_shared;
    public static final int no_sdcard = R.string.no_sdcard;
    public static final int selectMoreImage = R.string.selectMoreImage;
    public static final int selected = R.string.selected;
    /**
     * The title, button and message of the failure alert.
     */
    public static final int alert_title_failure = R.string.alert_title_failure;
    public static final int alert_ok_button = R.string.alert_ok_button;
    public static final int fileNotFound = R.string.fileNotFound;
}
