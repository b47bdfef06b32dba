/*
 * Shows sticker packs in a vertical list, preferring the server list and falling back to packs
 * from StickerPackManager. The lifecycle sets things up in order: onCreate loads the local packs,
 * onCreateView keeps the list and progress views, and onViewCreated either starts loadCategories
 * or, with no network, calls showCategories at once. loadCategories parses the JSON on OkHttp's
 * thread into the categories field, then posts showCategories to the UI thread; any failure posts
 * the local packs instead. Taps in the list are forwarded to the hosting activity.
 */
package app.sticker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.IdRes;
import app.sticker.LayoutIds;
import app.sticker.adapter3.StickerCategoryAdapter;
import app.sticker.listener.StickerPackListener;

import com.fennotro.stickergallery.activity.SvgStickerGalleryActivity;
import com.fennotro.stickergallery.utils.BitmapLoader;
import com.fennotro.stickergallery.utils.Sticker;
import com.fennotro.stickergallery.utils.StickerPack;
import com.fennotro.stickergallery.utils.StickerPackManager;
import com.fennotro.stickergallery.utils.StickerUrls;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists sticker packs fetched from categoryUrl. If the device is offline, the request fails or the
 * response cannot be parsed, it shows the packs loaded locally in onCreate.
 */
public class StickerCategoryFragment extends Fragment {

    private RecyclerView categoryList;
    private LinearLayout progressLayout;
    private StickerCategoryAdapter categoryAdapter;
    /**
     * Loaded once in onCreate and used by every fallback path.
     */
    private ArrayList<StickerPack> localStickers;
    /**
     * Filled on OkHttp's thread, then handed to the adapter on the UI thread.
     */
    ArrayList<StickerPack> categories;
    /**
     * Read only in onActivityResult. This class never assigns them, but being package-private they
     * can be set from elsewhere in the package.
     */
    String localStickerPath, localStickerData;


    /**
     * The callbacks run on OkHttp's thread. Every UI update is posted only when getActivity() is non-null
     * at that moment.
     */
    private void loadCategories(final Activity context) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        Request.Builder buildRequest = new Request.Builder();
        buildRequest.url(StickerUrls.categoryUrl);

        buildRequest.get();

        Request request = buildRequest.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity() is null once the fragment has left its activity. In that case no
                // list is shown and the progress layout stays visible.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCategories(localStickers);
                        }
                    });
                }
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status is checked, so error responses are parsed as
                // well.
                String data = response.body().string();

                // Cleared so that a repeated load does not append to earlier results.
                categories.clear();
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    // Any non-200 status shows the local packs, even when the body was valid JSON.
                    // An invalid body never reaches this check.
                    if (response.code() == 200) {
                        // Expected shape: "data" holds categories with "Category_Name" and
                        // "SVG_Data", and each sticker has "SVG_PREVIEW", "SVG_PATH" and
                        // "SVG_TYPE". A missing key throws JSONException, and the whole result
                        // falls back to the local packs even if earlier packs parsed.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject obj = jsonArray.getJSONObject(i);

                            String catname = obj.getString("Category_Name");

                            JSONArray stickerArray = obj.getJSONArray("SVG_Data");

                            ArrayList<Sticker> stickers = new ArrayList<>();

                            for (int s = 0; s < stickerArray.length(); s++) {

                                JSONObject stickerObj = stickerArray.getJSONObject(s);

                                String preview = stickerObj.getString("SVG_PREVIEW");
                                String svg = stickerObj.getString("SVG_PATH");
                                String type = stickerObj.getString("SVG_TYPE");

                                // Arguments go in the constructor's order preview, type, svg, not
                                // the order in which they were read.
                                stickers.add(new Sticker(preview, type, svg));
                            }

                            categories.add(new StickerPack(catname, stickers));
                            stickers.clear();

                        }
                        try {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCategories(categories);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCategories(localStickers);
                                }
                            });
                        }
                    }
                } catch (JSONException | Error e) {
                    e.printStackTrace();

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCategories(localStickers);
                            }
                        });
                    }
                } finally {
                    // Runs after each branch, closing the body already read by string().
                    response.body().close();
                }
            }
        });
    }

    /**
     * Hides the progress layout and installs a new adapter on every call. The click handlers cast
     * getActivity() to SvgStickerGalleryActivity, so the fragment must be hosted by that activity.
     */
    private void showCategories(ArrayList<StickerPack> categories) {

        progressLayout.setVisibility(View.GONE);

        // A new adapter is built on each call, so showing one list replaces any earlier one.
        categoryAdapter = new StickerCategoryAdapter(getActivity(), categories);

        categoryAdapter.setActionHandler(new StickerPackListener() {
            @Override
            public void onStickerClick(int packId, String stickerPath, String stickerType, String previewPath) {
                ((SvgStickerGalleryActivity) getActivity()).returnResult(stickerPath, stickerType, "SHAPE", "", previewPath);
            }

            @Override
            public void onPackLoaded(String stickerName, ArrayList<Sticker> stickers) {
                ((SvgStickerGalleryActivity) getActivity()).showStickerList(stickerName, stickers);
            }
        });

        categoryList.setAdapter(categoryAdapter);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        categoryList.setLayoutManager(layoutManager);

        try {
            // The network is checked once. If the device reports a network but the request then
            // fails, onFailure still shows the local packs.
            if (BitmapLoader.isNetworkAvailable(getActivity())) {
                loadCategories(getActivity());
            } else {
                showCategories(localStickers);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1923 from a pro user returns the stored local sticker, with type
        // "Local", and refreshes the list. categoryAdapter is set by showCategories.
        if (requestCode == 1923 && BitmapLoader.isProUser(getActivity())) {
            ((SvgStickerGalleryActivity) getActivity()).returnResult(localStickerPath, "Local", "SHAPE", "", localStickerData);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        categories = new ArrayList<>();
        // Loaded before any view exists, so the fallback is ready whenever showCategories needs
        // it.
        localStickers = StickerPackManager.getInstance().loadPacks(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.frag_sticker_category_list, container, false);

        // Kept in fields because showCategories can run later from a network callback.
        categoryList = v.findViewById(IdRes.recyclerView);
        progressLayout = v.findViewById(IdRes.lay_progressBar);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
