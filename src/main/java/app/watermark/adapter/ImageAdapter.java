/*
 * Supplies a RecyclerView with Glide-loaded thumbnails, one row per path string in a list.
 * onCreateViewHolder inflates a row and ImageViewHolder looks up its three views once;
 * onBindViewHolder loads the image, makes a tap report that row's position to the
 * ProgressListener, and shows a done mark on the selected row. selectImage picks the selected row
 * by path and redraws every row.
 */
package app.watermark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.watermark.resources.ColorIds;
import app.watermark.resources.DrawableIds;
import app.watermark.resources.LayoutIds;
import app.watermark.resources.ViewIds;

import com.example.image_watermark.utils.ProgressListener;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

	/**
	 * -1 means nothing is selected: no bound position equals it, so no row gets the done mark.
	 */
	public int selectedPosition = -1;
	protected Context context;
	protected ProgressListener listener;
	protected int thumbSize;
	public ArrayList<String> imagePaths;
	private RequestOptions requestOptions;

	/**
	 * The list is kept by reference, so later changes to it show up only after a notify call makes
	 * RecyclerView rebind rows.
	 */
	public ImageAdapter(final Context context, final ArrayList<String> imagePaths, final ProgressListener listener) {
		this.context = context;
		this.listener = listener;
		this.imagePaths = imagePaths;

		requestOptions = new RequestOptions().override(thumbSize, thumbSize).placeholder(ColorIds.dracula_primary).diskCacheStrategy(DiskCacheStrategy.ALL);
	}

	@Override
	public void onBindViewHolder(ImageViewHolder holder, final int position) {
		Glide.with(context).load(imagePaths.get(position)).apply(requestOptions).into(holder.userImage);
		holder.topLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onProgress(position);
				}
			}
		});
		// Rows are recycled, so the background is set on every bind; resource id 0 clears it,
		// which keeps a reused row from still showing an earlier row's mark.
		holder.doneIcon.setBackgroundResource(selectedPosition == position ? DrawableIds.logo_done : 0);
	}

	@Override
	public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.image_item, viewGroup, false);
		return new ImageViewHolder(view);
	}

	/**
	 * Takes the first index whose path equals the argument, so with duplicate paths the earliest
	 * wins; with no match, including a null path, neither the selection nor the display changes.
	 */
	public void selectImage(String path) {
		for (int i = 0; i < imagePaths.size(); i++) {
			if (imagePaths.get(i).equals(path)) {
				selectedPosition = i;
				// Rebinds every row so both the previously selected row and the new one redraw
				// their marks.
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public int getItemCount() {
		return imagePaths.size();
	}

	class ImageViewHolder extends RecyclerView.ViewHolder {
		private ImageView userImage;
		private ImageView doneIcon;
		private RelativeLayout topLayout;

		ImageViewHolder(View itemView) {
			super(itemView);
			topLayout = itemView.findViewById(ViewIds.ll_top);
			userImage = itemView.findViewById(ViewIds.iv_user);
			doneIcon = itemView.findViewById(ViewIds.iv_ok);
		}
	}
}
