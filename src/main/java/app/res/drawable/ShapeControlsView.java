/*
 * Builds a tabbed shape-styling panel from a layout resource and forwards user edits to a
 * ColorView callback. The constructor stores weak references to the context and the callback.
 * initViews then inflates the layout, wires five tabs that each show one panel, and fills two
 * palette pickers. It also sets up the seek bars and buttons and draws the gradient previews.
 * Gradient state lives in gradientColors and gradientOrientation; picking, flipping or choosing an
 * orientation updates that state, and the change goes out as JSON through notifyStyleChanged. Each
 * call to ColorView is skipped once its weak reference has been cleared.
 */
package app.res.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennotro.drawableshapeview_module.utils.ShapeUtils;
import com.fennotro.watermark_drawablestickerview_module.utils.StartPointSeekBar;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements ShapeListener so a controller can move the border opacity seek bar; apart from the
 * gradient colors and orientation, input is relayed to the ColorView rather than kept here.
 */
public class ShapeControlsView extends RelativeLayout implements ShapeListener {

    /**
     * Weak so this panel does not keep the context alive; initViews and setSelected read it while
     * building and highlighting the views.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * Receiver of user edits; each handler re-reads it and skips the call once the ColorView has
     * been collected.
     */
    private WeakReference<ColorView> callbackRef = null;
    /**
     * Labels of the five tabs, txt1 to txt5 in order; filled in initViews before setSelected first
     * runs, because setSelected dereferences every slot.
     */
    private TextView[] tabViews = new TextView[5];
    /**
     * Orientation highlight icons iv_1 to iv_4, matching previews gradient_1 to gradient_4; filled
     * near the end of initViews, still before any click can reach setSelected1.
     */
    ImageView[] iconViews = new ImageView[4];
    /**
     * Start and end colors at indexes 0 and 1, shared by the endpoint swatches, the previews, the
     * flip button and the JSON; parseColor gives opaque values, e.g. 0xFFF50C0C.
     */
    int[] gradientColors = {Color.parseColor("#f50c0c"), Color.parseColor("#ffb400")};
    /**
     * Orientation last chosen from a preview; only the gradient_1 to gradient_4 taps change it,
     * and it feeds both the JSON and the highlight restored after a color pick.
     */
    GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;

    public ShapeControlsView(Context context, ColorView callbackView) {
        super(context);
        // Both references must exist before initViews, which inflates through contextRef and wires
        // handlers around callbackRef.
        this.contextRef = new WeakReference<>(context);
        this.callbackRef = new WeakReference<>(callbackView);
        initViews();
    }

    /**
     * Packs the gradient into JSON and hands it to ColorView.setHex. Each color becomes '#' plus
     * Integer.toHexString, so the default start 0xFFF50C0C is sent as #fff50c0c, alpha byte
     * included. If building the JSON throws, the trace is printed and no callback happens.
     */
    private void notifyStyleChanged() {
        try {
            JSONObject object = new JSONObject();
            // The orientation enum is stored as an object and written out by its text form, such
            // as TOP_BOTTOM.
            object.put("Orientation", gradientOrientation);
            object.put("Color1", "#" + Integer.toHexString(gradientColors[0]));
            object.put("Color2", "#" + Integer.toHexString(gradientColors[1]));
            if (callbackRef.get() != null) {
                callbackRef.get().setHex(object.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders four 100x100 bitmaps, one per fixed orientation, from the current gradientColors.
     * gradientOrientation is not read, so the previews change on a color edit but not on an
     * orientation tap.
     */
    private void updateGradientPreviews() {
        // Preview 1: top→bottom
        GradientDrawable g1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{gradientColors[0], gradientColors[1]});
        g1.mutate(); g1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Bitmap b1 = ShapeUtils.drawableToBitmap(g1, 100, 100);
        ((ImageView) findViewById(Asset.id.gradient_1)).setImageBitmap(b1);

        // Preview 2: left→right
        GradientDrawable g2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{gradientColors[0], gradientColors[1]});
        g2.mutate(); g2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Bitmap b2 = ShapeUtils.drawableToBitmap(g2, 100, 100);
        ((ImageView) findViewById(Asset.id.gradient_2)).setImageBitmap(b2);

        // Preview 3: diagonal (top-left → bottom-right)
        GradientDrawable g3 = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{gradientColors[0], gradientColors[1]});
        g3.mutate(); g3.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Bitmap b3 = ShapeUtils.drawableToBitmap(g3, 100, 100);
        ((ImageView) findViewById(Asset.id.gradient_3)).setImageBitmap(b3);

        // Preview 4: diagonal (top-right → bottom-left)
        GradientDrawable g4 = new GradientDrawable(GradientDrawable.Orientation.TR_BL, new int[]{gradientColors[0], gradientColors[1]});
        g4.mutate(); g4.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Bitmap b4 = ShapeUtils.drawableToBitmap(g4, 100, 100);
        ((ImageView) findViewById(Asset.id.gradient_4)).setImageBitmap(b4);
    }

    /**
     * Opens a color dialog seeded with the chosen endpoint's color; 'start' means index 0 and any
     * other string means index 1. Only OK changes state, through applyEndpointColor; cancelling
     * leaves everything as it was.
     */
    private void openColorPicker(final String endpoint) {
        int initial = endpoint.equals("start") ? gradientColors[0] : gradientColors[1];
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(contextRef.get(), initial, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                applyEndpointColor(color, endpoint);
            }
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // cancelled
            }
        });
        dialog.show();
    }

    /**
     * Stores a picked color, paints its swatch, redraws the previews and sends new JSON. It then
     * re-highlights the icon for the current orientation, which brings the highlight back after
     * gradient_cancel cleared it.
     */
    private void applyEndpointColor(int color, String endpoint) {
        // The swatch color is rebuilt from hex text, e.g. 0xFF00FF00 becomes #ff00ff00 and parses
        // back to the same int.
        if (endpoint.equals("start")) {
            gradientColors[0] = color;
            ((ImageView) findViewById(Asset.id.img_start)).setBackgroundColor(
                android.graphics.Color.parseColor("#" + Integer.toHexString(color)));
        } else {
            gradientColors[1] = color;
            ((ImageView) findViewById(Asset.id.img_end)).setBackgroundColor(
                android.graphics.Color.parseColor("#" + Integer.toHexString(color)));
        }
        updateGradientPreviews();
        notifyStyleChanged();
        setOrientation(gradientOrientation);
    }

    /**
     * Maps an orientation to its highlight icon: TOP_BOTTOM to iv_1, LEFT_RIGHT to iv_2, TL_BR to
     * iv_3, and any other value, TR_BL included, to iv_4.
     */
    private void setOrientation(GradientDrawable.Orientation orientation) {
        int id = orientation == GradientDrawable.Orientation.TOP_BOTTOM ? Asset.id.iv_1
                : orientation == GradientDrawable.Orientation.LEFT_RIGHT ? Asset.id.iv_2
                : orientation == GradientDrawable.Orientation.TL_BR ? Asset.id.iv_3
                : Asset.id.iv_4;
        setSelected1(id);
    }

    /**
     * Hides all five tab panels; each tab handler calls this first, so exactly one panel is
     * visible after a tab click.
     */
    void hideAllLayouts() {
        findViewById(Asset.id.controls_layout).setVisibility(INVISIBLE);
        findViewById(Asset.id.border_layout).setVisibility(INVISIBLE);
        findViewById(Asset.id.solid_layout).setVisibility(INVISIBLE);
        findViewById(Asset.id.gradient_layout).setVisibility(INVISIBLE);
        findViewById(Asset.id._3d_layout).setVisibility(INVISIBLE);
    }

    public void initViews() {
        // Requires contextRef to still hold the context; inflating with this view as root attaches
        // the layout's views here, so the findViewById calls below resolve.
        LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(Asset.layout.layout_shape, this);
        tabViews[0] = (TextView) findViewById(Asset.id.txt1);
        tabViews[1] = (TextView) findViewById(Asset.id.txt2);
        tabViews[2] = (TextView) findViewById(Asset.id.txt3);
        tabViews[3] = (TextView) findViewById(Asset.id.txt4);
        tabViews[4] = (TextView) findViewById(Asset.id.txt5);
        // Starts on the Controls tab, with its label highlighted and its panel shown.
        setSelected(Asset.id.txt1);
        findViewById(Asset.id.controls_layout).setVisibility(VISIBLE);

        ((LinearLayout) findViewById(Asset.id.tab_Controls)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllLayouts();
                setSelected(Asset.id.txt1);
                findViewById(Asset.id.controls_layout).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(Asset.id.tab_Border)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllLayouts();
                setSelected(Asset.id.txt2);
                findViewById(Asset.id.border_layout).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(Asset.id.tab_Solid)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllLayouts();
                setSelected(Asset.id.txt3);
                findViewById(Asset.id.solid_layout).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(Asset.id.tab_Gradient)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllLayouts();
                setSelected(Asset.id.txt4);
                findViewById(Asset.id.gradient_layout).setVisibility(VISIBLE);
            }
        });
        ((LinearLayout) findViewById(Asset.id.tab_3d)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllLayouts();
                setSelected(Asset.id.txt5);
                findViewById(Asset.id._3d_layout).setVisibility(VISIBLE);
            }
        });

        // Color pickers
        int[] paletteColors = new int[ShapeUtils.colorCodes.length];
        // Both line pickers share one palette parsed from ShapeUtils.colorCodes; Color.parseColor
        // throws IllegalArgumentException on a malformed code, which would abort initViews.
        for (int i = 0; i < paletteColors.length; i++) {
            paletteColors[i] = Color.parseColor(ShapeUtils.colorCodes[i]);
        }

        ((LineColorPicker) findViewById(Asset.id.lineColorPicker_Border)).setColors(paletteColors);
        ((LineColorPicker) findViewById(Asset.id.lineColorPicker_Border)).setSelectedColor(Color.parseColor("#ffffff"));
        ((LineColorPicker) findViewById(Asset.id.lineColorPicker_Border)).setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // The preselected white is set before this listener is attached, so only later
                // choices reach ColorView.
                if (callbackRef.get() != null) {
                    callbackRef.get().setBorderColor(color);
                }
            }
        });

        ((LineColorPicker) findViewById(Asset.id.lineColorPicker_Solid)).setColors(paletteColors);
        ((LineColorPicker) findViewById(Asset.id.lineColorPicker_Solid)).setSelectedColor(Color.parseColor("#ffffff"));
        ((LineColorPicker) findViewById(Asset.id.lineColorPicker_Solid)).setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                if (callbackRef.get() != null) {
                    callbackRef.get().setSolidColorInt(color);
                }
            }
        });

        // Click listeners that notify ColorView
        ((ImageView) findViewById(Asset.id.border_Color_From_Image)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // These six image buttons call ColorView directly and touch no local state.
                if (callbackRef.get() != null) callbackRef.get().clearBorder();
            }
        });
        ((ImageView) findViewById(Asset.id.solid_Color_From_Image)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackRef.get() != null) callbackRef.get().resetSolid();
            }
        });
        ((ImageView) findViewById(Asset.id.border_ColorPicker)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackRef.get() != null) callbackRef.get().pickBorderColor();
            }
        });
        ((ImageView) findViewById(Asset.id.solid_ColorPicker)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackRef.get() != null) callbackRef.get().pickSolidColor();
            }
        });
        ((ImageView) findViewById(Asset.id.border_color_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackRef.get() != null) callbackRef.get().clearSolid();
            }
        });
        ((ImageView) findViewById(Asset.id.solid_color_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackRef.get() != null) callbackRef.get().resetBorder();
            }
        });

        // Seek bars
        ((StartPointSeekBar) findViewById(Asset.id.sb_border_opacity)).setRange(0, 255);
        ((StartPointSeekBar) findViewById(Asset.id.sb_border_opacity)).setProgress(255);
        ((StartPointSeekBar) findViewById(Asset.id.sb_border_opacity)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
                // Alpha runs from 0 to 255 and arrives as a double. The bar starts at 255, fully
                // opaque, and that start value is set before the listener is attached, so it is
                // not sent.
                if (callbackRef.get() != null) callbackRef.get().setBorderAlpha(progress);
            }
        });

        ((StartPointSeekBar) findViewById(Asset.id.sb_solid_opacity)).setRange(0, 255);
        ((StartPointSeekBar) findViewById(Asset.id.sb_solid_opacity)).setProgress(255);
        ((StartPointSeekBar) findViewById(Asset.id.sb_solid_opacity)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
                // Same 0 to 255 range and opaque starting value as the border bar, feeding
                // setOpacity.
                if (callbackRef.get() != null) callbackRef.get().setOpacity(progress);
            }
        });

        ((StartPointSeekBar) findViewById(Asset.id.sb_border_radius)).setRange(0, 10);
        ((StartPointSeekBar) findViewById(Asset.id.sb_border_radius)).setProgress(5);
        ((StartPointSeekBar) findViewById(Asset.id.sb_border_radius)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
                // This bar spans 0 to 10 and starts mid-range at 5; setBorderRadius below moves it
                // from code.
                if (callbackRef.get() != null) callbackRef.get().setSolidAlpha(progress);
            }
        });

        // Alignment buttons
        ((ImageView) findViewById(Asset.id.btnMoveUp)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The five move buttons each send one ColorPresenter.Alignment value; no position
                // is tracked here.
                if (callbackRef.get() != null) callbackRef.get().setAlignment(ColorPresenter.Alignment.TOP);
            }
        });
        ((ImageView) findViewById(Asset.id.btnMoveLeft)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackRef.get() != null) callbackRef.get().setAlignment(ColorPresenter.Alignment.LEFT);
            }
        });
        ((ImageView) findViewById(Asset.id.btnCenter)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackRef.get() != null) callbackRef.get().setAlignment(ColorPresenter.Alignment.CENTER);
            }
        });
        ((ImageView) findViewById(Asset.id.btnMoveRight)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackRef.get() != null) callbackRef.get().setAlignment(ColorPresenter.Alignment.RIGHT);
            }
        });
        ((ImageView) findViewById(Asset.id.btnMoveDown)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackRef.get() != null) callbackRef.get().setAlignment(ColorPresenter.Alignment.BOTTOM);
            }
        });

        ((LinearLayout) findViewById(Asset.id.btn_dec_size)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // These five buttons only trigger ColorView show and hide actions and keep no
                // state here.
                if (callbackRef.get() != null) callbackRef.get().hidePicker();
            }
        });
        ((LinearLayout) findViewById(Asset.id.btn_inc_size)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackRef.get() != null) callbackRef.get().hideSolid();
            }
        });
        ((LinearLayout) findViewById(Asset.id.btn_left_rotate)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackRef.get() != null) callbackRef.get().showBorder();
            }
        });
        ((LinearLayout) findViewById(Asset.id.btn_right_rotate)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackRef.get() != null) callbackRef.get().showSolid();
            }
        });
        ((RelativeLayout) findViewById(Asset.id.btn_duplicate)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackRef.get() != null) callbackRef.get().hideBorder();
            }
        });

        ((StartPointSeekBar) findViewById(Asset.id.sb_sticker_vertical)).setRange(-30, 30);
        ((StartPointSeekBar) findViewById(Asset.id.sb_sticker_vertical)).setProgress(0);
        ((StartPointSeekBar) findViewById(Asset.id.sb_sticker_vertical)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
                // Centered bar from -30 to 30 starting at 0; progress is cast from double to float
                // before it is sent, keeping its sign.
                if (callbackRef.get() != null) callbackRef.get().setBorderRadius((float) progress);
            }
        });

        ((StartPointSeekBar) findViewById(Asset.id.sb_sticker_horizontal)).setRange(-30, 30);
        ((StartPointSeekBar) findViewById(Asset.id.sb_sticker_horizontal)).setProgress(0);
        ((StartPointSeekBar) findViewById(Asset.id.sb_sticker_horizontal)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
                // Same -30 to 30 range and zero start as the bar above, also cast to float.
                if (callbackRef.get() != null) callbackRef.get().setStrokeWidth((float) progress);
            }
        });

        ((StartPointSeekBar) findViewById(Asset.id.sb_sticker_rotation)).setRange(-180, 180);
        ((StartPointSeekBar) findViewById(Asset.id.sb_sticker_rotation)).setProgress(0);
        ((StartPointSeekBar) findViewById(Asset.id.sb_sticker_rotation)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
                // Spans -180 to 180 around a starting 0 and is passed on as a float.
                if (callbackRef.get() != null) callbackRef.get().setBorderWidth((float) progress);
            }
        });

        // Color pickers for gradient endpoints
        ((ImageView) findViewById(Asset.id.img_start)).setOnClickListener(new OnClickListener() {
            // Tapping a swatch opens the dialog for that endpoint; the literal must match the
            // 'start' test in openColorPicker and applyEndpointColor.
            @Override public void onClick(View view) { openColorPicker("start"); }
        });
        ((ImageView) findViewById(Asset.id.img_end)).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) { openColorPicker("end"); }
        });

        // Flip button swaps the gradient's start and end colors
        ((ImageView) findViewById(Asset.id.img_flip)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the endpoints in place, e.g. [0xFFF50C0C, 0xFFFFB400] becomes [0xFFFFB400,
                // 0xFFF50C0C]. Here the swatches take the ints directly, with no hex round trip.
                // The highlight is left alone because the orientation does not change.
                int temp = gradientColors[0];
                gradientColors[0] = gradientColors[1];
                gradientColors[1] = temp;
                ((ImageView) findViewById(Asset.id.img_start)).setBackgroundColor(gradientColors[0]);
                ((ImageView) findViewById(Asset.id.img_end)).setBackgroundColor(gradientColors[1]);
                updateGradientPreviews();
                notifyStyleChanged();
            }
        });

        // Style preset buttons
        ((RelativeLayout) findViewById(Asset.id.btn_style1)).setOnClickListener(new OnClickListener() {
            // Seven preset buttons each send a fixed key, Style1 to Style7, to setSolidColor.
            @Override public void onClick(View view) { if (callbackRef.get() != null) callbackRef.get().setSolidColor("Style1"); }
        });
        ((RelativeLayout) findViewById(Asset.id.btn_style2)).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) { if (callbackRef.get() != null) callbackRef.get().setSolidColor("Style2"); }
        });
        ((RelativeLayout) findViewById(Asset.id.btn_style3)).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) { if (callbackRef.get() != null) callbackRef.get().setSolidColor("Style3"); }
        });
        ((RelativeLayout) findViewById(Asset.id.btn_style4)).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) { if (callbackRef.get() != null) callbackRef.get().setSolidColor("Style4"); }
        });
        ((RelativeLayout) findViewById(Asset.id.btn_style5)).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) { if (callbackRef.get() != null) callbackRef.get().setSolidColor("Style5"); }
        });
        ((RelativeLayout) findViewById(Asset.id.btn_style6)).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) { if (callbackRef.get() != null) callbackRef.get().setSolidColor("Style6"); }
        });
        ((RelativeLayout) findViewById(Asset.id.btn_style7)).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) { if (callbackRef.get() != null) callbackRef.get().setSolidColor("Style7"); }
        });

        // Gradient cancel / reset
        ((ImageView) findViewById(Asset.id.gradient_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero matches no icon id, so every orientation highlight is cleared.
                // gradientOrientation and gradientColors are kept, and ColorView receives an empty
                // string instead of JSON.
                setSelected1(0);
                if (callbackRef.get() != null) callbackRef.get().setHex("");
            }
        });

        // Orientation previews
        ((ImageView) findViewById(Asset.id.gradient_1)).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                // Each preview tap records its orientation, highlights the matching icon and sends
                // fresh JSON. The previews are not redrawn because their pixels do not depend on
                // orientation.
                gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                setSelected1(Asset.id.iv_1); notifyStyleChanged();
            }
        });
        ((ImageView) findViewById(Asset.id.gradient_2)).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
                setSelected1(Asset.id.iv_2); notifyStyleChanged();
            }
        });
        ((ImageView) findViewById(Asset.id.gradient_3)).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                gradientOrientation = GradientDrawable.Orientation.TL_BR;
                setSelected1(Asset.id.iv_3); notifyStyleChanged();
            }
        });
        ((ImageView) findViewById(Asset.id.gradient_4)).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                gradientOrientation = GradientDrawable.Orientation.TR_BL;
                setSelected1(Asset.id.iv_4); notifyStyleChanged();
            }
        });

        // Filled after the handlers above but before this method returns, so setSelected1, reached
        // only from clicks and dialog results, finds all four icons.
        iconViews[0] = (ImageView) findViewById(Asset.id.iv_1);
        iconViews[1] = (ImageView) findViewById(Asset.id.iv_2);
        iconViews[2] = (ImageView) findViewById(Asset.id.iv_3);
        iconViews[3] = (ImageView) findViewById(Asset.id.iv_4);

        // Show the current endpoint colors, then rebuild gradient previews
        ((ImageView) findViewById(Asset.id.img_start)).setBackgroundColor(gradientColors[0]);
        ((ImageView) findViewById(Asset.id.img_end)).setBackgroundColor(gradientColors[1]);
        // Draws the initial previews from the default colors; no JSON is sent at startup.
        updateGradientPreviews();
    }

    /**
     * ShapeListener entry that moves the border opacity bar, range 0 to 255, so the panel shows an
     * opacity set elsewhere.
     */
    @Override
    public void setBorderOpacity(int alpha) {
        ((StartPointSeekBar) findViewById(Asset.id.sb_border_opacity)).setProgress(alpha);
    }

    /**
     * Moves the 0 to 10 bar from code; this method is not part of ShapeListener.
     */
    public void setBorderRadius(int radius) {
        ((StartPointSeekBar) findViewById(Asset.id.sb_border_radius)).setProgress(radius);
    }

    /**
     * Highlights the tab whose label id equals viewId and resets the other four; an id matching no
     * label leaves all five unhighlighted. Needs tabViews filled and contextRef still set.
     */
    public void setSelected(int viewId) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].getId() == viewId) {
                tabViews[i].setBackgroundColor(ContextCompat.getColor(contextRef.get(), Asset.color.toggle_yellow));
                tabViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), Asset.color.bottombar_color));
            } else {
                tabViews[i].setBackgroundColor(ContextCompat.getColor(contextRef.get(), Asset.color.control_menu_top_strip));
                tabViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), Asset.color.bottombar_text_color));
            }
        }
    }

    /**
     * Gives the icon whose id equals viewId the selection background and clears the others with
     * resource 0, so passing 0 clears all four.
     */
    public void setSelected1(int viewId) {
        for (int i = 0; i < iconViews.length; i++) {
            if (iconViews[i].getId() == viewId) {
                iconViews[i].setBackgroundResource(Asset.drawable.gradient_selection);
            } else {
                iconViews[i].setBackgroundResource(0);
            }
        }
    }
}
