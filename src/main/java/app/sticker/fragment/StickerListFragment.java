/*
 * Shows the stickers in the static SvgStickerGalleryActivity.stickerList and sends a tapped
 * sticker back to that activity through returnResult. onCreateView keeps the RecyclerView, and
 * onViewCreated creates and sets the adapter only while the adapter field is still null.
 */
package app.sticker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.IdRes;
import app.sticker.LayoutIds;
import app.sticker.adapter3.StickerGridAdapter;
import app.sticker.listener.StickerClickListener;

import com.fennotro.stickergallery.activity.SvgStickerGalleryActivity;
import com.fennotro.stickergallery.utils.BitmapLoader;

/**
 * Shows the stickers of SvgStickerGalleryActivity.stickerList in a four-column grid.
 */

public class StickerListFragment extends Fragment {

    protected RecyclerView stickerList;
    private StickerGridAdapter stickerAdapter;
    /**
     * Read in onActivityResult, where it must be non-null; this class never assigns it.
     */
    String localStickerName;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        stickerList.setLayoutManager(layoutManager);

        // Built once per fragment instance from the shared list, so changes to that list need a
        // notify call on this adapter.
        if (stickerAdapter == null) {
            stickerAdapter = new StickerGridAdapter(getActivity(), SvgStickerGalleryActivity.stickerList,
                    new StickerClickListener() {
                        @Override
                        public void onStickerClick(int packId, String stickerPath, String stickerType, String previewPath) {
                            ((SvgStickerGalleryActivity) getActivity()).returnResult(stickerPath, stickerType, "SHAPE", "", previewPath);
                        }
                    });

            stickerList.setAdapter(stickerAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1923 from a pro user returns the stored local sticker name with type
        // "Local". An empty name skips both the return and the refresh.
        if (requestCode == 1923 && BitmapLoader.isProUser(getActivity())) {

            if (!localStickerName.equals("")) {
                ((SvgStickerGalleryActivity) getActivity()).returnResult(localStickerName, "Local", "SHAPE", "", "");
                stickerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(LayoutIds.frag_sticker_list, container, false);

        stickerList = v.findViewById(IdRes.recyclerView);
        ProgressBar progressBar = v.findViewById(IdRes.progressBar);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
