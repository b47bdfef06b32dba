/*
 * Fills the holder's ivPro with the required R.id.ivPro view. unbind copies the holder to a local,
 * clears the stored reference and then nulls ivPro, so a second call throws IllegalStateException
 * without touching the holder.
 */
package com.ElbeRel.watermark.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ElbeRel.watermark.R;

public class TemplateListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TemplateListAdapter.ViewHolder target;

    public TemplateListAdapter$ViewHolder_ViewBinding(TemplateListAdapter.ViewHolder holder, View source) {
        this.target = holder;
        holder.ivPro = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
    }

    @Override
    public void unbind() {
        TemplateListAdapter.ViewHolder target = this.target;
        // Checking the local copy means a repeated unbind stops here, and the stored reference is
        // cleared before the holder's field is.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivPro = null;
    }
}
