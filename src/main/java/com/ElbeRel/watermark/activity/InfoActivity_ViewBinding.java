/*
 * Connects InfoActivity's @BindView fields and its @OnClick handler to views found under a source
 * view, and undoes that in unbind. The constructor resolves each view by id and routes clicks on
 * lay_Industry and mCreateDesignerLogo to InfoActivity.onClick through debouncing listeners. The
 * two clicked views are kept so that unbind can detach their listeners.
 */
package com.ElbeRel.watermark.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.watermark.R;

public class InfoActivity_ViewBinding implements Unbinder {
    private InfoActivity target;
    private View industryView;
    private View createLogoView;

    public InfoActivity_ViewBinding(final InfoActivity target, View source) {
        this.target = target;
        // If the layout lacks this id, findRequiredView fails with an error that quotes this
        // description.
        View view = Utils.findRequiredView(source, R.id.lay_Industry, "field 'lay_Industry' and method 'onClick'");
        target.lay_Industry = Utils.castView(view, R.id.lay_Industry, "field 'lay_Industry'", RelativeLayout.class);
        industryView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
        // handling the current one. A double tap therefore cannot build two dialogs or launch the
        // designer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.txt_IndustryName = Utils.findRequiredViewAsType(source, R.id.txt_IndustryName, "field 'txt_IndustryName'", TextView.class);
        target.mEditText_companyName = Utils.findRequiredViewAsType(source, R.id.mEditText_companyName, "field 'mEditText_companyName'", EditText.class);
        target.mEditText_tagLine = Utils.findRequiredViewAsType(source, R.id.mEditText_tagLine, "field 'mEditText_tagLine'", EditText.class);
        target.txt_submit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txt_submit'", TextView.class);

        View view2 = Utils.findRequiredView(source, R.id.mCreateDesignerLogo, "field 'mCreateDesignerLogo' and method 'onClick'");
        target.mCreateDesignerLogo = Utils.castView(view2, R.id.mCreateDesignerLogo, "field 'mCreateDesignerLogo'", RelativeLayout.class);
        createLogoView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        InfoActivity target = this.target;
        // A second unbind fails fast instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lay_Industry = null;
        target.txt_IndustryName = null;
        target.mEditText_companyName = null;
        target.mEditText_tagLine = null;
        target.txt_submit = null;
        target.mCreateDesignerLogo = null;
        // The listeners are removed so that the detached views no longer call back into the
        // activity.
        industryView.setOnClickListener(null);
        industryView = null;
        createLogoView.setOnClickListener(null);
        createLogoView = null;
    }
}
