/*
 * Builds the sticker watermark control panel: three tabs that switch which panel is visible, plus
 * buttons, a line color picker and seek bars. Each control passes its event to the StickerView2
 * presenter it was built with, and the presenter relays it to the host's listener; apart from
 * which tab is selected, the layout keeps no sticker state of its own. The presenter in turn moves
 * the hue and opacity bars through the StickerAdjustable methods. The constructor inflates the
 * layout and wires every control, so the view is ready as soon as it exists.
 */
package editor.sticker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennotro.watermark_controlstickerview_module.utils.ColorConstants;
import com.fennotro.watermark_drawablestickerview_module.utils.StartPointSeekBar;

import java.lang.ref.WeakReference;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class StickerLayout extends RelativeLayout implements StickerAdjustable {

    /**
     * Holding the context weakly means this view does not keep it alive; the presenter is held the
     * same way.
     */
    private WeakReference<Context> contextRef = null;
    private WeakReference<StickerView2> presenterRef = null;
    /**
     * Labels of the Controls, Color/Opacity and 3D tabs, filled by initViews in that order and
     * recolored by setSelected.
     */
    private TextView[] tabViews = new TextView[3];

    public StickerLayout(final Context context, final StickerView2 presenter) {
        super(context);

        contextRef = new WeakReference<>(context);
        presenterRef = new WeakReference<>(presenter);
        // initViews must run here, before any other method, because every id lookup in this class
        // needs the inflated layout.
        initViews();
    }

    /**
     * The presenter calls this after the color dialog's OK; 0 is also the value a swatch pick on
     * the line color picker puts on the hue bar.
     */
    @Override
    public void resetHueProgress() {
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_hue)).setProgress(0);
    }

    /**
     * INVISIBLE keeps each panel's space in the layout.
     */
    void hideAllPanels() {
        findViewById(StickerIds.controls_layout).setVisibility(View.INVISIBLE);
        findViewById(StickerIds.colorOpacity_layout).setVisibility(View.INVISIBLE);
        findViewById(StickerIds._3d_layout).setVisibility(View.INVISIBLE);
    }

    public void initViews() {

        // Passing this as the root attaches the inflated views as children of this RelativeLayout,
        // which is why findViewById on this finds them.
        LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(StickerLayouts.layout_sticker_watermark, this);

        // All three labels have to be stored before setSelected is first called, because it reads
        // every entry of tabViews.
        tabViews[0] = (TextView) findViewById(StickerIds.txt1);
        tabViews[1] = (TextView) findViewById(StickerIds.txt2);
        tabViews[2] = (TextView) findViewById(StickerIds.txt3);

        // Opens on the Controls tab with controls_layout shown.
        setSelected(StickerIds.txt1);
        findViewById(StickerIds.controls_layout).setVisibility(View.VISIBLE);

        ((LinearLayout) findViewById(StickerIds.tab_Controls)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each tab hides all panels, marks its own label, then sets its panel. The
                // Controls tab shows controls_layout.
                hideAllPanels();
                setSelected(StickerIds.txt1);
                findViewById(StickerIds.controls_layout).setVisibility(View.VISIBLE);
            }
        });

        ((LinearLayout) findViewById(StickerIds.tab_Color_Opacity)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                hideAllPanels();
                setSelected(StickerIds.txt2);
                findViewById(StickerIds.colorOpacity_layout).setVisibility(View.VISIBLE);
            }
        });

        ((LinearLayout) findViewById(StickerIds.tab_3d)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                hideAllPanels();

                setSelected(StickerIds.txt3);
                findViewById(StickerIds._3d_layout).setVisibility(View.VISIBLE);
            }
        });

        // Turns each color string in LINE_COLOR_PICKER_COLORS into a color int for the line
        // picker; Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        int[] lineColorArray = new int[ColorConstants.LINE_COLOR_PICKER_COLORS.length];
        for (int i = 0; i < lineColorArray.length; i++) {
            lineColorArray[i] = Color.parseColor(ColorConstants.LINE_COLOR_PICKER_COLORS[i]);
        }

        ((LineColorPicker) findViewById(StickerIds.lineColorPicker)).setColors(lineColorArray);
        ((LineColorPicker) findViewById(StickerIds.lineColorPicker)).setSelectedColor(Color.parseColor("#ffffff"));
        ((LineColorPicker) findViewById(StickerIds.lineColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {

            // A newly picked swatch puts the hue bar back to 0, then the presenter reports the
            // color to the host as a hex string.
            @Override
            public void onColorChanged(int c) {
                ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_hue)).setProgress(0);
                // Every handler in this method checks the weak presenter reference first, so once
                // the presenter has been collected, taps and bar moves do nothing.
                if (presenterRef.get() != null) {
                    presenterRef.get().setColor(c);
                }
            }
        });

        ((ImageView) findViewById(StickerIds.colorPicker_image)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().openColorPicker();
                }
            }
        });

        ((ImageView) findViewById(StickerIds.colorPicker)).setOnClickListener(new OnClickListener() {

            // This button opens the presenter's own color dialog, whereas colorPicker_image only
            // tells the host through onColorPickerOpened.
            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().openColorDialog();
                }
            }
        });

        ((ImageView) findViewById(StickerIds.cancel)).setOnClickListener(new OnClickListener() {

            // Cancel resets the hue: the presenter moves this layout's hue bar to 1 and reports
            // hue 1 to the host.
            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().resetHue();
                }
            }
        });

        // Opacity seek bar
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_opacity)).setRange(0, 255);
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_opacity)).setProgress(128);
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_opacity)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {

            // The opacity bar runs from 0 to 255 and starts at 128, the value resetOpacity
            // restores; the double value reaches the presenter unchanged.
            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double value) {
                if (presenterRef.get() != null) {
                    presenterRef.get().setOpacity(value);
                }

            }
        });


        // Hue seek bar
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_hue)).setRange(0, 360);
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_hue)).setProgress(1);
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_hue)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {

            // The hue bar runs from 0 to 360 and starts at 1, the same value resetHue uses.
            public void onProgressChanged(StartPointSeekBar seekBar, double value) {
                if (presenterRef.get() != null) {
                    presenterRef.get().setHue(value);
                }
            }
        });

        // Position buttons
        ((ImageView) findViewById(StickerIds.btnMoveUp)).setOnClickListener(new OnClickListener() {

            // Each arrow and the center button send one StickerPosition, which the presenter
            // passes to the host's onPositionChanged.
            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().setPosition(StickerPresenter.StickerPosition.TOP);
                }

            }
        });
        ((ImageView) findViewById(StickerIds.btnMoveLeft)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (presenterRef.get() != null) {
                    presenterRef.get().setPosition(StickerPresenter.StickerPosition.LEFT);
                }
            }
        });

        ((ImageView) findViewById(StickerIds.imageBtnStickerCenter)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (presenterRef.get() != null) {
                    presenterRef.get().setPosition(StickerPresenter.StickerPosition.CENTER);
                }
            }
        });


        ((ImageView) findViewById(StickerIds.btnMoveRight)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (presenterRef.get() != null) {
                    presenterRef.get().setPosition(StickerPresenter.StickerPosition.RIGHT);
                }
            }
        });

        ((ImageView) findViewById(StickerIds.btnMoveDown)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (presenterRef.get() != null) {
                    presenterRef.get().setPosition(StickerPresenter.StickerPosition.BOTTOM);
                }
            }
        });

        ((LinearLayout) findViewById(StickerIds.btn_dec_size)).setOnClickListener(new OnClickListener() {

            // The size, rotate and duplicate buttons carry no value; each becomes exactly one
            // matching host callback through the presenter.
            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().decreaseSize();
                }
            }
        });

        ((LinearLayout) findViewById(StickerIds.btn_inc_size)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().increaseSize();
                }
            }
        });

        ((LinearLayout) findViewById(StickerIds.btn_left_rotate)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().rotateLeft();
                }
            }
        });

        ((LinearLayout) findViewById(StickerIds.btn_right_rotate)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().rotateRight();
                }
            }
        });

        ((ImageView) findViewById(StickerIds.btn_duplicate)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().duplicate();
                }
            }
        });


        // 3D vertical seek bar
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_vertical)).setRange(-30, 30);
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_vertical)).setProgress(0);
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_vertical)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {

            // The vertical and horizontal 3D bars run from -30 to 30 and the rotation bar from
            // -180 to 180, all starting at 0; each double value is cast to float for the
            // presenter.
            public void onProgressChanged(StartPointSeekBar seekBar, double value) {
                if (presenterRef.get() != null) {
                    presenterRef.get().setVerticalOffset((float) value);
                }
            }
        });

        // 3D horizontal seek bar
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_horizontal)).setRange(-30, 30);
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_horizontal)).setProgress(0);
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_horizontal)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(StartPointSeekBar seekBar, double value) {
                if (presenterRef.get() != null) {
                    presenterRef.get().setHorizontalOffset((float) value);
                }
            }
        });

        // 3D rotation seek bar
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_rotation)).setRange(-180, 180);
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_rotation)).setProgress(0);
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_rotation)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(StartPointSeekBar seekBar, double value) {
                if (presenterRef.get() != null) {
                    presenterRef.get().setRotation((float) value);
                }
            }
        });

    }

    /**
     * Shows the tab whose label has this id in white on the customborder2 background, and shows
     * the others in grey with their background cleared. An id that matches no label turns all
     * three grey. This only works after initViews has filled tabViews.
     */
    public void setSelected(int textViewId) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].getId() == textViewId) {
                tabViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), StickerColors.white));
                tabViews[i].setBackgroundResource(StickerDrawables.customborder2);
            } else {
                tabViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), StickerColors.gray_color));
                tabViews[i].setBackgroundResource(0);
            }
        }
    }


    /**
     * Moves the hue bar to value; the presenter's resetHue calls this with 1.
     */
    @Override
    public void setStickerHue(int value) {
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_hue)).setProgress(value);
    }

    /**
     * Moves the opacity bar to value; the presenter's resetOpacity calls this with 128.
     */
    @Override
    public void setStickerOpacity(int value) {
        ((StartPointSeekBar) findViewById(StickerIds.sb_sticker_opacity)).setProgress(value);
    }
}
