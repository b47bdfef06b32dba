package app.watermark;

/**
 * Layout id of one image's watermark view (WatermarkView), from this package's generated R.
 */
public final class LayoutIds {
    public static final int display_watermark_layout = R.layout.display_watermark_layout;
}
