package app.resources;

import com.ElbeRel.watermark.R;

/**
 * Layouts of the video watermark screen, taken from the generated R.
 */
public final class LayoutRes {
    public static final int activity_overlay = R.layout.activity_overlay;
    public static final int custom_spinner_item = R.layout.custom_spinner_item;
    public static final int dialog_video_notify = R.layout.dialog_video_notify;
}
