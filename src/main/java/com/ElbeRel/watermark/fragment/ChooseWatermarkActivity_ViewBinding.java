/*
 * Binds ChooseWatermarkActivity's views by id. The tab host and pager are assigned directly, and
 * the two buttons are assigned and given click listeners that call the activity's onClick. Each
 * lookup fails with a message naming the field if its view is missing or has another type. unbind
 * does nothing, so the assignments and listeners stay in place.
 */
package com.ElbeRel.watermark.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.watermark.R;

import it.neokree.materialtabs.MaterialTabHost;

public class ChooseWatermarkActivity_ViewBinding implements Unbinder {
    public ChooseWatermarkActivity_ViewBinding(final ChooseWatermarkActivity target, View source) {
        target.tabHost = Utils.findRequiredViewAsType(source, R.id.tabHost, "field 'tabHost'", MaterialTabHost.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.btn_Gallery, "field 'btn_Gallery' and method 'onClick'");
        target.btn_Gallery = Utils.castView(view, R.id.btn_Gallery, "field 'btn_Gallery'", LinearLayout.class);
        this.btnGalleryView = view;
        // DebouncingOnClickListener ignores clicks that arrive before a previous one has been
        // handled, so a double tap does not launch twice.
        btnGalleryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.btn_CreateWatermark, "field 'btn_CreateWatermark' and method 'onClick'");
        target.btn_CreateWatermark = Utils.castView(view1, R.id.btn_CreateWatermark, "field 'btn_CreateWatermark'", LinearLayout.class);
        this.btnCreateWatermarkView = view1;
        btnCreateWatermarkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    private View btnGalleryView;
    private View btnCreateWatermarkView;

    @Override
    public void unbind() {
    }
}
