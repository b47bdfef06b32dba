/*
 * Bridges the sticker panel view and a host Listener. Construction through newBuilder(...).build()
 * rejects a null context or listener, keeps both weakly, and creates the StickerView2 that calls
 * back into this presenter; getView hands that view to the host. Panel events arrive here and go
 * to the listener, sometimes under different method names. applyHue, applyOpacity, resetOpacity
 * and cancel write values back into the panel's seek bars. A color from the AmbilWarna dialog or
 * the palette reaches the listener as a hex string.
 */
package app.sticker;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import yuku.ambilwarna.AmbilWarnaDialog;

public class StickerPresenter implements StickerContract {

    /**
     * Held weakly so this presenter alone does not keep the context alive.
     */
    private WeakReference<Context> contextRef;

    /**
     * Also weak; each forwarding method checks get() and silently drops the call once the listener
     * is collected.
     */
    private WeakReference<Listener> listenerRef;

    /**
     * The panel created in the constructor, seen only through the narrow hue and opacity
     * interface.
     */
    private StickerControls sticker = null;

    public enum Placement {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        CENTER,
    }

    /**
     * Color preselected when the color dialog opens.
     */
    int color = -1;

    /**
     * The null checks run before any reference is stored, so a missing argument fails here. The
     * view is created only after both references are set, because its constructor receives this
     * presenter and wires its callbacks at once.
     */
    private StickerPresenter(Builder builder) {

        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        if (builder.listener == null) {
            throw new RuntimeException("PremiumPresenterListener cannot be null");
        }

        contextRef = new WeakReference<>(builder.context);
        listenerRef = new WeakReference<>(builder.listener);

        sticker = new StickerView2(contextRef.get(), this);

        init();
    }

    /**
     * The private constructor means builders come only from newBuilder; each build() call makes a
     * new presenter and a new panel.
     */
    public static class Builder {
        private final Context context;
        private final Listener listener;

        private Builder(Context context, Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        public StickerPresenter build() {
            return new StickerPresenter(this);
        }
    }

    public static Builder newBuilder(Context context, Listener listener) {
        return new Builder(context, listener);
    }

    private void showColorPicker() {
        // On OK the hue bar is reset to 0 first, and then the result goes to the listener as "#"
        // plus Integer.toHexString. For example, opaque green 0xFF00FF00 gives "#ff00ff00";
        // leading zero digits are dropped, so an alpha below 0x10 yields fewer than eight digits.
        // Cancel does nothing.
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(contextRef.get(), color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int colorResult) {
                if (sticker != null)
                    sticker.resetHue();

                if (listenerRef.get() != null) {
                    listenerRef.get().setColor("#" + Integer.toHexString(colorResult));
                }
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        ambilWarnaDialog.show();

    }

    private void init() {

    }

    @Override
    public void resetOpacity() {
        // Guarded on the context rather than the panel; 255 is the top of the opacity bar's 0 to
        // 255 range.
        if (contextRef.get() != null) {
            sticker.setStickerOpacity(255);
        }
    }

    @Override
    public void rotateLeft() {
        if (listenerRef.get() != null)
            listenerRef.get().rotateLeft();
    }

    /**
     * The panel's duplicate button reaches the listener as centerSticker.
     */
    @Override
    public void duplicate() {
        if (listenerRef.get() != null)
            listenerRef.get().centerSticker();
    }

    @Override
    public void rotateRight() {
        // The panel's rotate-right button reaches the listener as bringToFront.
        if (listenerRef.get() != null)
            listenerRef.get().bringToFront();
    }

    @Override
    public void increaseSize() {
        if (listenerRef.get() != null)
            listenerRef.get().increaseSize();
    }

    @Override
    public void decreaseSize() {
        if (listenerRef.get() != null)
            listenerRef.get().decreaseSize();
    }

    @Override
    public void setRotation(float value) {
        // Rotation bar values, -180 to 180, go to the listener's setWidth.
        if (listenerRef.get() != null)
            listenerRef.get().setWidth(value);
    }

    @Override
    public View getView() {
        // The cast holds because sticker is only ever the StickerView2 made in the constructor,
        // which is a RelativeLayout.
        return (View) sticker;
    }

    @Override
    public void setVerticalOffset(float value) {
        // The vertical bar, -30 to 30, maps to setBorderRadiusValue.
        if (listenerRef.get() != null)
            listenerRef.get().setBorderRadiusValue(value);
    }

    @Override
    public void setHorizontalOffset(float value) {
        // The horizontal bar, -30 to 30, maps to setStrokeWidthValue.
        if (listenerRef.get() != null)
            listenerRef.get().setStrokeWidthValue(value);
    }


    @Override
    public void pickColor() {
        if (listenerRef.get() != null)
            listenerRef.get().pickColor();
    }

    @Override
    public void openColorPicker() {
        showColorPicker();
    }

    @Override
    public void cancel() {
        // Restores hue to 1, the bar's starting value, in both the panel and the listener.
        if (sticker != null) {
            sticker.setStickerHue(1);
        }
        if (listenerRef.get() != null) {
            listenerRef.get().setHue(1d);
        }
    }

    @Override
    public void setColor(int color) {
        if (listenerRef.get() != null) {
            listenerRef.get().setColor("#" + Integer.toHexString(color));
        }
    }

    @Override
    public void onHueChanged(double progress) {
        if (listenerRef.get() != null) {
            listenerRef.get().setHue(progress);
        }
    }

    @Override
    public void onOpacityChanged(double progress) {
        if (listenerRef.get() != null) {
            listenerRef.get().setOpacity(progress);
        }
    }

    @Override
    public void applyOpacity(double progress) {
        // The cast truncates, so a progress of 127.9 becomes 127.
        if (sticker != null)
            sticker.setStickerOpacity((int) progress);
    }

    @Override
    public void align(Placement placement) {
        if (listenerRef.get() != null)
            listenerRef.get().align(placement);
    }

    @Override
    public void applyHue(double progress) {
        // Same truncation as applyOpacity; the hue bar spans 0 to 360.
        if (sticker != null)
            sticker.setStickerHue((int) progress);
    }
}
