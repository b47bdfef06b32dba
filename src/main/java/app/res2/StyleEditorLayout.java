/*
 * Inflates the text style layout into this view, then ties every button, colour row and slider to
 * a presenter call through three helpers. Each helper finds a view by id, attaches a listener, and
 * calls a Control only while the weakly held presenter is still reachable. Selection marks for
 * bold and italic, alignment, case and line mode are shown by colouring labels yellow or white
 * through mark. The presenter sends state back through the overrides at the bottom, which move
 * sliders, set marks and attach its lists. The layout must be inflated before any lookup, and the
 * initial marks are set last.
 */
package app.res2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.watermark_drawablestickerview_module.utils.Palette;
import com.fennotro.watermark_drawablestickerview_module.utils.StartPointSeekBar;

import java.lang.ref.WeakReference;

import editor.font.adapter.ColorAdapter;
import editor.font.adapter.FontAdapter;
import uz.shift.colorpicker.LineColorPicker;

/**
 * The text panel, the view side of TextStylePresenter. Each control calls the presenter, which
 * passes the value on to its listener. The presenter fills the font and swatch lists and moves
 * the opacity and shadow sliders and the case and line-mode marks through StyleEditorView.
 */
public class StyleEditorLayout extends RelativeLayout implements StyleEditorView {

    /**
     * toggleStyle clears and marks this group as a whole. The other arrays are paired by position
     * with enum values or modes.
     */
    private static final int[] STYLES = {EditorIds.btn_bold, EditorIds.btn_italic};
    private static final int[] ALIGNS = {EditorIds.align_left, EditorIds.align_center, EditorIds.align_right};
    private static final int[] CASES = {EditorIds.case_normal, EditorIds.case_lower, EditorIds.case_upper, EditorIds.case_first};
    private static final int[] MODES = {EditorIds.line_single, EditorIds.line_multiple};

    /**
     * Held weakly, like the other panels hold their presenters.
     */
    private final WeakReference<TextStyleView> presenterRef;

    /**
     * What a control does with the presenter; value is the slider's progress or the picked colour.
     */
    private interface Control {
        /**
         * tap always passes 0 and slider passes its progress. palette passes the picked colour
         * int, which widens to double exactly, so casting it back with (int) restores the same
         * ARGB value.
         */
        void apply(TextStyleView presenter, double value);
    }

    public StyleEditorLayout(Context context, TextStyleView presenter) {
        super(context);
        presenterRef = new WeakReference<>(presenter);
        // Passing this as the root attaches the inflated children to this view, so every
        // findViewById below searches them. If an id were absent, the lookup would return null and
        // the helper would throw a NullPointerException.
        LayoutInflater.from(context).inflate(EditorLayouts.layout_text_style, this);

        tap(EditorIds.btnMoveUp, (p, v) -> p.setTextAlign(TextStylePresenter.Anchor.TOP));
        tap(EditorIds.btnMoveLeft, (p, v) -> p.setTextAlign(TextStylePresenter.Anchor.LEFT));
        tap(EditorIds.btnCenter, (p, v) -> p.setTextAlign(TextStylePresenter.Anchor.CENTER));
        tap(EditorIds.btnMoveRight, (p, v) -> p.setTextAlign(TextStylePresenter.Anchor.RIGHT));
        tap(EditorIds.btnMoveDown, (p, v) -> p.setTextAlign(TextStylePresenter.Anchor.BOTTOM));
        tap(EditorIds.btn_edit, (p, v) -> p.openTextureSelector());
        tap(EditorIds.btn_dec_size, (p, v) -> p.decreaseSize());
        tap(EditorIds.btn_inc_size, (p, v) -> p.increaseSize());
        tap(EditorIds.btn_left_rotate, (p, v) -> p.rotateLeft());
        tap(EditorIds.btn_right_rotate, (p, v) -> p.rotateRight());
        tap(EditorIds.btn_duplicate, (p, v) -> p.duplicate());

        tap(EditorIds.btn_bold, (p, v) -> toggleStyle(p, EditorIds.btn_bold, TextStylePresenter.FontStyle.BOLD));
        tap(EditorIds.btn_italic, (p, v) -> toggleStyle(p, EditorIds.btn_italic, TextStylePresenter.FontStyle.ITALIC));
        // values() returns constants in declaration order, and ALIGNS[i] is paired with
        // alignments[i]. If there were fewer constants than ids, tapping a later id would throw
        // ArrayIndexOutOfBoundsException.
        TextStylePresenter.Alignment[] alignments = TextStylePresenter.Alignment.values();
        for (int i = 0; i < ALIGNS.length; i++) {
            // The loop variable is copied into an effectively final local so that each lambda
            // captures its own position.
            final int index = i;
            tap(ALIGNS[i], (p, v) -> {
                mark(ALIGNS, ALIGNS[index]);
                p.setTextAlignment(alignments[index]);
            });
        }
        // CASES is paired with CaseMode.values() by position, under the same ordering rule as
        // ALIGNS.
        TextStylePresenter.CaseMode[] caseModes = TextStylePresenter.CaseMode.values();
        for (int i = 0; i < CASES.length; i++) {
            final int index = i;
            tap(CASES[i], (p, v) -> {
                mark(CASES, CASES[index]);
                p.setTextCase(caseModes[index]);
            });
        }
        // The mark changes here, before the presenter is told, so the label turns yellow even if
        // the presenter ignores the mode.
        tap(EditorIds.line_single, (p, v) -> {
            setActiveBottomBar("Single");
            p.setDrawingMode("Single");
        });
        tap(EditorIds.line_multiple, (p, v) -> {
            setActiveBottomBar("Multiple");
            p.setDrawingMode("Multiple");
        });

        palette(EditorIds.text_palette, (p, color) -> p.setTextColor((int) color));
        tap(EditorIds.text_color_image, (p, v) -> p.onEditEnd());
        tap(EditorIds.text_color_picker, (p, v) -> p.openColorPicker(TextStylePresenter.ColorTarget.TEXT_COLOR));
        tap(EditorIds.text_color_cancel, (p, v) -> p.onCancelColor(TextStylePresenter.CancelAction.TEXT_COLOR_CANCEL));

        tap(EditorIds.texture_cancel, (p, v) -> p.onCancelColor(TextStylePresenter.CancelAction.TEXTURE_CANCEL));
        palette(EditorIds.texture_palette, (p, color) -> p.setTextureColor((int) color));

        palette(EditorIds.bg_palette, (p, color) -> p.setTextBgColor((int) color));
        tap(EditorIds.bg_color_image, (p, v) -> p.onEditCancel());
        tap(EditorIds.bg_color_picker, (p, v) -> p.openBgColorPicker(TextStylePresenter.ColorTarget.TEXT_BG_COLOR));
        tap(EditorIds.bg_color_cancel, (p, v) -> p.onCancelColor(TextStylePresenter.CancelAction.TEXT_BG_COLOR_CANCEL));
        slider(EditorIds.sb_bg_opacity, 0, 255, 0, (p, v) -> p.setTextScaleY(v));

        palette(EditorIds.shadow_palette, (p, color) -> p.setTextShadowColor((int) color));
        tap(EditorIds.shadow_color_image, (p, v) -> p.onEditStart());
        tap(EditorIds.shadow_color_picker, (p, v) -> p.openShadowColorPicker(TextStylePresenter.ColorTarget.TEXT_SHADOW));
        tap(EditorIds.shadow_color_cancel, (p, v) -> p.onCancelColor(TextStylePresenter.CancelAction.TEXT_SHADOW_CANCEL));
        // Casting to int drops the fraction, so a progress of 12.7 becomes a shadow of 12.
        slider(EditorIds.sb_shadow, 0, 25, 0, (p, v) -> p.setTextShadow((int) v));

        slider(EditorIds.sb_text_opacity, 0, 255, 255, (p, v) -> p.setTextScaleX(v));
        slider(EditorIds.sb_text_size, 0, 20, 0, (p, v) -> p.setTextSize((float) v));
        slider(EditorIds.sb_text_stroke, 0, 20, 0, (p, v) -> p.setTextStrokeOuterValue((float) v));
        // The sticker draws a straight line of text at 360 and bends it either way from there.
        slider(EditorIds.sb_curve, 0, 720, 360, (p, v) -> p.setCurveRotation((float) v));
        // Both tilt sliders are symmetric around their start of 0.
        slider(EditorIds.sb_rotate_h, -30, 30, 0, (p, v) -> p.setHorizontalRotation((float) v));
        slider(EditorIds.sb_rotate_v, -30, 30, 0, (p, v) -> p.setVerticalRotation((float) v));

        // Sets the starting marks: line mode Multiple, and case normal, because "NORMAL" matches
        // none of the named cases and so falls through to case_normal.
        setActiveBottomBar("Multiple");
        setTextLetterStyle("NORMAL");
    }

    /**
     * Taps made after the presenter has been collected do nothing.
     */
    private void tap(int id, Control control) {
        findViewById(id).setOnClickListener(view -> {
            if (presenterRef.get() != null) {
                control.apply(presenterRef.get(), 0);
            }
        });
    }

    /**
     * The listener is attached only after setProgress(start), so setting the start value cannot
     * reach this listener.
     */
    private void slider(int id, double min, double max, double start, Control control) {
        StartPointSeekBar bar = findViewById(id);
        bar.setRange(min, max);
        bar.setProgress(start);
        bar.setOnSeekBarChangeListener((seekBar, progress) -> {
            if (presenterRef.get() != null) {
                control.apply(presenterRef.get(), progress);
            }
        });
    }

    /**
     * Each row parses Palette.colors again, so every colour row shows the same colours in the same
     * order. Color.parseColor throws IllegalArgumentException for any string it cannot read.
     */
    private void palette(int id, Control control) {
        int[] colors = new int[Palette.colors.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(Palette.colors[i]);
        }
        LineColorPicker picker = findViewById(id);
        picker.setColors(colors);
        picker.setOnColorChangedListener(color -> {
            if (presenterRef.get() != null) {
                control.apply(presenterRef.get(), color);
            }
        });
    }

    /**
     * Bold and italic exclude each other: a tap turns its style on, or back to normal when it was
     * already on.
     */
    private void toggleStyle(TextStyleView presenter, int id, TextStylePresenter.FontStyle style) {
        // on is the reverse of the tapped button's current selection.
        boolean on = !findViewById(id).isSelected();
        for (int styleId : STYLES) {
            // Only the tapped button can end up selected. With bold on, tapping italic selects
            // italic and clears bold; tapping italic again clears both and the style falls back to
            // NORMAL.
            findViewById(styleId).setSelected(on && styleId == id);
        }
        // Android resource ids are never 0, so passing 0 colours every style label white.
        mark(STYLES, on ? id : 0);
        presenter.setFontStyle(on ? style : TextStylePresenter.FontStyle.NORMAL);
    }

    /**
     * Colours the label whose id is selectedId yellow and the others white.
     */
    private void mark(int[] ids, int selectedId) {
        // Every id passed in must name a TextView, or the cast throws ClassCastException.
        for (int id : ids) {
            ((TextView) findViewById(id)).setTextColor(ContextCompat.getColor(getContext(),
                    id == selectedId ? EditorColors.toggle_yellow : EditorColors.bottombar_text_color));
        }
    }

    @Override
    public void addShadowPanel(ColorAdapter colorAdapter, RecyclerView.LayoutManager layoutManager) {
        setList(EditorIds.rv_texture, colorAdapter, layoutManager);
    }

    @Override
    public void addBgPanel(ColorAdapter colorAdapter, RecyclerView.LayoutManager layoutManager) {
        setList(EditorIds.rv_bg_texture, colorAdapter, layoutManager);
    }

    @Override
    public void addTextPanel(FontAdapter fontAdapter, RecyclerView.LayoutManager layoutManager) {
        setList(EditorIds.rv_fonts, fontAdapter, layoutManager);
    }

    /**
     * The layout manager is set before the adapter. A LayoutManager already attached to another
     * RecyclerView makes setLayoutManager throw, so each panel needs its own instance.
     */
    private void setList(int id, RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }

    /**
     * Marks the sticker's line mode, "Single" (curved) or "Multiple".
     */
    @Override
    public void setActiveBottomBar(String mode) {
        // Only the exact string "Single" marks line_single; any other value, including null, marks
        // line_multiple.
        mark(MODES, "Single".equals(mode) ? EditorIds.line_single : EditorIds.line_multiple);
    }

    /**
     * The value becomes the progress of sb_bg_opacity, which slider set to a 0 to 255 range.
     */
    @Override
    public void setTextBgOpacity(int opacity) {
        ((StartPointSeekBar) findViewById(EditorIds.sb_bg_opacity)).setProgress(opacity);
    }

    /**
     * Marks the sticker's case, as TextSticker names it.
     */
    @Override
    public void setTextLetterStyle(String textCase) {
        // Calling equals on the literal keeps null safe; null or any unknown name marks
        // case_normal.
        mark(CASES, "LOWER".equals(textCase) ? EditorIds.case_lower
                : "UPPER".equals(textCase) ? EditorIds.case_upper
                : "FIRST_CAPS_LETTER".equals(textCase) ? EditorIds.case_first
                : EditorIds.case_normal);
    }

    @Override
    public void setTextOpacity(int opacity) {
        ((StartPointSeekBar) findViewById(EditorIds.sb_text_opacity)).setProgress(opacity);
    }

    /**
     * The float radius widens to double for setProgress on a slider with a 0 to 25 range.
     */
    @Override
    public void setTextShadow(float radius) {
        ((StartPointSeekBar) findViewById(EditorIds.sb_shadow)).setProgress(radius);
    }
}
