/*
 * Shows the stickers of one category in a four-column grid and turns a tapped sticker into a Use,
 * Edit or Mask action. createArguments packs the category name, mixed flag and sticker names into
 * a Bundle, and onCreateView unpacks them into fields. onViewCreated builds the adapter from those
 * fields, so the arguments must be set before the view is created. A tap records the sticker and
 * whether it is local or from the server, then shows a lazily built options dialog whose choice
 * handleStickerAction carries out. The category named Edit Images hides Mask and uses the
 * editImage kind.
 */
package app.sticker.gallery;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.removebg.ui.activities.PreviewActivity;
import com.fennotro.stickergallery.activity.StickersStickerGalleryActivity;
import com.fennotro.stickergallery.masking.MaskingActivity;
import com.fennotro.stickergallery.utils.BitmapLoader;

import app.sticker.gallery.IdRes;
import app.sticker.gallery.LayoutIds;
import app.sticker.adapter.StickerAdapter2;
import app.sticker.listener.StickerItemListener;

import java.util.ArrayList;

public class StickerListFragment extends Fragment {
    /**
     * Built once by showOptionsDialog and reused. Its handlers read selectedStickerName and
     * selectedStickerType when clicked, so both are set before every show.
     */
    AlertDialog optionsDialog = null;
    String selectedStickerName, selectedStickerType;
    protected RecyclerView stickerRecycler;
    protected TextView noImageView;
    private StickerAdapter2 stickerAdapter;
    /**
     * The empty default keeps the equals checks in handleStickerAction and showOptionsDialog from
     * failing when no arguments were supplied.
     */
    private String categoryName = "";
    private ArrayList<String> stickerList;
    private boolean mixSticker = true;

    public StickerListFragment() {
        // Required empty public constructor
    }

    /**
     * The keys written here must match the ones read in onCreateView.
     */
    public static Bundle createArguments(String categoryName,
                                         boolean mixEnabled, ArrayList<String> stickerList) {
        Bundle arguments = new Bundle();
        arguments.putString("categoryName", categoryName);
        arguments.putBoolean("mixSticker", mixEnabled);
        arguments.putStringArrayList("stickerList", stickerList);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(
                LayoutIds.frag_sticker_list, container, false);
        stickerRecycler = (RecyclerView) root.findViewById(
                IdRes.recyclerView);
        ProgressBar progressBar = (ProgressBar) root
                .findViewById(IdRes.progressBar);
        noImageView = (TextView) root.findViewById(IdRes.noImage);

        // Fields are read only when the sticker list key is present. Without it the name stays
        // empty, mixing stays on and stickerList stays null.
        if (getArguments() != null) {
            if (getArguments().getStringArrayList("stickerList")
                    != null) {
                categoryName = getArguments().getString("categoryName");
                mixSticker = getArguments().getBoolean("mixSticker");
                stickerList = getArguments().getStringArrayList("stickerList");
            }
        }
        return root;
    }

    /**
     * For the Edit Images category, Use returns the sticker with the editImage kind and Edit opens
     * PreviewActivity with stickerType forced to editImage. Mask is ignored here, matching its
     * hidden button. Other categories pass the stored type through, use the STICKER kind, and open
     * MaskingActivity for Mask.
     */
    private void handleStickerAction(String stickerName, String action, String stickerType) {
        if (categoryName.equals("Edit Images")) {
            if (action.equals("Use")) {
                ((StickersStickerGalleryActivity) getActivity()).returnResult(stickerName,
                        stickerType, "editImage", "", "");
            } else if (action.equals("Edit")) {
                Intent intent = new Intent(getActivity(), PreviewActivity.class);
                intent.putExtra("stickerName", stickerName);
                intent.putExtra("stickerType", "editImage");
                intent.putExtra("field3", "");
                ((StickersStickerGalleryActivity) getActivity())
                        .startActivityForResult(intent, 1913);
            }
        } else {
            if (action.equals("Use")) {
                ((StickersStickerGalleryActivity) getActivity()).returnResult(stickerName,
                        stickerType, "STICKER", "", "");
            } else if (action.equals("Edit")) {
                Intent intent = new Intent(getActivity(), PreviewActivity.class);
                intent.putExtra("stickerName", stickerName);
                intent.putExtra("stickerType", stickerType);
                intent.putExtra("field3", "");
                ((StickersStickerGalleryActivity) getActivity())
                        .startActivityForResult(intent, 1913);
            } else if (action.equals("Mask")) {
                Intent intent = new Intent(getActivity(), MaskingActivity.class);
                intent.putExtra("stickerName", stickerName);
                intent.putExtra("stickerType", stickerType);
                intent.putExtra("field3", "");
                ((StickersStickerGalleryActivity) getActivity())
                        .startActivityForResult(intent, 1912);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lays the stickers out four per row.
        stickerRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        if (stickerList.size() > 0) {
            noImageView.setVisibility(View.GONE);
            // The adapter field outlives the view, while onViewCreated runs again each time the
            // view is rebuilt. On later runs the existing adapter is reattached to the new
            // RecyclerView instead of being built again.
            if (stickerAdapter == null) {
                stickerAdapter = new StickerAdapter2(getActivity(), categoryName, mixSticker, stickerList,
                        new StickerItemListener() {
                            @Override
                            public void onItemClick(int position, String item) {
                                Log.i("tag", "onComplete");
                                selectedStickerName = item;
                                // Edit images and the first entries of a mixed category are local
                                if (categoryName.equals("Edit Images") || (mixSticker
                                        && position <= 4)) {
                                    // position <= 4 covers indices 0 through 4, the first five
                                    // cells. Position 3 in a mixed category gives Local and
                                    // position 7 gives Server. A category that is not mixed gives
                                    // Server unless it is Edit Images.
                                    selectedStickerType = "Local";
                                } else {
                                    selectedStickerType = "Server";
                                }

                                Log.i("tag", "onComplete 2");
                                // Builds and shows the dialog on the first tap, ignores taps while
                                // it is showing, and shows it again otherwise.
                                if (optionsDialog == null || optionsDialog.isShowing()) {
                                    if (optionsDialog != null) {
                                        return;
                                    }
                                    showOptionsDialog();
                                }
                                optionsDialog.show();
                            }
                        });
            }
            stickerRecycler.setAdapter(stickerAdapter);
        } else {
            // An empty list shows the no-image text and attaches no adapter.
            noImageView.setVisibility(View.VISIBLE);
        }
    }

    public void showOptionsDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(false);
        @SuppressLint("InflateParams") View dialogView = View.inflate(
                getActivity(), LayoutIds.sticker_edit_dialog, null);

        alertDialog.setView(dialogView);

        TextView txtUse = dialogView.findViewById(IdRes.txt_use);
        TextView txtEdit = dialogView.findViewById(IdRes.txt_edit);
        TextView txtMask = dialogView.findViewById(IdRes.txt_mask);

        ImageView ivClose = dialogView.findViewById(IdRes.img_close);

        // Mask is hidden for Edit Images, because that branch of handleStickerAction has no Mask
        // case.
        if (categoryName.equals("Edit Images")) {
            txtMask.setVisibility(View.GONE);
        } else {
            txtMask.setVisibility(View.VISIBLE);
        }

        txtUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
                handleStickerAction(selectedStickerName, "Use", selectedStickerType);
            }
        });

        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
                handleStickerAction(selectedStickerName, "Edit", selectedStickerType);
            }
        });

        txtMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
                handleStickerAction(selectedStickerName, "Mask", selectedStickerType);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
            }
        });

        // Created but not shown; each caller calls show() afterwards.
        optionsDialog = alertDialog.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 1923 returns with storage permission granted, the grid is redrawn. The
        // options dialog then opens again for the last selected sticker, following the same build,
        // ignore or reshow rule as a tap.
        if (requestCode == 1923) {
            if (BitmapLoader.isStoragePermissionGranted(getActivity())) {
                stickerAdapter.notifyDataSetChanged();

                if (optionsDialog == null || optionsDialog.isShowing()) {
                    if (optionsDialog != null) {
                        return;
                    }
                    showOptionsDialog();
                }
                optionsDialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
