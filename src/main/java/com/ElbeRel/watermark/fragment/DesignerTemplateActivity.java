/*
 * Shows one industry's stored templates in a two-column grid and opens the chosen one in
 * PosterMakerActivity. The editor's watermark path and image-source flag are then passed back to
 * this screen's caller. The industry name and display type come from the intent extras, and
 * without extras nothing is loaded. An industry with no templates shows the empty-state layout
 * instead of the grid.
 */
package com.ElbeRel.watermark.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.activity.InfoActivity;
import com.ElbeRel.watermark.activity.PosterMakerActivity;
import com.ElbeRel.watermark.adapter.DesignerTemplateAdapter;
import com.ElbeRel.watermark.base.BaseActivity;
import com.ElbeRel.watermark.utility.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.imaging.database.LogoDatabase;
import app.imaging.model.ItemInfo;

import java.util.ArrayList;

public class DesignerTemplateActivity extends BaseActivity {

    ImageView backButton;
    RecyclerView recyclerView;
    DesignerTemplateAdapter adapter;
    RelativeLayout infoLayout;
    AdView showAds;
    String type;
    private ArrayList<ItemInfo> templates = new ArrayList<>();
    /**
     * True when ads were on at creation, so onResume can detect a purchase made afterwards.
     */
    boolean adsEnabled = true;
    LinearLayout subLayout;

    private ActivityResultLauncher<Intent> posterMakerLauncher;

    /**
     * Only additions are acted on: the added callback opens the editor with the item's sort order
     * as the master template id, and removals are ignored.
     */
    private void setupRecyclerView(ArrayList<ItemInfo> items) {
        int spanCount = 2;
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        adapter = new DesignerTemplateAdapter(this, items, type);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new StickerLockListener() {
            @Override
            public void onStickerAdded(int position, ItemInfo add) {
                openPosterMaker(add.getSortOrder());
            }

            @Override
            public void onStickerRemoved(int position, ItemInfo remove) {

            }
        });
    }

    private void registerResultLauncher() {
        // Passes "watermarkPath" on as "watermark_Path" and "selectImageFrom" unchanged; a result
        // other than OK keeps this screen open.
        posterMakerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Bundle bundle = result.getData().getExtras();
                String path = bundle.getString("watermarkPath");
                String flag = bundle.getString("selectImageFrom");
                Intent in = new Intent();
                in.putExtra("watermark_Path", path);
                in.putExtra("selectImageFrom", flag);
                setResult(Activity.RESULT_OK, in);
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Opens an existing design as type "Designer" with an empty option, a null path list and empty
     * style extras; the result arrives in posterMakerLauncher.
     */
    public void openPosterMaker(int selectedMasterId) {
        Intent in = new Intent(this, PosterMakerActivity.class);
        in.putExtra("selectedOption", "");
        in.putStringArrayListExtra("pathArrList", null);
        in.putExtra("MasterTemplateId", selectedMasterId);
        in.putExtra("Ratio", "");
        in.putExtra("BackgroundName", "");
        in.putExtra("Color", "");
        in.putExtra("Gradient", "");
        in.putExtra("Image_Path", "");
        in.putExtra("profile", "");
        in.putExtra("Template_Type", "Designer");
        try {
            posterMakerLauncher.launch(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer);
        ButterKnife.bind(this);

        adsEnabled = !AppUtils.hasPurchase(this);

        showAds = findViewById(R.id.adView);
        if (!AppUtils.hasPurchase(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            showAds.loadAd(adRequest);
            updateAdVisibility(true);
        } else {
            updateAdVisibility(false);
        }

        recyclerView = findViewById(R.id.mRecycleView);
        infoLayout = findViewById(R.id.lay_changeDetails);
        subLayout = findViewById(R.id.subLayout);
        backButton = findViewById(R.id.btn_back);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String industryName = bundle.getString("industryName");
            type = bundle.getString("type");

            // The database is closed on both branches before the grid is built or the empty layout
            // is shown.
            LogoDatabase dbHelper = new LogoDatabase(this);
            templates = dbHelper.getTemplatesByIndustry(industryName);
            if (templates.size() > 0) {
                dbHelper.close();
                setupRecyclerView(templates);
            } else {
                dbHelper.close();
                subLayout.setVisibility(View.VISIBLE);
            }
        }

        backButton.setOnClickListener(view -> onBackPressed());

        infoLayout.setOnClickListener(view -> {
            Intent in = new Intent(DesignerTemplateActivity.this, InfoActivity.class);
            // The info screen opens the designer again, which answers this screen's caller.
            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(in);
            finish();
        });

        // Registered inside onCreate because registerForActivityResult must run before the
        // activity is started.
        registerResultLauncher();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A purchase made while this screen was away hides the banner; adsEnabled is not reset, so
        // this repeats on each later resume.
        if (adsEnabled && AppUtils.hasPurchase(this)) {
            updateAdVisibility(false);
        }
    }

    /**
     * Visible only when show is true and a network is available; for example, show=true while
     * offline still hides the banner.
     */
    public void updateAdVisibility(boolean show) {
        showAds.setVisibility(AppUtils.isNetworkAvailableSafely(this) && show ? View.VISIBLE : View.GONE);
    }
}
