/*
 * Fills the holder's ivPro field with the required R.id.ivPro view, throwing if it is absent;
 * unbind does nothing, so the field stays set.
 */
package com.ElbeRel.watermark.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ElbeRel.watermark.R;

public class DesignerTemplateAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DesignerTemplateAdapter$ViewHolder_ViewBinding(DesignerTemplateAdapter.ViewHolder holder, View source) {
        holder.ivPro = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
    }

    @Override
    public void unbind() {
    }
}
