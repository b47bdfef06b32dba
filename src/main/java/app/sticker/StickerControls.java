/*
 * Lets the presenter move the panel's hue and opacity seek bars.
 */
package app.sticker;

public interface StickerControls {
	void setStickerOpacity(int i);

	void resetHue();

	void setStickerHue(int i);
}
