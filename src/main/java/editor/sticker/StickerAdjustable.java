/*
 * Lets the presenter set or reset the layout's hue and opacity bars.
 */
package editor.sticker;

public interface StickerAdjustable {

    void setStickerHue(int value);
    void resetHueProgress();
    void setStickerOpacity(int value);
}
