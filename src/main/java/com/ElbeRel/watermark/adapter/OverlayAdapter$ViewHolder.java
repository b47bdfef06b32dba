/*
 * Holds one ivPro field marked for binding to R.id.ivPro; its only constructor is protected and
 * passes null as the item view.
 */
package com.ElbeRel.watermark.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ElbeRel.watermark.R;

public class OverlayAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivPro)
    View ivPro;
    protected OverlayAdapter$ViewHolder() {
        super(null);
    }
}
