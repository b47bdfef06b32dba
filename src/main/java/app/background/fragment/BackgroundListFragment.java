/*
 * Shows one category's backgrounds in a three-column grid through BackgroundAdapter2 and routes
 * each selection. A selection at position 10 or above by a non-pro user stores the path and opens
 * PurchasePremiumActivity with request code 1923, and onActivityResult resumes it only if the user
 * is pro by then. Any other selection goes straight to BackgroundGalleryActivity.startCrop, so the
 * fragment must be hosted by that activity.
 */
package app.background.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.background_gallery.activity.BackgroundGalleryActivity;
import com.fennotro.background_gallery.utils.ImageUtils;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import app.ui.LayoutRes;
import app.ui.ViewIds;
import app.background.adapter.BackgroundAdapter2;
import app.callback.SelectionListener;

import java.util.ArrayList;

public class BackgroundListFragment extends Fragment {


    protected RecyclerView recyclerView;
    private BackgroundAdapter2 adapter;
    private ArrayList<String> backgroundNames;

    /**
     * Builds the arguments that onCreateView reads: the names go under "stickerList" and the
     * category under "categoryName". These keys must stay in step with the reads below.
     */
    public static Bundle createArguments(String categoryName, ArrayList<String> backgroundNames) {
        Bundle args = new Bundle();
        args.putString("categoryName", categoryName);
        args.putStringArrayList("stickerList", backgroundNames);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.frag_background_list, container, false);

        recyclerView = (RecyclerView) v.findViewById(ViewIds.recyclerView);
        ProgressBar progressBar = (ProgressBar) v.findViewById(ViewIds.progressBar);

        // backgroundNames is set only when the arguments carry "stickerList". The adapter reads
        // that list for its item count.
        if (getArguments() != null) {
            if (getArguments().getStringArrayList("stickerList") != null) {
                String categoryName = getArguments().getString("categoryName");
                backgroundNames = getArguments().getStringArrayList("stickerList");
            }
        }
        return v;
    }

    /**
     * Path of the selection waiting on the purchase screen. It is kept until the next gated
     * selection replaces it.
     */
    String pendingBackground;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // Created once per fragment instance and set on each new view, so the adapter survives a
        // recreated view.
        if (adapter == null) {
            adapter = new BackgroundAdapter2(getActivity(), backgroundNames, new SelectionListener() {
                @Override
                public void onSelected(int pos, String path) {

                    // Same cutoff as the adapter's pro badge: positions 0 to 9 are free.
                    if (pos > 9 && !ImageUtils.isProUser(getActivity())) {
                        pendingBackground = path;
                        Intent in = new Intent(getActivity(), PurchasePremiumActivity.class);
                        in.putExtra("fromActivity", "NoDialog");
                        startActivityForResult(in, 1923);

                    } else {
                        ((BackgroundGalleryActivity) getActivity()).startCrop(path);
                    }
                }
            });
        }
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks pro status rather than resultCode, so the pending crop starts only if the
        // purchase took effect. notifyDataSetChanged then rebinds the rows so the pro badges hide.
        if (requestCode == 1923) {
            if (ImageUtils.isProUser(getActivity())) {
                ((BackgroundGalleryActivity) getActivity()).startCrop(pendingBackground);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
