/*
 * RecyclerView adapter over the Folder list it is given, which it keeps and reads at bind and at
 * click time: each row shows the folder's name, its count and a cover loaded by Glide. The click
 * listener is optional and can be set at any time, since a row's click handler reads the field
 * only when tapped.
 */
package com.fennotro.multiple_media_picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennotro.multiple_media_picker.model.Folder;

import java.util.ArrayList;

import media.picker.res.IdRes;
import media.picker.res.LayoutRes;

/**
 * Grid of media folders: cover, name and item count. A tap reports the folder's name and position.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    private final Context context;
    private final ArrayList<Folder> folders;
    private FolderClickListener listener;

    public interface FolderClickListener {
        void onItemClick(String folderName, int position);
    }

    public FolderAdapter(Context context, ArrayList<Folder> folders) {
        this.context = context;
        this.folders = folders;
    }

    public void setOnFolderClickListener(FolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies layout params, and RecyclerView attaches the
        // row itself.
        return new FolderViewHolder(LayoutInflater.from(context).inflate(LayoutRes.picker_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int position) {
        Folder folder = folders.get(position);
        holder.name.setText(folder.getName());
        holder.count.setText(String.valueOf(folder.count));
        Glide.with(context).load(folder.coverPath).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not taken from the bind, so a row that has
                // moved since binding reports where it is now; NO_POSITION, a row being removed or
                // not yet laid out, is ignored.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(folders.get(position).getName(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView name, count;

        /**
         * Finds the three views once per inflated row, so reused rows skip findViewById.
         */
        FolderViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(IdRes.folder_thumb);
            name = itemView.findViewById(IdRes.folder_name);
            count = itemView.findViewById(IdRes.folder_count);
        }
    }
}
