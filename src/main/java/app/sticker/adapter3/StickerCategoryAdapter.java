/*
 * Shows one row per StickerPack: the pack's name, a horizontal list of its stickers drawn by a new
 * StickerAdapter, and a view-all button. Sticker taps and view-all taps both go to the
 * StickerPackListener given to setActionHandler. setActionHandler needs to be called before any
 * tap, since both forwarders call the handler directly.
 */
package app.sticker.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.stickergallery.utils.StickerPack;

import app.sticker.IdRes;
import app.sticker.LayoutIds;
import app.sticker.listener.StickerClickListener;
import app.sticker.listener.StickerPackListener;

import java.util.ArrayList;

public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.CategoryViewHolder> {

    public ArrayList<StickerPack> categories;
    private Context context;
    private StickerPackListener actionHandler;
    /**
     * Replaced on every bind, so it refers only to the adapter of the row bound most recently.
     */
    StickerAdapter stickerAdapter;

    public StickerCategoryAdapter(Context context, ArrayList<StickerPack> categories) {
        this.context = context;
        this.categories = categories;
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {

        final StickerPack pack = categories.get(position);
        holder.title.setText(pack.name);
        stickerAdapter = new StickerAdapter(context, pack.stickers, new StickerClickListener() {
            @Override
            public void onStickerClick(int pos, String imgName, String category, String date) {
                // actionHandler is read when the tap happens, not when the row is bound, so a
                // handler set after binding still receives the event.
                actionHandler.onStickerClick(pos, imgName, category, date);
            }
        });
        // Each bind builds a new horizontal, non-reversed layout manager and adapter, so a
        // recycled row's inner list is rebuilt from the new pack.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(stickerAdapter);

        holder.viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the pack's own sticker list, the same object the row's StickerAdapter is
                // showing.
                actionHandler.onPackLoaded(pack.name,pack.stickers);
            }
        });

    }


    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_sticker_category, parent, false);
        return new CategoryViewHolder(v);
    }

    public void setActionHandler(StickerPackListener actionHandler) {
        this.actionHandler = actionHandler;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    protected class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recyclerView;
        RelativeLayout viewAllButton;


        public CategoryViewHolder(View view) {
            super(view);
            ImageView icon = (ImageView) view.findViewById(IdRes.ivColorifyCatIcon);
            title = (TextView) view.findViewById(IdRes.tvColorifyCatTitle);
            recyclerView = (RecyclerView) view.findViewById(IdRes.rvColorifyCat);
            viewAllButton = (RelativeLayout) view.findViewById(IdRes.tvViewAll);
        }
    }
}
