/*
 * Builds a presenter that holds its Context and ColorListener only through weak references,
 * creates a ShapeControlsView wired back to itself, and relays most ColorView calls to one
 * ColorListener method each, after checking that the listener is still reachable. Integer colours
 * are turned into "#"-prefixed lowercase hex strings before they reach the listener. The two pick
 * methods open an AmbilWarnaDialog whose OK result goes to the border or solid setter. Callers
 * must keep their own strong references to the context and listener, since a cleared reference
 * turns the forwarding methods into no-ops.
 */
package app.res.drawable;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ColorPresenter implements ColorView {

    /**
     * Weak so the presenter does not keep the listener alive; each method reads get() again and
     * skips its work once it returns null.
     */
    private WeakReference<ColorListener> listenerRef;

    private WeakReference<Context> contextRef;

    /**
     * Assigned in the constructor and cast to View by getView, so the object stored here must also
     * be a View.
     */
    private ShapeListener view  = null;
    /**
     * -1 is 0xFFFFFFFF as an ARGB int, the colour the picker dialog starts from; nothing shown
     * changes it.
     */
    int initialColor = -1;

    /**
     * build() passes the context and listener to the private constructor, which rejects a null for
     * either one.
     */
    public static Builder newBuilder(Context context, ColorListener listener) {
        return new Builder(context, listener);
    }


    public static class Builder {

        private final Context context;
        private final ColorListener listener;

        private Builder(Context context, ColorListener listener) {
            this.context = context;
            this.listener = listener;
        }


        public ColorPresenter build() {
            return new ColorPresenter(this);
        }
    }


    /**
     * Any target other than exactly "Border" (case-sensitive equals) takes the solid branch. A
     * picked 0xFF00FF00 is sent as "#ff00ff00", while Integer.toHexString drops leading zeros, so
     * 0x0000FF00 arrives as "#ff00".
     */
    private void pickColor(final String target){
        new AmbilWarnaDialog(contextRef.get(),
                initialColor,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // The reference is read when OK is pressed, not when the dialog opened, so
                        // a listener cleared while the dialog was showing is skipped.
                        if(target.equals("Border")){
                            if(listenerRef.get() != null){
                                listenerRef.get().setBorderColorHex("#" + Integer.toHexString(color));
                            }
                        }else{
                            if(listenerRef.get() != null){
                                listenerRef.get().setSolidColorHex("#" + Integer.toHexString(color));
                            }
                        }
                    }

                    // Cancelling leaves both colours as they were.
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }
                }).show();
    }


    @Override
    public void setHex(String hex) {
        if(listenerRef.get() != null){
            listenerRef.get().setHexValue(hex);
        }
    }

    @Override
    public void setOpaque() {
        // Checks the context reference but calls the view assigned by the constructor, setting
        // border opacity to 255, the top of the 0–255 alpha range.
        if(contextRef.get() != null){
            view.setBorderOpacity(255);
        }
    }

    /**
     * The pairing of each ColorView method with its listener method is fixed by these bodies, so
     * renaming either side must keep the pairs in step.
     */
    @Override
    public void showBorder() {
        if(listenerRef.get() != null){
            listenerRef.get().rotateLeft();
        }
    }

    @Override
    public void hideBorder() {
        if(listenerRef.get() != null){
            listenerRef.get().centerSticker();
        }
    }

    @Override
    public void showSolid() {
        if(listenerRef.get() != null){
            listenerRef.get().bringToFront();
        }
    }

    @Override
    public void hideSolid() {
        if(listenerRef.get() != null){
            listenerRef.get().increaseSize();
        }
    }

    @Override
    public void hidePicker() {
        if(listenerRef.get() != null){
            listenerRef.get().decreaseSize();
        }
    }

    @Override
    public void setBorderWidth(float width) {
        if(listenerRef.get() != null){
            listenerRef.get().setWidth(width);
        }

    }

    @Override
    public View getView() {
        return (View) view;
    }

    @Override
    public void setBorderRadius(float radius) {
        if(listenerRef.get() != null){
            listenerRef.get().setBorderRadiusValue(radius);
        }
    }

    @Override
    public void setStrokeWidth(float width) {
        if(listenerRef.get() != null){
            listenerRef.get().setStrokeWidthValue(width);
        }
    }

    @Override
    public void resetBorder() {
        if(listenerRef.get() != null){
            listenerRef.get().resetSolidColorValue();
        }
    }

    /**
     * Same conversion as the picker, alpha byte first: 0xFFFF0000 arrives as "#ffff0000".
     */
    @Override
    public void setBorderColor(int color) {
        if(listenerRef.get() != null){
            listenerRef.get().setBorderColorHex("#" + Integer.toHexString(color));
        }
    }

    @Override
    public void setBorderAlpha(double alpha) {
        if(listenerRef.get() != null){
            listenerRef.get().setOpacityValue(alpha);
        }
    }

    @Override
    public void setSolidAlpha(double alpha) {
        if(listenerRef.get() != null){
            listenerRef.get().setSolidOpacity(alpha);
        }
    }

    @Override
    public void pickBorderColor() {
        pickColor("Border");
    }

    @Override
    public void pickSolidColor() {
        pickColor("Solid");
    }

    /**
     * Passes the string to setBorderHex unchanged, with no "#" added, unlike the int-based
     * setters.
     */
    @Override
    public void setSolidColor(String color) {
        if(listenerRef.get() != null){
            listenerRef.get().setBorderHex(color);
        }
    }

    @Override
    public void resetSolid() {
        if(listenerRef.get() != null){
            listenerRef.get().clearBorderValue();
        }
    }

    @Override
    public void setSolidColorInt(int color) {
        if(listenerRef.get() != null){
            listenerRef.get().setSolidColorHex("#" + Integer.toHexString(color));
        }
    }

    @Override
    public void clearSolid() {
        if(listenerRef.get() != null){
            listenerRef.get().resetSolidValue();
        }
    }

    @Override
    public void clearBorder() {
        if(listenerRef.get() != null){
            listenerRef.get().resetBorderValue();
        }
    }

    @Override
    public void setOpacity(double opacity) {
        if(listenerRef.get() != null){
            listenerRef.get().setSolidAlphaValue(opacity);
        }
    }

    @Override
    public void setAlignment(Alignment alignment) {
        if(listenerRef.get() != null){
            listenerRef.get().setAlignmentValue(alignment);
        }
    }

    public enum Alignment {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        CENTER
    }

    /**
     * Both checks run before any reference is stored, so a null context or listener throws
     * RuntimeException and no view is built.
     */
    private ColorPresenter(Builder builder) {
        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        if (builder.listener != null) {
        } else {
            throw new RuntimeException("PremiumPresenterListener cannot be null");
        }
        contextRef = new WeakReference<>(builder.context);
        listenerRef = new WeakReference<>(builder.listener);
        // Runs after both references are set, because the new view receives this presenter.
        view =  new ShapeControlsView(contextRef.get(), this);
        init();
    }

    /**
     * Called as the constructor's final step and has no body.
     */
    private void init(){

    }


}
