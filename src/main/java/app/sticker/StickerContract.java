/*
 * Declares the two-way contract of the sticker editing panel. The view reports user actions
 * through the outer methods, and the presenter that implements them forwards changes to the nested
 * Listener supplied by the host. Some outer methods, such as applyHue and applyOpacity, instead
 * push values back into the panel.
 */
package app.sticker;

import android.view.View;

public interface StickerContract {

    /**
     * Receives the forwarded edits; a color arrives as a "#"-prefixed hex string.
     */
    interface Listener {

        void rotateLeft();

        void centerSticker();

        void increaseSize();

        void decreaseSize();

        void bringToFront();

        void setWidth(float value);

        void setBorderRadiusValue(float value);

        void setStrokeWidthValue(float value);

        void pickColor();

        void setOpacity(double progress);

        void setHue(double progress);

        void setColor(String color);

        void align(StickerPresenter.Placement placement);
    }

    void applyHue(double progress);

    void align(StickerPresenter.Placement placement);

    void applyOpacity(double progress);

    void onOpacityChanged(double progress);

    void onHueChanged(double progress);

    void setColor(int color);

    void cancel();

    void openColorPicker();

    void pickColor();

    void setHorizontalOffset(float value);

    void setVerticalOffset(float value);

    View getView();

    void setRotation(float value);

    void decreaseSize();

    void increaseSize();

    void rotateRight();

    void duplicate();

    void rotateLeft();

    void resetOpacity();
}
