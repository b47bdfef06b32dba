/*
 * A RelativeLayout that inflates a layout holding a user image, a bitmap shader view and a sticker
 * view inside a watermark container, then carries out the WatermarkControl calls by looking up the
 * matching child by id on each call. The constructor runs setupViews, and every other method
 * relies on that inflation having happened first. Sticker edits are written back through
 * replaceCurrentSticker and recordHistory. A sticker listener and a container touch listener pass
 * events on to the presenter. The presenter and the context are held only weakly, and most
 * callbacks stop quietly once the presenter has been collected.
 */
package app.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennotro.displayimagewatermarkview.Utils.BitmapShaderView;
import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerData;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;

import java.lang.ref.WeakReference;

public class WatermarkView extends RelativeLayout implements WatermarkControl{
    /**
     * Held weakly, so get() returns null once the context is collected; setupViews uses it only
     * during construction.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * Weak reference to the presenter; each callback reads it again and checks get() for null,
     * because it can be cleared at any time.
     */
    private WeakReference<WatermarkPresenter> listenerRef = null;

    public WatermarkView(Context context, WatermarkPresenter watermarkPresenter) {
        super(context);
        this.contextRef = new WeakReference<Context>(context);
        this.listenerRef = new WeakReference<WatermarkPresenter>(watermarkPresenter);
        setupViews();
    }


    //region Sticker View Configuration
    private void updateCenterAlignment() {
        StickerView stickerView = (StickerView)findViewById(ViewIds.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();
        if(stickerItem != null)
        {
            float width = stickerView.getWidth();
            float height = stickerView.getHeight();

            // check if the center of the sticker item is at the center of the ratio 1/2 and 1/2 of each axis
            PointF position = new PointF();
            // The sticker's centre is its pivot plus half its size; for example, pivot (100,50)
            // with size 200x100 gives (200,100).
            position.x = stickerItem.getPivotX() + (stickerItem.getWidth() / 2.0f);
            position.y = stickerItem.getPivotY() + (stickerItem.getHeight() / 2.0f);

            // An axis counts as aligned when the truncated centre lies strictly within 5 px of the
            // view's midpoint. With width 400 the window is 195 < x < 205, so 204.9 (truncated to
            // 204) counts and 205 does not.
            boolean alignOnXAxis = ((int)position.x) > (width / 2) -5 && ((int)position.x) < (width / 2) +5;
            boolean alignOnYaxis = ((int)position.y) > (height / 2) -5 && ((int)position.y) < (height / 2) +5;

            // The presenter is checked only after the geometry is computed; if it has been
            // collected, no alignment event is sent.
            WatermarkPresenter listener = listenerRef.get();
            if(listener == null)
                return;
            // The four branches pass the two flags through unchanged, so the presenter always
            // receives exactly (alignOnXAxis, alignOnYaxis).
            if(alignOnXAxis && alignOnYaxis)
                listener.onCenterAlignmentChanged(true, true);
            else if(alignOnXAxis)
                listener.onCenterAlignmentChanged(true, false);
            else if(alignOnYaxis)
                listener.onCenterAlignmentChanged(false, true);
            else
                listener.onCenterAlignmentChanged(false, false);
        }

    }


    //endregion

    //region Shader View Configuration
    @Override
    public void setCrossScale2(float crossSize){
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).setCrossScale(crossSize);
    }

    @Override
    public void setTileRotation2(float tileRotation){
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).setTileRotation(tileRotation);
    }

    /**
     * After the sticker is added, the sticker view is handed to the presenter so that it can work
     * with the view directly.
     */
    @Override
    public void addSticker(BitmapSticker bitmapSticker, PointF displayMatrixPos, int scaledWidth, int scaleHeight, float rotation) {
        ((StickerView)findViewById(ViewIds.sticker_view)).addSticker(bitmapSticker,displayMatrixPos,scaledWidth,scaleHeight,rotation);
        (listenerRef.get()).setStickerView(((StickerView)findViewById(ViewIds.sticker_view)));
    }

    @Override
    public void setTileMargin2(float margin){
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).setTileMargin(margin);
    }

    /**
     * Writing the width and height fields of the layout params has no effect until a layout pass
     * runs. requestLayout schedules that pass for the container, and the shader view's params are
     * set to the same size.
     */
    @Override
    public void resizeWatermark(int width, int height) {
        ((RelativeLayout)findViewById(ViewIds.display_watermark_view)).getLayoutParams().width = width;
        ((RelativeLayout)findViewById(ViewIds.display_watermark_view)).getLayoutParams().height = height;
        ((RelativeLayout)findViewById(ViewIds.display_watermark_view)).postInvalidate();
        ((RelativeLayout)findViewById(ViewIds.display_watermark_view)).requestLayout();

        ((BitmapShaderView)findViewById(ViewIds.shader_view)).getLayoutParams().width = width;
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).getLayoutParams().height = height;
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).invalidate();
    }


    /**
     * The level is applied twice: to the shader's own alpha and to the whole view's alpha as
     * level/255. For example, 128 gives a view alpha of about 0.502, so the two effects combine.
     */
    @Override
    public void setShaderAlpha(int shaderAlphalvl) {
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).setShaderAlpha(shaderAlphalvl);
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).setAlpha(shaderAlphalvl/255.0f);
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).invalidate();
    }

    @Override
    public void setCrossRotation2(float crossRotation){
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).setCrossRotation(crossRotation);
    }
    /**
     * An empty string means no colour change; the shader keeps its current watermark colour.
     */
    @Override
    public void setWatermarkColor(String colorString){
        if(!colorString.equals("")){
            ((BitmapShaderView)findViewById(ViewIds.shader_view)).setWMarkColor(Color.parseColor(colorString));
        }
    }
    @Override
    public void setTileScale2(float tileSize){
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).setTileScale(tileSize);
    }
    @Override
    public void setHue2(int hueDegree){
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).setHue(hueDegree);
    }

    /**
     * The bitmap, callback and params are forwarded together, and invalidate then asks for a
     * redraw that uses them.
     */
    @Override
    public void applyShader(Bitmap bitmap, WatermarkShader.ShaderCallback shaderCallback, WatermarkShader.ShaderParams shaderParams) {
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).setShaderBitmap(bitmap,shaderCallback,shaderParams);
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).invalidate();
    }

    /**
     * Acts only on a selected BitmapSticker, doing nothing when nothing is selected. The slider
     * value is truncated, so 127.9 becomes 127.
     */
    @Override
    public void setStickerAlpha(double slidervalue) {
        StickerView stickerView = ((StickerView)findViewById(ViewIds.sticker_view));
        StickerItem selectedSticker = stickerView.getCurrentSticker();

        if(selectedSticker != null && (selectedSticker instanceof BitmapSticker)){
            ((BitmapSticker)selectedSticker).setAlpha3((int)slidervalue);

            // The changed sticker is written back into the view and recorded with the false flag,
            // the same sequence used by the text and shadow setters.
            stickerView.replaceCurrentSticker(selectedSticker);
            stickerView.recordHistory(selectedSticker,false);

        }
    }

    /**
     * The string goes to setColorFilter on the selected bitmap sticker. The write-back and history
     * steps match those in setStickerAlpha.
     */
    @Override
    public void setStickerText(String text) {
        StickerView stickerView = ((StickerView)findViewById(ViewIds.sticker_view));
        StickerItem selectedSticker = stickerView.getCurrentSticker();

        if(selectedSticker != null && (selectedSticker instanceof BitmapSticker)){
            ((BitmapSticker)selectedSticker).setColorFilter(text);

            stickerView.replaceCurrentSticker(selectedSticker);
            stickerView.recordHistory(selectedSticker,false);

        }
    }

    /**
     * The progress value is truncated to an int filter level, so 49.6 becomes 49. The sticker is
     * then replaced and recorded like the other sticker setters.
     */
    @Override
    public void setStickerShadow(double progress) {
        StickerView stickerView = ((StickerView)findViewById(ViewIds.sticker_view));
        StickerItem selectedSticker = stickerView.getCurrentSticker();

        if(selectedSticker != null && (selectedSticker instanceof BitmapSticker)){
            ((BitmapSticker)selectedSticker).setFilterLevel((int)progress);

            stickerView.replaceCurrentSticker(selectedSticker);
            stickerView.recordHistory(selectedSticker,false);

        }
    }


    //endregion

    public void setupViews() {

        ((LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.display_watermark_layout, this);

        //init sticker config
        ((StickerView)findViewById(ViewIds.sticker_view)).setOperationListener(new StickerView.OnStickerOperationListener() {

            @Override
            public void onStickerAdded(StickerItem sticker) {

            }

            // A single click makes the presenter remove its touch listener for the sticker, and a
            // double click adds it.
            @Override
            public void onStickerClicked(StickerItem sticker) {
                if(listenerRef.get() != null)
                listenerRef.get().removeTouchListener(sticker);
            }

            @Override
            public void onStickerRemoved(StickerItem sticker) {

            }

            @Override
            public void onStickerDoubleClicked(StickerItem sticker) {
                if(listenerRef.get() != null)
                    listenerRef.get().addTouchListener(sticker);
            }

            @Override
            public void onStickerDragFinished(StickerItem sticker) {

            }

            @Override
            public void onStickerTransformStarted(StickerItem sticker) {

            }

            // When a touch ends, the sticker's state is recorded with the false flag before the
            // presenter clears its touch listener.
            @Override
            public void onStickerTouchEnded(StickerItem sticker) {
                if(sticker != null)
                ((StickerView)findViewById(ViewIds.sticker_view)).recordHistory(sticker,false);

                if(listenerRef.get() != null)
                    listenerRef.get().clearTouchListener(sticker);
            }

            @Override
            public void onStickerTransformFinished(StickerItem sticker) {

            }

            // Runs on every drag event, so the presenter receives an alignment update and then a
            // reset while the sticker moves.
            @Override
            public void onStickerDragged(StickerItem stickerItem) {
                updateCenterAlignment();
                if(listenerRef.get() != null)
                listenerRef.get().reset();
            }

            @Override
            public void onStickerFlipped(StickerItem stickerItem) {

            }

            // Selection is the only point where history is recorded with the true flag; editing
            // then resumes in the presenter.
            @Override
            public void onStickerSelected(StickerItem stickerItem) {
                if(stickerItem != null)
                ((StickerView)findViewById(ViewIds.sticker_view)).recordHistory(stickerItem,true);
                if(listenerRef.get() != null)
                    listenerRef.get().resumeEditing();
            }

            // The presenter is updated first, and then the sticker view posts redraws with false
            // and then true.
            @Override
            public void onTouchOutside() {

                if(listenerRef.get() != null)
                listenerRef.get().update();

                (((StickerView)findViewById(ViewIds.sticker_view))).postRedraw(false);
                (((StickerView)findViewById(ViewIds.sticker_view))).postRedraw(true);

            }


            @Override
            public void onRedoAvailabilityChanged(boolean isRedoAvailable) {

            }

            @Override
            public void onUndoAvailabilityChanged(boolean isUndoAvailable) {

            }
        });

        //init watermark container touch
        ((RelativeLayout)findViewById(ViewIds.display_watermark_view)).setOnTouchListener(new OnTouchListener() {
            // Returning false leaves the event unconsumed, so the container's usual touch handling
            // still runs after editing is paused.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(listenerRef.get() != null)
                    listenerRef.get().pauseEditing();

                return false;
            }
        });

    }

    /**
     * Not part of WatermarkControl; it passes the watermark bitmap, together with the edit mode
     * and shape, to the shader view.
     */
    public void setStickerShape(Bitmap bitmap, WatermarkPresenterImpl.EditMode editMode, WatermarkPresenterImpl.StickerShape shape) {
        ((BitmapShaderView)findViewById(ViewIds.shader_view)).setWMarkBitmap(bitmap, editMode, shape);
    }

    /**
     * GONE also removes the view from layout, unlike INVISIBLE; the sticker view setter behaves
     * the same way.
     */
    @Override
    public void setShaderViewVisibility(boolean visible) {

        ((BitmapShaderView)findViewById(ViewIds.shader_view)).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setStickerViewVisibility(boolean visible) {

        ((StickerView)findViewById(ViewIds.sticker_view)).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUpdateDrawableInfo(StickerData stickerData) {
        // getCurrentSticker may return null, and instanceof is false for null, so the data is
        // loaded only into a selected bitmap sticker. Unlike the other sticker setters, this one
        // does not replace the sticker or record history.
        StickerItem selectedSticker = ((StickerView)findViewById(ViewIds.sticker_view)).getCurrentSticker();
        if(selectedSticker instanceof BitmapSticker){
            ((BitmapSticker)selectedSticker).loadData(stickerData);
        }
    }

    /**
     * Shows the bitmap in the user image view of the inflated layout.
     */
    @Override
    public void setUserImageBitmap(Bitmap bitmap) {

        ((ImageView)findViewById(ViewIds.user_Image)).setImageBitmap(bitmap);
    }

}
