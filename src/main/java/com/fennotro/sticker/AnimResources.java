/*
 * Animation resource ids from R, re-exposed as plain static constants.
 */
package com.fennotro.sticker;

public final class AnimResources {
    public static final int sticker_scale_zoom_in = R.anim.sticker_scale_zoom_in;
    public static final int sticker_scale_zoom_out = R.anim.sticker_scale_zoom_out;
}
