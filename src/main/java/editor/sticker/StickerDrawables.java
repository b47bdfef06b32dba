package editor.sticker;

import com.ElbeRel.watermark.R;

/**
 * The selected tab's background in the watermark screens' sticker panel, taken from the generated R.
 */
public final class StickerDrawables {
    public static final int customborder2 = R.drawable.customborder2;
}
