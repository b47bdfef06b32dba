/*
 * Lets the user choose a watermark image and returns its file path to the caller as the
 * "watermark_Path" extra with RESULT_OK. The image can come from the gallery, from a saved or
 * remote template shown on a pager of category pages, or from a new design made in
 * PosterMakerActivity. openTemplate stores the chosen template id in masterTemplateId and opens a
 * dialog, and the dialog's use, edit and delete actions then read that field. The static
 * needsRefresh flag, which this class only reads, makes onResume reload the first page, and
 * deleting a template reloads that page the same way.
 */
package com.ElbeRel.watermark.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.activity.PosterMakerActivity;
import com.ElbeRel.watermark.base.BaseActivity;
import com.ElbeRel.watermark.utility.AppUtils;
import com.ElbeRel.watermark.utility.CategoryProvider;
import com.ElbeRel.watermark.utility.IndustryCategory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennotro.stickergallery.utils.BitmapLoader;

import app.imaging.database.LogoDatabase;
import app.imaging.model.ItemInfo;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Acts as listener for its own tab host, so a tapped tab moves the pager, while the pager's page
 * listener moves the tab selection back.
 */
public class ChooseWatermarkActivity extends BaseActivity implements MaterialTabListener {

    @BindView(R.id.tabHost)
    MaterialTabHost tabHost;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.btn_Gallery)
    LinearLayout btn_Gallery;
    @BindView(R.id.btn_CreateWatermark)
    LinearLayout btn_CreateWatermark;

    AdView adView;
    boolean showAds = true;

    /**
     * selectedOption and selectedPaths are read from the launching intent and passed on unchanged
     * to PosterMakerActivity.
     */
    private String selectedOption = "";
    private ArrayList<String> selectedPaths;
    ProgressDialog progressDialog;
    /**
     * Stays -1 until openTemplate sets it; the use, edit and delete actions and LoadWatermarkTask
     * all read the value from here.
     */
    int masterTemplateId = -1;
    /**
     * Stays "" unless a downloaded preview was decoded and saved, and that empty check decides
     * whether the screen finishes after a download.
     */
    String watermarkPath = "";
    private FolderPagerAdapter pagerAdapter;
    /**
     * Static, so a value set on the class carries over to later instances; it is never cleared
     * here, so each resume repeats the refresh while it stays true.
     */
    public static boolean needsRefresh = false;

    private ActivityResultLauncher<Intent> pickImageLauncher;
    private ActivityResultLauncher<Intent> createTemplateLauncher;

    /**
     * For any type other than "Local", only use and cancel are visible. "Local" also reveals edit
     * and delete with their dividers. Use loads the stored path of a local template and downloads
     * the preview of any other.
     */
    private void showTemplateDialog(String template_Type, String previewName) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.use_template_dialog);

        if (template_Type.equals("Local")) {
            dialog.findViewById(R.id.v2).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.delete)).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.v1).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.edit)).setVisibility(View.VISIBLE);
        }

        ((TextView) dialog.findViewById(R.id.use)).setOnClickListener(view -> {
            dialog.dismiss();
            if (template_Type.equals("Local")) {
                // The string argument is not read; the task looks the template up by
                // masterTemplateId.
                new LoadWatermarkTask().execute("");
            } else {
                try {
                    // Kept in the field so the asynchronous download callbacks can dismiss it
                    // later on the UI thread.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The preview is fetched as previewName plus ".png" under a fixed remote
                    // folder.
                    String path = "http://api.example/AddWatermark/Template_Preview/" + previewName + ".png";
                    downloadPreview(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        ((TextView) dialog.findViewById(R.id.edit)).setOnClickListener(view -> {
            dialog.dismiss();
            // Reopens the saved design in the editor as a "Designer" template identified by
            // masterTemplateId, with empty ratio, background, colour and image extras.
            if (template_Type.equals("Local")) {
                Intent in = new Intent(this, PosterMakerActivity.class);
                in.putExtra("selectedOption", selectedOption);
                in.putStringArrayListExtra("pathArrList", selectedPaths);
                in.putExtra("MasterTemplateId", masterTemplateId);
                in.putExtra("Ratio", "");
                in.putExtra("BackgroundName", "");
                in.putExtra("Color", "");
                in.putExtra("Gradient", "");
                in.putExtra("Image_Path", "");
                in.putExtra("profile", "");
                in.putExtra("Template_Type", "Designer");
                try {
                    // The editor's result comes back through createTemplateLauncher, which
                    // forwards its path to this screen's caller.
                    createTemplateLauncher.launch(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ((TextView) dialog.findViewById(R.id.delete)).setOnClickListener(view -> {
            dialog.dismiss();
            if (template_Type.equals("Local")) {
                // Only local templates can be deleted; for other types the dialog just closes.
                deleteTemplate(masterTemplateId);
            }
        });

        ((TextView) dialog.findViewById(R.id.cancel)).setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Builds one tab per adapter page, titled by the adapter, and keeps tab selection and pager
     * position in step in both directions.
     */
    private void setupTabs(ArrayList<String> items) {
        pagerAdapter = new FolderPagerAdapter(this, getFragmentManager(), items);
        pager.setAdapter(pagerAdapter);

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            MaterialTab tab = new MaterialTab(this, false);
            tab.setText(pagerAdapter.getPageTitle(i));
            tab.setTabListener(this);
            tabHost.addTab(tab);
        }

        // The tab strip is filled but hidden, so the user moves between pages by swiping the
        // pager.
        tabHost.setVisibility(View.GONE);
        tabHost.notifyDataSetChanged();
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                tabHost.setSelectedNavigationItem(i);
            }
        });
    }

    @Override
    public void onTabReselected(MaterialTab tab) {
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        ViewPager viewPager = pager;

        if (viewPager != null) {
            viewPager.setCurrentItem(tab.getPosition(), true);
        }
    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    /**
     * The saved designs first (the editor saves them under "My Design"; tab 0 is the one reloaded
     * after a save or a delete), then one page per industry.
     */
    private ArrayList<String> pageTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("My Design");
        // The order of the categories returned here fixes the order of every page after "My
        // Design".
        for (IndustryCategory category : CategoryProvider.getCategories()) {
            titles.add(category.getName());
        }
        return titles;
    }

    /**
     * Shows the banner only when show is true and a network is available; for example, show=true
     * while offline still gives GONE.
     */
    public void updateAdVisibility(boolean show) {
        adView.setVisibility(AppUtils.isNetworkAvailableSafely(this) && show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated in this activity pass through its
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_story_categorys);
        ButterKnife.bind(this);
        readIntentExtras();
        // Records whether ads were on at creation so that onResume can detect a purchase made
        // later.
        showAds = !AppUtils.hasPurchase(this);
        adView = findViewById(R.id.adView);
        if (!AppUtils.hasPurchase(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            updateAdVisibility(true);
        } else {
            updateAdVisibility(false);
        }
        // Looks the two views up again by the same ids ButterKnife already bound them to.
        tabHost = findViewById(R.id.tabHost);
        pager = findViewById(R.id.pager);

        // Two nested posts delay building the tabs until both the tab host and the pager have been
        // laid out, so pagerAdapter stays null until the inner post runs.
        tabHost.post(() -> pager.post(() -> setupTabs(pageTitles())));
        ImageView backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(view -> onBackPressed());
        // registerForActivityResult must be called before the activity is started, which is why
        // this happens inside onCreate.
        registerResultLaunchers();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Handles a purchase made while this screen was away: ads were on at creation and a
        // purchase now exists. showAds is not reset, so this branch runs again on every later
        // resume.
        if (showAds && AppUtils.hasPurchase(this)) {
            pagerAdapter.notifyDataSetChanged();
            updateAdVisibility(false);
        }

        try {
            // Jumps to the first page and reloads its saved designs. Any exception during the
            // refresh is printed and the resume carries on.
            if (ChooseWatermarkActivity.needsRefresh) {
                pager.setCurrentItem(0);
                if (pagerAdapter.fragments.get(0) != null) {
                    if (pager.getCurrentItem() == 0) {
                        if (pagerAdapter.fragments.get(0) instanceof CategoryFragment) {
                            ((CategoryFragment) pagerAdapter.fragments.get(0)).loadTemplates();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_Gallery, R.id.btn_CreateWatermark})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Gallery:
                // A pick of any image type; the chosen URI is handled by pickImageLauncher.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                pickImageLauncher.launch(intent);
                break;

            case R.id.btn_CreateWatermark:
                // Starts a blank design with MasterTemplateId -1, type "Scratch", ratio string
                // "1:1-0:0", profile "COLOR" and colour "#ffffffff", which is opaque white in
                // ARGB.
                Intent in = new Intent(this, PosterMakerActivity.class);
                in.putExtra("selectedOption", selectedOption);
                in.putStringArrayListExtra("pathArrList", selectedPaths);
                in.putExtra("MasterTemplateId", -1);
                in.putExtra("Ratio", "1:1-0:0");
                in.putExtra("BackgroundName", "");
                in.putExtra("Color", "#ffffffff");
                in.putExtra("Gradient", "");
                in.putExtra("Image_Path", "");
                in.putExtra("profile", "COLOR");
                in.putExtra("Template_Type", "Scratch");
                try {
                    createTemplateLauncher.launch(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Asks the runtime for a collection and pending finalizers before the normal teardown;
        // both calls are only requests.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

    /**
     * Tries up to three deletions and stops at the first one that leaves no file: the path as
     * given, then its canonical form, then a file of the same name in the app's private files
     * directory. The return value is the result of the last attempt made. A URI without a path
     * throws inside and gives false. A media-scanner broadcast follows so the media index can drop
     * the entry.
     */
    private boolean deleteImageFile(Uri _uri) {
        boolean result = false;
        try {
            File file = new File(_uri.getPath());
            result = file.delete();
            if (file.exists()) {
                try {
                    result = file.getCanonicalFile().delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (file.exists()) {
                    result = getApplicationContext().deleteFile(file.getName());
                }
            }
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Closes the database in finally whether or not deletion succeeds, and catches Errors as well
     * as exceptions so a failed delete only prints a trace.
     */
    private void deleteTemplate(int id) {
        LogoDatabase logoDatabase = null;
        try {
            logoDatabase = LogoDatabase.getInstance(this);
            deleteTemplateRecords(logoDatabase, id);
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (logoDatabase != null) {
                logoDatabase.close();
            }
        }
    }

    private void deleteTemplateRecords(LogoDatabase database, int masterLogoId) {
        // Ids of zero or below, such as the default -1, delete nothing.
        if (masterLogoId > 0) {
            ArrayList<ItemInfo> masterLogos = database.getItemsByMasterId(masterLogoId);
            // Each item with a positive sort order is deleted by that value, its label is parsed
            // as a URI and removed as a file, and the first page is reloaded. With several items,
            // the toast and the reload repeat once per item.
            for (int i = 0; i < masterLogos.size(); i++) {
                ItemInfo itemInfo = masterLogos.get(i);
                if (itemInfo.getSortOrder() > 0) {
                    boolean isDelete = database.deleteItem(itemInfo.getSortOrder());
                    if (isDelete) {
                        Toast.makeText(this, getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                        deleteImageFile(Uri.parse(itemInfo.getLabel()));
                        pager.setCurrentItem(0);
                        if (pagerAdapter.fragments.get(0) != null) {
                            if (pager.getCurrentItem() == 0) {
                                if (pagerAdapter.fragments.get(0) instanceof CategoryFragment) {
                                    ((CategoryFragment) pagerAdapter.fragments.get(0)).loadTemplates();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads asynchronously with 10-second connect and write timeouts and a 30-second read
     * timeout. On HTTP 200 the body is decoded, and a decodable image is saved to a temporary file
     * whose path is returned if it is non-empty. Any other status, a thrown exception or a network
     * failure only dismisses the dialog and leaves the user on this screen. The body is closed in
     * finally on every response.
     */
    private void downloadPreview(String url) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.code() == 200) {
                        InputStream inputStream = response.body().byteStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        if (bitmap != null) {
                            // The bitmap is recycled once saved, since only the saved path is used
                            // after this.
                            watermarkPath = AppUtils.saveTempBitmap(ChooseWatermarkActivity.this, bitmap);
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                        // OkHttp runs callbacks on a background thread, so the dialog and the
                        // finish calls are moved to the UI thread.
                        runOnUiThread(() -> {
                            progressDialog.dismiss();
                            if (!watermarkPath.equals("")) {
                                Intent in = new Intent();
                                in.putExtra("watermark_Path", watermarkPath);
                                setResult(Activity.RESULT_OK, in);
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(() -> progressDialog.dismiss());
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    runOnUiThread(() -> progressDialog.dismiss());
                } finally {
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                runOnUiThread(() -> progressDialog.dismiss());
            }
        });
    }

    /**
     * Either field is null if the caller did not supply that extra; both are passed on as they
     * are.
     */
    private void readIntentExtras() {
        selectedOption = getIntent().getStringExtra("selectedOption");
        selectedPaths = getIntent().getStringArrayListExtra("pathArrList");
    }

    /**
     * Sets the id first because the dialog's actions read masterTemplateId rather than taking it
     * as a parameter.
     */
    public void openTemplate(int id, String previewName, String template_Type) {
        masterTemplateId = id;
        showTemplateDialog(template_Type, previewName);
    }

    private void registerResultLaunchers() {
        // Resolves the picked URI with getRealPathFromUri and falls back to getPathFromUri; the
        // first non-null path is returned. A missing URI or an unresolved path shows an error
        // toast, and a cancelled pick does nothing.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Intent data = result.getData();
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    String imgPath = BitmapLoader.getRealPathFromUri(imageUri, this);
                    if (imgPath == null) {
                        imgPath = BitmapLoader.getPathFromUri(ChooseWatermarkActivity.this, imageUri);
                    }
                    if (imgPath != null) {
                        Intent in = new Intent();
                        in.putExtra("watermark_Path", imgPath);
                        setResult(Activity.RESULT_OK, in);
                        finish();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Re-keys the editor's "watermarkPath" extra as "watermark_Path" for this screen's caller;
        // a result other than OK keeps this screen open.
        createTemplateLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Bundle bundle = result.getData().getExtras();
                String watermarkPath = bundle.getString("watermarkPath");

                Intent in = new Intent();
                in.putExtra("watermark_Path", watermarkPath);
                setResult(Activity.RESULT_OK, in);
                finish();
            }
        });
    }

    /**
     * Reads a stored template's label off the UI thread and returns it as the watermark path. It
     * shows its own progress dialog, separate from the activity's field.
     */
    private class LoadWatermarkTask extends AsyncTask<String, Void, Boolean> {
        String watermarkPath = "";
        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... v) {
            LogoDatabase logoDatabase = LogoDatabase.getInstance(ChooseWatermarkActivity.this);
            // The label is the same field that deleteTemplateRecords parses as the image file's
            // URI.
            ItemInfo item = logoDatabase.getItemById(masterTemplateId);
            watermarkPath = item.getLabel();
            logoDatabase.close();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The Boolean result is not consulted; only an empty watermarkPath keeps the screen
            // open.
            progressDialog.dismiss();
            if (!watermarkPath.equals("")) {
                Intent in = new Intent();
                in.putExtra("watermark_Path", watermarkPath);
                setResult(Activity.RESULT_OK, in);
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ChooseWatermarkActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
