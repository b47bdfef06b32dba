package app.watermark.resources;

import com.ElbeRel.watermark.R;

/**
 * Colour ids of the thumbnail strip (ImageAdapter), taken from the generated R.
 */
public final class ColorIds {
    public static final int dracula_primary = R.color.dracula_primary;
}
