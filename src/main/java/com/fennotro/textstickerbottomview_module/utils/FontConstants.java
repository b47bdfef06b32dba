package com.fennotro.textstickerbottomview_module.utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The fonts the text panel offers, as paths under assets.
 */
public class FontConstants {
    public static final ArrayList<String> FONT_PATHS = new ArrayList<>(Arrays.asList(
            "Futura Book font.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf",
            "fonts/DejaVuSans-ExtraLight.ttf"));
}
