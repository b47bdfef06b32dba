package com.ElbeRel.watermark.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ElbeRel.watermark.R;

public class TemplateListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public TemplateListAdapter$ViewHolder_ViewBinding(TemplateListAdapter.ViewHolder holder, View source) {
        // Required binding: an item layout without ivPro makes this throw.
        holder.ivPro = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
    }
}
