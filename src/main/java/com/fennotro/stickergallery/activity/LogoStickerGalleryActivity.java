/*
 * Presents sticker categories and sticker lists and hands the chosen sticker back to the caller
 * through returnSticker. A category fragment fills content_main and a list fragment fills
 * content_main_List. showFragment and showFragmentInList swap between these panes and toggle the
 * buttons, and onBackPressed goes from the list back to the categories. A gallery pick runs
 * through two child activities, the system picker (1910) then CropActivity (1911), whose results
 * meet in onActivityResult. Search filters the static category lists through a CategoryAdapter,
 * and LoadEditImagesTask loads edit-image paths off the main thread before opening them as a list.
 */
package com.fennotro.stickergallery.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.adapter.CategoryAdapter;
import app.sticker.fragment2.StickerCategoryFragment;
import app.sticker.fragment2.StickerListFragment;
import app.sticker.listener.CategoryClickListener;

import com.fennotro.stickergallery.utils.BitmapLoader;
import com.fennotro.stickergallery.utils.StickerItem;

import java.util.ArrayList;

public class LogoStickerGalleryActivity extends AppCompatActivity {

    RelativeLayout contentMain, contentMainList, adContainer;
    LinearLayout galleryButton, myEditStickerButton;
    TextView titleText;
    ImageView backButton, searchButton;
    /**
     * Built lazily by showSearchDialog on the first search tap and reused afterwards.
     */
    AlertDialog searchDialog = null;
    private LoadEditImagesTask editImageTask;
    /**
     * Created in showSearchDialog. filterStickers relies on it being set, which holds because the
     * query listener that calls filterStickers is registered in that same method after the adapter
     * is built.
     */
    CategoryAdapter stickerAdapter;

    /**
     * Case-insensitive substring match on each item's name. An empty keyword matches every item,
     * so clearing the search restores the full list. Example: the keyword "Log" keeps items named
     * "logo" and "Blog".
     */
    private void filterStickers(String keyword) {
        ArrayList<StickerItem> filtered = new ArrayList<>();
        // allCategories is used when it has items, otherwise localCategories. The adapter is
        // built from the same choice.
        ArrayList<StickerItem> source = allCategories.size() > 0 ? allCategories : localCategories;
        for (StickerItem item : source) {
            if (item.name.toLowerCase().contains(keyword.toLowerCase())) {
                filtered.add(item);
            }
        }
        boolean empty = filtered.isEmpty();
        stickerAdapter.setCategories(filtered);
    }

    /**
     * Only mobile and Wi-Fi count, so a connection over any other transport is reported as
     * unavailable. Each NetworkInfo is null-checked before its state is read.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Packs the chosen sticker into the result: "type" carries the origin ("LOGO" or "editImage"
     * in onActivityResult) and "field3" carries the category id. Finishing right after setResult
     * delivers the result to the caller.
     */
    public void returnSticker(String name, String type, String origin, String categoryId, String svgPath) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("stickerName", name);
        resultIntent.putExtra("stickerType", type);
        resultIntent.putExtra("type", origin);
        resultIntent.putExtra("field3", categoryId);
        resultIntent.putExtra("svgPath", svgPath);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All handling sits inside this check, so a cancelled picker or crop returns here with
        // nothing done and the gallery stays open.
        if (resultCode == Activity.RESULT_OK) {
            // 1910 is the gallery picker started by galleryButton. Path resolution tries
            // getRealPathFromUri first and falls back to getPathFromUri. Only a non-null path
            // proceeds to CropActivity under 1911; anything else shows the something_wrong toast.
            if (requestCode == 1910 && data != null) {
                Uri imageUri = data.getData();
                String imagePath = null;
                if (imageUri != null) {
                    imagePath = BitmapLoader.getRealPathFromUri(imageUri, this);
                    if (imagePath == null) {
                        imagePath = BitmapLoader.getPathFromUri(this, imageUri);
                    }

                    if (imagePath != null) {
                        Intent cropIntent = new Intent(this, CropActivity.class);
                        cropIntent.putExtra("Image_Path", imagePath);
                        startActivityForResult(cropIntent, 1911);
                    } else {
                        Toast.makeText(this, getResources().getString(app.sticker.AppStrings.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(app.sticker.AppStrings.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // 1911 is CropActivity's result. Its "imagePath" holds the path with the crop
            // fractions appended, and it is returned as a "Local" sticker with an empty category
            // id and svgPath.
            if (requestCode == 1911 && data != null) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        returnSticker(extras.getString("imagePath"), "Local", "LOGO", "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(app.sticker.AppStrings.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // The 1912 and 1913 branches differ only in origin, "LOGO" versus "editImage"; both
            // take name, type and category from the extras.
            if (requestCode == 1912 && data != null) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        returnSticker(extras.getString("imagePath"), extras.getString("stickerType"), "LOGO", extras.getString("field3"), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(app.sticker.AppStrings.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == 1913 && data != null) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        returnSticker(extras.getString("imagePath"), extras.getString("stickerType"), "editImage", extras.getString("field3"), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(app.sticker.AppStrings.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // The ad container is refreshed first. The result is then handed to each fragment that
            // is found by tag and is added.
            if (requestCode == 1923 && resultCode == Activity.RESULT_OK) {
                updateAdVisibility();
                // Fragments are looked up by class name because showFragment and
                // showFragmentInList use the class name as the tag.
                StickerCategoryFragment categoryFragment = (StickerCategoryFragment) getSupportFragmentManager().findFragmentByTag(StickerCategoryFragment.class.getName());
                StickerListFragment listFragment = (StickerListFragment) getSupportFragmentManager().findFragmentByTag(StickerListFragment.class.getName());

                if (categoryFragment != null && categoryFragment.isAdded()) {
                    categoryFragment.onActivityResult(requestCode, resultCode, data);
                }
                if (listFragment != null && listFragment.isAdded()) {
                    listFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the list pane is open, Back returns to the category pane without popping the
        // fragment back stack. Only from the category pane does it fall through to the default
        // behavior.
        if (contentMainList.getVisibility() == View.VISIBLE) {
            titleText.setText(getResources().getString(app.sticker.AppStrings.choose_sticker));
            contentMain.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            myEditStickerButton.setVisibility(View.VISIBLE);
            contentMainList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showFragment runs after contentMain and the two buttons are looked up, because it sets
        // visibility on those three views.
        setContentView(app.sticker.LayoutIds.activity_sticker_gallery);
        contentMain = findViewById(app.sticker.IdRes.content_main);
        contentMainList = findViewById(app.sticker.IdRes.content_main_List);
        galleryButton = findViewById(app.sticker.IdRes.btn_Gallery);
        myEditStickerButton = findViewById(app.sticker.IdRes.btn_MyEditSticker);
        showFragment(StickerCategoryFragment.class.getName(), null, null);
        adContainer = findViewById(app.sticker.IdRes.adContainerView);

        titleText = findViewById(app.sticker.IdRes.tv_title);
        backButton = findViewById(app.sticker.IdRes.back);
        searchButton = findViewById(app.sticker.IdRes.img_search);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. With no dialog yet, one is built and shown. A dialog
                // already showing is left alone. An existing hidden dialog is shown again, keeping
                // its adapter and query.
                if (searchDialog == null || searchDialog.isShowing()) {
                    if (searchDialog == null) {
                        showSearchDialog();
                    } else {
                        return;
                    }
                }
                searchDialog.show();
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                // Request code 1910 routes the picked image into the path resolution in
                // onActivityResult.
                startActivityForResult(Intent.createChooser(intent, getString(app.sticker.AppStrings.select_Picture).toString()), 1910);
            }
        });

        myEditStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created on each tap, because an AsyncTask instance can be executed
                // only once.
                editImageTask = new LoadEditImagesTask();
                editImageTask.execute("");
            }
        });
    }

    public class LoadEditImagesTask extends AsyncTask<String, Void, String> {
        /**
         * Created with the task, shown in onPreExecute on the main thread and dismissed in
         * onPostExecute. Because it is not cancelable, it blocks input while the paths load.
         */
        final ProgressDialog progressDialog = new ProgressDialog(LogoStickerGalleryActivity.this);
        ArrayList<String> editImagePaths;

        @Override
        protected String doInBackground(String... params) {
            // Any failure yields an empty list, so onPostExecute can still read its size and opens
            // an empty list. The returned "yes" is not read.
            try {
                editImagePaths = BitmapLoader.loadEditImagePaths(LogoStickerGalleryActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                editImagePaths = new ArrayList<>();
            }
            return "yes";
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getResources().getString(app.sticker.AppStrings.please_wait_));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String resultMessage) {
            progressDialog.dismiss();
            Log.i("editImagePathList", "" + editImagePaths.size());
            // "Edit Images" matches the check in showCategory, which swaps it for the localized
            // edit_image title.
            showCategory("Edit Images", false, editImagePaths);
        }
    }

    /**
     * The title is localized only for the "Edit Images" key, while the raw name goes into the
     * fragment arguments unchanged.
     */
    public void showCategory(String name, boolean isFrame, ArrayList<String> imagePaths) {
        if (name.equals("Edit Images")) {
            titleText.setText(getResources().getString(app.sticker.AppStrings.edit_image));
        } else {
            titleText.setText(name);
        }
        showFragmentInList(StickerListFragment.class.getName(), null, StickerListFragment.createArguments(name, isFrame, imagePaths));
    }

    /**
     * Performs the same steps as showFragment but targets content_main_List and shows the list
     * pane. Any fragment with the same tag is removed with commitNow, so the removal completes
     * synchronously before the replace. The tag doubles as the class name given to
     * Fragment.instantiate. With a back-stack name the transaction is added to the back stack;
     * slide_out_right is the pop-exit animation, so it plays only when that entry is popped.
     */
    public void showFragmentInList(String fragmentTag, String backStack, Bundle bundle) {
        Fragment existing = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (existing != null) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.remove(existing);
            tx.commitNow();
        }
        Fragment newFragment = Fragment.instantiate(this, fragmentTag, bundle);
        if (backStack != null) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.setCustomAnimations(app.sticker.AnimIds.slide_in_right, 0, 0, app.sticker.AnimIds.slide_out_right);
            tx.replace(app.sticker.IdRes.content_main_List, newFragment, fragmentTag);
            tx.addToBackStack(backStack);
            tx.commit();
        } else {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.setCustomAnimations(app.sticker.AnimIds.slide_in_right, 0, 0, app.sticker.AnimIds.slide_out_right);
            tx.replace(app.sticker.IdRes.content_main_List, newFragment, fragmentTag);
            tx.commit();
        }
        contentMain.setVisibility(View.GONE);
        galleryButton.setVisibility(View.GONE);
        myEditStickerButton.setVisibility(View.GONE);
        contentMainList.setVisibility(View.VISIBLE);
    }

    /**
     * Places a fragment in content_main and shows the category pane with both buttons, using the
     * same remove-then-replace sequence as showFragmentInList.
     */
    public void showFragment(String fragmentTag, String backStack, Bundle bundle) {
        Fragment existing = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (existing != null) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.remove(existing);
            tx.commitNow();
        }
        Fragment newFragment = Fragment.instantiate(this, fragmentTag, bundle);
        if (backStack != null) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.setCustomAnimations(app.sticker.AnimIds.slide_in_right, 0, 0, app.sticker.AnimIds.slide_out_right);
            tx.replace(app.sticker.IdRes.content_main, newFragment, fragmentTag);
            tx.addToBackStack(backStack);
            tx.commit();
        } else {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.setCustomAnimations(app.sticker.AnimIds.slide_in_right, 0, 0, app.sticker.AnimIds.slide_out_right);
            tx.replace(app.sticker.IdRes.content_main, newFragment, fragmentTag);
            tx.commit();
        }
        contentMain.setVisibility(View.VISIBLE);
        galleryButton.setVisibility(View.VISIBLE);
        myEditStickerButton.setVisibility(View.VISIBLE);
        contentMainList.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public void updateAdVisibility() {
        // The ad container is visible only with a mobile or Wi-Fi connection and when the app is
        // not ad-free; this runs on the 1923 result.
        adContainer.setVisibility(isNetworkAvailable() && !BitmapLoader.isAdFree(this) ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs once per activity, since the search listener calls it only while searchDialog is null.
     * The dialog is cancelable, so it can be dismissed and later reshown by the search button.
     */
    public void showSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View view = View.inflate(this, app.sticker.LayoutIds.dialog_category_search, null);
        builder.setView(view);
        RecyclerView categoryRecycler = view.findViewById(app.sticker.IdRes.recyclerView_category);
        categoryRecycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false));
        if (stickerAdapter == null) {
            // The adapter starts from the same list that filterStickers prefers, so the unfiltered
            // view and the filtered results come from one source.
            stickerAdapter = new CategoryAdapter(this, allCategories.size() > 0 ? allCategories : localCategories, new CategoryClickListener() {
                @Override
                public void onCategoryClick(String name, boolean isFrame, ArrayList<String> imagePaths) {
                    showCategory(name, isFrame, imagePaths);
                    // The dialog is dismissed, not discarded, so the next search tap reopens it
                    // with its state.
                    searchDialog.dismiss();
                }
            });
            categoryRecycler.setAdapter(stickerAdapter);
        }
        SearchView searchView = view.findViewById(app.sticker.IdRes.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                filterStickers(newText);
                // Filtering runs on every text change; returning false leaves the default handling
                // to SearchView, and submit adds nothing.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        searchDialog = builder.create();
    }


    /**
     * These lists are static, so every instance shares them and they outlive the activity. This
     * class never assigns them, so they must be set before filterStickers or showSearchDialog call
     * size() on them, or that call throws.
     */
    public static ArrayList<StickerItem> allCategories;
    public static ArrayList<StickerItem> localCategories;
}
