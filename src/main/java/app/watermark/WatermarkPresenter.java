/*
 * Declares what a watermark editing screen calls on its presenter: choosing the edit mode and
 * sticker shape, setting shader and sticker appearance values, forwarding touch listeners and
 * editing state, and saving the sticker to a LogoDatabase. The nested PresenterView lists the
 * calls the presenter passes on to its host view.
 */
package app.watermark;

import android.view.View;

import app.imaging.database.LogoDatabase;
import com.fennotro.sticker.StickerData;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;

public interface WatermarkPresenter {

    void update();
    void rescaleSticker(int width, int height, StickerData stickerData);
    void setShaderX(float x);
    void setShaderY(float y);
    /**
     * EditMode and StickerShape are nested in WatermarkPresenterImpl, so this interface refers to
     * that class.
     */
    WatermarkPresenterImpl.EditMode getEditMode();
    void setEditMode(WatermarkPresenterImpl.EditMode mode);
    void addTouchListener(StickerItem touchListener);
    void setFilter(String filter);
    void applyShaderParams();
    void removeTouchListener(StickerItem touchListener);
    void setStickerShape(WatermarkPresenterImpl.StickerShape shape);
    void setShaderAngle(float shaderAngle);
    void setShaderDensity(float density);
    void setStickerHue(int hue);
    void setStickerOpacity(int opacity);
    void reset();
    void clearTouchListener(StickerItem touchListener);
    void pauseEditing();
    /**
     * In WatermarkPresenterImpl both flags are passed unchanged to
     * PresenterView.setInteractionEnabled.
     */
    void setInteractionEnabled(boolean enabled, boolean resetView);
    void resumeEditing();
    void setShaderOffset(float offset);
    void onCenterAlignmentChanged(boolean alignX, boolean alignY);
    /**
     * Returns the stored row id, or -1 on any failure; dbHandler stays open for the caller, which
     * closes it.
     */
    int saveSticker(LogoDatabase dbHandler, int width);
    void setStickerView(StickerView stickerView);
    View getView();
    void prepare();

    /**
     * Implemented by the host; the presenter holds it through a WeakReference and calls it for
     * touch listeners, shader values, the sticker view and editing state.
     */
    interface PresenterView {
        void update();
        void addTouchListener(StickerItem touchListener);
        void removeTouchListener(StickerItem touchListener);
        void setShaderX(float x);
        void setShaderY(float y);
        void setShaderAngle(float angle);
        void setShaderDensity(float density);
        void setShaderOffset(float offset);
        void setStickerView(StickerView stickerView);
        void reset();
        void pauseEditing();
        void resumeEditing();
        void setInteractionEnabled(boolean enabled, boolean b);
    }
}
