/*
 * Declares the operations that a shape-colour control exposes, with ColorPresenter as the
 * implementation shown, plus the nested ColorListener that receives the results. ColorPresenter
 * turns each of these calls into a ColorListener call, so the two interfaces change together.
 */
package app.res.drawable;

import android.view.View;

public interface ColorView {

    void setHex(String hex);

    void setOpaque();

    void showBorder();

    void hideBorder();

    void showSolid();

    void hideSolid();

    void hidePicker();

    void setBorderWidth(float width);

    View getView();

    void setBorderRadius(float radius);

    void setStrokeWidth(float width);

    void resetBorder();

    void setBorderColor(int color);

    void setBorderAlpha(double alpha);

    void setSolidAlpha(double alpha);

    void pickBorderColor();

    void pickSolidColor();

    void setSolidColor(String color);

    void resetSolid();

    void setSolidColorInt(int color);

    void clearSolid();

    void clearBorder();

    void setOpacity(double opacity);

    /**
     * The Alignment type lives in ColorPresenter, so this interface and its implementation depend
     * on each other.
     */
    void setAlignment(ColorPresenter.Alignment alignment);

    /**
     * ColorPresenter holds this only through a weak reference, so an implementer must be
     * referenced elsewhere to keep receiving calls.
     */
    interface ColorListener {
        void setSolidOpacity(double opacity);

        void setOpacityValue(double opacity);

        void setBorderRadiusValue(float value);

        void setStrokeWidthValue(float width);

        void setWidth(float validateBorderWidth);

        void resetSolidValue();

        void bringToFront();

        void resetBorderValue();

        void clearBorderValue();

        void increaseSize();

        void decreaseSize();

        void rotateLeft();

        void setBorderHex(String hex);

        void resetSolidColorValue();

        /**
         * Receives strings such as "#ffff0000" built from ARGB ints, both from the int setters and
         * from the picker dialog.
         */
        void setSolidColorHex(String s);
        void setBorderColorHex(String s);

        void setSolidAlphaValue(double alpha);

        void setHexValue(String hex);

        void setAlignmentValue(ColorPresenter.Alignment alignment);

        void centerSticker();
    }

}
