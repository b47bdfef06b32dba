/*
 * RecyclerView adapter for the selected items, each shown as a Glide thumbnail. Only the remove
 * view is clickable, and it passes the MediaItem itself, not its position, to the listener. This
 * adapter leaves its list unchanged, so the strip changes only when the owner of the list updates
 * it and notifies the adapter.
 */
package com.fennotro.multiple_media_picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennotro.multiple_media_picker.OnItemRemovedListener;
import com.fennotro.multiple_media_picker.model.MediaItem;

import java.util.ArrayList;

import media.picker.res.IdRes;
import media.picker.res.LayoutRes;

/**
 * Strip of the selected items. Each has a remove button, which hands the item to the listener.
 */
public class SelectedMediaAdapter extends RecyclerView.Adapter<SelectedMediaAdapter.SelectedViewHolder> {

    private final Context context;
    private final ArrayList<MediaItem> items;
    /**
     * Required: the remove handler calls it with no null check.
     */
    private final OnItemRemovedListener listener;

    public SelectedMediaAdapter(Context context, ArrayList<MediaItem> items, OnItemRemovedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedViewHolder(LayoutInflater.from(context).inflate(LayoutRes.picker_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectedViewHolder holder, int position) {
        Glide.with(context).load(items.get(position).path).into(holder.thumb);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so the item handed over is the one now at this row;
                // NO_POSITION, a row on its way out, is ignored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemRemoved(items.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SelectedViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        View remove;

        /**
         * Thumbnail and remove views are found once per inflated row.
         */
        SelectedViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(IdRes.selected_thumb);
            remove = itemView.findViewById(IdRes.selected_remove);
        }
    }
}
