/*
 * Declares the editing surface for stickers. It covers creating, duplicating, deleting and
 * reordering stickers, styling the selected one through many setters, and reading back its tag,
 * text, font, filter and image path, along with undo, redo, saveState and restoreState. The four
 * onSticker methods take a StickerItem. The nested StickerEditorEvents interface lists the
 * callbacks a listener receives for the same kinds of change. The interface declares no call order
 * or shared state, so those belong to the implementing class.
 */
package app.logo;

import android.view.View;

import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;

import app.imaging.database.LogoDatabase;
import app.res.drawable.ColorPresenter;
import app.res2.TextStylePresenter;
import app.sticker.StickerPresenter;

public interface StickerEditor {

   void addSticker(ColorPresenter.Alignment alignment);

   void applyColorMode(TextStylePresenter.Anchor swatch);

   void applyOption(String factor, boolean visible);

   /**
    * Four String parameters sit side by side, so swapping two arguments still compiles and only
    * shows at run time. The same holds for the three Strings of addSourceItem and the two of
    * replaceText.
    */
   void applyStickerStyle(String buttonId, String colorHex, String fontPath, String textStyle, String textColor);

   void setTextBgTexture(String textureName);

   void attachStickerView(StickerView textSticker);

   void bringToFront();

   void centerSticker();

   void unlockSticker();

   void clearSelection();

   void clearStickers();

   /**
    * This is the only add method here with a return value, an int. The interface itself gives that
    * number no meaning, so callers depend on the implementation for it.
    */
   int addSourceItem(LogoDatabase cacheProvider, String previewName, String previewUrl, String url);

   void deleteSticker();

   void notifyChanged();

   void duplicateSticker();

   void clearCanvas();

   void exportAs(String withShadows);

   void flipHorizontal();

   void flipVertical();

   /**
    * StickerCanvasController declares the same signature. The same holds for applyColorMode,
    * getCurrentSticker, setDrawingMode, setTextShadow, setTextStrokeOuterValue
    * and the corner-radius, curve, horizontal and vertical rotation setters. A class implementing
    * both interfaces writes one body for each of these. Changing a signature in only one interface
    * turns it into two separate methods.
    */
   View getBgView();

   StickerItem getCurrentSticker();

   String getFilterName();

   String getFontName();

   String getImagePath();

   String getStickerTag();

   String getTextContent();

   View getView();

   void hideControls();

   void lockSticker();

   /**
    * These four methods are named differently from the matching onSticker...Event callbacks of
    * StickerEditorEvents, so a class implementing both interfaces supplies each pair separately.
    */
   void onStickerAdded(StickerItem textSticker);

   void onStickerChanged(StickerItem textSticker);

   void onStickerRemoved(StickerItem textSticker);

   void onStickerSelected(StickerItem textSticker);

   void redo();

   void replaceText(String withShadows, String s);

   void resetTransform();

   void restoreState();

   void saveState();

   void sendToBack();

   void setAlignMode(TextStylePresenter.CaseMode alignMode);

   void setBlendMode(TextStylePresenter.Alignment blendMode);

   void setCaption(String caption);

   void setCategory(String category);

   void setStyleValue(String colorCode);

   /**
    * Both parameters are boolean, so passing the two arguments in the wrong order still compiles.
    */
   void setControlsVisible(boolean makeEditable, boolean i);

   void setCornerAllSideRadius(int sliderCornerRadius);

   void setCornerRadiusBottomLeft(int sliderCornerRadius);

   void setCornerRadiusBottomRight(int sliderCornerRadius);

   void setCornerRadiusTopLeft(int sliderCornerRadius);

   void setCornerRadiusTopRight(int sliderCornerRadius);

   void setCurveRotation(float i);

   void setDrawingMode(String drawable);

   void setEffectItem(LogoPresenter.BackgroundType effectView);

   void setFilterMode(TextStylePresenter.FontStyle filterMode);

   void setFilterName(String filterName);

   void setFlipEnabled(boolean selected);

   void setFontFamily(String fontFamily);

   void setFontName(String i);

   void setFontPath(String i);

   void setHint(String design);

   void setHorizontalRotation(float v);

   void setImagePath(String id);

   void setLabel(String label);

   void setLocked(boolean locked);

   void setMaxLayers(int maxLayers);

   void setOpacityValue(double opacity);

   void setPositionX(double positionX);

   void setSolidRadius(double positionY);

   void setRotationAngle(double angle);

   void setScale(float newScale);

   void setOutlineColor(int selectedColor);

   void setShadowColor(int autoRotateColor);

   void setShadowText(String shadowText);

   void setSkew(double skewAngle);

   void setSpacing(float letterSpacing);

   void setStickerId(String stickerId);

   void setStickerPath(String path);

   void setStickerTag(String instaId);

   void setStrokeWidth(float width);

   void setTextColor(String textColor);

   void setTextShadow(int dx);

   void setTextStrokeOuterValue(float position);

   void setTextStyle(StickerPresenter.Placement textStyle);

   void setTiltX(double xRotation);

   void setBorderWidth(double yRotation);

   void setVerticalRotation(float v);

   void showControls();

   void setBackgroundPath(String recognizedText);

   void undo();

    /** Callbacks raised from the sticker view. */
    interface StickerEditorEvents {
        /**
         * As a member of an interface, StickerEditorEvents is implicitly public and static, so it
         * can be implemented without any StickerEditor instance. Because it has fourteen abstract
         * methods and no default bodies, it cannot be a lambda target, and adding a method breaks
         * every implementer.
         */
        void showGuidelines();

        void onEnabledChanged(boolean isEnabled);

        void onDone();

        void onDismiss();

        void onViewAttached(StickerView stickerView);

        void onRedoEnabled(boolean isLock);

        void onStickerSelectedEvent(StickerItem selectedSticker);

        void onStickerRemovedEvent(StickerItem removedSticker);

        void onStickerAddedEvent(StickerItem addedSticker);

        void hideGuidelines();

        void onReset();

        /**
         * The five int parameters are positional, with left, top, right and bottom before padding,
         * so a call that swaps any two of them still compiles.
         */
        void onBoundsChanged(int left, int top, int right, int bottom, int padding);

        void onVisibilityChanged(boolean isVisible, boolean animate);

        void hideTextInput();
    }
    /**
     * Although it follows the nested interface, setBackgroundColor is a member of StickerEditor
     * itself, so every StickerEditor implementer must supply it.
     */
    void setBackgroundColor(int effect);
}
