/*
 * Declares the operations a sticker canvas offers its callers. These cover setters for the canvas
 * background, corners, rotation, zoom and size, and setters and actions for the current overlay
 * such as colour, font, opacity, skew, undo and redo. Three callbacks report a sticker's centre,
 * the screen size and the sticker width when it is dragged, dropped or released. Canvas-wide calls
 * include refresh, commit, cancel, dispose and reset. The interface holds no state and fixes no
 * call order, so both belong to the implementing class.
 */
package app.logo;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.TextSticker;

import app.res.drawable.ColorPresenter;
import app.res2.TextStylePresenter;
import app.sticker.StickerPresenter;

public interface StickerCanvasController {

   void setRotationX(float rotation);

   void setBackgroundAlpha(float alpha);

   void setZoom(float value);

   void setCornerAllSideRadius(int radius);

   void setCornerRadiusBottomLeft(int radius);

   void setCornerRadiusBottomRight(int radius);

   void setCornerRadiusTopLeft(int radius);

   void setCornerRadiusTopRight(int radius);

   void setBorderColor(int color);

   View getBgView();

   void setCanvasSize(int width, int height);

   void setCanvasTitle(String titleText);

   void setCurveRotation(float rotation);

   void setDisplayMaskableImage(boolean isVisible);

   void setDrawingMode(String type);

   void setHorizontalRotation(float rotation);

   void setVerticalRotation(float rotation);

   void onViewMoved(float width, float height, int screenWidth, int screenHeight, boolean rotated);

   /**
    * The three sticker callbacks differ in parameter type: dragging and releasing take a
    * BitmapSticker and dropping takes a TextSticker, so a caller must pass a value of the matching
    * declared type or a subtype of it.
    */
   void onStickerDragged(BitmapSticker overlay, PointF overlayCenter, int screenWidth, int screenHeight, float overlayWidth);

   void onStickerDropped(TextSticker overlay, PointF overlayCenter, int screenWidth, int screenHeight, float overlayWidth);

   void onStickerReleased(BitmapSticker overlay, PointF overlayCenter, int screenWidth, int screenHeight, float overlayWidth);

   void setBgImageBitmap(Bitmap bgImage);

   void setBgMaskImageBitmap(Bitmap bgImage);

   void setTextShadow(int shadowColor);

   void setTextStyleItem(StickerPresenter.Placement placement);

   void setTextStrokeOuterValue(float outerValue);

   void setPrefix(String prefix);

   void setSuffix(String suffix);

   void getStickerView();

   /**
    * addStickerItem takes the same ColorPresenter.Alignment as StickerEditor.addSticker under
    * another name, so a class implementing both interfaces writes two separate bodies. The same
    * holds for setMaskMode and setBlendMode, setOverlayFilter and setFilterMode, setOverlayAlign
    * and setAlignMode, and setTextStyleItem and setTextStyle.
    */
   void addStickerItem(ColorPresenter.Alignment alignment);

   void setOverlayFilter(TextStylePresenter.FontStyle filter);

   void flipOverlay();

   void setMaskMode(TextStylePresenter.Alignment maskMode);

   /**
    * The position, opacity, skew and tilt setters take double, while the rotation and zoom setters
    * above take float, so passing a double rotation needs a narrowing cast that drops any
    * precision beyond float.
    */
   void setMoveX(double xValue);

   void setMoveY(double yValue);

   void setOverlayPath(String path);

   void setOverlayOpacity(double opacityVal);

   void setSkewX(double skewX);

   void setSkewY(double skewY);

   void setTiltAngle(double zValue);

   void setOverlayTextBgTexture(String textureName);

   void setOverlayStroke(float strokeWidth);

   void setOverlayFamily(String fontFamily);

   void setOverlayTag(String tag);

   void clearOverlay();

   void setOverlayColor(String colorCode);

   void setOverlayFont(String path);

   void setOverlayImage(String svg);

   void setOverlayAlign(TextStylePresenter.CaseMode align);

   void setOverlayLabel(String verticalText);

   void undoOverlay();

   void redoOverlay();

   void exportOverlay(String transform);

   void resetOverlay();

   void setOverlayAngle(double angle);

   void setOverlayBackground(int selectedColor);

   StickerItem getCurrentSticker();

   void hideOverlay();

   void applyColorMode(TextStylePresenter.Anchor colour);

   void setOverlayTexture(String stickerTag);

   void refreshCanvas();

   void cancelCanvas();

   void commitCanvas();

   void disposeCanvas();

   void resetCanvas();

   void clearBackground();

}
