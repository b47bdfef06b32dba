/*
 * Declares the operations that WatermarkView implements by forwarding each call to a child view of
 * its inflated layout: the tiled shader view, the sticker view, the watermark container and the
 * user image. Setters with a trailing 2 adjust the shader's tile and cross geometry and hue, while
 * the sticker setters act on whichever sticker is selected at the time of the call.
 */
package app.watermark;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerData;

public interface WatermarkControl {

     void setCrossScale2(float crossSize);

     void setTileRotation2(float tileRotation);

     void addSticker(BitmapSticker bitmapSticker, PointF displayMatrixPos, int scaledWidth, int scaleHeight, float rotation);

     void setTileMargin2(float margin);

     void resizeWatermark(int width, int height);

     void setShaderAlpha(int shaderAlphalvl);

     void setCrossRotation2(float crossRotation);

     /**
      * WatermarkView ignores an empty string and passes any other value to Color.parseColor, which
      * throws IllegalArgumentException on a string it cannot parse.
      */
     void setWatermarkColor(String colorString);

     void setTileScale2(float tileSize);

     void setHue2(int hueDegree);

     void applyShader(Bitmap bitmap, WatermarkShader.ShaderCallback shaderCallback, WatermarkShader.ShaderParams shaderParams);

     void setStickerAlpha(double slidervalue);

     /**
      * WatermarkView hands this string to the selected bitmap sticker's setColorFilter, so it sets
      * a filter rather than any text.
      */
     void setStickerText(String text);

     void setStickerShadow(double progress);

     void setShaderViewVisibility(boolean visible);

     void setStickerViewVisibility(boolean visible);

     void setUpdateDrawableInfo(StickerData stickerData);

     void setUserImageBitmap(Bitmap bitmap);

}
