/*
 * Builds the sticker editing panel by inflating its layout into itself and wiring its controls to
 * a StickerContract held weakly. Three tabs switch between the controls, color/opacity and 3D
 * panels by hiding all three and showing one. Buttons, the palette strip and five seek bars each
 * call a single contract method. The presenter can in turn move the hue and opacity bars through
 * StickerControls. setupViews needs the context reference already set, and the constructor sets it
 * first.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennotro.watermark_drawablestickerview_module.utils.Palette;
import com.fennotro.watermark_drawablestickerview_module.utils.StartPointSeekBar;

import java.lang.ref.WeakReference;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class StickerView2 extends RelativeLayout implements StickerControls {

	/**
	 * setupViews and setSelected dereference this directly, so both run only while the context is
	 * still reachable.
	 */
	private WeakReference<Context> contextRef = null;

	/**
	 * The presenter; every callback checks get() and does nothing once it is gone.
	 */
	private WeakReference<StickerContract> listenerRef = null;

	/**
	 * Label views of the three tabs, filled in setupViews in tab order and iterated by
	 * setSelected.
	 */
	private TextView[] tabViews = new TextView[3];

	public StickerView2(Context context, StickerContract listener) {
		super(context);
		// Both references are set before setupViews, which needs the context to inflate the
		// layout.
		contextRef = new WeakReference<>(context);
		listenerRef = new WeakReference<>(listener);
		setupViews();
	}

	@Override
	public void resetHue() {
		// Moves the hue bar to 0, the start of its 0 to 360 range.
		StartPointSeekBar sb_hue = findViewById(Ids.sb_sticker_hue);
		sb_hue.setProgress(0);
	}

	void hideAllPanels() {
		// Uses INVISIBLE, not GONE, so hidden panels keep their space in the layout.
		findViewById(Ids.controls_layout).setVisibility(INVISIBLE);
		findViewById(Ids.colorOpacity_layout).setVisibility(View.INVISIBLE);
		findViewById(Ids._3d_layout).setVisibility(View.INVISIBLE);
	}

	public void setupViews() {

		LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Attaching to this makes the inflated views children of the panel, so the findViewById
		// calls below find them.
		inflater.inflate(Layouts.layout_sticker, this);

		// These must be filled before setSelected, which calls getId on every entry.
		tabViews[0] = findViewById(Ids.txt1);
		tabViews[1] = findViewById(Ids.txt2);
		tabViews[2] = findViewById(Ids.txt3);

		setSelected(Ids.txt1);

		// The Controls tab starts selected with its panel shown. The other two panels keep the
		// visibility the layout gives them until a tab is clicked.
		findViewById(Ids.controls_layout).setVisibility(View.VISIBLE);

		// Each tab handler hides all three panels first, so only the chosen one is visible
		// afterwards.
		findViewById(Ids.tab_Controls).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideAllPanels();
				setSelected(Ids.txt1);
				findViewById(Ids.controls_layout).setVisibility(View.VISIBLE);
			}
		});

		findViewById(Ids.tab_Color_Opacity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideAllPanels();
				setSelected(Ids.txt2);
				findViewById(Ids.colorOpacity_layout).setVisibility(View.VISIBLE);
			}
		});

		findViewById(Ids.tab_3d).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideAllPanels();
				setSelected(Ids.txt3);
				findViewById(Ids._3d_layout).setVisibility(View.VISIBLE);
			}
		});

		// Parse the palette's hex codes into color ints
		int[] colors = new int[Palette.colors.length];
		// Color.parseColor throws IllegalArgumentException on an unparseable entry, which would
		// abort the whole setup.
		for (int i = 0; i < colors.length; i++) {
			colors[i] = Color.parseColor(Palette.colors[i]);
		}

		((LineColorPicker) findViewById(Ids.lineColorPicker)).setColors(colors);
		((LineColorPicker) findViewById(Ids.lineColorPicker)).setSelectedColor(Color.parseColor("#ffffff"));

		((LineColorPicker) findViewById(Ids.lineColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {
			@Override
			public void onColorChanged(int color) {
				// Picking a palette color resets the hue bar to 0 before the color reaches the
				// contract.
				StartPointSeekBar sb_hue = findViewById(Ids.sb_sticker_hue);
				sb_hue.setProgress(0);

				if (listenerRef.get() != null)
					listenerRef.get().setColor(color);
			}
		});

		((ImageView) findViewById(Ids.colorPicker_image)).setOnClickListener(new View.OnClickListener() {
			// This image asks the contract to pickColor, while the separate colorPicker image
			// below opens the presenter's dialog.
			@Override
			public void onClick(View view) {
				if (listenerRef.get() != null)
					listenerRef.get().pickColor();
			}
		});

		((ImageView) findViewById(Ids.colorPicker)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listenerRef.get() != null)
					listenerRef.get().openColorPicker();
			}
		});

		((ImageView) findViewById(Ids.cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel puts the hue back through the presenter, which sets both this bar and the
				// listener to 1.
				if (listenerRef.get() != null)
					listenerRef.get().cancel();
			}
		});

		// Opacity spans 0 to 255 and starts at 255, the same value resetOpacity restores.
		StartPointSeekBar sb_opacity = findViewById(Ids.sb_sticker_opacity);
		sb_opacity.setRange(0, 255);
		sb_opacity.setProgress(255);
		sb_opacity.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
				if (listenerRef.get() != null)
					listenerRef.get().onOpacityChanged(progress);
			}
		});

		// Hue spans 0 to 360 but starts at 1, the value cancel restores; resetHue and palette
		// picks set 0 instead.
		StartPointSeekBar sb_hue = findViewById(Ids.sb_sticker_hue);
		sb_hue.setRange(0, 360);
		sb_hue.setProgress(1);
		sb_hue.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
				if (listenerRef.get() != null)
					listenerRef.get().onHueChanged(progress);
			}
		});

		// Each of the five alignment buttons sends one fixed Placement.
		findViewById(Ids.btnMoveUp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listenerRef.get() != null)
					listenerRef.get().align(StickerPresenter.Placement.TOP);
			}
		});

		findViewById(Ids.btnMoveLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listenerRef.get() != null)
					listenerRef.get().align(StickerPresenter.Placement.LEFT);
			}
		});

		findViewById(Ids.btnCenter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listenerRef.get() != null)
					listenerRef.get().align(StickerPresenter.Placement.CENTER);
			}
		});

		findViewById(Ids.btnMoveRight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listenerRef.get() != null)
					listenerRef.get().align(StickerPresenter.Placement.RIGHT);
			}
		});

		findViewById(Ids.btnMoveDown).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listenerRef.get() != null)
					listenerRef.get().align(StickerPresenter.Placement.BOTTOM);
			}
		});

		// The size, rotate and duplicate buttons each forward to the contract method of the same
		// name.
		findViewById(Ids.btn_dec_size).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listenerRef.get() != null)
					listenerRef.get().decreaseSize();
			}
		});

		findViewById(Ids.btn_inc_size).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listenerRef.get() != null)
					listenerRef.get().increaseSize();
			}
		});

		findViewById(Ids.btn_left_rotate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listenerRef.get() != null)
					listenerRef.get().rotateLeft();
			}
		});

		findViewById(Ids.btn_right_rotate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listenerRef.get() != null)
					listenerRef.get().rotateRight();
			}
		});

		findViewById(Ids.btn_duplicate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listenerRef.get() != null)
					listenerRef.get().duplicate();
			}
		});

		// Offsets span -30 to 30 around a centered 0; progress is narrowed to float before it is
		// forwarded.
		StartPointSeekBar sb_vertical = findViewById(Ids.sb_sticker_vertical);
		sb_vertical.setRange(-30, 30);
		sb_vertical.setProgress(0);
		sb_vertical.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
				if (listenerRef.get() != null)
					listenerRef.get().setVerticalOffset((float) progress);
			}
		});

		StartPointSeekBar sb_horizontal = findViewById(Ids.sb_sticker_horizontal);
		sb_horizontal.setRange(-30, 30);
		sb_horizontal.setProgress(0);
		sb_horizontal.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
				if (listenerRef.get() != null)
					listenerRef.get().setHorizontalOffset((float) progress);
			}
		});

		// Rotation spans -180 to 180 and starts at 0.
		StartPointSeekBar sb_rotation = findViewById(Ids.sb_sticker_rotation);
		sb_rotation.setRange(-180, 180);
		sb_rotation.setProgress(0);
		sb_rotation.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
				if (listenerRef.get() != null)
					listenerRef.get().setRotation((float) progress);
			}
		});
	}

	/**
	 * An overload taking a view id, unlike View.setSelected(boolean). The tab whose id matches
	 * gets the highlight colors and all the others get the plain ones. An id that matches none,
	 * such as a panel id instead of a txt id, leaves every tab plain.
	 */
	public void setSelected(int id) {

		for (int i = 0; i < tabViews.length; i++) {
			if (tabViews[i].getId() == id) {
				tabViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), Colors.bottombar_color));
				tabViews[i].setBackgroundColor(ContextCompat.getColor(contextRef.get(), Colors.toggle_yellow));
			} else {
				tabViews[i].setBackgroundColor(ContextCompat.getColor(contextRef.get(), Colors.control_menu_top_strip));
				tabViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), Colors.bottombar_text_color));
			}
		}
	}

	@Override
	public void setStickerHue(int hue) {
		// The bar is looked up on each call, and the int becomes its progress directly, so the
		// presenter's truncated value shows as it is.
		StartPointSeekBar sb_hue = findViewById(Ids.sb_sticker_hue);
		sb_hue.setProgress(hue);
	}

	@Override
	public void setStickerOpacity(int opacity) {
		// Same lookup as setStickerHue, against the 0 to 255 opacity bar.
		StartPointSeekBar sb_opacity = findViewById(Ids.sb_sticker_opacity);
		sb_opacity.setProgress(opacity);
	}
}
