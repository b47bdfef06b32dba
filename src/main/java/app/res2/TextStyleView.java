/*
 * Defines the two sides of the text style editor: the outer methods are what TextStylePresenter
 * offers its UI, and the nested Listener is what the host implements to receive the results. Enum
 * parameters come from TextStylePresenter, and colours reach the listener as strings.
 */
package app.res2;

import android.view.View;

public interface TextStyleView {

    /**
     * Each callback is invoked only while the presenter's weak reference to the listener is still
     * set; no return values flow back.
     */
    public interface Listener {
        void rotateLeft();

        void increaseSize();

        void onAlignChanged(TextStylePresenter.Anchor anchor);

        void onAlignmentChanged(TextStylePresenter.Alignment alignment);

        void onCaseChanged(TextStylePresenter.CaseMode caseMode);

        void onEditCancel();

        void onEditEnd();

        void onEditStart();

        void onFontChanged(String str);

        /**
         * Fired by picks in the background colour panel, with the item's toString.
         */
        void onTextBgTextureChanged(String str);

        void onFontStyleChanged(TextStylePresenter.FontStyle fontStyle);

        /**
         * Also receives the value passed to the presenter's setTextSize.
         */
        void onOpacityChanged(float f);

        void onScaleXChanged(double d);

        void onScaleYChanged(double d);

        void onSettingsOpened();

        void onShadowCleared();

        void onTextBgColorChanged(String str);

        void onTextColorChanged(String str);

        void onTextShadowColorChanged(String str);

        /**
         * Receives shadow-panel picks as the item's toString, and "-1" when a texture is
         * cancelled.
         */
        void onTextureChanged(String str);

        void onTextureColorChanged(String str);

        void openTextureSelector();

        void setCurveRotation(float f);

        void setDrawingMode(String str);

        void setHorizontalRotation(float f);

        /**
         * Called for the presenter's duplicate action; bringToFront below is called for
         * rotateRight.
         */
        void centerSticker();

        void setTextShadow(int i);

        void setTextStrokeOuterValue(float f);

        void setVerticalRotation(float f);

        void decreaseSize();

        void bringToFront();
    }

    /**
     * Returns the editor panel itself as a View.
     */
    View getView();

    /**
     * Fills the font, shadow and background panels.
     */
    void initPanels();

    void duplicate();

    void rotateRight();

    void onCancelColor(TextStylePresenter.CancelAction cancelAction);

    void rotateLeft();

    void onEditCancel();

    void onEditEnd();

    void onEditStart();

    void decreaseSize();

    void increaseSize();

    void onSettingsRequested();

    void openBgColorPicker(TextStylePresenter.ColorTarget colorTarget);

    void openColorPicker(TextStylePresenter.ColorTarget colorTarget);

    void openShadowColorPicker(TextStylePresenter.ColorTarget colorTarget);

    void openTextureSelector();

    void setActiveBottomBar(String str);

    void setCurveRotation(float f);

    void setDrawingMode(String str);

    void setFontStyle(TextStylePresenter.FontStyle fontStyle);

    void setHorizontalRotation(float f);

    void setTextAlign(TextStylePresenter.Anchor anchor);

    void setTextAlignment(TextStylePresenter.Alignment alignment);

    void setTextBgColor(int i);

    void setTextBgOpacity(int i);

    void setTextCase(TextStylePresenter.CaseMode caseMode);

    void setTextColor(int i);

    void setTextLetterStyle(String str);

    void setTextOpacity(int i);

    void setTextScaleX(double d);

    void setTextScaleY(double d);

    void setTextShadow(int i);

    void setTextShadowColor(int i);

    void setTextSize(float f);

    void setTextShadowRadius(float f);

    void setTextStrokeOuterValue(float f);

    void setTextureColor(int i);

    void setVerticalRotation(float f);
}
