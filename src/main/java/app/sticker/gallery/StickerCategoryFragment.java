/*
 * Shows the sticker categories as a vertical list, taken from the server when a network is
 * available and from bundled fallback stickers otherwise. onCreate resets the shared category
 * list, held as a static field of StickersStickerGalleryActivity, and loads the fallback list.
 * onViewCreated then either starts an asynchronous OkHttp request or shows the fallback list at
 * once. The response callback merges each server category with the bundled category at the same
 * index, and each outcome reaches showCategories on the UI thread. Tapping a category asks the
 * host activity to open it; tapping a sticker opens a Use/Edit/Mask dialog whose choice
 * handleStickerAction carries out.
 */
package app.sticker.gallery;

import android.annotation.SuppressLint;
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
import com.fennotro.stickergallery.activity.StickersStickerGalleryActivity;
import com.fennotro.stickergallery.masking.MaskingActivity;
import com.fennotro.stickergallery.utils.ApiUrls;
import com.fennotro.stickergallery.utils.BitmapLoader;
import com.fennotro.stickergallery.utils.StickerDataSource;
import com.fennotro.stickergallery.utils.StickerItem;

import app.sticker.gallery.IdRes;
import app.sticker.gallery.LayoutIds;
import app.sticker.adapter.StickerCategoryAdapter;
import app.sticker.listener.CategoryListener;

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

public class StickerCategoryFragment extends Fragment {
    /**
     * Built by showOptionsDialog on the first sticker tap and reused afterwards. Its click
     * handlers read the two selected fields below when clicked, so those fields must be set before
     * the dialog is shown.
     */
    AlertDialog optionsDialog = null;
    String selectedStickerName, selectedStickerType, localStickerName;
    private RecyclerView categoryRecycler;
    private LinearLayout progressLayout;
    private StickerCategoryAdapter categoryAdapter;

    public StickerCategoryFragment() {
        // Required empty public constructor
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(
                LayoutIds.frag_sticker_category_list, container, false);
        categoryRecycler = root.findViewById(IdRes.recyclerView);
        progressLayout = root.findViewById(IdRes.lay_progressBar);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onViewCreated, so the fallback list is ready by
        // the time onViewCreated or the network callback reads it. The shared server list is
        // replaced with a new empty list each time the fragment is created.
        StickersStickerGalleryActivity.stickerList = new ArrayList<>();
        StickersStickerGalleryActivity.fallbackStickerList = StickerDataSource.getInstance()
                .loadFallbackStickers(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        categoryRecycler.setLayoutManager(layoutManager);

        // A network check picks the source. With a connection, the list comes later from
        // loadCategories and the progress layout stays visible until a callback calls
        // showCategories. Without one, the bundled list is shown immediately. Any Exception or
        // Error thrown while starting is only printed, leaving the progress layout visible.
        try {
            if (BitmapLoader.isNetworkAvailable(getActivity())) {
                loadCategories(getActivity());
            } else {
                showCategories(StickersStickerGalleryActivity.fallbackStickerList);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a client with a 10 second connect and write timeout and a 30 second read timeout,
     * then enqueues a GET to the categories URL. The method returns at once and the result arrives
     * on an OkHttp worker thread, which is why every view update below is posted with
     * runOnUiThread.
     */
    private void loadCategories(final Activity activity) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        OkHttpClient httpClient = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUrls.STICKER_CATEGORIES);
        requestBuilder.get();

        Request request = requestBuilder.build();

        Call call = httpClient.newCall(request);
        // The anonymous callback's onResponse() handles a received response, and onFailure() handles
        // an IOException.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call httpCall, Response response)
                    throws IOException {
                // The body is read before the status check, so a non-200 body is still parsed as
                // JSON. If it is not JSON, the JSONException branch shows the fallback list; if it
                // is, the else branch shows the fallback list as well.
                String jsonData = response.body().string();

                // Cleared on the worker thread before parsing, so if parsing fails midway the
                // shared field keeps only the categories parsed so far, and the bundled list is
                // shown instead.
                StickersStickerGalleryActivity.stickerList.clear();
                try {
                    JSONObject root = new JSONObject(jsonData);
                    if (response.code() == 200) {

                        JSONArray dataJsonArray = root.getJSONArray("data");

                        // Categories are matched to bundled ones by position, not by name. With
                        // three bundled and five server categories, server categories 0 to 2 start
                        // with the bundled names and are marked mixed, while 3 and 4 hold only
                        // server names and are not mixed.
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject dataObject = dataJsonArray.getJSONObject(i);

                            String categoryName = dataObject.getString("Category_Name");

                            JSONArray stickersList = dataObject.getJSONArray("Stickers_Data");
                            ArrayList<String> stickerNames = new ArrayList<>();
                            boolean mixEnabled = false;

                            // Server stickers are appended to the bundled ones of the same category
                            if (StickersStickerGalleryActivity.fallbackStickerList.size() > i) {
                                stickerNames.addAll(StickersStickerGalleryActivity.fallbackStickerList.get(i).stickerNames);
                                mixEnabled = true;
                            }

                            for (int j = 0; j < stickersList.length(); j++) {
                                JSONObject stickerObject = stickersList.getJSONObject(j);
                                String stickerName = stickerObject.getString("Name");
                                stickerNames.add(stickerName);
                            }

                            StickersStickerGalleryActivity.stickerList.add(new StickerItem(categoryName, stickerNames, mixEnabled));

                            stickerNames.clear();
                        }

                        // getActivity() returns null once the fragment is detached, for example
                        // when the user leaves before the response arrives; the list is then not
                        // shown.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCategories(StickersStickerGalleryActivity.stickerList);
                                }
                            });
                        }
                    } else {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCategories(StickersStickerGalleryActivity.fallbackStickerList);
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
                                showCategories(StickersStickerGalleryActivity.fallbackStickerList);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every outcome of the try, so the response body is closed whether
                    // parsing succeeded or failed.
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call httpCall, IOException e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCategories(StickersStickerGalleryActivity.fallbackStickerList);
                        }
                    });
                }

                httpCall.cancel();
            }
        });
    }

    /**
     * Hides the progress layout and builds a new adapter on each call, so it must run on the UI
     * thread. The offline path and both network callbacks call it with whichever list applies.
     */
    private void showCategories(ArrayList<StickerItem> categories) {
        progressLayout.setVisibility(View.GONE);
        categoryAdapter = new StickerCategoryAdapter(getActivity(), categories);
        categoryAdapter.setListener(new CategoryListener() {
            // Delegates navigation to the host. The cast requires the host to be a
            // StickersStickerGalleryActivity and throws ClassCastException for any other activity.
            @Override
            public void onCategoryClick(String categoryName, boolean mixedSticker,
                                        ArrayList<String> stickerList) {
                ((StickersStickerGalleryActivity) getActivity()).showCategoryFragment(categoryName, mixedSticker, stickerList);
            }

            @Override
            public void onStickerClick(int position, String stickerName,
                                       String stickerType) {
                // The selection is stored before the dialog check, so the dialog's handlers act on
                // this sticker.
                selectedStickerType = stickerType;
                selectedStickerName = stickerName;
                // Three cases: with no dialog yet, it is built and then shown. With a dialog
                // already showing, the tap is ignored, though the stored selection has still
                // changed. With a dialog that is built but hidden, it is shown again.
                if (optionsDialog == null || optionsDialog.isShowing()) {
                    if (optionsDialog != null) {
                        return;
                    }
                    showOptionsDialog();
                }
                optionsDialog.show();
            }
        });

        categoryRecycler.setAdapter(categoryAdapter);
    }

    /**
     * Maps the dialog choice to an outcome. Use hands the sticker straight back through the host's
     * returnResult with the STICKER kind. Edit and Mask start PreviewActivity or MaskingActivity
     * for a result through the host activity, so that result goes to the activity's
     * onActivityResult, not this fragment's. Any other action string does nothing.
     */
    private void handleStickerAction(String stickerName, String actionType, String stickerType) {
        if (actionType.equals("Use")) {
            ((StickersStickerGalleryActivity) getActivity()).returnResult(stickerName,
                    stickerType, "STICKER", "", "");
        } else if (actionType.equals("Edit")) {
            Intent intent = new Intent(getActivity(), PreviewActivity.class);
            intent.putExtra("stickerName", stickerName);
            intent.putExtra("stickerType", stickerType);
            intent.putExtra("field3", "");
            ((StickersStickerGalleryActivity) getActivity())
                    .startActivityForResult(intent, 1913);
        } else if (actionType.equals("Mask")) {
            Intent intent = new Intent(getActivity(), MaskingActivity.class);
            intent.putExtra("stickerName", stickerName);
            intent.putExtra("stickerType", stickerType);
            intent.putExtra("field3", "");
            ((StickersStickerGalleryActivity) getActivity())
                    .startActivityForResult(intent, 1912);
        }
    }

    /**
     * Builds the dialog but does not show it; callers show it afterwards. It cannot be cancelled
     * by back or an outside tap, so it closes only through the three actions or the close icon,
     * each of which dismisses it first.
     */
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

        optionsDialog = alertDialog.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1923 is not started from this class. When it returns and storage permission
        // is granted, localStickerName goes back to the host as a Local sticker and the list is
        // redrawn.
        if (requestCode == 1923) {
            if (BitmapLoader.isStoragePermissionGranted(getActivity())) {
                ((StickersStickerGalleryActivity) getActivity()).returnResult(localStickerName,
                        "Local", "STICKER", "", "");
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }
}
