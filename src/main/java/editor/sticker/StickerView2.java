/*
 * Declares the presenter commands that StickerLayout's controls call, and the nested
 * StickerListener the host implements to receive sticker changes. Most commands map directly onto
 * one listener callback. openColorDialog, resetHue and resetOpacity instead work on the
 * presenter's dialog or layout, either first or only.
 */
package editor.sticker;

import android.view.View;

public interface StickerView2 {

    void resetOpacity();

    void duplicate();
    void rotateLeft();
    void rotateRight();
    void increaseSize();
    void decreaseSize();

    void setRotation(float rotation);
    void setVerticalOffset(float v);
    void setHorizontalOffset(float v);

    void openColorPicker();
    void openColorDialog();
    void resetHue();
    void setColor(int color);
    void setHue(double value);
    void setOpacity(double value);



    void setPosition(StickerPresenter.StickerPosition position);

    View getView();

    /**
     * StickerPresenter keeps its implementer weakly, so the host must keep that object strongly
     * referenced.
     */
    interface StickerListener {
        void onRotationChanged(float rotation);

        void onPositionChanged(StickerPresenter.StickerPosition position);
        void onColorPickerOpened();
        void onDuplicate();
        void onRotateLeft();
        void onIncreaseSize();
        void onDecreaseSize();
        void onRotateRight();

        void onVerticalChanged(float y);
        void onOpacityChanged(double value);
        void onColorChanged(String value);
        void onHueChanged(double value);

        void onHorizontalChanged(float v);
    }
}
