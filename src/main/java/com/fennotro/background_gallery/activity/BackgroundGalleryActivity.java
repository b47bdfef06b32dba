/*
 * Lets the user pick a background in one of three ways: a solid color from a color-picker dialog,
 * a two-color linear gradient set up in an overlay panel, or an image that goes through
 * CropActivity. The image comes from the fragment lists, the gallery or the camera. Every route
 * ends in finishWithResult, which branches on the shared static ImageUtils.backgroundType and
 * returns the ratio, profile, color or gradient JSON and image path to the caller. onCreate reads
 * the incoming extras before calling initViews, because initViews paints the swatches, previews
 * and orientation highlight from colors and gradientOrientation. Gallery and camera results are
 * always passed through the crop screen (request 1908) before the activity finishes.
 */
package com.fennotro.background_gallery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.background.gallery.AnimRes;
import app.background.gallery.DrawableRes;
import app.ui.LayoutRes;
import app.ui.StringRes;
import app.ui.ViewIds;
import app.background.fragment.BackgroundListFragment;
import app.background.fragment.CategoryListFragment;

import com.fennotro.background_gallery.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yuku.ambilwarna.AmbilWarnaDialog;

public class BackgroundGalleryActivity extends AppCompatActivity implements View.OnClickListener {

    TextView titleView;
    RelativeLayout gradientLayout,adContainer;
    ImageView img_1, img_3, img_5, img_6, img_start, img_end;
    /**
     * Temporary camera output file. onActivityResult rebuilds it from the same directory and name,
     * so the result handler does not depend on this field keeping its value.
     */
    File mFile;
    String Temp_File_Name = "temp.jpg";

    GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    /**
     * The four highlight frames in the order iv_1 to iv_4, matching the four preview boxes;
     * highlightSelection walks this array to mark one of them.
     */
    ImageView[] selectionViews = new ImageView[4];

    /**
     * Replaced by the "Ratio" extra in onCreate and forwarded unchanged to CropActivity and to the
     * result intent.
     */
    String ratio = "16:9-0:0";
    /**
     * Solid color returned under the "Color" extra. It starts as white, is replaced by a non-empty
     * incoming "Color" extra and is set by the color-picker dialog.
     */
    private int col = Color.WHITE;

    /**
     * Index 0 is the gradient start color and index 1 the end color. onCreate may replace the
     * whole array from the incoming gradient JSON, and the swap button exchanges the two entries
     * in place.
     */
    int[] colors = new int[]{Color.parseColor("#f50c0c"), Color.parseColor("#ffb400")};


    /**
     * Renders the current two colors into 100x100 bitmaps in four fixed orientations, one per
     * preview box. Each box always shows its own orientation whatever gradientOrientation is, so
     * only color changes need to call this.
     */
    private void updateGradientPreviews() {
        GradientDrawable gradient1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{colors[0], colors[1]});
        gradient1.mutate();
        gradient1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Bitmap bitmap1 = ImageUtils.createBitmap(gradient1, 100, 100);
        img_1.setImageBitmap(bitmap1);

        GradientDrawable gradient2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{colors[0], colors[1]});
        gradient2.mutate();
        gradient2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Bitmap bitmap2 = ImageUtils.createBitmap(gradient2, 100, 100);
        img_3.setImageBitmap(bitmap2);

        GradientDrawable gradient3 = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{colors[0], colors[1]});
        gradient3.mutate();
        gradient3.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Bitmap bitmap3 = ImageUtils.createBitmap(gradient3, 100, 100);
        img_5.setImageBitmap(bitmap3);

        GradientDrawable gradient4 = new GradientDrawable(GradientDrawable.Orientation.TR_BL,
                new int[]{colors[0], colors[1]});
        gradient4.mutate();
        gradient4.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Bitmap bitmap4 = ImageUtils.createBitmap(gradient4, 100, 100);
        img_6.setImageBitmap(bitmap4);
    }

    /**
     * Must run after setContentView and after onCreate has applied the incoming extras, since it
     * paints the swatches and previews from the current colors.
     */
    private void initViews() {
        img_start = (ImageView) findViewById(ViewIds.img_start);
        img_end = (ImageView) findViewById(ViewIds.img_end);
        ImageButton img_flip = (ImageButton) findViewById(ViewIds.img_flip);

        img_1 = (ImageView) findViewById(ViewIds.img_1);
        img_3 = (ImageView) findViewById(ViewIds.img_3);
        img_5 = (ImageView) findViewById(ViewIds.img_5);
        img_6 = (ImageView) findViewById(ViewIds.img_6);

        selectionViews[0] = (ImageView) findViewById(ViewIds.iv_1);
        selectionViews[1] = (ImageView) findViewById(ViewIds.iv_2);
        selectionViews[2] = (ImageView) findViewById(ViewIds.iv_3);
        selectionViews[3] = (ImageView) findViewById(ViewIds.iv_4);

        // Set initial colors
        img_start.setBackgroundColor(colors[0]);
        img_end.setBackgroundColor(colors[1]);

        // The "start" and "end" tags passed to pickGradientColor decide which entry of colors the
        // dialog edits.
        img_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickGradientColor("start");
            }
        });

        img_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickGradientColor("end");
            }
        });

        // Flip colors (swap start and end colors)
        img_flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the two entries in place, so the start and end swatches and all four
                // previews must be repainted afterwards.
                int temp = colors[0];
                colors[0] = colors[1];
                colors[1] = temp;

                // Update color views
                img_start.setBackgroundColor(colors[0]);
                img_end.setBackgroundColor(colors[1]);

                // Update all gradient previews with new colors
                updateGradientPreviews();
            }
        });

        // Orientation: TOP_BOTTOM
        img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a preview only records the orientation and moves the highlight. The
                // value is read later by finishWithResult when Apply is pressed.
                gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                highlightSelection(ViewIds.iv_1);
            }
        });

        // Orientation: LEFT_RIGHT
        img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
                highlightSelection(ViewIds.iv_2);
            }
        });

        // Orientation: TL_BR (Top-Left to Bottom-Right diagonal)
        img_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gradientOrientation = GradientDrawable.Orientation.TL_BR;
                highlightSelection(ViewIds.iv_3);
            }
        });

        // Orientation: TR_BL (Top-Right to Bottom-Left diagonal)
        img_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gradientOrientation = GradientDrawable.Orientation.TR_BL;
                highlightSelection(ViewIds.iv_4);
            }
        });

        RelativeLayout btn_Apply = (RelativeLayout) findViewById(ViewIds.btn_done);
        btn_Apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is set first because finishWithResult chooses the profile and extras
                // from ImageUtils.backgroundType. The name and path stay empty for a gradient.
                ImageUtils.backgroundType = ImageUtils.BackgroundType.GRADIENT;
                finishWithResult("", "");
            }
        });

        RelativeLayout btn_back = (RelativeLayout) findViewById(ViewIds.cancel);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only hides the panel. Colors and orientation changed inside it keep their
                // new values in the fields.
                gradientLayout.setVisibility(View.GONE);
            }
        });

        // Camera button
        RelativeLayout btn_Camera = (RelativeLayout) findViewById(ViewIds.btn_Camera);
        btn_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh empty file is created in the external storage root for the camera to
                // write into. If creation fails, a toast is shown and the exists() check below
                // stops the camera from launching.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mFile = new File(Environment.getExternalStorageDirectory(),
                        Temp_File_Name);
                if (mFile.exists()) mFile.delete();

                try {
                    mFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }

                if (mFile != null && mFile.exists()) {
                    // The authority is the package name plus ".provider", so it must match the
                    // FileProvider declared for this app, or getUriForFile throws.
                    Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider",
                            mFile);
                    // Write and read access to the content URI is granted to every activity that
                    // can handle the capture intent, so whichever camera app the user picks can
                    // write the photo. The result arrives as request 1906.
                    List<ResolveInfo> resolvedIntentActivities = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                        String packageName = resolvedIntentInfo.activityInfo.packageName;
                        grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(cameraIntent, 1906);
                }
            }
        });

        // Gallery button
        RelativeLayout btn_Gallery = (RelativeLayout) findViewById(ViewIds.btn_Gallery);
        btn_Gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks any image type through a chooser; the selected content URI comes back as
                // request 1907.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent,
                        ((Context) BackgroundGalleryActivity.this).getString(StringRes.select_Picture)
                                .toString()), 1907);
            }
        });

        // Initial preview in small boxes
        updateGradientPreviews();

        // Highlight initial gradient selection
        highlightOrientation(gradientOrientation);
    }

    /**
     * Opens the dialog at the current solid color. OK stores the color, sets the type to COLOR and
     * finishes at once, while cancel leaves the activity open.
     */
    private void showColorPicker() {
        final AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(
                this,
                col,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        col = color;
                        ImageUtils.backgroundType = ImageUtils.BackgroundType.COLOR;
                        finishWithResult("", "");
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // No action needed
                    }
                }
        );
        colorPicker.show();
    }

    /**
     * Maps an orientation to its highlight frame. Any orientation other than the first three, for
     * example BOTTOM_TOP read from incoming JSON, falls through to iv_4.
     */
    private void highlightOrientation(GradientDrawable.Orientation orientation) {
        int selectedId;
        if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) {
            selectedId = ViewIds.iv_1;
        } else if (orientation == GradientDrawable.Orientation.LEFT_RIGHT) {
            selectedId = ViewIds.iv_2;
        } else if (orientation == GradientDrawable.Orientation.TL_BR) {
            selectedId = ViewIds.iv_3;
        } else {
            selectedId = ViewIds.iv_4;
        }
        highlightSelection(selectedId);
    }

    /**
     * Any tag other than "start" is treated as the end color.
     */
    private void pickGradientColor(final String colorType) {
        int currentColor = colorType.equals("start") ? colors[0] : colors[1];

        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(
                this,
                currentColor,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        applyGradientColor(color, colorType);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // No action needed
                    }
                }
        );
        colorPicker.show();
    }

    /**
     * Stores the picked color and repaints the matching swatch through a hex string. For example,
     * 0xFFF50C0C becomes "fff50c0c", and "#fff50c0c" parses back as #AARRGGBB to the same int.
     */
    private void applyGradientColor(int color, String colorType) {
        if (colorType.equals("start")) {
            colors[0] = color;
            String str = Integer.toHexString(colors[0]);
            img_start.setBackgroundColor(Color.parseColor("#" + str));
        } else {
            colors[1] = color;
            String str = Integer.toHexString(colors[1]);
            img_end.setBackgroundColor(Color.parseColor("#" + str));
        }

        // Update previews
        updateGradientPreviews();
    }

    /**
     * Always sets Ratio, BackgroundName, Profile, Color, Gradient and Image_Path, leaving the
     * unused ones empty. COLOR is the fallback profile for any type not matched by the first three
     * branches. If a JSONException is thrown, no result is set and the activity stays open.
     */
    public void finishWithResult(String Background_Name, String Image_Path) {
        try {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Ratio", ratio);
            returnIntent.putExtra("BackgroundName", Background_Name);
            if (ImageUtils.backgroundType == ImageUtils.BackgroundType.GRADIENT) {
                returnIntent.putExtra("Profile", "GRADIENT");
                JSONObject gradient = new JSONObject();
                // onCreate reads this back with Orientation.valueOf, so the stored text must be
                // the constant name. With the default state the JSON is
                // {"Orientation":"TOP_BOTTOM","Color1":"#fff50c0c","Color2":"#ffffb400"}.
                gradient.put("Orientation", gradientOrientation);
                gradient.put("Color1", "#" + Integer.toHexString(colors[0]));
                gradient.put("Color2", "#" + Integer.toHexString(colors[1]));
                returnIntent.putExtra("Gradient", gradient.toString());
                returnIntent.putExtra("Color", "");
            } else if (ImageUtils.backgroundType == ImageUtils.BackgroundType.INSIDE_IMAGE) {
                returnIntent.putExtra("Profile", "INSIDE_IMAGE");
                returnIntent.putExtra("Color", "");
                returnIntent.putExtra("Gradient", "");
            } else if (ImageUtils.backgroundType == ImageUtils.BackgroundType.USER_IMAGE) {
                returnIntent.putExtra("Profile", "USER_IMAGE");
                returnIntent.putExtra("Color", "");
                returnIntent.putExtra("Gradient", "");
            } else {
                returnIntent.putExtra("Profile", "COLOR");
                returnIntent.putExtra("Color", "#" + Integer.toHexString(col));
                returnIntent.putExtra("Gradient", "");
            }
            returnIntent.putExtra("Image_Path", Image_Path);
            setResult(RESULT_OK, returnIntent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns true when either the mobile or the Wi-Fi network reports CONNECTED. A missing
     * network info for a type counts as not connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Sends UserImageIs false, unlike the gallery and camera paths, which send true. The crop
     * screen's answer under "userImageIs" then decides between INSIDE_IMAGE and USER_IMAGE.
     */
    public void startCrop(String path) {
        Intent i = new Intent(BackgroundGalleryActivity.this, CropActivity.class);
        i.putExtra("Ratio", ratio);
        i.putExtra("Image_Path", path);
        i.putExtra("UserImageIs", false);
        startActivityForResult(i, 1908);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Image picked from the gallery
            if (requestCode == 1907 && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The first path lookup is tried before the real-path fallback. If both return
                    // null, a toast is shown and the crop screen is not started.
                    String path = ImageUtils.getImagePathFromUri(uri, BackgroundGalleryActivity.this);
                    if (path == null) {
                        path = ImageUtils.getRealPathFromUri(BackgroundGalleryActivity.this, uri);
                    }
                    if (path != null) {
                        Intent i = new Intent(BackgroundGalleryActivity.this, CropActivity.class);
                        i.putExtra("Ratio", ratio);
                        i.putExtra("Image_Path", path);
                        i.putExtra("UserImageIs", true);
                        startActivityForResult(i, 1908);
                    } else {
                        Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // Photo taken with the camera
            if (requestCode == 1906) {
                // The file is rebuilt from the same directory and name used when the camera was
                // launched, then resolved to a path and sent to crop as a user image.
                mFile = new File(Environment.getExternalStorageDirectory(),
                        Temp_File_Name);
                Uri uri = Uri.fromFile(mFile);
                if (uri != null) {
                    String path = ImageUtils.getImagePathFromUri(uri, BackgroundGalleryActivity.this);
                    if (path != null) {
                        Intent i = new Intent(BackgroundGalleryActivity.this, CropActivity.class);
                        i.putExtra("Ratio", ratio);
                        i.putExtra("Image_Path", path);
                        i.putExtra("UserImageIs", true);
                        startActivityForResult(i, 1908);
                    } else {
                        Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // Result of the crop screen
            if (requestCode == 1908 && data != null) {
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The cropped path goes into a different argument of finishWithResult
                        // depending on its origin. A user image becomes Image_Path with an empty
                        // background name, while a built-in background becomes BackgroundName with
                        // an empty Image_Path.
                        String Image_Path = "", ImagePath = "";
                        boolean userImageIs = bundle.getBoolean("userImageIs");
                        if (userImageIs) {
                            ImagePath = bundle.getString("imagePath");
                            ImageUtils.backgroundType = ImageUtils.BackgroundType.USER_IMAGE;
                        } else {
                            Image_Path = bundle.getString("imagePath");
                            ImageUtils.backgroundType = ImageUtils.BackgroundType.INSIDE_IMAGE;
                        }
                        finishWithResult(Image_Path, ImagePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BackgroundGalleryActivity.this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == 1923 && data != null) {

                // Ad visibility is refreshed first, and then the result is forwarded to whichever
                // list fragments are currently attached.
                updateAdVisibility();

                CategoryListFragment categoryListFragment = (CategoryListFragment) getSupportFragmentManager().findFragmentByTag(CategoryListFragment.class.getName());
                BackgroundListFragment backgroundListFragment = (BackgroundListFragment) getSupportFragmentManager().findFragmentByTag(BackgroundListFragment.class.getName());
                if (categoryListFragment != null && categoryListFragment.isAdded()) {
                    categoryListFragment.onActivityResult(requestCode, resultCode, data);
                }
                if (backgroundListFragment != null && backgroundListFragment.isAdded()) {
                    backgroundListFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        BackgroundListFragment backgroundListFragment = (BackgroundListFragment) getSupportFragmentManager().findFragmentByTag(BackgroundListFragment.class.getName());
        if (backgroundListFragment != null && backgroundListFragment.isAdded()) {
            titleView.setText(getResources().getString(StringRes.choose_background));
            replaceFragment(CategoryListFragment.class.getName(), null, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.back) {
            onBackPressed();
        } else if (v.getId() == ViewIds.btn_Color) {
            showColorPicker();
        } else if (v.getId() == ViewIds.btn_Gradient) {
            gradientLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_background_gallery);

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // When extras are present, "Color" and "Gradient" must be non-null, because equals is
            // called on them directly. An empty string keeps the default.
            ratio = mBundle.getString("Ratio");
            String color = mBundle.getString("Color");
            String gradient = mBundle.getString("Gradient");
            if (!color.equals("")) col = Color.parseColor(color);
            // Any failure parsing the gradient is caught and printed. The orientation is assigned
            // before the colors, so a bad color string leaves the new orientation with the default
            // colors.
            try {
                if (!gradient.equals("")) {
                    JSONObject gradientJb = new JSONObject(gradient);
                    gradientOrientation = GradientDrawable.Orientation.valueOf(gradientJb.getString("Orientation"));
                    colors = new int[]{Color.parseColor(gradientJb.getString("Color1")), Color.parseColor(gradientJb.getString("Color2"))};
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The category list is shown first, with no back stack entry; onBackPressed handles
        // returning to it.
        replaceFragment(CategoryListFragment.class.getName(), null, null);
        adContainer = findViewById(ViewIds.adContainerView);
        gradientLayout = findViewById(ViewIds.lay_Gradient);
        titleView = findViewById(ViewIds.tv_title);
        ImageView imageView_Back = (ImageView) findViewById(ViewIds.back);
        imageView_Back.setOnClickListener(this);
        RelativeLayout btn_Color = (RelativeLayout) findViewById(ViewIds.btn_Color);
        btn_Color.setOnClickListener(this);
        RelativeLayout btn_Gradient = (RelativeLayout) findViewById(ViewIds.btn_Gradient);
        btn_Gradient.setOnClickListener(this);

        // Swallow touches so they do not reach the views below the gradient panel
        gradientLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Called last, because its listeners use gradientLayout and its initial painting uses the
        // colors and orientation parsed above.
        initViews();
    }

    /**
     * Sets the title to the category name and replaces the content area with a background list
     * built from the given names.
     */
    public void showListFragment(String categoryName, ArrayList<String> backgrounds) {
        titleView.setText(categoryName);
        replaceFragment(BackgroundListFragment.class.getName(), null, BackgroundListFragment.createArguments(categoryName, backgrounds));
    }

    /**
     * The tag doubles as the fragment class name for Fragment.instantiate, so it must be a fully
     * qualified Fragment class. Any fragment already holding the tag is removed synchronously with
     * commitNow, so the new instance is the only one found by that tag. A back stack entry is
     * added only when addToBackStack is non-null.
     */
    public void replaceFragment(String tag, String addToBackStack, Bundle extras) {
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (oldFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(oldFragment);
            ft.commitNow();
        }
        Fragment fragment = Fragment.instantiate(this, tag, extras);
        if (addToBackStack != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right);
            ft.replace(ViewIds.content_main, fragment, tag);
            ft.addToBackStack(addToBackStack);
            ft.commit();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right);
            ft.replace(ViewIds.content_main, fragment, tag);
            ft.commit();
        }

    }

    /**
     * Marks the frame whose ID equals id and clears the background of the others with resource 0.
     * An ID outside the four frames clears them all.
     */
    public void highlightSelection(int id) {
        for (int i = 0; i < selectionViews.length; i++) {
            if (selectionViews[i].getId() == id) {
                selectionViews[i].setBackgroundResource(DrawableRes.border_selection);
            } else {
                selectionViews[i].setBackgroundResource(0);
            }
        }
    }

    /**
     * Shows the ad container only when a network is connected and ImageUtils.shouldHideAds returns
     * false; otherwise it is removed from the layout with GONE.
     */
    public void updateAdVisibility() {
        if (isNetworkConnected() && !ImageUtils.shouldHideAds(this)) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }
}
