/*
 * Binds ShareActivity's view fields to views found in a source hierarchy, and routes clicks from
 * eight views to the activity's onClick or onClickAction handlers through debouncing listeners.
 * The constructor must run before the activity uses any bound field. Every lookup is a required
 * one, so a missing id or a view of the wrong class throws, and the exception message uses the
 * quoted field description. unbind reverses the work: it nulls the activity's fields, strips the
 * listeners from the eight stored views and clears them. A second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.ElbeRel.watermark.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.watermark.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; unbind sets it to null, and that null is what
     * marks the bindings as cleared.
     */
    private ShareActivity target;

    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;
        // The lookup finds the view by id inside source and casts it to the given class. The
        // quoted text goes into the exception message if the view is absent or has another type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SubsamplingScaleImageView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
        // A view that both fills a field and takes a click is fetched once untyped and then cast
        // for the field. The raw reference is kept so that unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.more_apps, "field 'more_apps' and method 'onClick'");
        target.more_apps = Utils.castView(view, R.id.more_apps, "field 'more_apps'", TextView.class);
        this.moreAppsView = view;
        // Clicks pass through the debouncing listener before doClick forwards them, so the
        // activity's onClick receives the tapped view itself and can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAskTitle = Utils.findRequiredViewAsType(source, R.id.tvAskTitle, "field 'tvAskTitle'", TextView.class);
        // Back and done both call onClickAction with the tapped view, so that handler must tell
        // them apart by the view it receives.
        View view2 = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClickAction'");
        target.fabBack = Utils.castView(view2, R.id.fabBack, "field 'fabBack'", ImageView.class);

        this.fabBackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAction(p0);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClickAction'");
        target.fabDone = Utils.castView(view3, R.id.fabDone, "field 'fabDone'", ImageView.class);
        this.fabDoneView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAction(p0);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedbackLayout, "field 'feedbackLayout'", LinearLayout.class);
        target.badImage = Utils.findRequiredViewAsType(source, R.id.badImage, "field 'badImage'", ImageView.class);
        target.goodImage = Utils.findRequiredViewAsType(source, R.id.goodImage, "field 'goodImage'", ImageView.class);
        target.excellentImage = Utils.findRequiredViewAsType(source, R.id.excellentImage, "field 'excellentImage'", ImageView.class);
        target.badText = Utils.findRequiredViewAsType(source, R.id.badText, "field 'badText'", TextView.class);
        target.goodText = Utils.findRequiredViewAsType(source, R.id.goodText, "field 'goodText'", TextView.class);
        target.excellentText = Utils.findRequiredViewAsType(source, R.id.excellentText, "field 'excellentText'", TextView.class);
        target.information1 = Utils.findRequiredViewAsType(source, R.id.information1, "field 'information1'", TextView.class);
        target.information2 = Utils.findRequiredViewAsType(source, R.id.information2, "field 'information2'", TextView.class);

        // The resource id is written rateimage in lower case while the field is rateImage; the id
        // must match the layout, not the field name.
        target.rateImage = Utils.findRequiredViewAsType(source, R.id.rateimage, "field 'rateImage'", ImageView.class);

        target.rateText = Utils.findRequiredViewAsType(source, R.id.rateText, "field 'rateText'", TextView.class);

        // The field is typed LinearLayout, so the cast throws if the layout declares rateClick as
        // some other kind of view.
        View view5 = Utils.findRequiredView(source, R.id.rateClick, "field 'rateclick' and method 'onClick'");
        target.rateclick = Utils.castView(view5, R.id.rateClick, "field 'rateclick'", LinearLayout.class);

        this.rateClickView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.moreAppsLayout = Utils.findRequiredViewAsType(source, R.id.moreAppsLayout, "field 'moreAppsLayout'", RelativeLayout.class);
        target.lay_bottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'lay_bottom'", LinearLayoutCompat.class);
        // Share, bad, good and excellent only take clicks and fill no field on the activity, so
        // these stored views are the sole references used to detach their listeners.
        this.shareView = Utils.findRequiredView(source, R.id.share, "method 'onClick'");

        this.shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        this.badView = Utils.findRequiredView(source, R.id.bad, "method 'onClick'");

        this.badView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        this.goodView = Utils.findRequiredView(source, R.id.good, "method 'onClick'");

        this.goodView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        this.excellentView = Utils.findRequiredView(source, R.id.excellent, "method 'onClick'");

        this.excellentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    /**
     * Each of these is set in the constructor and kept only so unbind can remove its click
     * listener; all eight are nulled at the end of unbind.
     */
    private View moreAppsView;
    private View fabBackView;
    private View fabDoneView;
    private View rateClickView;
    private View shareView;
    private View badView;
    private View goodView;
    private View excellentView;

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        // A repeated unbind fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imageView = null;
        target.videoView = null;
        target.more_apps = null;
        target.tvAskTitle = null;
        target.fabBack = null;
        target.fabDone = null;
        target.tvTitle = null;
        target.feedbackLayout = null;
        target.badImage = null;
        target.goodImage = null;
        target.excellentImage = null;
        target.badText = null;
        target.goodText = null;
        target.excellentText = null;
        target.information1 = null;
        target.information2 = null;
        target.rateImage = null;
        target.rateText = null;
        target.rateclick = null;
        target.moreAppsLayout = null;
        target.lay_bottom = null;
        // All eight views are non-null at this point because the constructor required each one.
        // Passing null detaches the debouncing listener so it no longer holds the activity.
        for (View view : new View[]{moreAppsView, fabBackView, fabDoneView, rateClickView, shareView, badView, goodView, excellentView}) {
            view.setOnClickListener(null);
        }
        // The chained assignment nulls all eight references, so the binding keeps no views after
        // unbind.
        moreAppsView = fabBackView = fabDoneView = rateClickView = shareView = badView = goodView = excellentView = null;
    }
}
