/*
 * Lists the stickers of a StickerView as draggable rows and keeps the sticker order, each
 * sticker's lock flag and the lock toggle icon in step with them. setViews must supply the sticker
 * view and frame layout, and setStickerChangeListener the row listener, before refreshStickers
 * builds the rows through setupList. Dropping a row moves the sticker both in StickerListAdapter's
 * static list and in the sticker view. The toggle locks or unlocks every sticker and then rebuilds
 * the rows. lockState is derived in refreshStickers and flipped by the toggle, and records whether
 * all, none or some stickers are locked.
 */
package com.ElbeRel.watermark.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.adapter.StickerListAdapter;
import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;
import com.fennotro.sticker.TextSticker;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.List;

public class StickerListFragment extends Fragment {
    private DragListView dragListView;
    View emptyView;
    RelativeLayout textLayout,selectAllLayout;
    private StickerView stickerView;
    private FrameLayout frameLayout;
    private StickerListAdapter.StickerActionListener stickerChangeListener;
    /**
     * Holds one pair per sticker: its index in the sticker view's list as the id, and the sticker
     * view's child at that index.
     */
    private ArrayList<Pair<Long, View>> stickerPairs = new ArrayList<>();
    StickerListAdapter stickerAdapter;
    ImageView selectAllImage;
    // Drag shadow that shows a snapshot of the dragged row
    private static class DragPreviewItem extends DragItem {
        DragPreviewItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View view, View dragView) {
            // The row is drawn at its laid-out size into an ARGB bitmap, which becomes the image
            // of the drag shadow.
            Bitmap snapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(snapshot));
            ((ImageView) dragView.findViewById(R.id.backimg)).setImageBitmap(snapshot);
        }
    }
    private void setupList()
    {
        // emptyView is visible only while there is at least one row.
        if(stickerPairs.size()==0)
            emptyView.setVisibility(View.GONE);
        else
            emptyView.setVisibility(View.VISIBLE);
        dragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is built over stickerPairs on every call, so the rows reflect the current
        // lock flags; the listener must be set beforehand to reach the adapter.
        stickerAdapter = new StickerListAdapter(getActivity(), stickerView, stickerPairs, R.layout.list_item, R.id.touch_rel, false);
        stickerAdapter.setActionListener(stickerChangeListener);
        dragListView.setAdapter(stickerAdapter, true);
        // Rows move only vertically.
        dragListView.setCanDragHorizontally(false);
        dragListView.setCustomDragItem(new DragPreviewItem(getContext(), R.layout.list_item));
    }

    /**
     * With needListRefresh false, only the lock counts, lockState and the toggle icon are
     * recomputed; with true, the pairs and the list are rebuilt as well.
     */
    public void refreshStickers(boolean needListRefresh) {
        if (needListRefresh) {
            stickerPairs.clear();
        }

        // frames[i] is true when sticker i is locked. Stickers that are neither BitmapSticker nor
        // TextSticker stay false and count as unlocked.
        boolean[] frames = new boolean[stickerView.getStickerListWithShape().size()];
        int count = stickerView.getStickerListWithShape().size();

        int opaqueCount = 0;
        int transparentCount = 0;
        if(count!=0) {
            if (needListRefresh) {
                textLayout.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.VISIBLE);
            }
            List<StickerItem> stickers = stickerView.getStickerListWithShape();
            // Walks from the last sticker to the first, so stickerPairs lists the stickers in
            // reverse index order, with the last one at the top.
            for (int i = stickers.size() - 1; i >= 0; i--) {
                View childView = stickerView.getChildAt(i);
                StickerItem item = stickers.get(i);
                if (needListRefresh)
                    stickerPairs.add(new Pair<Long, View>((long) i, childView));

                if (item != null && item instanceof BitmapSticker)
                    frames[i] = ((BitmapSticker) item).isLocked();

                if (item != null && item instanceof TextSticker)
                    frames[i] = ((TextSticker) item).isLocked();
                if (frames[i] == true)
                    opaqueCount++;
                else
                    transparentCount++;
            }
            // Example: three stickers with two locked give opaqueCount 2 and transparentCount 1,
            // so the state is Lock_Mixed with the on_fp icon; three locked give Lock_All with
            // off_fp. With no stickers, lockState keeps its previous value.
            if (count == opaqueCount) {
                lockState = "Lock_All";
                selectAllImage.setImageResource(R.drawable.off_fp);
            } else if (count == transparentCount) {
                lockState = "UnLock_All";
                selectAllImage.setImageResource(R.drawable.on_fp);
            } else {
                lockState = "Lock_Mixed";
                selectAllImage.setImageResource(R.drawable.on_fp);
            }
        }
        else
        {
            textLayout.setVisibility(View.VISIBLE);
            selectAllLayout.setVisibility(View.INVISIBLE);
        }
        if (needListRefresh) {
            setupList();
        }
    }

    /**
     * Stores the sticker view and frame layout that the fragment reads and changes.
     */
    public void setViews(StickerView stickerView, FrameLayout frameLayout, ImageView btnSave) {
        this.stickerView = stickerView;
        this.frameLayout = frameLayout;
    }

    /**
     * Compares by identity against the sticker view's own list and returns -1 when the item is not
     * there.
     */
    private int indexOf(StickerItem item) {
        for (int i = 0; i < stickerView.getStickerCount(); i++) {
            if (stickerView.getStickerAt(i) == item) return i;
        }
        return -1;
    }

    public void setStickerChangeListener(StickerListAdapter.StickerActionListener listener) {
        this.stickerChangeListener = listener;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.list_layout, container, false);
        LinearLayout swipeRefreshLayout = (LinearLayout) result.findViewById(R.id.swipe_refresh_layout);
        emptyView = result.findViewById(R.id.view);
        dragListView = (DragListView) result.findViewById(R.id.drag_list_view);
        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int itemPosition) {
            }

            @Override
            public void onItemDragEnded(int fromPosition,int toPosition) {
                if (fromPosition != toPosition) {
                    // StickerListAdapter.stickers is static and must match the rows in order. The
                    // sticker view also keeps deleted (hidden) stickers, so the dragged sticker
                    // takes the sticker view's index of the one whose row it lands on.
                    StickerItem object = StickerListAdapter.stickers.get(fromPosition);
                    // to is taken before the static list changes. Example: with rows A, B and C, a
                    // drag from 0 to 2 sets to to C's sticker view index, the list becomes B, C,
                    // A, and A is then moved to that index.
                    int to = indexOf(StickerListAdapter.stickers.get(toPosition));
                    StickerListAdapter.stickers.remove(fromPosition);
                    StickerListAdapter.stickers.add(toPosition, object);
                    stickerView.moveSticker(indexOf(object), to);
                    // Lays out and redraws the sticker view so the new stacking order shows.
                    stickerView.requestLayout();
                    stickerView.postInvalidate();
                }
            }
        });
        RelativeLayout layout_frame = (RelativeLayout) result.findViewById(R.id.lay_frame);
        textLayout = (RelativeLayout) result.findViewById(R.id.lay_text);
        selectAllImage = result.findViewById(R.id.img_selectAll);
        selectAllLayout = (RelativeLayout) result.findViewById(R.id.lay_selectAll);
        layout_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (frameLayout.getVisibility() == View.VISIBLE) {
                        // Slides the frame left by its right edge over 200 ms, then hides it after
                        // the same delay so the slide finishes first. The handler posts to the
                        // looper of the UI thread that runs the click.
                        frameLayout.animate().translationX(-frameLayout.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                frameLayout.setVisibility(View.GONE);
                            }
                        }, 200);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        selectAllImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Does nothing when there are no stickers. Lock_All flips to UnLock_All, while
                // UnLock_All and Lock_Mixed both flip to Lock_All; every sticker is then updated
                // to match.
                if(stickerView.getStickerListWithShape().size()!=0) {

                    if (lockState.equals("Lock_All")) {
                        lockState = "UnLock_All";
                        selectAllImage.setImageResource(R.drawable.on_fp);
                    } else {
                        lockState = "Lock_All";
                        selectAllImage.setImageResource(R.drawable.off_fp);
                    }
                    applyLockState(lockState);
                }
            }
        });
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so the sticker view, frame layout, listener
        // and pair list are kept while onCreateView inflates fresh views.
        setRetainInstance(true);
    }
    /**
     * Holds one of Lock_All, UnLock_All or Lock_Mixed, and starts as mixed until refreshStickers
     * counts the locks.
     */
    String lockState = "Lock_Mixed";
    /**
     * Any value other than Lock_All unlocks. BitmapSticker uses setLocked and TextSticker uses
     * setLockedValue; other sticker types are left as they are.
     */
    private void applyLockState(String _lockState)
    {
        List<StickerItem> stickers = stickerView.getStickerListWithShape();
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerItem item = stickers.get(i);

            if(_lockState.equals("Lock_All")) {
                if (item != null && item instanceof BitmapSticker)
                    ((BitmapSticker) item).setLocked(true);

                if (item != null && item instanceof TextSticker)
                    ((TextSticker) item).setLockedValue(true);
            }
            else {
                if (item != null && item instanceof BitmapSticker)
                    ((BitmapSticker) item).setLocked(false);

                if (item != null && item instanceof TextSticker)
                    ((TextSticker) item).setLockedValue(false);
            }
        }

        // Rebuilds the rows from the existing pairs so they show the new lock flags; the pairs
        // themselves are not re-read.
        setupList();
    }

}
