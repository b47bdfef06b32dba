package app.background.gallery;

import com.ElbeRel.watermark.R;

/**
 * The frame that marks the chosen gradient orientation, taken from the generated R.
 */
public final class DrawableRes {
    public static final int border_selection = R.drawable.border_selection;
}
