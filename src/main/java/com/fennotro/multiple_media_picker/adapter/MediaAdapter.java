/*
 * RecyclerView adapter over the MediaItem list it is given: each row shows the item's path loaded
 * by Glide, and shows the veil while selected is true. The adapter never changes selected itself,
 * so the veil changes only when the row is bound again. Taps go to the optional listener with the
 * tapped item's path and current position.
 */
package com.fennotro.multiple_media_picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennotro.multiple_media_picker.model.MediaItem;

import java.util.ArrayList;

import media.picker.res.IdRes;
import media.picker.res.LayoutRes;

/**
 * Grid of one folder's images or videos; a veil marks the selected ones. A tap reports the item's
 * path and position.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    private final Context context;
    private final ArrayList<MediaItem> items;
    private MediaClickListener listener;

    public interface MediaClickListener {
        void onItemClick(String path, int position);
    }

    public MediaAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnMediaClickListener(MediaClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(context).inflate(LayoutRes.picker_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, int position) {
        MediaItem item = items.get(position);
        Glide.with(context).load(item.path).into(holder.thumb);
        // Set on every bind, both ways, because holders are reused: a row that showed a selected
        // item would otherwise keep its veil.
        holder.selected.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so a moved row reports its current position; NO_POSITION taps
                // are dropped.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(items.get(position).path, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        View selected;

        /**
         * Row views are looked up once per inflation.
         */
        MediaViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(IdRes.media_thumb);
            selected = itemView.findViewById(IdRes.media_selected);
        }
    }
}
