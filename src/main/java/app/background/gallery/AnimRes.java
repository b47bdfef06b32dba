package app.background.gallery;

import com.ElbeRel.watermark.R;

/**
 * Animations of the background gallery's fragment changes, taken from the generated R.
 */
public final class AnimRes {
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_right = R.anim.slide_out_right;
}
