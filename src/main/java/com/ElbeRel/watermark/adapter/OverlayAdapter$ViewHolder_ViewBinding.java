/*
 * Fills the holder's ivPro with the required R.id.ivPro view and keeps the holder until unbind.
 * unbind nulls that field and then the reference, so a second call throws IllegalStateException.
 */
package com.ElbeRel.watermark.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ElbeRel.watermark.R;

public class OverlayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OverlayAdapter$ViewHolder target;

    public OverlayAdapter$ViewHolder_ViewBinding(OverlayAdapter$ViewHolder holder, View source) {
        this.target = holder;
        holder.ivPro = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
    }

    @Override
    public void unbind() {
        // The null check comes first, so a repeated unbind fails before touching the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivPro = null;
        target = null;
    }
}
