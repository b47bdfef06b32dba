/*
 * Lists sticker categories vertically, each row holding the category title, a horizontal strip of
 * its stickers and a view-all control. Every bind builds a fresh StickerAdapter over the item's
 * sticker names and wraps its clicks. The CategoryListener set through setListener then receives
 * the sticker position, the path or name, and a "Server" or "Local" source label.
 */
package app.sticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.listener.CategoryListener;
import app.sticker.listener.StickerItemListener;

import com.fennotro.stickergallery.utils.StickerItem;

import app.sticker.gallery.IdRes;
import app.sticker.gallery.LayoutIds;

import java.util.ArrayList;

public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.StickerCategoryViewHolder> {
  /**
   * Holds only the adapter made by the latest bind; each row keeps its own through its
   * RecyclerView.
   */
  StickerAdapter stickerAdapter;
  public ArrayList<StickerItem> categories;
  /**
   * Null until setListener runs, and both click handlers call it, so it has to be set before the
   * user can tap.
   */
  private CategoryListener listener;
  private Context context;

  public StickerCategoryAdapter(Context context, ArrayList<StickerItem> list) {
    this.context = context;
    this.categories = list;
  }

  @Override
  public void onBindViewHolder(final StickerCategoryViewHolder holder, int position) {
    final StickerItem item = categories.get(position);
    holder.title.setText(item.name);
    stickerAdapter = new StickerAdapter(context, item.stickerNames, item.name, item.isLocal, new StickerItemListener() {
      @Override
      public void onItemClick(int position, String name) {
        // This position is the sticker's index inside the category and shadows the row position.
        // The test repeats StickerAdapter's rule: in a local category index 2 gives "Local" and
        // index 6 gives "Server", and a server category always gives "Server".
        String c = item.isLocal && position > 4 || !item.isLocal ? "Server" : "Local";
        listener.onStickerClick(position, name, c);
      }
    });
    // Each bind gives the row's list a new horizontal, non-reversed layout manager and adapter,
    // replacing the ones from the item the row showed before.
    LinearLayoutManager _mPhotoEditorListLayoutManager =
        new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    holder.stickerList.setLayoutManager(_mPhotoEditorListLayoutManager);
    holder.stickerList.setAdapter(stickerAdapter);
    holder.viewAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // View all passes the whole category, the same arguments CategoryAdapter sends on a row
        // tap.
        listener.onCategoryClick(item.name, item.isLocal, item.stickerNames);
      }
    });
  }

  @Override
  public StickerCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(LayoutIds.row_sticker_category, viewGroup, false);
    return new StickerCategoryViewHolder(view);
  }

  public void setListener(CategoryListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return categories.size();
  }

  protected class StickerCategoryViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    RecyclerView stickerList;
    RelativeLayout viewAll;

    public StickerCategoryViewHolder(View view) {
      super(view);
      ImageView categoryImage = view.findViewById(IdRes.ivColorifyCatIcon);
      title = view.findViewById(IdRes.tvColorifyCatTitle);
      stickerList = view.findViewById(IdRes.rvColorifyCat);
      viewAll = view.findViewById(IdRes.tvViewAll);
    }
  }
}
