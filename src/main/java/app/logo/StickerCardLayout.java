/*
 * Hosts the sticker editing canvas by inflating a card layout that holds a StickerView and two
 * background image views, and implements StickerCanvasController so an editor can drive it. Most
 * controller methods read the StickerView's current sticker and check its class: TextSticker,
 * BitmapSticker, or a BitmapSticker whose getType() is "SHAPE". They then change one property,
 * hand the item back through replaceCurrentSticker, and often invalidate and record history.
 * Events travel the other way too: initView forwards StickerView callbacks to a StickerEditor held
 * by weak reference. The constructor stores both references before calling initView, because
 * inflation needs the context.
 */
package app.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennotro.DisplayLogoView.Utils.BackgroundImageView;
import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;
import com.fennotro.sticker.TextSticker;

import app.res.drawable.ColorPresenter;
import app.res2.TextStylePresenter;
import app.sticker.StickerPresenter;

import java.lang.ref.WeakReference;

/**
 * Views are looked up with findViewById on every call rather than cached, so each method acts on
 * whatever R.id.sticker_view resolves to in the inflated layout. The methods that work on the
 * current sticker do nothing when no sticker is selected or when its class fails the check.
 */
public class StickerCardLayout extends RelativeLayout implements StickerCanvasController {

    /**
     * Held weakly so this view does not keep the Context alive. initView and the bitmap and
     * typeface loaders pass along whatever get() returns.
     */
    private WeakReference<Context> refContext = null;
    /**
     * Receives forwarded StickerView events and control state. Because the reference is weak,
     * get() can return null once the editor has been collected, and most callbacks test for null
     * before using it.
     */
    private WeakReference<StickerEditor> refOnMainCanvasListener = null;

    /**
     * Both references must be set before initView runs, because initView gets its LayoutInflater
     * through refContext. Reordering these lines would make inflation dereference a null
     * reference.
     */
    public StickerCardLayout(Context context,StickerEditor listener) {
        super(context);
        refContext = new WeakReference<>(context);
        refOnMainCanvasListener = new WeakReference<>(listener);
        initView();
    }


    /**
     * Tells the editor whether the current sticker's center lies within 5 pixels of the
     * StickerView's center on each axis. The comparison is strict: in a 400-wide view the midline
     * is 200, so integer centers 196 through 204 count, while 195 and 205 do not.
     */
    private void alignToCenter(){

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        // With no sticker selected the editor is not called at all, so its controls keep whatever
        // state was last set.
        if(  stickerItem != null) {
            float displayCardWith = stickerView.getWidth();
            float displayCardHeight = stickerView.getHeight();

            PointF pivotPoint = new PointF();
            // The center is getPivotX plus half the width. For example, a pivot of 150 with a
            // width of 100 gives 200, which sits exactly on the midline of a 400-wide view.
            pivotPoint.x = stickerItem.getPivotX() + stickerItem.getWidth()/2f;
            pivotPoint.y = stickerItem.getPivotY() + stickerItem.getHeight()/2f;

            // Truncation to int happens before the range test, so a center of 204.9 becomes 204
            // and still counts as centered.
            int stickerCenterPosX = (int)pivotPoint.x;
            int stickerCenterPosY = (int)pivotPoint.y;

            boolean bHorizontalCenter = false;
            int range = 5;
            if( stickerCenterPosX > displayCardWith/2f-range && stickerCenterPosX < displayCardWith/2f+range)
                bHorizontalCenter = true;

            boolean bVerticalCenter = false;
            if( stickerCenterPosY > displayCardHeight/2f-range && stickerCenterPosY < displayCardHeight/2f+range)
                bVerticalCenter = true;

            // Each of the four combinations maps to one setControlsVisible call, with the
            // horizontal flag first and the vertical flag second. When neither axis is centered,
            // both flags are false.
            if( bHorizontalCenter && bVerticalCenter)
                refOnMainCanvasListener.get().setControlsVisible( true,true);
            else if( bHorizontalCenter)
                refOnMainCanvasListener.get().setControlsVisible( true,false);
            else if( bVerticalCenter)
                refOnMainCanvasListener.get().setControlsVisible( false,true);
            else
                refOnMainCanvasListener.get().setControlsVisible( false,false);
        }
    }


    /**
     * Nudges or centers the current sticker, but only when it is a BitmapSticker. Any alignment
     * other than the four edges, including null, falls through to the centering branch.
     */
    @Override
    public void addStickerItem(ColorPresenter.Alignment addTextAlign) {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {

            // LEFT and RIGHT move by 2 units through setX from getPivotX. TOP and BOTTOM move
            // through setY from getPivotY.
            if( addTextAlign == ColorPresenter.Alignment.LEFT){
                // The value passed is getPivotX minus 2, so the move is based on whatever the
                // pivot getter returns, not on a separately read x position.
                stickerItem.setX( stickerItem.getPivotX() - 2f);
            }else if( addTextAlign == ColorPresenter.Alignment.RIGHT){
                stickerItem.setX( stickerItem.getPivotX() + 2f);
            }else if( addTextAlign == ColorPresenter.Alignment.TOP){
                stickerItem.setY( stickerItem.getPivotY() - 2f);
            }else if( addTextAlign == ColorPresenter.Alignment.BOTTOM){
                stickerItem.setY( stickerItem.getPivotY() + 2f);
            }else{
                // Centering uses the StickerView's current measured size. Before layout both
                // values are 0, which yields a negative position of minus half the sticker's size.
                int displayCardWith = stickerView.getWidth();
                int displayCardHeight = stickerView.getHeight();

                // set object to center
                float centerX = displayCardWith/2 - stickerItem.getWidth()/2f;
                // The halving of the view size is integer division, so an odd size loses half a
                // pixel. For example, a 401-high view with a 101-high sticker gives 200 - 50.5 =
                // 149.5.
                float centerY = displayCardHeight/2 - stickerItem.getHeight()/2f;

                stickerItem.setX( centerX);
                stickerItem.setY( centerY);
            }

            // The changed item is handed back, a redraw is forced, and only then is history
            // recorded, so the stored entry reflects the new position.
            stickerView.replaceCurrentSticker( stickerItem);
            stickerView.invalidate();

            stickerView.recordHistory( stickerItem, false);
        }
    }



    /**
     * Passes the texture name to the TextSticker's setImageResource. Unlike the shape setters,
     * this path does not call invalidate itself.
     */
    @Override
    public void setOverlayTextBgTexture(String textureName) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {
            ((TextSticker)stickerItem).setImageResource(textureName);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Acts only on BitmapStickers whose getType() equals "SHAPE", and passes the incoming string
     * to setDashStyle. getType() must not return null, because equals is called on its result.
     */
    @Override
    public void setOverlayFont(String color) {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {
            BitmapSticker shapeSticker = (BitmapSticker)stickerItem;
            if( shapeSticker.getType().equals("SHAPE")){
                shapeSticker.setDashStyle( color);
                stickerView.replaceCurrentSticker( stickerItem);
                stickerView.invalidate();

                stickerView.recordHistory( stickerItem, false);
            }
        }
    }

    /**
     * Sets the TextSticker's shadow radius to 0. This is the same setter that setTextShadow calls
     * with a caller-supplied value.
     */
    @Override
    public void clearOverlay() {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {
            ((TextSticker)stickerItem).setShadowRadiusValue(0);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Forwards the path to TextSticker.setImagePath, then records the changed sticker in history.
     */
    @Override
    public void setOverlayPath(String path) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {
            ((TextSticker)stickerItem).setImagePath(path);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Passes the string argument to the TextSticker's setTextColor.
     */
    @Override
    public void setOverlayImage(String imagePath) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {
            ((TextSticker)stickerItem).setTextColor(imagePath);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Loads a bitmap into the TextSticker by tag, using the context held in refContext.
     */
    @Override
    public void setOverlayTag(String overlayTag) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {
            // The tag "-1" is translated to "0" before loading, and every other tag is passed
            // unchanged. overlayTag must not be null, because equals is invoked on it.
            if( overlayTag.equals("-1")) {
                ((TextSticker) stickerItem).loadImageBitmap( refContext.get(), "0");
            }else{
                ((TextSticker)stickerItem).loadImageBitmap( refContext.get(), overlayTag);
            }
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Inflates display_card_layout into this layout, then connects StickerView events to the
     * editor and adds a touch listener on the card container. The constructor calls it, and every
     * other method relies on the ids it inflates.
     */
    public void initView() {

        // Needs refContext to be set already, which is why the constructor assigns it first.
        LayoutInflater inflater = (LayoutInflater)refContext.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views directly as children of this
        // RelativeLayout.
        inflater.inflate(R.layout.display_card_layout, this);

        ( (StickerView)findViewById(R.id.sticker_view)).setOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(StickerItem stickerItem) {
            }

            // On selection, a history entry is recorded with the flag true, and then the editor's
            // saveState runs.
            @Override
            public void onStickerSelected( StickerItem stickerItem) {
                // A null selection skips the history entry but still reaches saveState.
                if( stickerItem != null)
                    ((StickerView)findViewById(R.id.sticker_view)).recordHistory( stickerItem, true);

                if( refOnMainCanvasListener.get() != null)
                    refOnMainCanvasListener.get().saveState();
            }

            // Each drag callback re-runs the center check, which updates the editor's guide
            // controls, and then asks the editor to hide its controls.
            @Override
            public void onStickerDragged( StickerItem stickerItem) {
                alignToCenter();

                if( refOnMainCanvasListener.get() != null)
                    refOnMainCanvasListener.get().hideControls();
            }

            @Override
            public void onStickerDragFinished( StickerItem stickerItem) {
            }

            // A double click is forwarded to the editor as onStickerSelected.
            @Override
            public void onStickerDoubleClicked( StickerItem stickerItem) {
                if( refOnMainCanvasListener.get() != null)
                    refOnMainCanvasListener.get().onStickerSelected( stickerItem);
            }

            @Override
            public void onStickerTransformStarted( StickerItem stickerItem) {
            }

            // After a transform, the item is recorded with the flag false and then passed to the
            // editor's onStickerRemoved.
            @Override
            public void onStickerTransformFinished( StickerItem stickerItem) {
                // A null item skips the history entry but is still passed on to the editor.
                if( stickerItem != null)
                    ((StickerView)findViewById(R.id.sticker_view)).recordHistory( stickerItem, false);

                if( refOnMainCanvasListener.get() != null)
                    refOnMainCanvasListener.get().onStickerRemoved( stickerItem);
            }

            // A removal in the StickerView is forwarded to the editor as a flipHorizontal call.
            @Override
            public void onStickerRemoved( StickerItem stickerItem) {
                if( refOnMainCanvasListener.get() != null)
                    refOnMainCanvasListener.get().flipHorizontal();
            }

            @Override
            public void onStickerFlipped( StickerItem stickerItem) {
            }

            // A click on a sticker is forwarded to the editor's onStickerAdded.
            @Override
            public void onStickerClicked( StickerItem stickerItem) {
                if( refOnMainCanvasListener.get() != null)
                    refOnMainCanvasListener.get().onStickerAdded( stickerItem);
            }

            @Override
            public void onStickerIconUp( StickerItem stickerItem) {
            }

            // Touching outside any sticker calls the editor's clearCanvas, then posts two redraws:
            // first with false, then with true, in that fixed order.
            @Override
            public void onTouchOutside() {
                if( refOnMainCanvasListener.get() != null)
                    refOnMainCanvasListener.get().clearCanvas();

                ( (StickerView)findViewById(R.id.sticker_view)).postRedraw( false);
                ( (StickerView)findViewById(R.id.sticker_view)).postRedraw( true);
            }

            // Undo availability reported by the StickerView is passed to the editor's setLocked.
            @Override
            public void onUndoAvailabilityChanged( boolean isAvailable) {
                if( refOnMainCanvasListener.get() != null)
                    refOnMainCanvasListener.get().setLocked( isAvailable);
            }

            // Redo availability reported by the StickerView is passed to the editor's
            // setFlipEnabled.
            @Override
            public void onRedoAvailabilityChanged( boolean canRedo) {
                if( refOnMainCanvasListener.get() != null)
                    refOnMainCanvasListener.get().setFlipEnabled( canRedo);
            }
        });

        ( (RelativeLayout)findViewById(R.id.display_card_view)).setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the card container first asks the editor to restoreState.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( refOnMainCanvasListener.get() != null) {
                    refOnMainCanvasListener.get().restoreState();
                }
                // Returning false leaves the event unconsumed, so the container's own onTouchEvent
                // still runs after this listener.
                return false;
            }
        });
    }

    /**
     * Uses the same nudge-or-center logic as addStickerItem, but only for TextSticker and keyed by
     * TextStylePresenter.Anchor. Any anchor other than the four edges, including null, centers the
     * sticker.
     */
    @Override
    public void applyColorMode(TextStylePresenter.Anchor colorMode) {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {
            if( colorMode == TextStylePresenter.Anchor.LEFT){
                stickerItem.setX( stickerItem.getPivotX() - 2f);
            }else if( colorMode == TextStylePresenter.Anchor.RIGHT){
                stickerItem.setX( stickerItem.getPivotX() + 2f);
            }else if( colorMode == TextStylePresenter.Anchor.TOP){
                stickerItem.setY( stickerItem.getPivotY() - 2f);
            }else if( colorMode == TextStylePresenter.Anchor.BOTTOM){
                stickerItem.setY( stickerItem.getPivotY() + 2f);
            }else{
                // As in addStickerItem, the view size is halved with integer division before the
                // float subtraction.
                int displayCardWith = stickerView.getWidth();
                int displayCardHeight = stickerView.getHeight();

                // set object to center
                float centerX = displayCardWith/2 - stickerItem.getWidth()/2f;
                float centerY = displayCardHeight/2 - stickerItem.getHeight()/2f;

                stickerItem.setX( centerX);
                stickerItem.setY( centerY);
            }

            stickerView.replaceCurrentSticker( stickerItem);
            stickerView.invalidate();

            stickerView.recordHistory( stickerItem, false);
        }

    }

    /**
     * Passes the angle value to setStrokeAlpha on a SHAPE-type BitmapSticker, then redraws and
     * records history.
     */
    @Override
    public void setOverlayAngle(double angle) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {
            BitmapSticker shapeSticker = (BitmapSticker)stickerItem;
            if( shapeSticker.getType().equals("SHAPE")){
                shapeSticker.setStrokeAlpha(angle);
                stickerView.replaceCurrentSticker( stickerItem);
                stickerView.invalidate();

                stickerView.recordHistory( stickerItem, false);
            }
        }
    }

    /**
     * Builds a new Typeface from the sticker's current one with Typeface.create, keeping the
     * family and changing only the style. ITALIC and BOLD map directly, and any other value,
     * including null, gives NORMAL. The styles never combine: choosing BOLD on an italic face
     * gives plain bold, because BOLD_ITALIC is never requested.
     */
    @Override
    public void setOverlayFilter(TextStylePresenter.FontStyle style) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {

            if( style ==  TextStylePresenter.FontStyle.ITALIC){
                ((TextSticker)stickerItem).setTypefaceStyle( Typeface.create( ((TextSticker)stickerItem).getTypeface(),Typeface.ITALIC), Typeface.ITALIC);
            }else if( style ==  TextStylePresenter.FontStyle.BOLD){
                ((TextSticker)stickerItem).setTypefaceStyle( Typeface.create( ((TextSticker)stickerItem).getTypeface(),Typeface.BOLD), Typeface.BOLD);
            }else{
                ((TextSticker)stickerItem).setTypefaceStyle( Typeface.create( ((TextSticker)stickerItem).getTypeface(),Typeface.NORMAL), Typeface.NORMAL);
            }
            ((TextSticker)stickerItem).updateLayout();
            stickerView.replaceCurrentSticker( stickerItem);
            stickerView.invalidate();

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Sets the SHAPE sticker's stroke color from colorValue.
     */
    @Override
    public void setOverlayColor(String colorValue) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {
            BitmapSticker shapeSticker = (BitmapSticker)stickerItem;
            if( shapeSticker.getType().equals("SHAPE")){
                shapeSticker.setStrokeColor( colorValue);
                stickerView.replaceCurrentSticker( stickerItem);
                stickerView.invalidate();

                stickerView.recordHistory( stickerItem, false);
            }
        }
    }

    /**
     * Passes the opacity argument to the SHAPE sticker's setStrokeWidth.
     */
    @Override
    public void setOverlayOpacity(double opacity) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {
            BitmapSticker shapeSticker = (BitmapSticker)stickerItem;
            if( shapeSticker.getType().equals("SHAPE")){
                shapeSticker.setStrokeWidth( opacity);
                stickerView.replaceCurrentSticker( stickerItem);
                stickerView.invalidate();

                stickerView.recordHistory( stickerItem, false);
            }
        }
    }

    /**
     * Applies strokeValue through the TextSticker's setStrokeWidthValue, with no explicit
     * invalidate.
     */
    @Override
    public void setOverlayStroke(float strokeValue) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {
            ((TextSticker)stickerItem).setStrokeWidthValue( strokeValue);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Applies the string as the TextSticker's text color value.
     */
    @Override
    public void setOverlayFamily(String textColor) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {
            ((TextSticker)stickerItem).setTextColorValue( textColor);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Applies the string as the TextSticker's shadow color value.
     */
    @Override
    public void setOverlayLabel(String textColor) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {
            ((TextSticker)stickerItem).setShadowColorValue( textColor);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Sets the texture path on a SHAPE-type BitmapSticker, then redraws and records history.
     */
    @Override
    public void setOverlayTexture(String texturePath) {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {
            BitmapSticker shapeSticker = (BitmapSticker)stickerItem;
            if( shapeSticker.getType().equals("SHAPE")) {
                shapeSticker.setTexturePath( texturePath);
                stickerView.replaceCurrentSticker( stickerItem);
                stickerView.invalidate();

                stickerView.recordHistory( stickerItem, false);
            }
        }
    }

    /**
     * Maps the case mode to one of four strings for setTextCase. FIRST_LETTER becomes
     * "FIRST_CAPS_LETTER", and any unlisted value, including null, becomes "NORMAL". updateLayout
     * follows before the sticker is handed back.
     */
    @Override
    public void setOverlayAlign(TextStylePresenter.CaseMode caseMode) {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {

            if( caseMode ==  TextStylePresenter.CaseMode.LOWER){
                ((TextSticker)stickerItem).setTextCase( "LOWER");
            }else if( caseMode ==  TextStylePresenter.CaseMode.UPPER){
                ((TextSticker)stickerItem).setTextCase( "UPPER");
            }else if( caseMode ==  TextStylePresenter.CaseMode.FIRST_LETTER){
                ((TextSticker)stickerItem).setTextCase( "FIRST_CAPS_LETTER");
            }else{
                ((TextSticker)stickerItem).setTextCase( "NORMAL");
            }
            ((TextSticker)stickerItem).updateLayout();
            stickerView.replaceCurrentSticker( stickerItem);
            stickerView.invalidate();

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Delegates directly to StickerView.undo.
     */
    @Override
    public void undoOverlay() {
        StickerView stickerView = findViewById(R.id.sticker_view);
        stickerView.undo();
    }

    /**
     * Clears the selection by setting the current sticker to null. The StickerView's redo is
     * reached through flipOverlay instead.
     */
    @Override
    public void redoOverlay() {
        StickerView stickerView = findViewById(R.id.sticker_view);
        stickerView.setCurrentSticker(null);
    }

    /**
     * Replaces the TextSticker's text and refreshes its layout. replaceAll treats "\n" as a regex
     * matching newline characters, so "Hello\nWorld" becomes "Hello World". overlayText must not
     * be null. This path neither invalidates nor records history.
     */
    @Override
    public void exportOverlay(String overlayText) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {
            overlayText = overlayText.replaceAll("\n"," ");
            ((TextSticker)stickerItem).setText(overlayText);
            ((TextSticker)stickerItem).updateLayout();

            stickerView.replaceCurrentSticker( stickerItem);
        }
    }

    /**
     * Selects the sticker at index getStickerCount() - 1. With three stickers that is index 2; an
     * empty StickerView produces index -1.
     */
    @Override
    public void resetOverlay() {
        StickerView stickerView = findViewById(R.id.sticker_view);

        StickerItem lastItem = stickerView.getStickerAt( stickerView.getStickerCount()-1);
        stickerView.setCurrentSticker(lastItem);
    }


    /**
     * Looks up a sticker by position in getStickerListWithShape and hides it, using
     * setVisible(false) for a BitmapSticker and setEnabled(false) for a TextSticker. It then
     * passes that item to replaceCurrentSticker, redraws, and records history. tag must be a valid
     * index into that list.
     */
    @Override
    public void setOverlayBackground(int tag) {
        StickerView stickerView = findViewById(R.id.sticker_view);

        StickerItem selectedItem = stickerView.getStickerListWithShape().get(tag);
        if( selectedItem instanceof BitmapSticker ){
            ((BitmapSticker)selectedItem).setVisible( false);
        }else if( selectedItem instanceof TextSticker ){
            ((TextSticker)selectedItem).setEnabled( false);
        }

        stickerView.replaceCurrentSticker( selectedItem);
        stickerView.invalidate();

        stickerView.recordHistory( selectedItem, false);
    }

    /**
     * Adds the given BitmapSticker to the StickerView at movePoint, with the supplied size and
     * angle. onStickerReleased does the same, and onStickerDropped does it for a TextSticker.
     */
    @Override
    public void onStickerDragged( BitmapSticker stickerItems, PointF movePoint, int width, int height, float angle) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        stickerView.addSticker( stickerItems, movePoint, width, height, angle);
    }


    /**
     * Delegates directly to StickerView.redo.
     */
    @Override
    public void flipOverlay() {
        StickerView stickerView = findViewById(R.id.sticker_view);
        stickerView.redo();
    }


    /**
     * Writes the new size into the card container's existing LayoutParams. requestLayout makes the
     * width and height take effect on the next layout pass, and postInvalidate schedules a redraw.
     */
    @Override
    public void setCanvasSize( int width, int height) {
        ((RelativeLayout) findViewById(R.id.display_card_view)).getLayoutParams().width = width;
        ((RelativeLayout) findViewById(R.id.display_card_view)).getLayoutParams().height = height;
        ((RelativeLayout) findViewById(R.id.display_card_view)).postInvalidate();
        ((RelativeLayout) findViewById(R.id.display_card_view)).requestLayout();
    }


    /**
     * Makes the sticker at position tag in getStickerListWithShape the current one, but only if it
     * is a BitmapSticker or TextSticker. A null entry fails both instanceof checks and changes
     * nothing.
     */
    @Override
    public void setBorderColor(int tag) {

        StickerView stickerView = findViewById(R.id.sticker_view);

        StickerItem selectedItem = stickerView.getStickerListWithShape().get(tag);
        if( selectedItem instanceof BitmapSticker || selectedItem instanceof TextSticker) {
            stickerView.setCurrentSticker(selectedItem);
        }

    }


    /**
     * Lowers the rotation of the current sticker, of any type, by 2. refreshCanvas raises it by 2,
     * so one call of each returns the sticker to its starting rotation.
     */
    @Override
    public void clearBackground() {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null) {
            stickerItem.setRotation( stickerItem.getRotation() - 2f);

            stickerView.replaceCurrentSticker( stickerItem);
            stickerView.invalidate();

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Moves the sticker to pivot minus 2 on both axes, then passes width plus 5 to setLayer and
     * height plus 5 to setHeight. For a 100 by 40 sticker, it passes 105 and 45. TextStickers then
     * refresh their layout.
     */
    @Override
    public void disposeCanvas() {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null) {
            stickerItem.setX( stickerItem.getPivotX() - 2f);
            stickerItem.setY( stickerItem.getPivotY() - 2f);

            stickerItem.setLayer( (int)( stickerItem.getWidth() + 5));
            stickerItem.setHeight( (int)( stickerItem.getHeight() + 5));
            if( stickerItem instanceof  TextSticker)
                ((TextSticker)stickerItem).updateLayout();

            stickerView.replaceCurrentSticker( stickerItem);
            stickerView.invalidate();

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Mirrors disposeCanvas: it moves the sticker to pivot plus 2 and passes width minus 5 and
     * height minus 5. It runs only while both width and height exceed 20. For example, a 22-high
     * sticker is given 17, and once setHeight applies that, the next call is skipped.
     */
    @Override
    public void hideOverlay() {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem.getWidth() > 20f && stickerItem.getHeight() > 20f) {
            stickerItem.setX( stickerItem.getPivotX() + 2f);
            stickerItem.setY( stickerItem.getPivotY() + 2f);

            stickerItem.setLayer( (int)( stickerItem.getWidth() - 5));
            stickerItem.setHeight( (int)( stickerItem.getHeight() - 5));
            if( stickerItem instanceof  TextSticker)
                ((TextSticker)stickerItem).updateLayout();

            stickerView.replaceCurrentSticker( stickerItem);
            stickerView.invalidate();

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Raises the current sticker's rotation by 2, then redraws and records history.
     */
    @Override
    public void refreshCanvas() {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null) {
            stickerItem.setRotation( stickerItem.getRotation() + 2f);

            stickerView.replaceCurrentSticker( stickerItem);
            stickerView.invalidate();

            stickerView.recordHistory( stickerItem, false);
        }
    }

    @Override
    public void onStickerDropped( TextSticker stickerItems, PointF movePoint, int width, int height, float angle) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        stickerView.addSticker( stickerItems, movePoint, width, height, angle);
    }

    /**
     * Returns the bg_Image view, which is the BackgroundImageView that the background and corner
     * setters target.
     */
    @Override
    public View getBgView() {
        return findViewById(R.id.bg_Image);
    }

    /**
     * Returns the StickerView's current selection, which may be null.
     */
    @Override
    public StickerItem getCurrentSticker() {
        StickerView stickerView = findViewById(R.id.sticker_view);
        return stickerView.getCurrentSticker();
    }

    /**
     * Returns nothing; instead it hands the StickerView to the editor's attachStickerView.
     */
    @Override
    public void getStickerView() {
        StickerView stickerView = findViewById(R.id.sticker_view);
        refOnMainCanvasListener.get().attachStickerView( stickerView);
    }


    /**
     * Sets spacing on any BitmapSticker, with no SHAPE check, and records no history.
     */
    public void setOverlaySpacing(float spaceValue) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {
            ((BitmapSticker)stickerItem).setSpacing( spaceValue);
            stickerView.replaceCurrentSticker( stickerItem);
        }
    }


    /**
     * alpha is truncated to int, so 127.9 becomes 127, and then passed to setAlpha3 on a
     * BitmapSticker.
     */
    @Override
    public void setMoveX(double alpha) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {
            ( (BitmapSticker) stickerItem).setAlpha3( (int) alpha);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Removes every sticker from the StickerView.
     */
    @Override
    public void resetCanvas() {
        StickerView stickerView = findViewById(R.id.sticker_view);
        stickerView.removeAllStickers();
    }

    /**
     * Passes the title string to the BitmapSticker's setColorFilter.
     */
    @Override
    public void setCanvasTitle(String titleText) {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {
            ( (BitmapSticker)stickerItem).setColorFilter( titleText);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * beta is truncated to int and applied through setFilterLevel.
     */
    @Override
    public void setMoveY(double beta) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {
            ( (BitmapSticker)stickerItem).setFilterLevel( (int) beta);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Tilts a BitmapSticker about its X axis using an android.graphics.Camera. camera.getMatrix
     * overwrites the sticker's matrix, replacing any earlier translation, scale or rotation it
     * held. No history is recorded.
     */
    @Override
    public void setZoom( float degree) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {
            // The center is read before the matrix is overwritten. Reading it afterwards would map
            // it through the tilt-only matrix.
            PointF centerPoint = stickerItem.getMappedCenterPoint();
            Camera camera = new Camera();

            // The Camera is created fresh on each call, so the tilt is absolute rather than
            // cumulative: calling with 30 twice still gives 30, not 60.
            camera.save();
            camera.rotateX( degree);
            camera.getMatrix( stickerItem.getMatrix());
            camera.restore();

            // The pre and post translations move the center to the origin before the tilt and back
            // after it, so the tilt pivots on the sticker's center instead of the matrix origin.
            stickerItem.getMatrix().preTranslate(-centerPoint.x, -centerPoint.y);
            stickerItem.getMatrix().postTranslate(centerPoint.x, centerPoint.y);

            stickerView.replaceCurrentSticker( stickerItem);
            stickerView.invalidate();
        }
    }

    /**
     * Starts the StickerView's circle animation with the given rotation, angle, size and control
     * flag.
     */
    @Override
    public void onViewMoved( float stickerRotation, float angle, int width, int height, boolean bControl) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        stickerView.startCircleAnimation( stickerRotation, angle, width, height, bControl);
    }

    @Override
    public void onStickerReleased( BitmapSticker stickerItems, PointF movePoint, int width, int height, float angle) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        stickerView.addSticker( stickerItems, movePoint, width, height, angle);
    }

    /**
     * Sends the current sticker, which may be null, to the editor's onStickerChanged.
     */
    @Override
    public void commitCanvas() {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem currentItem = stickerView.getCurrentSticker();

        if( refOnMainCanvasListener.get() != null) {
            refOnMainCanvasListener.get().onStickerChanged( currentItem);
        }
    }

    /**
     * Returns early when the StickerView cannot be found; otherwise clears its selection.
     */
    @Override
    public void cancelCanvas() {
        if( (StickerView)findViewById(R.id.sticker_view) == null)
            return;

        ( (StickerView)findViewById(R.id.sticker_view)).setCurrentSticker( null);
    }

    /**
     * Gives both background views the same alpha, whichever one setDisplayMaskableImage currently
     * shows.
     */
    @Override
    public void setBackgroundAlpha(float alpha) {
        ( (ImageView)findViewById(R.id.bg_Mask_Image)).setAlpha( alpha);
        ( (BackgroundImageView) findViewById(R.id.bg_Image)).setAlpha( alpha);
    }

    @Override
    public void setBgImageBitmap(Bitmap bgImage) {
        ( (BackgroundImageView)findViewById(R.id.bg_Image)).setImageBitmap( bgImage);
    }

    public void setBgImageOpacity(float finalValue) {
    }

    @Override
    public void setBgMaskImageBitmap(Bitmap bgImage) {
        ( (ImageView)findViewById(R.id.bg_Mask_Image)).setImageBitmap( bgImage);
    }

    /**
     * This and the following corner setters each forward only to the bg_Image BackgroundImageView;
     * the mask image receives no corner radius.
     */
    @Override
    public void setCornerAllSideRadius(int radius) {
        ( (BackgroundImageView)findViewById(R.id.bg_Image)).setCornerAllSideRadius( radius);
    }

    @Override
    public void setCornerRadiusBottomLeft(int radius) {
        ( (BackgroundImageView)findViewById(R.id.bg_Image)).setCornerRadiusBottomLeft( radius);
    }

    @Override
    public void setCornerRadiusBottomRight(int radius) {
        ( (BackgroundImageView)findViewById(R.id.bg_Image)).setCornerRadiusBottomRight( radius);
    }

    @Override
    public void setCornerRadiusTopLeft(int radius) {
        ( (BackgroundImageView)findViewById(R.id.bg_Image)).setCornerRadiusTopLeft( radius);
    }

    @Override
    public void setCornerRadiusTopRight(int radius) {
        ( (BackgroundImageView)findViewById(R.id.bg_Image)).setCornerRadiusTopRight( radius);
    }

    /**
     * Sets the TextSticker's arc value, with neither an explicit invalidate nor a history entry.
     */
    @Override
    public void setCurveRotation(float curveRotation) {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker ) {
            ((TextSticker)stickerItem).setArcValue( curveRotation);
            stickerView.replaceCurrentSticker( stickerItem);
        }
    }

    /**
     * Shows exactly one of the two background views. GONE also removes the hidden view from
     * layout, unlike INVISIBLE.
     */
    @Override
    public void setDisplayMaskableImage( boolean bMaskable) {
        if( bMaskable){
            ( (ImageView)findViewById(R.id.bg_Mask_Image)).setVisibility( View.VISIBLE);
            ( (BackgroundImageView) findViewById(R.id.bg_Image)).setVisibility( View.GONE);
        }else{
            ( (BackgroundImageView) findViewById(R.id.bg_Image)).setVisibility( View.VISIBLE);
            ( (ImageView)findViewById(R.id.bg_Mask_Image)).setVisibility( View.GONE);
        }
    }

    /**
     * Passes the effect mode string to the TextSticker without recording history.
     */
    @Override
    public void setDrawingMode(String effectMode) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker ) {
            ((TextSticker)stickerItem).setEffectMode( effectMode);
            stickerView.replaceCurrentSticker( stickerItem);
        }
    }

    /**
     * Passes the value to the TextSticker's setOutlinePosX; no history entry is recorded.
     */
    @Override
    public void setHorizontalRotation(float horizRotation) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker ) {
            ((TextSticker)stickerItem).setOutlinePosX( horizRotation);
            stickerView.replaceCurrentSticker( stickerItem);
        }
    }

    /**
     * Sets the TextSticker's shadow radius to textShadow and records history; a value of 0 matches
     * clearOverlay.
     */
    @Override
    public void setTextShadow(int textShadow) {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {
            ((TextSticker)stickerItem).setShadowRadiusValue( textShadow);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Applies value as the TextSticker's outline width and records history.
     */
    @Override
    public void setTextStrokeOuterValue(float value) {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {
            ((TextSticker)stickerItem).setOutlineWidth( value);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }

    }

    /**
     * Passes the value to the TextSticker's setOutlinePosY; no history entry is recorded.
     */
    @Override
    public void setVerticalRotation(float vertRotation) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker ) {
            ((TextSticker)stickerItem).setOutlinePosY( vertRotation);
            stickerView.replaceCurrentSticker( stickerItem);
        }
    }

    /**
     * Sets the fill color of a SHAPE-type BitmapSticker from the prefix string.
     */
    @Override
    public void setPrefix(String prefix) {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {
            BitmapSticker shapeSticker = (BitmapSticker)stickerItem;
            if( shapeSticker.getType().equals("SHAPE")) {
                shapeSticker.setFillColor( prefix);
                stickerView.replaceCurrentSticker( stickerItem);
                stickerView.invalidate();

                stickerView.recordHistory( stickerItem, false);
            }
        }
    }


    /**
     * Loads a typeface into the TextSticker from the suffix string, using the context held in
     * refContext.
     */
    @Override
    public void setSuffix(String suffix) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker ) {
            ((TextSticker)stickerItem).loadTypeface( refContext.get(), suffix);

            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Passes alpha to setFillAlpha on a SHAPE-type BitmapSticker.
     */
    @Override
    public void setTiltAngle(double alpha) {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {
            BitmapSticker shapeSticker = (BitmapSticker)stickerItem;
            if( shapeSticker.getType().equals("SHAPE")){
                shapeSticker.setFillAlpha( alpha);
                stickerView.replaceCurrentSticker( stickerItem);
                stickerView.invalidate();

                stickerView.recordHistory( stickerItem, false);
            }
        }
    }

    /**
     * RIGHT maps to ALIGN_OPPOSITE, which is the right edge for left-to-right text, and CENTER
     * maps to ALIGN_CENTER. Any other value, including null, maps to ALIGN_NORMAL.
     */
    @Override
    public void setMaskMode( TextStylePresenter.Alignment maskMode) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof TextSticker) {

            if( maskMode ==  TextStylePresenter.Alignment.RIGHT){
                ((TextSticker)stickerItem).setAlignment( Layout.Alignment.ALIGN_OPPOSITE);
            }else if( maskMode ==  TextStylePresenter.Alignment.CENTER){
                ((TextSticker)stickerItem).setAlignment( Layout.Alignment.ALIGN_CENTER);
            }else{
                ((TextSticker)stickerItem).setAlignment( Layout.Alignment.ALIGN_NORMAL);
            }

            ((TextSticker)stickerItem).updateLayout();
            stickerView.replaceCurrentSticker( stickerItem);
            stickerView.invalidate();

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * The argument is truncated to int and passed to the TextSticker's setAlpha.
     */
    @Override
    public void setSkewX(double skewY) {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if( stickerItem != null && stickerItem instanceof TextSticker) {
            (( TextSticker) stickerItem).setAlpha( (int) skewY);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * The argument is truncated to int and passed to the TextSticker's setImageAlpha.
     */
    @Override
    public void setSkewY(double skewX) {
        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if( stickerItem != null && stickerItem instanceof TextSticker) {
            (( TextSticker) stickerItem).setImageAlpha( (int) skewX);
            stickerView.replaceCurrentSticker( stickerItem);

            stickerView.recordHistory( stickerItem, false);
        }
    }

    /**
     * Uses the same nudge-or-center logic as addStickerItem for a BitmapSticker, keyed by
     * StickerPresenter.Placement. A placement other than the four edges, including null, centers
     * the sticker using integer-halved view dimensions.
     */
    @Override
    public void setTextStyleItem(StickerPresenter.Placement textLocation) {

        StickerView stickerView = findViewById(R.id.sticker_view);
        StickerItem stickerItem = stickerView.getCurrentSticker();

        if(  stickerItem != null && stickerItem instanceof BitmapSticker ) {

            if( textLocation == StickerPresenter.Placement.LEFT){
                stickerItem.setX( stickerItem.getPivotX() - 2f);
            }else if( textLocation == StickerPresenter.Placement.RIGHT){
                stickerItem.setX( stickerItem.getPivotX() + 2f);
            }else if( textLocation == StickerPresenter.Placement.TOP){
                stickerItem.setY( stickerItem.getPivotY() - 2f);
            }else if( textLocation == StickerPresenter.Placement.BOTTOM){
                stickerItem.setY( stickerItem.getPivotY() + 2f);
            }else{
                int displayCardWith = stickerView.getWidth();
                int displayCardHeight = stickerView.getHeight();

                // set object to center
                float centerX = displayCardWith/2 - stickerItem.getWidth()/2f;
                float centerY = displayCardHeight/2 - stickerItem.getHeight()/2f;

                stickerItem.setX( centerX);
                stickerItem.setY( centerY);
            }

            stickerView.replaceCurrentSticker( stickerItem);
            stickerView.invalidate();

            stickerView.recordHistory( stickerItem, false);
        }

    }
}
