package com.fennotro.watermark_controlstickerview_module.utils;

import com.fennotro.watermark_drawablestickerview_module.utils.Palette;

/**
 * The watermark sticker panel's palette row: the same colours as the editor's sticker panel.
 */
public class ColorConstants {
    public static final String[] LINE_COLOR_PICKER_COLORS = Palette.colors;
}
