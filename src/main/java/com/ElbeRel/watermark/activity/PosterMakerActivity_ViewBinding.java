/*
 * Connects PosterMakerActivity to the views of its inflated layout. The constructor looks up each
 * id in the source view, stores it in the matching activity field, and for clickable views
 * attaches a listener that forwards to the activity's single onClick method. Some views get only a
 * field, and some get only a listener, in which case this binding keeps the reference privately.
 * Construction must happen after the layout is inflated, because every lookup is required. Once it
 * returns, the activity's fields are usable and all listed clicks reach onClick.
 */
package com.ElbeRel.watermark.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.watermark.R;
import com.fennotro.watermark_drawablestickerview_module.utils.StartPointSeekBar;

public class PosterMakerActivity_ViewBinding implements Unbinder {
    /**
     * Views that have a click listener are also kept here, one field per view. The eight views
     * with no activity field can be reached only through these fields.
     */
    private View backView;
    private View gridLineView;
    private View saveView;
    private View backgroundView;
    private View addTextView;
    private View addLogosView;
    private View addIconsView;
    private View addStickerView;
    private View layControlsView;
    private View cornerView;
    private View transparentView;
    private View layBackgroundView;
    private View colorView;
    private View gradientView;
    private View crossView;
    private View doneView;

    /**
     * Each field written through target must be visible from this package. The lookups run in
     * declaration order, so the first missing or mistyped id stops construction before later
     * fields are set.
     */
    public PosterMakerActivity_ViewBinding(final PosterMakerActivity target, View source) {
        View view;
        // ButterKnife throws an IllegalStateException if the id is absent from source. The
        // description string is included in that message to point at the field and method
        // involved.
        view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onClick'");
        // The cast also fails with an IllegalStateException naming the field if the view is not an
        // ImageView, so changing the layout's widget type requires changing the activity field
        // too.
        target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
        backView = view;
        // A debouncing listener drops further clicks until the main thread re-enables clicks, so a
        // quick double tap calls onClick once. Because every listener forwards the raw view,
        // onClick must switch on v.getId() to tell them apart.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_gridLine, "field 'btn_gridLine' and method 'onClick'");
        target.btn_gridLine = Utils.castView(view, R.id.btn_gridLine, "field 'btn_gridLine'", ImageView.class);
        gridLineView = view;
        gridLineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The container is bound as a field only; taps on it are not forwarded to the activity.
        target.mMidView = Utils.findRequiredViewAsType(source, R.id.mMidView, "field 'mMidView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.mSave, "field 'mSave' and method 'onClick'");
        target.mSave = Utils.castView(view, R.id.mSave, "field 'mSave'", ImageView.class);
        saveView = view;
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mBackground, "field 'mBackground' and method 'onClick'");
        target.mBackground = Utils.castView(view, R.id.mBackground, "field 'mBackground'", RelativeLayout.class);
        backgroundView = view;
        backgroundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mAddText, "field 'mAddText' and method 'onClick'");
        target.mAddText = Utils.castView(view, R.id.mAddText, "field 'mAddText'", RelativeLayout.class);
        addTextView = view;
        addTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mAddLogos, "field 'mAddLogos' and method 'onClick'");
        target.mAddLogos = Utils.castView(view, R.id.mAddLogos, "field 'mAddLogos'", RelativeLayout.class);
        addLogosView = view;
        addLogosView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mAddIcons, "field 'mAddIcons' and method 'onClick'");
        target.mAddIcons = Utils.castView(view, R.id.mAddIcons, "field 'mAddIcons'", RelativeLayout.class);
        addIconsView = view;
        addIconsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mAddSticker, "field 'mAddSticker' and method 'onClick'");
        target.mAddSticker = Utils.castView(view, R.id.mAddSticker, "field 'mAddSticker'", RelativeLayout.class);
        addStickerView = view;
        addStickerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Five corner seek bars of the drawable sticker module type are looked up by exact class.
        // A plain SeekBar in the layout would fail the type check here.
        target.sb_All_side_corner = Utils.findRequiredViewAsType(source, R.id.sb_All_side_corner, "field 'sb_All_side_corner'", StartPointSeekBar.class);
        target.sb_top_left_corner = Utils.findRequiredViewAsType(source, R.id.sb_top_left_corner, "field 'sb_top_left_corner'", StartPointSeekBar.class);
        target.sb_top_right_corner = Utils.findRequiredViewAsType(source, R.id.sb_top_right_corner, "field 'sb_top_right_corner'", StartPointSeekBar.class);
        target.sb_bottom_left_corner = Utils.findRequiredViewAsType(source, R.id.sb_bottom_left_corner, "field 'sb_bottom_left_corner'", StartPointSeekBar.class);
        target.sb_bottom_right_corner = Utils.findRequiredViewAsType(source, R.id.sb_bottom_right_corner, "field 'sb_bottom_right_corner'", StartPointSeekBar.class);
        // These edit panels, text widgets and containers are fields only; the activity shows,
        // hides or reads them but receives no clicks from them through this binding.
        target.lay_Gradient = Utils.findRequiredViewAsType(source, R.id.lay_Gradient, "field 'lay_Gradient'", RelativeLayout.class);
        target.mTextEditLayout = Utils.findRequiredViewAsType(source, R.id.mTextEditLayout, "field 'mTextEditLayout'", LinearLayout.class);
        target.mBackgroundEditLayout = Utils.findRequiredViewAsType(source, R.id.mBackgroundEditLayout, "field 'mBackgroundEditLayout'", RelativeLayout.class);
        target.mDrawableEditLayout = Utils.findRequiredViewAsType(source, R.id.mDrawableEditLayout, "field 'mDrawableEditLayout'", LinearLayout.class);
        target.mShapeEditLayout = Utils.findRequiredViewAsType(source, R.id.mShapeEditLayout, "field 'mShapeEditLayout'", LinearLayout.class);
        target.mCornerRoundedLayout = Utils.findRequiredViewAsType(source, R.id.mCornerRoundedLayout, "field 'mCornerRoundedLayout'", LinearLayout.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.mTextView, "field 'mTextView'", LinearLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
        target.mSetUpView1 = Utils.findRequiredViewAsType(source, R.id.mSetUpView1, "field 'mSetUpView1'", RelativeLayout.class);
        target.mCenterTopView = Utils.findRequiredViewAsType(source, R.id.mCenterTopView, "field 'mCenterTopView'", RelativeLayout.class);
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.mBottom, "field 'mBottom'", LinearLayout.class);
        // This is the last view that is both stored on the activity and wired to onClick. From
        // here on, views are wired for clicks only.
        view = Utils.findRequiredView(source, R.id.btn_layControls, "field 'btn_layControls' and method 'onClick'");
        target.btn_layControls = Utils.castView(view, R.id.btn_layControls, "field 'btn_layControls'", ImageView.class);
        layControlsView = view;
        layControlsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The description mentions only the method because the activity has no field for this
        // view. The reference survives only in cornerView.
        view = Utils.findRequiredView(source, R.id.mCorner, "method 'onClick'");
        cornerView = view;
        cornerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The four background-mode rows (transparent, background, color, gradient) share the same
        // onClick. The activity decides which mode was chosen by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.lay_transparent, "method 'onClick'");
        transparentView = view;
        transparentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_background, "method 'onClick'");
        layBackgroundView = view;
        layBackgroundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_color, "method 'onClick'");
        colorView = view;
        colorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_gradient, "method 'onClick'");
        gradientView = view;
        gradientView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The cross and done controls also forward to onClick and are not stored on the activity,
        // so the activity can tell them apart only by id.
        view = Utils.findRequiredView(source, R.id.mCross, "method 'onClick'");
        crossView = view;
        crossView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mDone, "method 'onClick'");
        doneView = view;
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    // Bindings are kept for the lifetime of the activity; nothing is released here.
    @Override
    public void unbind() {
    }
}
