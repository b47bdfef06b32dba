package editor.sticker;

import com.ElbeRel.watermark.R;

/**
 * The watermark screens' sticker panel: the same layout as the editor's sticker panel.
 */
public final class StickerLayouts {
    public static final int layout_sticker_watermark = R.layout.layout_sticker;
}
