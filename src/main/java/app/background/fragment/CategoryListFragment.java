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

import j.a0;
import j.c0;
import j.f_2;
import j.g_2;
import j.y;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists background categories. When offline, or when the request fails or returns bad data, it
 * shows the CategoryRepository list. Otherwise it shows the local categories followed by the
 * server's.
 */
public class CategoryListFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    private BackgroundCategoryAdapter categoryAdapter;
    /**
     * Static, so one list is shared by all instances of this fragment. It is emptied at the start
     * of each response.
     */
    public static ArrayList<BackgroundCategory> categories;
    private ArrayList<BackgroundCategory> localCategories;

    @Override
    public void p0(Bundle savedInstanceState) {
        super.p0(savedInstanceState);
        categories = new ArrayList<>();
        localCategories = CategoryRepository.getInstance().getCategories(g());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.frag_background_category_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(ViewIds.recyclerView);
        progressLayout = (LinearLayout) view.findViewById(ViewIds.lay_progressBar);

        try {
            if (g() != null) {
                // Offline shows the local list at once. Online, the progress layout stays until
                // the request answers.
                if (ImageUtils.isOnline(g())) {
                    loadCategories(g());
                } else {
                    showCategories(localCategories);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }


    private void loadCategories(final Activity context) throws IOException {

        final y.a builder = new y.a();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.c(10, timeUnit);
        builder.H(10, timeUnit);
        builder.G(30, timeUnit);
        y client = builder.a();
        a0 request = new a0.a()
                .i(PathConstants.categoriesUrl)
                .c()
                .a();

        f_2 call = client.a(request);
        call.i(new g_2() {
            @Override
            public void b(f_2 call, IOException e) {
                // When g() is null the UI update is skipped.
                if (g() != null) {
                    g().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCategories(localCategories);
                        }
                    });
                }

                call.cancel();
            }

            @Override
            public void a(f_2 call, c0 response) throws IOException {

                // The body is read before the status check. A non-200 reply whose body is not JSON
                // therefore lands in the JSONException branch and still shows the local list.
                String mMessage = response.b().w();

                categories.clear();

                try {
                    JSONObject json = new JSONObject(mMessage);
                    if (response.l() == 200) {

                        // Local categories are copied first so they stay at the top of the merged
                        // list.
                        for (int i = 0; i < localCategories.size(); i++) {
                            categories.add(new BackgroundCategory(localCategories.get(i).name, localCategories.get(i).backgroundNames));
                        }


                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject catObj = data.getJSONObject(i);

                            String categoryName = catObj.getString("Category_Name");

                            // A server category named exactly "Plain 1" is skipped.
                            if (!categoryName.equals("Plain 1")) {

                                JSONArray backgroundName = catObj.getJSONArray("Background_Name");
                                ArrayList<String> backgroundNames = new ArrayList<>();
                                for (int j = 0; j < backgroundName.length(); j++) {
                                    JSONObject obj = backgroundName.getJSONObject(j);
                                    backgroundNames.add(obj.getString("Name"));

                                }

                                categories.add(new BackgroundCategory(categoryName, backgroundNames));
                                backgroundNames.clear();
                            }
                        }
                        try {
                            if (g() != null) {
                                g().runOnUiThread(new Runnable() {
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
                        if (g() != null) {
                            g().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCategories(localCategories);
                                }
                            });
                        }
                    }
                } catch (JSONException | Error e) {
                    e.printStackTrace();
                    if (g() != null) {
                        g().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCategories(localCategories);
                            }
                        });
                    }

                } finally {
                    response.b().close();
                }
            }
        });
    }

    /**
     * Only the first call creates and attaches the adapter. Later calls just hide the progress
     * layout, so whichever list arrives first stays on screen.
     */
    private void showCategories(ArrayList<BackgroundCategory> categories) {
        progressLayout.setVisibility(View.GONE);

        if (categoryAdapter == null) {
            categoryAdapter = new BackgroundCategoryAdapter(g(), categories);
            categoryAdapter.setPickListener(new ResultListener() {
                @Override
                public void onResult(int pos, String path) {

                    // Positions above 9 require pro. The path is kept so the crop can start after
                    // the purchase screen returns.
                    if (pos > 9 && !ImageUtils.isProUser(g())) {
                        pendingBackground = path;
                        Intent in = new Intent(g(), PurchasePremiumActivity.class);
                        in.putExtra("fromActivity", "NoDialog");
                        // 1923 must match the check in onActivityResult.
                        startActivityForResult(in, 1923);

                    } else {
                        ((BackgroundGalleryActivity) g()).startCrop(path);
                    }

                }

                @Override
                public void onListLoaded(String categoryName, ArrayList<String> backgroundNames) {
                    ((BackgroundGalleryActivity) g()).showListFragment(categoryName, backgroundNames);
                }
            });
            recyclerView.setAdapter(categoryAdapter);
        }
    }

    String pendingBackground;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(g(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored and pro status is read again instead, so a cancelled purchase does
        // nothing.
        if (requestCode == 1923) {
            if (ImageUtils.isProUser(g())) {
                ((BackgroundGalleryActivity) g()).startCrop(pendingBackground);
                categoryAdapter.l();
            }
        }
    }

    @Override
    public void x0() {
        super.x0();
    }


}
