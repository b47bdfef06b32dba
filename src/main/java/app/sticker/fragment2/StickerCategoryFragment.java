/*
 * Shows a vertical list of sticker categories, merging locally stored categories with ones fetched
 * from the server, and offers a Use/Edit/Mask dialog for a tapped sticker. onCreate rebuilds the
 * activity's shared static lists, loading localCategories; onViewCreated then either starts the
 * network fetch or, when offline, shows only the local categories. The fetch callback rebuilds
 * allCategories and hands it to showCategories on the UI thread, which builds a fresh
 * CategoryAdapter each time. Category taps go to the host activity, while sticker taps store the
 * sticker and category in fields that the lazily built action dialog's buttons read.
 */
package app.sticker.fragment2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.removebg.ui.activities.PreviewActivity;
import com.fennotro.stickergallery.activity.LogoStickerGalleryActivity;
import com.fennotro.stickergallery.masking.MaskingActivity;
import com.fennotro.stickergallery.utils.ApiUrls;
import com.fennotro.stickergallery.utils.BitmapLoader;
import com.fennotro.stickergallery.utils.LocalStickerStore;
import com.fennotro.stickergallery.utils.StickerItem;

import app.sticker.R;
import app.sticker.adapter2.CategoryAdapter;
import app.sticker.listener.CategoryListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a LogoStickerGalleryActivity host, because the click handlers and actions cast
 * getActivity() to it.
 */
public class StickerCategoryFragment extends Fragment {

    private RecyclerView categoryList;
    private CategoryAdapter categoryAdapter;
    private LinearLayout progressLayout;
    /**
     * stickerType holds the tapped sticker's name and stickerCategory its category; both are set
     * by onStickerClick and read by the dialog buttons at click time. pendingStickerName is read
     * in onActivityResult.
     */
    String stickerType, stickerCategory, pendingStickerName;
    /**
     * Built once by showActionDialog and reused for every later sticker tap. The buttons read the
     * fields when clicked, so a reused dialog acts on the latest tap.
     */
    AlertDialog actionDialog = null;

    /**
     * Fetches categories asynchronously. The callbacks run off the UI thread, so every view update
     * is posted through runOnUiThread and skipped when getActivity() returns null. A failed call, a non-200
     * status or malformed JSON all fall back to showing only the local categories.
     */
    private void loadCategories(final Activity activity) throws IOException {
        // A new client is built for each call, with 10 second connect and write limits and a 30
        // second read limit.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.logoCategoryUrl);
        builder.get();
        Request request = builder.build();
        // enqueue returns at once, so loadCategories ends before any data arrives and the progress
        // layout stays visible until showCategories runs.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so an error response is still parsed.
                // If it is not valid JSON, the JSONException branch shows the local categories
                // rather than the status branch.
                final String myResponse = response.body().string();
                // Cleared on the background thread before rebuilding. After a parse failure
                // partway through, it keeps whatever entries were added before the failure.
                LogoStickerGalleryActivity.allCategories.clear();
                try {
                    try {
                        JSONObject jsonObject = new JSONObject(myResponse);
                        // For example, a 500 response with a JSON body shows only localCategories
                        // and returns; the finally block still closes the body.
                        if (response.code() != HttpURLConnection.HTTP_OK) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCategories(LogoStickerGalleryActivity.localCategories);
                                    }
                                });
                            }
                            return;
                        }
                        // Local categories come first, followed by the server's
                        if (LogoStickerGalleryActivity.localCategories.size() > 0) {
                            for (int i = 0; i < LogoStickerGalleryActivity.localCategories.size(); i++) {
                                ArrayList<String> strings = new ArrayList<>();
                                strings.addAll(LogoStickerGalleryActivity.localCategories.get(i).stickerNames);
                                // The third argument is true for these local entries and false for
                                // the server entries added below, so local categories always come
                                // first.
                                LogoStickerGalleryActivity.allCategories.add(new StickerItem(LogoStickerGalleryActivity.localCategories.get(i).name, strings, true));
                                strings.clear();
                            }
                        }
                        // Expects data to be an array of objects, each with Category_Name and a
                        // Logos_Data array whose items have Name. A missing key throws
                        // JSONException, which is handled below. For example, two categories with
                        // 3 and 0 logos give two StickerItems, the second with an empty list.
                        JSONArray categories = jsonObject.getJSONArray("data");
                        for (int x = 0; x < categories.length(); x++) {
                            JSONObject category = categories.getJSONObject(x);
                            String name = category.getString("Category_Name");
                            JSONArray logos = category.getJSONArray("Logos_Data");
                            ArrayList<String> logo = new ArrayList<>();
                            for (int o = 0; o < logos.length(); o++) {
                                JSONObject item = logos.getJSONObject(o);
                                String logoName = item.getString("Name");
                                logo.add(logoName);
                            }
                            LogoStickerGalleryActivity.allCategories.add(new StickerItem(name, logo, false));
                            logo.clear();
                        }
                        try {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCategories(LogoStickerGalleryActivity.allCategories);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException | Error je) {
                        je.printStackTrace();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCategories(LogoStickerGalleryActivity.localCategories);
                                }
                            });
                        }
                    }
                } finally {
                    // Runs on every path, including the early return for a non-200 status.
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCategories(LogoStickerGalleryActivity.localCategories);
                        }
                    });
                }
                call.cancel();
            }
        });
    }

    /**
     * Touches views, so it must run on the UI thread, which is why the network callbacks post to
     * it. Each call replaces the adapter and its listener, and it hides the progress layout
     * whether it is given the local or the merged list.
     */
    private void showCategories(ArrayList<StickerItem> stickers) {
        progressLayout.setVisibility(View.GONE);
        categoryAdapter = new CategoryAdapter(getActivity(), stickers);
        categoryAdapter.setCategoryListener(new CategoryListener() {
            @Override
            public void onCategoryClick(String categoryName, boolean localSticker, ArrayList<String> stickerList) {
                ((LogoStickerGalleryActivity) getActivity()).showCategory(categoryName, localSticker, stickerList);
            }

            @Override
            public void onStickerClick(int indexInList, String stickerName, String categoryName) {
                // The adapter's stickerName goes into stickerType, which the dialog buttons pass
                // on as the sticker name.
                stickerCategory = categoryName;
                stickerType = stickerName;
                // With no dialog yet, it is built and then shown. If it is already showing, the
                // tap is ignored. Otherwise the existing dialog is shown again.
                if (actionDialog == null || actionDialog.isShowing())
                    if (actionDialog == null)
                        showActionDialog();
                    else
                        return;
                actionDialog.show();
            }
        });
        categoryList.setAdapter(categoryAdapter);
    }

    /**
     * The action must equal "Use", "Edit" or "Mask" exactly; anything else does nothing. The casts
     * require getActivity() to return a LogoStickerGalleryActivity.
     */
    private void handleStickerAction(String stickerName, String action, String categoryName) {
        if (action.equals("Use"))
            ((LogoStickerGalleryActivity) getActivity()).returnSticker(stickerName, categoryName, "LOGO", "", "");
        else if (action.equals("Edit")) {
            // Edit opens the preview screen with request code 1913 and Mask opens masking with
            // 1912. Both pass the category as stickerType and an empty field3, and both start the
            // screen through the activity, so the result is delivered to the activity.
            Intent i1 = new Intent(getActivity(), PreviewActivity.class);
            i1.putExtra("stickerName", stickerName);
            i1.putExtra("stickerType", categoryName);
            i1.putExtra("field3", "");
            ((LogoStickerGalleryActivity) getActivity()).startActivityForResult(i1, 1913);
        } else if (action.equals("Mask")) {
            Intent i1 = new Intent(getActivity(), MaskingActivity.class);
            i1.putExtra("stickerName", stickerName);
            i1.putExtra("stickerType", categoryName);
            i1.putExtra("field3", "");
            ((LogoStickerGalleryActivity) getActivity()).startActivityForResult(i1, 1912);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        categoryList.setLayoutManager(layoutManager);

        // Any Exception or Error from the network check or the request setup is printed and
        // otherwise ignored.
        try {
            if (BitmapLoader.isNetworkAvailable(getActivity())) {
                loadCategories(getActivity());
            } else {
                showCategories(LogoStickerGalleryActivity.localCategories);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog but does not show it; the callers show it. Each button dismisses the
     * dialog first, then the action buttons use stickerType and stickerCategory as they stand at
     * click time. Because setCancelable(false) is set, back and outside touches do not close it,
     * so the close icon is the way to leave without acting.
     */
    public void showActionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View dailog_view = View.inflate(getActivity(), R.layout.sticker_edit_dialog, null);
        builder.setView(dailog_view);
        TextView use = (TextView) dailog_view.findViewById(R.id.txt_use);
        TextView edit = (TextView) dailog_view.findViewById(R.id.txt_edit);
        TextView mask = (TextView) dailog_view.findViewById(R.id.txt_mask);
        ImageView close = (ImageView) dailog_view.findViewById(R.id.img_close);
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                handleStickerAction(stickerType, "Use", stickerCategory);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                handleStickerAction(stickerType, "Edit", stickerCategory);
            }
        });
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                handleStickerAction(stickerType, "Mask", stickerCategory);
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
        // Reacts only to request code 1923. If BitmapLoader reports that a sticker was added, it
        // returns pendingStickerName under the "Local" category to the activity and refreshes the
        // list.
        if (requestCode == 1923) {
            if (BitmapLoader.isStickerAdded(getActivity())) {
                ((LogoStickerGalleryActivity) getActivity()).returnSticker(pendingStickerName, "Local", "LOGO", "", "");
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists are statics on the host activity and are rebuilt here each time the fragment
        // is created. localCategories must be loaded before onViewCreated, because that method may
        // show it directly.
        LogoStickerGalleryActivity.allCategories = new ArrayList<>();
        LogoStickerGalleryActivity.localCategories = LocalStickerStore.getInstance().loadLocalCategories(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only binds the views; the layout manager and the data load are set up in onViewCreated.
        View view = inflater.inflate(R.layout.frag_sticker_category_list, container, false);
        categoryList = (RecyclerView) view.findViewById(R.id.recyclerView);
        progressLayout = (LinearLayout) view.findViewById(R.id.lay_progressBar);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
