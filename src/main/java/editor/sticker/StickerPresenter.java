/*
 * Connects the sticker control layout to the host. It creates a StickerLayout wired back to
 * itself, turns the layout's calls into StickerListener callbacks, and pushes hue and opacity
 * resets back into the layout. Instances come only from newBuilder(context, listener).build(),
 * which rejects a null context or listener. Context and listener are held weakly, so the host must
 * keep its own strong reference to the listener, or callbacks are silently skipped. getView hands
 * the layout to the host to place on screen.
 */
package editor.sticker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.lang.ref.WeakReference;

import yuku.ambilwarna.AmbilWarnaDialog;

public class StickerPresenter implements StickerView2 {
    public enum StickerPosition {LEFT, RIGHT, TOP, BOTTOM, CENTER}
    /**
     * This is a strong reference to the layout, while the layout holds this presenter only weakly,
     * so the pair does not form a strong reference cycle.
     */
    private StickerAdjustable stickerView = null;
    private WeakReference<Context> contextRef;
    private WeakReference<StickerView2.StickerListener> listenerRef;
    // Initial color of the color picker dialog
    int color = Color.WHITE;

    private StickerPresenter(final Builder builder) {

        // The context is checked before the listener, so a builder missing both reports the
        // context.
        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        } else if (builder.listener == null) {
            throw new RuntimeException("PremiumPresenterListener cannot be null");
        } else {
            contextRef = new WeakReference<>(builder.context);
            listenerRef = new WeakReference<>(builder.listener);
            // Hands this to the layout before construction finishes; the layout only stores it at
            // this point, and its handlers use it later on user input.
            stickerView = new StickerLayout(contextRef.get(), this);
            init();
        }
    }

    /**
     * This is the only entry point for creating a presenter, since both the Builder constructor
     * and the presenter constructor are private.
     */
    public static StickerPresenter.Builder newBuilder(final Context context, final StickerView2.StickerListener listener) {
        return new StickerPresenter.Builder(context, listener);
    }

    public static class Builder {

        private final Context context;
        private final StickerView2.StickerListener listener;

        private Builder(final Context context, final StickerView2.StickerListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public StickerPresenter build() {
            return new StickerPresenter(this);
        }
    }

    private void init() {

    }

    @Override
    public void resetOpacity() {
        // Returns the opacity bar to 128, its starting value, only while the context is still
        // reachable.
        if (this.contextRef.get() != null) {
            stickerView.setStickerOpacity(128);
        }
    }

    @Override
    public void rotateLeft() {
        if (this.listenerRef.get() != null) {
            listenerRef.get().onRotateLeft();
        }
    }

    @Override
    public void duplicate() {
        if (this.listenerRef.get() != null) {
            listenerRef.get().onDuplicate();
        }
    }

    @Override
    public void rotateRight() {
        if (this.listenerRef.get() != null) {
            listenerRef.get().onRotateRight();
        }
    }

    @Override
    public void increaseSize() {
        if (this.listenerRef.get() != null) {
            listenerRef.get().onIncreaseSize();
        }
    }

    @Override
    public void decreaseSize() {
        if (this.listenerRef.get() != null) {
            listenerRef.get().onDecreaseSize();
        }
    }


    @Override
    public void setRotation(float rotation) {
        if (this.listenerRef.get() != null) {
            listenerRef.get().onRotationChanged(rotation);
        }
    }


    /**
     * The cast holds because the constructor always assigns a StickerLayout, which is a
     * RelativeLayout.
     */
    @Override
    public View getView() {
        return (View) stickerView;
    }

    @Override
    public void setVerticalOffset(float offset) {
        if (this.listenerRef.get() != null) {
            listenerRef.get().onVerticalChanged(offset);
        }
    }

    @Override
    public void setHorizontalOffset(float offset) {
        if (this.listenerRef.get() != null) {
            listenerRef.get().onHorizontalChanged(offset);
        }

    }

    @Override
    public void openColorPicker() {
        if (this.listenerRef.get() != null) {
            listenerRef.get().onColorPickerOpened();
        }
    }

    @Override
    public void openColorDialog() {
        showColorDialog();
    }

    /**
     * Hue resets to 1, the hue bar's starting value; the bar is moved and the host is told as two
     * separate steps.
     */
    @Override
    public void resetHue() {
        if (stickerView != null) {
            stickerView.setStickerHue(1);
        }
        if (this.listenerRef.get() != null) {
            listenerRef.get().onHueChanged(1);
        }
    }

    /**
     * Sends the ARGB int as lowercase hex after a "#"; for example, Color.WHITE becomes
     * "#ffffffff".
     */
    @Override
    public void setColor(int color) {
        if (this.listenerRef.get() != null) {
            listenerRef.get().onColorChanged("#" + Integer.toHexString(color));
        }
    }

    @Override
    public void setHue(double value) {
        if (this.listenerRef.get() != null) {
            listenerRef.get().onHueChanged(value);
        }
    }

    @Override
    public void setOpacity(double value) {
        if (this.listenerRef.get() != null) {
            listenerRef.get().onOpacityChanged(value);
        }
    }

    @Override
    public void setPosition(final StickerPosition position) {
        if (this.listenerRef.get() != null) {
            listenerRef.get().onPositionChanged(position);
        }
    }

    /**
     * Opens the AmbilWarna dialog starting on the color field. On OK, the chosen color is stored
     * in that field so the next dialog opens on it, the hue bar goes back to 0 and the host
     * receives the color as a hex string. Cancel changes nothing.
     */
    private void showColorDialog() {

        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(contextRef.get(), color, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                StickerPresenter.this.color = color;
                if (stickerView != null) {
                    stickerView.resetHueProgress();
                }
                if (listenerRef.get() != null) {
                    listenerRef.get().onColorChanged("#" + Integer.toHexString(color));
                }
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

        });

        colorPickerDialog.show();
    }
}
