/*
 * Shows albums as square cards half the screen wide, each with a thumbnail of the album's first
 * uri, its title and its uri count in brackets. The SelectionData list is held by reference and
 * replaced through setFolders, which redraws every card. Each card stores its position as a view
 * tag. A tap passes that album and the album count to the listener's onFailure, and a long press
 * passes them to onSuccess.
 */
package com.ElbeRel.watermark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.model.SelectionData;
import com.bumptech.glide.Glide;
import com.example.image_watermark.utils.ImageManager;
import com.example.image_watermark.utils.ResultListener;

import java.util.ArrayList;

public class AlbumFolderAdapter extends RecyclerView.Adapter<AlbumFolderAdapter.AlbumFolderViewHolder> {

    /**
     * May be null; getItemCount then returns zero, so no card is bound.
     */
    ArrayList<SelectionData> folders;

    ResultListener listener;

    Context context;

    /**
     * Card side in pixels, set once in the constructor to half the first value from getScreenSize:
     * a value of 1080 gives cards of 540 by 540.
     */
    int itemSize;

    public AlbumFolderAdapter(ArrayList<SelectionData> folders, Context context, ResultListener listener) {
        this.folders = folders;
        this.listener = listener;
        this.context = context;
        itemSize = ImageManager.getInstance().getScreenSize(this.context)[0];
        itemSize = itemSize / 2;
    }

    @Override
    public void onBindViewHolder(AlbumFolderViewHolder holder, int position) {

        // An album without a uri list gets an empty load, which replaces any picture a recycled
        // card still shows, and a fixed count of zero.
        if (folders.get(position).getUris() == null) {
            Glide.with(context)
                    .load("")
                    .fitCenter()
                    .into(holder.thumbnail);

            try {
                holder.folderName.setText(folders.get(position).getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.countText.setText("(0)");
        } else {

            // Stays null if getPath throws, for example when the uri list is empty and get(0)
            // fails, and Glide is then handed null.
            String path = null;

            try {
                path = ImageManager.getInstance().getPath(context, folders.get(position).getUris().get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Skips Glide's memory cache, so each bind decodes the picture again; a failed load
            // shows ic_loaderror.
            Glide.with(context)
                    .load(path)
                    .skipMemoryCache(true)
                    .error(R.drawable.ic_loaderror)
                    .into(holder.thumbnail);


            try {
                holder.folderName.setText(folders.get(position).getTitle());
                // Twelve uris show as " (12)", with a leading space that the empty branch does not
                // have.
                holder.countText.setText(" (" + folders.get(position).getUris().size() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both listeners read the index back from this tag, which is rewritten on each bind, so a
        // recycled card reports its current position.
        holder.container.setTag(position);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onFailure(folders.get((Integer) v.getTag()), folders.size());

            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so no click follows it.
                listener.onSuccess(folders.get((Integer) v.getTag()), folders.size());

                return true;
            }
        });


    }

    @Override
    public AlbumFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_folder_item, parent, false);
        return new AlbumFolderViewHolder(v);
    }

    /**
     * Passing null empties the grid, because getItemCount then returns zero.
     */
    public void setFolders(ArrayList<SelectionData> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (folders != null) {
            return folders.size();
        } else {
            return 0;
        }
    }

    public class AlbumFolderViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        RelativeLayout container;
        TextView folderName, countText;

        public AlbumFolderViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.ivFolderThumb);
            folderName = (TextView) itemView.findViewById(R.id.tvFolderName);
            container =  itemView.findViewById(R.id.parent);
            countText = (TextView) itemView.findViewById(R.id.tvTotalCount);
            // Forces the root container to an itemSize square; the inflated layout must give
            // R.id.parent layout params.
            container.getLayoutParams().width = itemSize;
            container.getLayoutParams().height = itemSize;
        }
    }

}
