package app.watermark;

/**
 * View ids of one image's watermark view (WatermarkView), from this package's generated R.
 */
public final class ViewIds {
    public static final int display_watermark_view = R.id.display_watermark_view;
    public static final int user_Image = R.id.user_Image;
    public static final int sticker_view = R.id.sticker_view;
    public static final int shader_view = R.id.shader_view;
}
