package com.ElbeRel.watermark.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ElbeRel.watermark.R;

public class OverlayAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Required binding: a source view lacking ivPro makes this constructor throw.
     */
    public OverlayAdapter$ViewHolder_ViewBinding(OverlayAdapter$ViewHolder holder, View source) {
        holder.ivPro = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
    }
}
