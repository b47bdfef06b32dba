package app.watermark.core;

import com.ElbeRel.watermark.R;

/**
 * Layout ids the image watermark screen (WatermarkActivity) uses, taken from the generated R.
 */
public final class LayoutIds {
    public static final int activity_watermark = R.layout.activity_watermark;
    public static final int dialog_watermark_setting = R.layout.dialog_watermark_setting;
    public static final int dialog_notify_me = R.layout.dialog_notify_me;
}
