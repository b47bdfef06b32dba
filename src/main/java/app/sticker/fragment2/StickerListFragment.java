/*
 * Shows one category's stickers in a four-column grid and offers Use/Edit/Mask actions for a
 * tapped sticker. onCreateView reads the arguments that createArguments builds. onViewCreated then
 * builds the adapter once, or shows the empty view when the list is missing or empty. A sticker
 * tap records the sticker and marks it "Local" or "Server", and the lazily built dialog's buttons
 * pass both to handleStickerAction, which gives the sticker to the host activity or opens an
 * editor. The "Edit Images" category hides Mask and uses the "editImage" type.
 */
package app.sticker.fragment2;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.fennotro.stickergallery.activity.LogoStickerGalleryActivity;
import com.fennotro.stickergallery.masking.MaskingActivity;
import com.fennotro.stickergallery.utils.BitmapLoader;

import app.sticker.R;
import app.sticker.adapter2.StickerGridAdapter;
import app.sticker.listener.StickerItemListener;

import java.util.ArrayList;

/**
 * Needs a LogoStickerGalleryActivity host, because the actions cast getActivity() to it.
 */
public class StickerListFragment extends Fragment {

    /**
     * Stays true when no arguments are read. Together with categoryName, it decides whether a
     * tapped sticker is marked "Local" or "Server".
     */
    private boolean mixSticker = true;
    protected RecyclerView stickerList;
    protected TextView emptyView;
    private StickerGridAdapter stickerAdapter;
    private ArrayList<String> stickerNames;
    /**
     * selectedType is "Local" or "Server" and is passed to handleStickerAction as the sticker
     * category.
     */
    String selectedType, selectedSticker;
    private String categoryName = "";
    AlertDialog actionDialog = null;

    /**
     * The keys must match the ones read in onCreateView. If stickerList is null, all three values
     * are ignored there and the defaults stay.
     */
    public static Bundle createArguments(String categoryName, boolean mixedSticker, ArrayList<String> stickerList) {
        Bundle args = new Bundle();
        args.putString("categoryName", categoryName);
        args.putBoolean("mixSticker", mixedSticker);
        args.putStringArrayList("stickerList", stickerList);
        return args;
    }

    /**
     * stickerCategory is the Local/Server value, not categoryName. For "Edit Images", Use returns
     * type "editImage" and Edit passes "editImage" as stickerType; any other action does nothing
     * there. Other categories pass stickerCategory through, and Mask opens masking with request
     * code 1912.
     */
    private void handleStickerAction(String stickerName, String action, String stickerCategory) {
        if (categoryName.equals("Edit Images")) {
            if (action.equals("Use"))
                ((LogoStickerGalleryActivity) getActivity()).returnSticker(stickerName, stickerCategory, "editImage", "", "");
            else if (action.equals("Edit")) {
                Intent i1 = new Intent(getActivity(), PreviewActivity.class);
                i1.putExtra("stickerName", stickerName);
                i1.putExtra("stickerType", "editImage");
                i1.putExtra("field3", "");
                ((LogoStickerGalleryActivity) getActivity()).startActivityForResult(i1, 1913);
            }
        } else {
            if (action.equals("Use"))
                ((LogoStickerGalleryActivity) getActivity()).returnSticker(stickerName, stickerCategory, "LOGO", "", "");
            else if (action.equals("Edit")) {
                Intent i1 = new Intent(getActivity(), PreviewActivity.class);
                i1.putExtra("stickerName", stickerName);
                i1.putExtra("stickerType", stickerCategory);
                i1.putExtra("field3", "");
                ((LogoStickerGalleryActivity) getActivity()).startActivityForResult(i1, 1913);
            } else if (action.equals("Mask")) {
                Intent i1 = new Intent(getActivity(), MaskingActivity.class);
                i1.putExtra("stickerName", stickerName);
                i1.putExtra("stickerType", stickerCategory);
                i1.putExtra("field3", "");
                ((LogoStickerGalleryActivity) getActivity()).startActivityForResult(i1, 1912);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        stickerList.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // A null or empty list shows emptyView and leaves the grid without an adapter.
        if (stickerNames != null && stickerNames.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // Built only while the field is null, so if the view is recreated while this fragment
            // instance survives, the same adapter and listener are reused.
            if (stickerAdapter == null) {
                stickerAdapter = new StickerGridAdapter(getActivity(), categoryName, mixSticker, stickerNames, new StickerItemListener() {
                    @Override
                    public void onItemClick(int indexInList, String stickerName) {
                        selectedSticker = stickerName;
                        // For example, a category "Animals" with mixSticker false gives "Server",
                        // while "Edit Images" or any mixed list gives "Local".
                        selectedType = (categoryName.equals("Edit Images") || mixSticker) ? "Local" : "Server";
                        // Builds and shows the dialog the first time, ignores the tap while it is
                        // showing, and otherwise shows the existing dialog again.
                        if (actionDialog == null || actionDialog.isShowing())
                            if (actionDialog == null)
                                showActionDialog();
                            else
                                return;
                        actionDialog.show();
                    }
                });
            }
            stickerList.setAdapter(stickerAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showActionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View dailog_view = View.inflate(getActivity(), R.layout.sticker_edit_dialog, null);
        builder.setView(dailog_view);
        TextView use = (TextView) dailog_view.findViewById(R.id.txt_use);
        TextView edit = (TextView) dailog_view.findViewById(R.id.txt_edit);
        TextView mask = (TextView) dailog_view.findViewById(R.id.txt_mask);
        ImageView close = (ImageView) dailog_view.findViewById(R.id.img_close);
        // Mask is hidden for "Edit Images", which matches handleStickerAction having no Mask
        // branch for that category.
        mask.setVisibility(categoryName.equals("Edit Images") ? View.GONE : View.VISIBLE);
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                handleStickerAction(selectedSticker, "Use", selectedType);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                handleStickerAction(selectedSticker, "Edit", selectedType);
            }
        });
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                handleStickerAction(selectedSticker, "Mask", selectedType);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
            }
        });
        actionDialog = builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1923) {
            if (BitmapLoader.isStickerAdded(getActivity())) {
                stickerAdapter.notifyDataSetChanged();
                // After a sticker is added, the grid refreshes and the action dialog opens again,
                // built first if needed, unless it is already showing. It acts on the last stored
                // selectedSticker and selectedType.
                if (actionDialog == null || actionDialog.isShowing())
                    if (actionDialog == null)
                        showActionDialog();
                    else
                        return;
                actionDialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_sticker_list, container, false);
        stickerList = (RecyclerView) view.findViewById(R.id.recyclerView);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        emptyView = (TextView) view.findViewById(R.id.noImage);
        // All three values are read only when a sticker list is present; otherwise categoryName
        // stays "" and mixSticker stays true.
        if (getArguments() != null && getArguments().getStringArrayList("stickerList") != null) {
            categoryName = getArguments().getString("categoryName");
            mixSticker = getArguments().getBoolean("mixSticker");
            stickerNames = getArguments().getStringArrayList("stickerList");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
