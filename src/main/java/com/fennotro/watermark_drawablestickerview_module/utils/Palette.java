package com.fennotro.watermark_drawablestickerview_module.utils;

/**
 * The sticker panel's palette row, as hex codes.
 */
public class Palette {
    public static final String[] colors = {"#ffffff", "#000000", "#f44336", "#ff9800", "#ffeb3b",
            "#4caf50", "#00bcd4", "#2196f3", "#9c27b0", "#e91e63"};
}
