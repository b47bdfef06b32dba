package app.sticker;

import com.ElbeRel.watermark.R;

/**
 * Animations of the sticker galleries, taken from the generated R.
 */
public class AnimIds {
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_right = R.anim.slide_out_right;
}
