/*
 * Runs Robolectric tests that build each edit panel through its presenter, lay it out 1080 pixels
 * wide, then tap, drag and click its controls. A dynamic proxy implements each panel's listener
 * interface and records every call as text, and each test ends by comparing the whole ordered list
 * of calls. Touches are made-up down/up pairs at a fraction of a view's width, which drives a seek
 * bar to an end or a palette row to a chosen colour cell.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.watermark_drawablestickerview_module.utils.Palette;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.res.drawable.Asset;
import app.res.drawable.ColorPresenter;
import app.res.drawable.ColorView;
import app.res2.EditorIds;
import app.res2.TextStylePresenter;
import app.res2.TextStyleView;
import app.sticker.Ids;
import app.sticker.StickerContract;
import app.sticker.StickerPresenter;
import editor.sticker.StickerIds;
import editor.sticker.StickerView2;

/**
 * Each edit panel inflates, and what the user does on its controls reaches its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPanelsTest {
    private Activity activity;
    /**
     * JUnit makes a new test object for each test method, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The presenters hold their listener weakly, so the test keeps it.
     */
    private Object listener;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so setContentView and
        // dialogs work.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A listener that writes down each call as name[arguments].
     */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Storing the proxy in the field is what keeps it reachable, and each call replaces the
        // previous recorder.
        listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // setOpacity(0.0f) is recorded as setOpacity[0.0], while a method without
                    // arguments, such as rotateLeft, gets no brackets because args is null.
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    // Returning null only suits void methods; a listener method with a primitive
                    // return type would throw when called.
                    return null;
                });
        return (T) listener;
    }

    private View show(View panel) {
        activity.setContentView(panel);
        // An exact width with an unspecified height lets the panel choose its own height, and the
        // layout gives children real widths for the touch fractions.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        panel.layout(0, 0, 1080, panel.getMeasuredHeight());
        return panel;
    }

    /**
     * A press and release at a fraction of the view's width: a seek bar's end or a palette cell.
     */
    private void touch(View view, float fraction) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            // Fractions 0 and 1 land on the left and right edges, which a seek bar clamps to its
            // min and max.
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() * fraction,
                    view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static float cell(int index) {
        // Gives the centre of a palette cell in a row of equal cells, one for each colour; index 2
        // of 10 gives (2 + 0.5) / 10 = 0.25.
        return (index + 0.5f) / Palette.colors.length;
    }

    @Test
    public void stickerPanelSendsColourOpacityAndButtons() {
        StickerPresenter presenter = StickerPresenter.newBuilder(activity, recorder(StickerContract.Listener.class)).build();
        View panel = show(presenter.getView());

        // Cell 2 is #f44336, which is recorded with full alpha as #fff44336.
        touch(panel.findViewById(Ids.lineColorPicker), cell(2));
        touch(panel.findViewById(Ids.sb_sticker_opacity), 0f);
        // A drag to the right end gives 180, the top of a -180..180 range.
        touch(panel.findViewById(Ids.sb_sticker_rotation), 1f);
        panel.findViewById(Ids.btn_left_rotate).performClick();
        panel.findViewById(Ids.btn_inc_size).performClick();
        panel.findViewById(Ids.btn_duplicate).performClick();
        // Moving a slider from the code tells the listener nothing.
        presenter.applyOpacity(100);

        assertEquals(Arrays.asList("setColor[#fff44336]", "setOpacity[0.0]", "setWidth[180.0]",
                "rotateLeft", "increaseSize", "centerSticker"), calls);
    }

    @Test
    public void shapePanelSendsFillBorderGradientAndButtons() {
        ColorPresenter presenter = ColorPresenter.newBuilder(activity, recorder(ColorView.ColorListener.class)).build();
        View panel = show(presenter.getView());

        // Tapping the Solid tab must show its layout and hide the controls with INVISIBLE rather
        // than GONE.
        panel.findViewById(Asset.id.tab_Solid).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(Asset.id.solid_layout).getVisibility());
        assertEquals(View.INVISIBLE, panel.findViewById(Asset.id.controls_layout).getVisibility());
        // Cell 3 is #ff9800.
        touch(panel.findViewById(Asset.id.lineColorPicker_Solid), cell(3));
        touch(panel.findViewById(Asset.id.sb_border_radius), 1f);
        // The second gradient is expected as one JSON string that holds its orientation and two
        // colours.
        panel.findViewById(Asset.id.gradient_2).performClick();
        panel.findViewById(Asset.id.btn_inc_size).performClick();
        panel.findViewById(Asset.id.btn_dec_size).performClick();
        panel.findViewById(Asset.id.btn_right_rotate).performClick();

        assertEquals(Arrays.asList("setSolidColorHex[#ffff9800]", "setSolidOpacity[10.0]",
                "setHexValue[{\"Orientation\":\"LEFT_RIGHT\",\"Color1\":\"#fff50c0c\",\"Color2\":\"#ffffb400\"}]",
                "increaseSize", "decreaseSize", "bringToFront"), calls);
    }

    @Test
    public void textPanelSendsFontTextureStyleShadowAndOpensUnsetColour() {
        TextStylePresenter presenter = TextStylePresenter.create(activity, recorder(TextStyleView.Listener.class)).build();
        presenter.initPanels();
        View panel = show(presenter.getView());

        ((RecyclerView) panel.findViewById(EditorIds.rv_fonts)).getChildAt(1).performClick();
        ((RecyclerView) panel.findViewById(EditorIds.rv_texture)).getChildAt(2).performClick();
        ((RecyclerView) panel.findViewById(EditorIds.rv_bg_texture)).getChildAt(1).performClick();
        // The first italic tap turns italic on and the second turns it off, which is recorded as
        // NORMAL.
        panel.findViewById(EditorIds.btn_bold).performClick();
        panel.findViewById(EditorIds.btn_italic).performClick();
        panel.findViewById(EditorIds.btn_italic).performClick();
        touch(panel.findViewById(EditorIds.sb_shadow), 1f);
        // No shadow colour was set yet: the picker opens on white.
        panel.findViewById(EditorIds.shadow_color_picker).performClick();
        // Robolectric keeps the last AlertDialog shown, here the colour picker that was just
        // opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the dialog button posted before the calls are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();

        // Font 1 is fonts/DejaVuSerif.ttf, and in the ColorUtils list texture 2 is dot1 and
        // background texture 1 is christmas1.
        assertEquals(Arrays.asList("onFontChanged[fonts/DejaVuSerif.ttf]", "onTextureChanged[dot1]",
                "onTextBgTextureChanged[christmas1]", "onFontStyleChanged[BOLD]", "onFontStyleChanged[ITALIC]", "onFontStyleChanged[NORMAL]",
                "setTextShadow[25]", "onTextShadowColorChanged[#ffffffff]"), calls);
    }

    @Test
    public void watermarkStickerPanelSendsHueColourAndReset() {
        editor.sticker.StickerPresenter presenter = editor.sticker.StickerPresenter
                .newBuilder(activity, recorder(StickerView2.StickerListener.class)).build();
        View panel = show(presenter.getView());
        // The controls layout is visible before any tab is tapped.
        assertEquals(View.VISIBLE, panel.findViewById(StickerIds.controls_layout).getVisibility());

        touch(panel.findViewById(StickerIds.sb_sticker_hue), 1f);
        // Cell 0 is #ffffff.
        touch(panel.findViewById(StickerIds.lineColorPicker), cell(0));
        // Cancel is expected to reset the hue, which is recorded as onHueChanged[1.0].
        panel.findViewById(StickerIds.cancel).performClick();
        // The centre button is found through the imageBtnStickerCenter field.
        panel.findViewById(StickerIds.imageBtnStickerCenter).performClick();

        assertEquals(Arrays.asList("onHueChanged[360.0]", "onColorChanged[#ffffffff]", "onHueChanged[1.0]",
                "onPositionChanged[CENTER]"), calls);
    }
}
