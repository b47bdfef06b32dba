/*
 * Shows a vertical list of background categories, each row holding a title, a horizontal list
 * backed by a new BackgroundAdapter over that category's backgroundNames, and a view-all button.
 * Picks in the inner list go to pickListener.onResult, and view-all passes the category's name and
 * list to pickListener.onListLoaded. setPickListener has to be called before the user taps, since
 * both paths read pickListener at tap time with no null check.
 */
package app.background.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultListener;
import app.callback.SelectionListener;
import app.ui.LayoutRes;
import app.ui.ViewIds;

import com.fennotro.background_gallery.utils.BackgroundCategory;

import java.util.ArrayList;

public class BackgroundCategoryAdapter extends RecyclerView.Adapter<BackgroundCategoryAdapter.CategoryViewHolder> {
    /**
     * Overwritten on every bind, so it refers only to the adapter of the row bound most recently.
     */
    BackgroundAdapter itemAdapter;
    /**
     * Held by reference; bind positions index this list directly.
     */
    public ArrayList<BackgroundCategory> categories;
    private ResultListener pickListener;
    private Context context;
    public BackgroundCategoryAdapter(Context context, ArrayList<BackgroundCategory> categories) {
        this.context = context;
        this.categories = categories;
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        BackgroundCategory category = categories.get(position);
        holder.titleView.setText(category.name);
        // A new inner adapter is made on each bind, including rebinds of a recycled row.
        // pickListener is read through the field when a pick happens, so a listener set after
        // binding still receives it.
        itemAdapter = new BackgroundAdapter(context, category.backgroundNames, new SelectionListener() {
            @Override
            public void onSelected(int pos, String selectedPath) {
                pickListener.onResult(pos, selectedPath);
            }
        });
        // Horizontal and not reversed; a new layout manager is also set on each bind.
        LinearLayoutManager stickerItemLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        holder.itemList.setLayoutManager(stickerItemLayoutManager);
        holder.itemList.setAdapter(itemAdapter);
        holder.viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the same list object the inner adapter shows, not a copy.
                pickListener.onListLoaded(category.name, category.backgroundNames);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View catView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.row_background_category, parent, false);
        return new CategoryViewHolder(catView);
    }

    public void setPickListener(ResultListener listener) {
        this.pickListener = listener;
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    protected class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView itemList;
        RelativeLayout viewAllButton;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            ImageView icon = itemView.findViewById(ViewIds.ivColorifyCatIcon);
            // These ids must exist in row_background_category; otherwise findViewById returns null
            // and binding fails with a NullPointerException.
            titleView = itemView.findViewById(ViewIds.tvColorifyCatTitle);
            itemList = itemView.findViewById(ViewIds.rvColorifyCat);
            viewAllButton = itemView.findViewById(ViewIds.tvViewAll);
        }
    }
}
