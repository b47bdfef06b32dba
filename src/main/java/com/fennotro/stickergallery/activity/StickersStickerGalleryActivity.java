/*
 * Runs a sticker picker with two panes that take turns on screen: a category pane in content_main
 * and a list pane in content_main_List. showFragment and showFragmentInList swap fragments into
 * those panes and flip which one is visible, and onBackPressed flips them back. Every successful
 * pick ends in returnResult, which hands extras back to the caller and finishes. The gallery
 * button leads through an image chooser and then CropActivity. The search icon opens a dialog that
 * is built once and filters the static sticker lists by name. The edit-sticker button loads saved
 * edit-image paths on a background task and shows them in the list pane.
 */
package com.fennotro.stickergallery.activity;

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
import app.sticker.gallery.StickerCategoryFragment;
import app.sticker.gallery.StickerListFragment;
import app.sticker.listener.CategoryClickListener;

import com.fennotro.stickergallery.utils.BitmapLoader;
import com.fennotro.stickergallery.utils.StickerItem;

import app.sticker.gallery.AnimIds;
import app.sticker.gallery.AppStrings;
import app.sticker.gallery.IdRes;
import app.sticker.gallery.LayoutIds;

import java.util.ArrayList;

public class StickersStickerGalleryActivity extends AppCompatActivity {

    /**
     * Search reads this list when it holds at least one item, and otherwise falls back to
     * fallbackStickerList. This list must already be non-null when search is first used, because
     * its size is read before any choice is made.
     */
    public static ArrayList<StickerItem> stickerList;
    public static ArrayList<StickerItem> fallbackStickerList;
    RelativeLayout adContainer, contentMainLayout, contentListLayout;
    TextView titleText;
    ImageView backButton, searchIcon;
    LinearLayout galleryButtonLayout, myEditStickerButtonLayout;
    /**
     * A fresh task is assigned on every tap of the edit-sticker button.
     */
    private EditImageLoadTask editImageLoadTask;
    /**
     * Stays null until the first search-icon tap. After that the same dialog, with its adapter and
     * query listener, is reopened instead of rebuilt.
     */
    AlertDialog searchDialog = null;
    /**
     * Created only the first time the search dialog is built. filterStickers replaces its items
     * after that.
     */
    CategoryAdapter categoryAdapter;

    /**
     * Matches by case-insensitive substring over the same source list the adapter started from.
     * For example, the query "Cat" keeps items named "Wildcat" and "cats". The adapter receives
     * the result even when it is empty, so a query with no match shows an empty list. The adapter
     * must exist first; the only caller is the dialog's listener, which is registered after the
     * adapter is made.
     */
    private void filterStickers(String query) {
        ArrayList<StickerItem> newFilteredList = new ArrayList<>();
        ArrayList<StickerItem> sourceList = stickerList.size() > 0 ? stickerList : fallbackStickerList;

        for (StickerItem item : sourceList) {
            if (item.name.toLowerCase().contains(query.toLowerCase())) {
                newFilteredList.add(item);
            }
        }

        if (newFilteredList.isEmpty()) {
        }
        categoryAdapter.setCategories(newFilteredList);
    }

    /**
     * Returns true only when the mobile or the Wi-Fi entry exists and reports CONNECTED. A null
     * entry, or any other transport, counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        }
        return false;
    }

    /**
     * The image path travels under "stickerName" and the sticker id under "field3". The activity
     * finishes here, so callers should do nothing that depends on it staying open afterwards.
     */
    public void returnResult(String imagePath, String stickerType, String type, String stickerId, String svgLocation) {
        Intent intent = new Intent();
        intent.putExtra("stickerName", imagePath);
        intent.putExtra("stickerType", stickerType);
        intent.putExtra("type", type);
        intent.putExtra("field3", stickerId);
        intent.putExtra("svgPath", svgLocation);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Show Fragments in list
    public void showCategoryFragment(String itemText, boolean svg, ArrayList<String> svgPathList) {
        // "Edit Images" is the exact label EditImageLoadTask passes in; only the title is swapped
        // for the localized string. Any other label is shown as given. The unchanged label still
        // goes into the fragment arguments.
        if (itemText.equals("Edit Images")){
            titleText.setText(getResources().getString(AppStrings.edit_image));
        }else {
            titleText.setText(itemText);
        }
        showFragmentInList(StickerListFragment.class.getName(), null, StickerListFragment.createArguments(itemText, svg, svgPathList));
    }

    // Show Fragments
    public void showFragment(String className, String backStackTag, Bundle bundle) {
        // An existing fragment under this class-name tag is removed synchronously with commitNow.
        // The replace below then installs a new instance with the new bundle instead of keeping
        // the old one. Since the tag is the class name, at most one instance per class is found
        // this way.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(className);
        if (fragment != null) {
            FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
            ts.remove(fragment);
            ts.commitNow();
        }
        // A null bundle leaves the new fragment with no arguments.
        fragment = Fragment.instantiate(this, className, bundle);
        // With a null tag, as onCreate passes, no back-stack entry is added. Back is then handled
        // by onBackPressed's pane toggle.
        if (backStackTag != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(AnimIds.slide_in_right, 0, 0, AnimIds.slide_out_right);
            transaction.replace(IdRes.content_main, fragment, className);
            transaction.addToBackStack(backStackTag);
            transaction.commit();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(AnimIds.slide_in_right, 0, 0, AnimIds.slide_out_right);
            transaction.replace(IdRes.content_main, fragment, className);
            transaction.commit();
        }
        // Shows the category pane and both bottom buttons and hides the list pane;
        // showFragmentInList does the reverse.
        contentMainLayout.setVisibility(View.VISIBLE);
        galleryButtonLayout.setVisibility(View.VISIBLE);
        myEditStickerButtonLayout.setVisibility(View.VISIBLE);
        contentListLayout.setVisibility(View.GONE);
    }

    /**
     * Only RESULT_OK is handled, so cancelled screens are ignored. 1910 comes from the gallery
     * button and leads to CropActivity under 1911. 1911 returns the cropped file as a local
     * sticker. 1912 and 1913 both read stickerType and field3 and differ only in the type they
     * return, "STICKER" or "editImage". Any branch that reaches returnResult finishes the
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {

            if (requestCode == 1910) {
                if (intent != null) {
                    Uri imgSource = intent.getData();
                    if (imgSource != null) {
                        // Tries getRealPathFromUri first and getPathFromUri only when that gives
                        // null. If both give null, a toast is shown and the chain stops.
                        String pathNameS = BitmapLoader.getRealPathFromUri(imgSource, this);
                        if (pathNameS == null) {
                            pathNameS = BitmapLoader.getPathFromUri(this, imgSource);
                        }
                        if (pathNameS != null) {
                            Intent intent1 = new Intent(this, CropActivity.class);
                            intent1.putExtra("Image_Path", pathNameS);
                            // The crop screen's reply comes back into this method under 1911, with
                            // the file in its "imagePath" extra.
                            startActivityForResult(intent1, 1911);

                        } else {
                            Toast.makeText(this, getResources().getString(AppStrings.something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getResources().getString(AppStrings.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            if (requestCode == 1911) {
                if (intent != null) {
                    try {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            String imagePath = bundle.getString("imagePath");
                            // A cropped gallery image has no sticker id or SVG path, so both are
                            // sent as empty strings.
                            returnResult(imagePath, "Local", "STICKER", "", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getResources().getString(AppStrings.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            if (requestCode == 1912) {
                if (intent != null) {
                    try {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            String imagePath = bundle.getString("imagePath");
                            String stickerType = bundle.getString("stickerType");
                            String field3 = bundle.getString("field3");
                            // Passes through the type and id sent back by the child screen, marked
                            // as a plain sticker.
                            returnResult(imagePath, stickerType, "STICKER", field3, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getResources().getString(AppStrings.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            if (requestCode == 1913) {
                if (intent != null) {
                    try {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            String imagePath = bundle.getString("imagePath");
                            String stickerType = bundle.getString("stickerType");
                            String field3 = bundle.getString("field3");
                            // Same extras as 1912, but tagged "editImage" so the caller can tell
                            // an edited image from a sticker.
                            returnResult(imagePath, stickerType, "editImage", field3, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getResources().getString(AppStrings.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Refreshes the ad banner, then forwards the result only to fragments still found by
            // tag that are added.
            if (requestCode == 1923 && resultCode == RESULT_OK) {
                updateAdVisibility();
                // Both lookups use the class-name tags that showFragment and showFragmentInList
                // assign.
                StickerCategoryFragment categoryFragment = (StickerCategoryFragment) getSupportFragmentManager().findFragmentByTag(StickerCategoryFragment.class.getName());
                StickerListFragment listFragment = (StickerListFragment) getSupportFragmentManager().findFragmentByTag(StickerListFragment.class.getName());
                if (categoryFragment != null && categoryFragment.isAdded()) {
                    categoryFragment.onActivityResult(requestCode, resultCode, intent);
                }
                if (listFragment != null && listFragment.isAdded()) {
                    listFragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
    }

    /**
     * While the list pane is visible, Back returns to the category pane and resets the title
     * instead of leaving. Only from the category pane does it fall through to the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (contentListLayout.getVisibility() == View.VISIBLE) {
            titleText.setText(getResources().getString(AppStrings.choose_sticker));
            contentMainLayout.setVisibility(View.VISIBLE);
            galleryButtonLayout.setVisibility(View.VISIBLE);
            myEditStickerButtonLayout.setVisibility(View.VISIBLE);
            contentListLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The pane and button views must be found before showFragment, because it sets their
     * visibility. titleText can be found afterwards because showFragment does not touch it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_sticker_gallery);
        contentMainLayout = findViewById(IdRes.content_main);
        contentListLayout = findViewById(IdRes.content_main_List);
        galleryButtonLayout = findViewById(IdRes.btn_Gallery);
        myEditStickerButtonLayout = findViewById(IdRes.btn_MyEditSticker);
        showFragment(StickerCategoryFragment.class.getName(), null, null);
        adContainer = findViewById(IdRes.adContainerView);
        titleText = findViewById(IdRes.tv_title);
        backButton = findViewById(IdRes.back);
        searchIcon = findViewById(IdRes.img_search);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        // The first tap builds the dialog and shows it. Later taps reopen it if it is hidden and
        // do nothing while it is showing.
        searchIcon.setOnClickListener(view -> {
            if (searchDialog != null && !searchDialog.isShowing()) {
                searchDialog.show();
                return;
            }
            if (searchDialog != null) {
                return;
            }
            showSearchDialog();
            searchDialog.show();
        });

        // The pick comes back in onActivityResult under 1910.
        galleryButtonLayout.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            startActivityForResult(Intent.createChooser(intent, getString(AppStrings.select_Picture).toString()), 1910);
        });

        // Each tap builds a new task, since an AsyncTask instance can be executed only once. The
        // "" argument is not read by doInBackground.
        myEditStickerButtonLayout.setOnClickListener(v -> {
            editImageLoadTask = new EditImageLoadTask();
            editImageLoadTask.execute("");
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }


    // Show Fragments in list
    public void showFragmentInList(String className, String backStackTag, Bundle bundle) {
        // Same remove-then-replace sequence as showFragment, but into the list container.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(className);
        if (fragment != null) {
            FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
            ts.remove(fragment);
            ts.commitNow();
        }
        fragment = Fragment.instantiate(this, className, bundle);
        if (backStackTag != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(AnimIds.slide_in_right, 0, 0, AnimIds.slide_out_right);
            transaction.replace(IdRes.content_main_List, fragment, className);
            transaction.addToBackStack(backStackTag);
            transaction.commit();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(AnimIds.slide_in_right, 0, 0, AnimIds.slide_out_right);
            transaction.replace(IdRes.content_main_List, fragment, className);
            transaction.commit();
        }
        // Hides the category pane and both buttons and shows the list pane; onBackPressed undoes
        // this.
        contentMainLayout.setVisibility(View.GONE);
        galleryButtonLayout.setVisibility(View.GONE);
        myEditStickerButtonLayout.setVisibility(View.GONE);
        contentListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The banner container is shown only when a network is up and isAdFree is false.
     */
    public void updateAdVisibility() {
        if (isNetworkAvailable() && !BitmapLoader.isAdFree(this)) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a one-column vertical list inside a dialog. Tapping a category opens it in the list
     * pane and closes the dialog. Filtering runs only on submit, because onQueryTextChange returns
     * false without filtering, so typing alone leaves the list unchanged. Returning false from
     * submit lets SearchView run its default handling too.
     */
    public void showSearchDialog() {
        AlertDialog.Builder newDialog = new AlertDialog.Builder(this);
        newDialog.setCancelable(true);
        View dialogLayout = View.inflate(this, LayoutIds.dialog_category_search, null);
        newDialog.setView(dialogLayout);
        RecyclerView recyclerViewCategory = dialogLayout.findViewById(IdRes.recyclerView_category);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerViewCategory.setLayoutManager(gridLayoutManager);

        // The adapter starts from the same stickerList-or-fallback choice that filterStickers
        // uses, so filtering stays within that source.
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(this, stickerList.size() > 0 ? stickerList : fallbackStickerList,
                    new CategoryClickListener() {
                        @Override
                        public void onCategoryClick(String itemText, boolean category, ArrayList<String> images) {
                            showCategoryFragment(itemText, category, images);
                            // searchDialog is already assigned by the time a click can arrive,
                            // because create() runs before the dialog is shown.
                            searchDialog.dismiss();
                        }
                    });
            recyclerViewCategory.setAdapter(categoryAdapter);
        }

        SearchView searchView = dialogLayout.findViewById(IdRes.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterStickers(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        searchDialog = newDialog.create();

    }

    /**
     * Shows a progress dialog that cannot be cancelled, then loads edit-image paths off the main
     * thread. Back on the main thread it dismisses the dialog and opens the paths in the list
     * pane. The returned "yes" is not used by onPostExecute.
     */
    public class EditImageLoadTask extends AsyncTask<String, Void, String> {
        final ProgressDialog progressDialog;
        ArrayList<String> editImagePathList;

        public EditImageLoadTask() {
            progressDialog = new ProgressDialog(StickersStickerGalleryActivity.this);
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setMessage(getResources().getString(AppStrings.please_wait_));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // If this throws, the list stays null and the result step opens nothing.
                editImagePathList = BitmapLoader.loadEditImagePaths(StickersStickerGalleryActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "yes";
        }

        @Override
        protected void onPostExecute(String data) {
            progressDialog.dismiss();
            // Null means loading threw or returned null. An empty list still opens the list pane,
            // with no items.
            if (editImagePathList == null) {
                return;
            }
            Log.i("editImagePathList", "" + editImagePathList.size());
            showCategoryFragment("Edit Images", false, editImagePathList);
        }
    }

}
