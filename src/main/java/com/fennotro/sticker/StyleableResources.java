/*
 * R.styleable entries copied into constants for StickerView's attribute reading.
 */
package com.fennotro.sticker;

/**
 * The StickerView attributes (res/values/attrs_sticker.xml) that StickerView reads.
 */
public final class StyleableResources {
    /**
     * The attribute array given to obtainStyledAttributes; each index constant below is a position
     * in it, used with the TypedArray that call returns.
     */
    public static final int[] StickerView = R.styleable.StickerView;
    public static final int StickerView_showIcons = R.styleable.StickerView_showIcons;
    public static final int StickerView_showBorder = R.styleable.StickerView_showBorder;
    public static final int StickerView_showDeleteButton = R.styleable.StickerView_showDeleteButton;
    public static final int StickerView_bringToFrontCurrentSticker = R.styleable.StickerView_bringToFrontCurrentSticker;
    public static final int StickerView_borderAlpha = R.styleable.StickerView_borderAlpha;
}
