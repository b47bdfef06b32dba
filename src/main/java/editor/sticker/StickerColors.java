package editor.sticker;

import com.ElbeRel.watermark.R;

/**
 * Tab text colours of the watermark screens' sticker panel, taken from the generated R.
 */
public final class StickerColors {
    public static final int white = R.color.white;
    public static final int gray_color = R.color.gray_color;
}
