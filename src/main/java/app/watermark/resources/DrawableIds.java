package app.watermark.resources;

import com.ElbeRel.watermark.R;

/**
 * The watermark service's notification icon and the thumbnail strip's tick, taken from the generated R.
 */
public final class DrawableIds {
    public static final int icon = R.drawable.icon;
    public static final int logo_done = R.drawable.logo_done;
}
