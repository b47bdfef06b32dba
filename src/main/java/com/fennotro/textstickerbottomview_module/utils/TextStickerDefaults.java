package com.fennotro.textstickerbottomview_module.utils;

import java.util.ArrayList;

/**
 * The fonts a new text sticker may start with: the text panel's fonts.
 */
public class TextStickerDefaults {
    public static final ArrayList<String> items = FontConstants.FONT_PATHS;
}
