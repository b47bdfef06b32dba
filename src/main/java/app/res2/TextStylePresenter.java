/*
 * Turns style-editor actions into callbacks on a host listener and owns the editor view those
 * actions come from. A Builder carries the Context and listener, the constructor checks both and
 * creates a StyleEditorLayout as the StyleEditorView, and initPanels must then be called to fill
 * its font and two colour panels. Most setters forward straight to the listener, while opacity,
 * shadow radius, letter style and bottom-bar calls go back to the view. Three hex strings remember
 * the text, background and shadow colours so the colour picker can open on the current value.
 */
package app.res2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.lang.ref.WeakReference;

import editor.font.adapter.ColorAdapter;
import editor.font.adapter.FontAdapter;
import editor.font.adapter.FontSelectListener;
import com.fennotro.textstickerbottomview_module.utils.ColorUtils;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Listener here is TextStyleView.Listener, inherited through the implemented interface. Context
 * and listener are held only weakly, so the host must keep its own strong reference to the
 * listener; once it is collected, every forwarding method does nothing.
 */
public class TextStylePresenter implements TextStyleView {
    /**
     * Colour fields hold "#" followed by Integer.toHexString of an ARGB int, or "" for no colour;
     * the shown code never leaves textColor empty, which is why applyColor parses it without an
     * isEmpty check.
     */
    String textBgColor;
    String textColor;
    String textShadowColor;
    private WeakReference<Context> contextRef;
    private WeakReference<Listener> listenerRef;
    private StyleEditorView styleView;

    /**
     * Anchor is what setTextAlign passes to onAlignChanged; its five positions are separate from
     * the three-value Alignment used by setTextAlignment.
     */
    public enum Anchor {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        CENTER
    }

    public enum Alignment {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum CaseMode {
        NORMAL,
        LOWER,
        UPPER,
        FIRST_LETTER
    }

    public enum CancelAction {
        TEXT_COLOR_CANCEL,
        TEXT_BG_COLOR_CANCEL,
        TEXT_SHADOW_CANCEL,
        TEXTURE_CANCEL
    }

    /**
     * ColorTarget chooses which stored colour seeds the picker in applyColor and which listener
     * callback receives the pick.
     */
    public enum ColorTarget {
        TEXT_COLOR,
        TEXT_BG_COLOR,
        TEXT_SHADOW
    }

    public enum FontStyle {
        NORMAL,
        BOLD,
        ITALIC
    }

    /**
     * Field defaults are set first, then the context is checked before the listener, so passing
     * both as null reports the context message.
     */
    private TextStylePresenter(Builder builder) {
        this.styleView = null;
        this.textColor = "#ffffff";
        this.textBgColor = "";
        this.textShadowColor = "";
        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        } else if (builder.listener != null) {
            this.contextRef = new WeakReference<>(builder.context);
            this.listenerRef = new WeakReference<>(builder.listener);
            // contextRef.get() cannot be null here because builder.context still holds a strong
            // reference to the same object.
            this.styleView = new StyleEditorLayout(this.contextRef.get(), this);
            initialize();
        } else {
            throw new RuntimeException("PremiumPresenterListener cannot be null");
        }
    }

    /**
     * The only way to get an instance is create(context, listener).build(); nulls are not rejected
     * until build().
     */
    public static Builder create(Context context, Listener listener) {
        return new Builder(context, listener);
    }

    public static class Builder {
        private final Context context;
        private final Listener listener;

        private Builder(Context context, Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        public TextStylePresenter build() {
            return new TextStylePresenter(this);
        }
    }

    /**
     * Example: "#ffffff" has seven characters, so Color.parseColor gives 0xFFFFFFFF; "#ffff0000"
     * takes the other branch, where parseLong("ffff0000", 16) is 4294901760 and the int cast
     * yields 0xFFFF0000. toHexString produces a seven-character result when alpha is zero and red
     * is at least 0x10, e.g. 0x00ABCDEF becomes "#abcdef" and parses back as 0xFFABCDEF. An empty
     * string fails, because substring(1) throws StringIndexOutOfBoundsException.
     */
    private static int parseStoredColor(String str) {
        // Seven-character strings are read as opaque; others are the raw ARGB hex digits.
        return str.length() == 7 ? Color.parseColor(str) : (int) Long.parseLong(str.substring(1), 16);
    }

    /**
     * Reads the stored string for the target, converts it to an int to seed an AmbilWarnaDialog,
     * and on OK sends the pick to the listener as "#" plus toHexString. A null target matches no
     * branch, so the dialog opens on 0 and its OK is ignored.
     */
    private void applyColor(final ColorTarget colorTarget) {
        int parseColor;
        String str;
        if (colorTarget == ColorTarget.TEXT_COLOR) {
            str = this.textColor;
            parseColor = parseStoredColor(str);
        } else if (colorTarget == ColorTarget.TEXT_BG_COLOR) {
            str = this.textBgColor;
            // Empty until a colour is set: the picker then opens on white.
            parseColor = str.isEmpty() ? Color.WHITE : parseStoredColor(str);
        } else if (colorTarget == ColorTarget.TEXT_SHADOW) {
            str = this.textShadowColor;
            parseColor = str.isEmpty() ? Color.WHITE : parseStoredColor(str);
        } else {
            parseColor = 0;
        }
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this.contextRef.get(), parseColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            // Only the listener is told; textColor, textBgColor and textShadowColor keep their old
            // values, so reopening the picker for the same target starts from the value stored by
            // the setters, not from this pick.
            public void onOk(AmbilWarnaDialog dialog, int i) {
                if (colorTarget == ColorTarget.TEXT_COLOR) {
                    if (TextStylePresenter.this.listenerRef.get() != null) {
                        TextStylePresenter.this.listenerRef.get().onTextColorChanged("#" + Integer.toHexString(i));
                    }
                } else if (colorTarget == ColorTarget.TEXT_BG_COLOR) {
                    if (TextStylePresenter.this.listenerRef.get() != null) {
                        TextStylePresenter.this.listenerRef.get().onTextBgColorChanged("#" + Integer.toHexString(i));
                    }
                } else if (colorTarget == ColorTarget.TEXT_SHADOW && TextStylePresenter.this.listenerRef.get() != null) {
                    TextStylePresenter.this.listenerRef.get().onTextShadowColorChanged("#" + Integer.toHexString(i));
                }
            }
        });
        dialog.show();
    }

    /**
     * The cast needs the StyleEditorView to be a View subclass; the StyleEditorLayout built in the
     * constructor is the object returned.
     */
    public View getView() {
        return (View) this.styleView;
    }

    private void initialize() {
    }

    public void onEditStart() {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onEditStart();
        }
    }

    public void onEditEnd() {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onEditEnd();
        }
    }

    public void onEditCancel() {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onEditCancel();
        }
    }

    /**
     * A duplicate request reaches the listener as centerSticker; no copy is made here.
     */
    public void duplicate() {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().centerSticker();
        }
    }

    public void rotateLeft() {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().rotateLeft();
        }
    }

    public void onSettingsRequested() {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onSettingsOpened();
        }
    }

    public void setFontStyle(FontStyle fontStyle) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onFontStyleChanged(fontStyle);
        }
    }

    public void setTextAlignment(Alignment alignment) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onAlignmentChanged(alignment);
        }
    }

    public void setTextAlign(Anchor anchor) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onAlignChanged(anchor);
        }
    }

    public void setTextCase(CaseMode caseMode) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onCaseChanged(caseMode);
        }
    }

    /**
     * The float is delivered to onOpacityChanged; this method triggers no other callback.
     */
    public void setTextSize(float f) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onOpacityChanged(f);
        }
    }

    /**
     * This method and setTextBgOpacity, setTextShadowRadius, setTextLetterStyle and
     * setActiveBottomBar push the value into the view rather than to the listener.
     */
    public void setTextOpacity(int i) {
        if (this.styleView != null) {
            this.styleView.setTextOpacity(i);
        }
    }

    public void setTextBgOpacity(int i) {
        if (this.styleView != null) {
            this.styleView.setTextBgOpacity(i);
        }
    }

    /**
     * The field changes only when a listener is present, so with a collected listener the picker
     * keeps opening on the previous colour. Example: 0xFFFF0000 is stored as "#ffff0000".
     */
    public void setTextColor(int i) {
        if (this.listenerRef.get() != null) {
            this.textColor = "#" + Integer.toHexString(i);
            this.listenerRef.get().onTextColorChanged(this.textColor);
        }
    }

    public void setTextShadowColor(int i) {
        if (this.listenerRef.get() != null) {
            this.textShadowColor = "#" + Integer.toHexString(i);
            this.listenerRef.get().onTextShadowColorChanged(this.textShadowColor);
        }
    }

    public void setTextShadowRadius(float f) {
        if (this.styleView != null) {
            this.styleView.setTextShadow(f);
        }
    }

    public void setTextBgColor(int i) {
        if (this.listenerRef.get() != null) {
            this.textBgColor = "#" + Integer.toHexString(i);
            this.listenerRef.get().onTextBgColorChanged(this.textBgColor);
        }
    }

    /**
     * The texture colour is passed on but not stored; applyColor has no target for it.
     */
    public void setTextureColor(int i) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onTextureColorChanged("#" + Integer.toHexString(i));
        }
    }

    public void setTextLetterStyle(String str) {
        if (this.styleView != null) {
            this.styleView.setTextLetterStyle(str);
        }
    }

    public void setVerticalRotation(float f) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().setVerticalRotation(f);
        }
    }

    public void setHorizontalRotation(float f) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().setHorizontalRotation(f);
        }
    }

    public void setCurveRotation(float f) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().setCurveRotation(f);
        }
    }

    public void setTextStrokeOuterValue(float f) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().setTextStrokeOuterValue(f);
        }
    }

    public void setTextShadow(int i) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().setTextShadow(i);
        }
    }

    public void setTextScaleX(double d) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onScaleXChanged(d);
        }
    }

    public void setTextScaleY(double d) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onScaleYChanged(d);
        }
    }

    public void setActiveBottomBar(String str) {
        if (this.styleView != null) {
            this.styleView.setActiveBottomBar(str);
        }
    }

    public void setDrawingMode(String str) {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().setDrawingMode(str);
        }
    }

    /**
     * All three open methods behave the same: the ColorTarget argument, not the method name,
     * chooses which colour is edited.
     */
    public void openColorPicker(ColorTarget colorTarget) {
        applyColor(colorTarget);
    }

    public void openShadowColorPicker(ColorTarget colorTarget) {
        applyColor(colorTarget);
    }

    public void openBgColorPicker(ColorTarget colorTarget) {
        applyColor(colorTarget);
    }

    public void increaseSize() {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().increaseSize();
        }
    }

    public void openTextureSelector() {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().openTextureSelector();
        }
    }

    /**
     * Resets differ per target: text goes to "#000000" and is reported through onTextColorChanged,
     * background goes to "" and is reported as "", shadow goes to "" but is reported through
     * onShadowCleared, and texture sends "-1" to onTextureChanged without touching any field. The
     * text reset is black, whereas the constructor starts text at "#ffffff".
     */
    public void onCancelColor(CancelAction cancelAction) {
        if (cancelAction == CancelAction.TEXT_COLOR_CANCEL) {
            if (this.listenerRef.get() != null) {
                this.textColor = "#000000";
                this.listenerRef.get().onTextColorChanged(this.textColor);
            }
        } else if (cancelAction == CancelAction.TEXT_BG_COLOR_CANCEL) {
            if (this.listenerRef.get() != null) {
                this.textBgColor = "";
                this.listenerRef.get().onTextBgColorChanged(this.textBgColor);
            }
        } else if (cancelAction == CancelAction.TEXT_SHADOW_CANCEL) {
            if (this.listenerRef.get() != null) {
                this.textShadowColor = "";
                this.listenerRef.get().onShadowCleared();
            }
        } else if (cancelAction == CancelAction.TEXTURE_CANCEL && this.listenerRef.get() != null) {
            this.listenerRef.get().onTextureChanged("-1");
        }
    }

    /**
     * Rotate-right requests reach the listener as bringToFront, while rotateLeft forwards to the
     * listener's rotateLeft.
     */
    public void rotateRight() {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().bringToFront();
        }
    }

    public void decreaseSize() {
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().decreaseSize();
        }
    }

    /**
     * Must be called after build; it does nothing if the Context has been collected. Each call
     * builds new adapters and passes them to the view's add methods again.
     */
    public void initPanels() {
        if (this.contextRef.get() != null) {
            FontAdapter fontAdapter = new FontAdapter(this.contextRef.get());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.contextRef.get(), 5, GridLayoutManager.VERTICAL, false);
            this.styleView.addTextPanel(fontAdapter, gridLayoutManager);
            fontAdapter.setListener(new FontSelectListener() {
                public void onItemSelected(Object obj) {
                    if (TextStylePresenter.this.listenerRef.get() != null) {
                        TextStylePresenter.this.listenerRef.get().onFontChanged(obj.toString());
                    }
                }
            });
            // The shadow and background panels each get a separate ColorAdapter over its own
            // ColorUtils.getColorList() call.
            ColorAdapter colorAdapter = new ColorAdapter(this.contextRef.get(), ColorUtils.getColorList());
            // One span, horizontal, so the colors scroll sideways.
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this.contextRef.get(), 1, GridLayoutManager.HORIZONTAL, false);
            this.styleView.addShadowPanel(colorAdapter, gridLayoutManager2);
            // Picks in the shadow panel are reported through onTextureChanged, the same callback
            // that onCancelColor uses with "-1", so the listener must tell the two apart by value.
            colorAdapter.setListener(new FontSelectListener() {
                public void onItemSelected(Object obj) {
                    if (TextStylePresenter.this.listenerRef.get() != null) {
                        TextStylePresenter.this.listenerRef.get().onTextureChanged(obj.toString());
                    }
                }
            });
            ColorAdapter colorAdapter2 = new ColorAdapter(this.contextRef.get(), ColorUtils.getColorList());
            GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this.contextRef.get(), 1, GridLayoutManager.HORIZONTAL, false);
            this.styleView.addBgPanel(colorAdapter2, gridLayoutManager3);
            // Picks from this panel reach the listener as onTextBgTextureChanged.
            colorAdapter2.setListener(new FontSelectListener() {
                public void onItemSelected(Object obj) {
                    if (TextStylePresenter.this.listenerRef.get() != null) {
                        TextStylePresenter.this.listenerRef.get().onTextBgTextureChanged(obj.toString());
                    }
                }
            });
            // Sets the view's text opacity to 255 once all three panels exist; this goes to the
            // view only, not to the listener.
            this.styleView.setTextOpacity(255);
        }
    }
}
