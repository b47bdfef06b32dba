package app.watermark.resources;

import com.ElbeRel.watermark.R;

/**
 * Layout id of a thumbnail row (ImageAdapter), taken from the generated R.
 */
public final class LayoutIds {
    public static final int image_item = R.layout.image_item;
}
