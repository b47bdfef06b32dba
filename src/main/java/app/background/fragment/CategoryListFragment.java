/*
 * Shows the list of background categories, merging a bundled list with one fetched from
 * PathConstants.categoriesUrl. onCreate loads the local categories from CategoryRepository, and
 * onCreateView then fetches the remote list when online or shows the local list at once when
 * offline. A successful response yields the local categories followed by every remote category
 * except "Plain 1". A failed request, a non-200 status or a JSON error falls back to the local
 * list. showCategories touches views, so the OkHttp callbacks post to runOnUiThread before calling
 * it. Tapping a category asks BackgroundGalleryActivity to open its list, and picks go through the
 * same premium gate as the background list.
 */
package app.background.fragment;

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

import com.fennotro.background_gallery.activity.BackgroundGalleryActivity;
import com.fennotro.background_gallery.utils.BackgroundCategory;
import com.fennotro.background_gallery.utils.CategoryRepository;
import com.fennotro.background_gallery.utils.ImageUtils;
import com.fennotro.background_gallery.utils.PathConstants;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import app.ui.LayoutRes;
import app.ui.ViewIds;
import app.background.adapter.BackgroundCategoryAdapter;
import app.callback.ResultListener;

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

public class CategoryListFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    private BackgroundCategoryAdapter categoryAdapter;
    /**
     * Static, so one list is shared by all instances of this fragment. It is replaced by the list
     * built from each successful response.
     */
    public static ArrayList<BackgroundCategory> categories;
    /**
     * Bundled categories. They are the offline and error fallback and the first entries of any
     * merged remote list.
     */
    private ArrayList<BackgroundCategory> localCategories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance resets the shared list to empty until a response replaces it.
        categories = new ArrayList<>();
        localCategories = CategoryRepository.getInstance().getCategories(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.frag_background_category_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(ViewIds.recyclerView);
        progressLayout = (LinearLayout) view.findViewById(ViewIds.lay_progressBar);

        // An IOException from loadCategories is only logged; showCategories is not reached then,
        // so the progress layout stays shown.
        try {
            if (getActivity() != null) {
                if (ImageUtils.isOnline(getActivity())) {
                    loadCategories(getActivity());
                } else {
                    showCategories(localCategories);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Enqueues a GET and returns at once; the answer arrives on an OkHttp thread. Timeouts are 10
     * s for connect and write and 30 s for read.
     */
    private void loadCategories(final Activity context) throws IOException {

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(10, timeUnit);
        builder.writeTimeout(10, timeUnit);
        builder.readTimeout(30, timeUnit);
        OkHttpClient client = builder.build();
        Request request = new Request.Builder()
                .url(PathConstants.categoriesUrl)
                .get()
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // When getActivity() is null the UI update is skipped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCategories(localCategories);
                        }
                    });
                }

                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read in full before the status check.
                String mMessage = response.body().string();

                final ArrayList<BackgroundCategory> loaded = new ArrayList<>();

                try {
                    // Parsed before the status check, so a non-200 reply whose body is not JSON
                    // lands in the catch below. Both paths show the local list.
                    JSONObject json = new JSONObject(mMessage);
                    if (response.code() == 200) {

                        // Local categories come first, each wrapped in a new BackgroundCategory
                        // with the same name and names list.
                        for (int i = 0; i < localCategories.size(); i++) {
                            loaded.add(new BackgroundCategory(localCategories.get(i).name, localCategories.get(i).backgroundNames));
                        }


                        // Expected shape:
                        // {"data":[{"Category_Name":...,"Background_Name":[{"Name":...}]}]}. A
                        // missing key throws JSONException, which discards the whole response in
                        // favour of the local list.
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject catObj = data.getJSONObject(i);

                            String categoryName = catObj.getString("Category_Name");

                            // Skipped by name. Example: local A and B plus remote "Plain 1" and C
                            // give A, B, C.
                            if (!categoryName.equals("Plain 1")) {

                                JSONArray backgroundName = catObj.getJSONArray("Background_Name");
                                ArrayList<String> backgroundNames = new ArrayList<>();
                                for (int j = 0; j < backgroundName.length(); j++) {
                                    JSONObject obj = backgroundName.getJSONObject(j);
                                    backgroundNames.add(obj.getString("Name"));

                                }

                                loaded.add(new BackgroundCategory(categoryName, backgroundNames));
                                backgroundNames.clear();
                            }
                        }
                        try {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The static list is replaced on the UI thread just before
                                        // it is shown.
                                        categories = loaded;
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
                                    showCategories(localCategories);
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
                                showCategories(localCategories);
                            }
                        });
                    }

                } finally {
                    // Runs on every path; the body was already read in full above.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Only the first call creates the adapter, so whichever list arrives first stays on screen.
     * Each call hides the progress layout and sets the adapter on the current view.
     */
    private void showCategories(ArrayList<BackgroundCategory> categories) {
        progressLayout.setVisibility(View.GONE);

        if (categoryAdapter == null) {
            categoryAdapter = new BackgroundCategoryAdapter(getActivity(), categories);
            // Picks from position 10 on by non-pro users wait in pendingBackground behind the
            // purchase screen; all other picks go straight to crop.
            categoryAdapter.setPickListener(new ResultListener() {
                @Override
                public void onResult(int pos, String path) {

                    if (pos > 9 && !ImageUtils.isProUser(getActivity())) {
                        pendingBackground = path;
                        Intent in = new Intent(getActivity(), PurchasePremiumActivity.class);
                        in.putExtra("fromActivity", "NoDialog");
                        startActivityForResult(in, 1923);

                    } else {
                        ((BackgroundGalleryActivity) getActivity()).startCrop(path);
                    }

                }

                // Opening a category hands its name and names list to the activity, which shows
                // the list fragment.
                @Override
                public void onListLoaded(String categoryName, ArrayList<String> backgroundNames) {
                    ((BackgroundGalleryActivity) getActivity()).showListFragment(categoryName, backgroundNames);
                }
            });
        }
        recyclerView.setAdapter(categoryAdapter);
    }

    /**
     * Path waiting on the purchase screen, read back in onActivityResult.
     */
    String pendingBackground;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Vertical list, one row per category.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same gate as in the list fragment: the pending crop starts only if the user is pro on
        // return, and the adapter is then refreshed so its rows rebind.
        if (requestCode == 1923) {
            if (ImageUtils.isProUser(getActivity())) {
                ((BackgroundGalleryActivity) getActivity()).startCrop(pendingBackground);
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
