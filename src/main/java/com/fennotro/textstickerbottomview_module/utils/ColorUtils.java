package com.fennotro.textstickerbottomview_module.utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The texture swatches of the text panel, as drawable names.
 */
public class ColorUtils {
    public static ArrayList<String> getColorList() {
        return new ArrayList<>(Arrays.asList("abstract1", "christmas1", "dot1", "emojiz1",
                "lovely1", "pattern1", "thanksgiving1"));
    }
}
