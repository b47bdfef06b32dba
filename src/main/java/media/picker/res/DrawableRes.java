package media.picker.res;

import com.ElbeRel.watermark.R;

/**
 * Image ids of the media picker, taken from the generated R. The back arrow is a mipmap.
 */
public final class DrawableRes {
    public static final int logo_back1 = R.mipmap.logo_back1;
}
