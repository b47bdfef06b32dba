/*
 * Runs a shape-sticker picker with a category pane and a list pane that take turns on screen. The
 * panes are swapped by showFragment and showFragmentInList and flipped back by onBackPressed.
 * showStickerList hands the chosen stickers to the list fragment through the static stickerList,
 * not through fragment arguments. The search icon and the lay_button row are hidden, so the
 * gallery button is the only visible control wired here. It leads through an image chooser and
 * CropActivity to returnResult, which tags the cropped image "Local" and "SHAPE" and finishes.
 */
package com.fennotro.stickergallery.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.sticker.fragment.StickerCategoryFragment;
import app.sticker.fragment.StickerListFragment;

import com.fennotro.stickergallery.utils.BitmapLoader;
import com.fennotro.stickergallery.utils.Sticker;

import app.sticker.gallery.AnimIds;
import app.sticker.gallery.AppStrings;
import app.sticker.gallery.IdRes;
import app.sticker.gallery.LayoutIds;

import java.util.ArrayList;

public class SvgStickerGalleryActivity extends AppCompatActivity {

    /**
     * showStickerList replaces this static list just before it creates StickerListFragment with no
     * arguments.
     */
    public static ArrayList<Sticker> stickerList;
    /**
     * The two content panes and the banner container, whose visibility the methods below toggle.
     */
    RelativeLayout adContainer, contentMainLayout, contentListLayout;
    ImageView backButton;
    TextView titleText;
    LinearLayout galleryButtonLayout, layoutButtons;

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
     * The image path travels under "stickerName" and the id under "field3". finish() ends the
     * activity, so nothing after a call should rely on it staying open.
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
    public void showStickerList(String itemText, ArrayList<Sticker> stickerList2) {
        // Must be assigned before the fragment is created, since the fragment gets a null bundle
        // and no arguments. Each call replaces whatever list the previous call stored.
        stickerList = stickerList2;
        titleText.setText(itemText);
        showFragmentInList(StickerListFragment.class.getName(), null, null);
    }

    // Show Fragments
    public void showFragment(String className, String backStackTag, Bundle bundle) {
        // Removes any fragment under this class-name tag synchronously, so the replace below
        // installs a fresh instance rather than keeping the old one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(className);
        if (fragment != null) {
            FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
            ts.remove(fragment);
            ts.commitNow();
        }
        fragment = Fragment.instantiate(this, className, bundle);
        // With a null tag, as onCreate passes, nothing goes on the back stack and onBackPressed
        // handles Back.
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
        // Shows the category pane and the gallery button and hides the list pane. layoutButtons is
        // left as onCreate set it.
        contentMainLayout.setVisibility(View.VISIBLE);
        galleryButtonLayout.setVisibility(View.VISIBLE);
        contentListLayout.setVisibility(View.GONE);
    }

    // Show Fragments in list
    public void showFragmentInList(String className, String backStackTag, Bundle bundle) {
        // Same remove-then-replace sequence, but into the list container.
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
        // Hides the category pane and the gallery button and shows the list pane; onBackPressed
        // reverses this.
        contentMainLayout.setVisibility(View.GONE);
        galleryButtonLayout.setVisibility(View.GONE);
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
     * Only RESULT_OK is handled, and only codes 1910, 1911 and 1923; every other code is ignored.
     * 1910 leads to CropActivity under 1911, whose reply is returned as a local shape.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {

            if (requestCode == 1910) {
                if (intent != null) {
                    Uri imgSource = intent.getData();
                    if (imgSource != null) {
                        // getPathFromUri is tried only when getRealPathFromUri gives null. If both
                        // give null, a toast is shown and nothing is cropped.
                        String pathNameS = BitmapLoader.getRealPathFromUri(imgSource, this);
                        if (pathNameS == null) {
                            pathNameS = BitmapLoader.getPathFromUri(this, imgSource);
                        }
                        if (pathNameS != null) {
                            Intent intent1 = new Intent(this, CropActivity.class);
                            intent1.putExtra("Image_Path", pathNameS);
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
                            // A cropped image carries no id or SVG path, so empty strings are
                            // sent; "SHAPE" marks the kind of result.
                            returnResult(imagePath, "Local", "SHAPE", "", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getResources().getString(AppStrings.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Refreshes the banner and forwards the result only to fragments still found by tag
            // that are added.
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
     * While the list pane is visible, Back returns to the category pane and resets the title. Only
     * from the category pane does it reach the default handling.
     */
    @Override
    public void onBackPressed() {
        if (contentListLayout.getVisibility() == View.VISIBLE) {
            titleText.setText(getResources().getString(AppStrings.choose_sticker));
            contentMainLayout.setVisibility(View.VISIBLE);
            galleryButtonLayout.setVisibility(View.VISIBLE);
            contentListLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The pane views and the gallery button must be found before showFragment, because it sets
     * their visibility. This screen hides both the lay_button row and the search icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_sticker_gallery);
        contentMainLayout = findViewById(IdRes.content_main);
        contentListLayout = findViewById(IdRes.content_main_List);
        layoutButtons = findViewById(IdRes.lay_button);
        galleryButtonLayout = findViewById(IdRes.btn_Gallery);
        layoutButtons.setVisibility(View.GONE);
        ((ImageView) findViewById(IdRes.img_search)).setVisibility(View.GONE);
        showFragment(StickerCategoryFragment.class.getName(), null, null);
        adContainer = findViewById(IdRes.adContainerView);
        titleText = findViewById(IdRes.tv_title);
        backButton = findViewById(IdRes.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The chosen image comes back in onActivityResult under 1910.
        galleryButtonLayout.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            startActivityForResult(Intent.createChooser(intent, getString(AppStrings.select_Picture).toString()), 1910);
        });


    }

}
