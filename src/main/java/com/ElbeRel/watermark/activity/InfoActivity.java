/*
 * Collects an industry, a company name and a tagline, saves them to the LOGO_DETAILS preferences,
 * and opens DesignerTemplateActivity with the same values. The industry list starts from
 * CategoryProvider, and when the device is online fetchCategories appends server entries to it. A
 * searchable dialog, built once, filters that list and writes the user's choice into industryName
 * and industryType. onClick validates the fields, and for a server industry while offline it shows
 * a notice instead of continuing.
 */
package com.ElbeRel.watermark.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.adapter.IndustryNameAdapter;
import com.ElbeRel.watermark.base.BaseActivity;
import com.ElbeRel.watermark.callback.ResultListener;
import com.ElbeRel.watermark.fragment.DesignerTemplateActivity;
import com.ElbeRel.watermark.utility.ApiUrls;
import com.ElbeRel.watermark.utility.AppUtils;
import com.ElbeRel.watermark.utility.CategoryProvider;
import com.ElbeRel.watermark.utility.IndustryCategory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends BaseActivity {
    /**
     * Both dialogs are built lazily the first time they are needed and then reused by onClick.
     */
    AlertDialog changeIndustryDialog = null;
    ArrayList<IndustryCategory> categories;
    IndustryNameAdapter categoryAdapter;
    @BindView(R.id.lay_Industry)
    RelativeLayout lay_Industry;
    @BindView(R.id.mCreateDesignerLogo)
    RelativeLayout mCreateDesignerLogo;
    @BindView(R.id.mEditText_companyName)
    EditText mEditText_companyName;
    @BindView(R.id.mEditText_tagLine)
    EditText mEditText_tagLine;
    /**
     * Set from the dialog or restored from preferences. industryType is the category's type, and
     * "Server" marks the entries fetched online.
     */
    String industryName;
    String industryType;
    AlertDialog industryDialog = null;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    AdView adView;
    @BindView(R.id.txt_IndustryName)
    TextView txt_IndustryName;
    @BindView(R.id.txt_submit)
    TextView txt_submit;

    /**
     * Does a case-insensitive substring match over the full category list, so "tech" matches
     * "Technology" and an empty query keeps every category. The adapter always receives a new
     * list, even an empty one.
     */
    private void filterCategories(String str) {
        ArrayList<IndustryCategory> arrayList = new ArrayList<>();
        Iterator<IndustryCategory> it = this.categories.iterator();
        while (it.hasNext()) {
            IndustryCategory next = it.next();
            if (next.getName().toLowerCase().contains(str.toLowerCase())) {
                arrayList.add(next);
            }
        }
        if (!arrayList.isEmpty()) {
        }
        this.categoryAdapter.setItems(arrayList);
    }

    private void fetchCategories() throws IOException {
        OkHttpClient.Builder aVar = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Connect and write attempts give up after 10 seconds, and reads after 30.
        OkHttpClient mOkHttpClient = aVar.connectTimeout(10, timeUnit)
                .writeTimeout(10, timeUnit)
                .readTimeout(30, timeUnit)
                .build();

        Request.Builder aVar2 = new Request.Builder();
        aVar2.url(ApiUrls.templateCategoriesUrl);
        aVar2.get();
        // enqueue returns at once, and the callbacks below run later on an OkHttp background
        // thread.
        mOkHttpClient.newCall(aVar2.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException iOException) {
                // A failed request leaves the list as CategoryProvider supplied it.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String w = response.body().string();
                try {
                    // The body is parsed before the status check. A non-JSON error page therefore
                    // raises a JSONException that is caught below, and a JSON body with any status
                    // other than 200 is ignored.
                    JSONObject jSONObject = new JSONObject(w);
                    if (response.code() == 200) {
                        JSONArray jSONArray = jSONObject.getJSONArray("data");
                        // If an entry lacks Category_Name, Type or Status, a JSONException is
                        // thrown and the loop stops. Entries already posted to the main thread are
                        // still added.
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                            String string = jSONObject2.getString("Category_Name");
                            String string2 = jSONObject2.getString("Type");
                            String string3 = jSONObject2.getString("Status");
                            // Only entries with Type "Server" are appended, and they go onto the
                            // bundled list returned by CategoryProvider. The main thread, which
                            // searches and shows that list, appends them.
                            if (string2.equals("Server")) {
                                runOnUiThread(() -> categories.add(new IndustryCategory(string, string2, string3)));
                            }
                        }
                    }
                } catch (JSONException | Error e) {
                    e.printStackTrace();
                } finally {
                    // Closing the body in finally releases the connection whether parsing succeeds
                    // or fails. string() has already read the whole body by this point.
                    response.body().close();
                }
            }
        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping with ViewPumpContextWrapper applies the default font configured in
        // LogoMakerApplication to this screen's views.
        Context wrap = ViewPumpContextWrapper.wrap(base);
        super.attachBaseContext(wrap);
    }

    @OnClick({R.id.lay_Industry, R.id.mCreateDesignerLogo})
    void onClick(View view) {
        AlertDialog alertDialog;
        switch (view.getId()) {
            case R.id.lay_Industry:
                // There are three cases. With no dialog yet, it is built and shown. A dialog that
                // is already showing makes this return. An existing hidden dialog is shown again.
                if (this.industryDialog == null || this.industryDialog.isShowing()) {
                    if (this.industryDialog != null) {
                        return;
                    }
                    showIndustryDialog();
                }
                alertDialog = this.industryDialog;
                alertDialog.show();
                return;
            case R.id.mCreateDesignerLogo:
                // industryType is null only when nothing was chosen and no saved values were
                // restored.
                if (this.industryType == null) {
                    Toast.makeText(this, getResources().getString(R.string.error_field), Toast.LENGTH_SHORT).show();
                } else if (!this.industryType.equals("Server") || AppUtils.isNetworkAvailableSafely(this)) {
                    String obj = this.mEditText_companyName.getText().toString();
                    String obj2 = this.mEditText_tagLine.getText().toString();
                    // All three values must be non-empty, but text made only of spaces passes.
                    if (this.industryName == null || this.industryName.equals("") || obj.equals("") || obj2.equals("")) {
                        Toast.makeText(this, getResources().getString(R.string.error_field), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The values are saved before launching so that onCreate can refill the form
                    // next time.
                    prefsEditor.putString("IndustryName", this.industryName);
                    prefsEditor.putString("CompanyName", obj);
                    prefsEditor.putString("Tagline", obj2);
                    prefsEditor.putString("type", this.industryType);
                    prefsEditor.apply();
                    Intent intent = new Intent(this, DesignerTemplateActivity.class);
                    intent.putExtra("industryName", this.industryName);
                    intent.putExtra("companyName", obj);
                    intent.putExtra("tagline", obj2);
                    intent.putExtra("type", this.industryType);
                    // The designer answers whoever started this screen (the home screen's designer
                    // launch).
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    // startActivity is used rather than startActivityForResult, because
                    // FLAG_ACTIVITY_FORWARD_RESULT cannot be combined with a request code.
                    startActivity(intent);
                    finish();
                } else {
                    if (this.changeIndustryDialog == null || this.changeIndustryDialog.isShowing()) {
                        if (this.changeIndustryDialog != null) {
                            return;
                        }
                        showChangeIndustryDialog();
                    }
                    alertDialog = this.changeIndustryDialog;
                    alertDialog.show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_activity);

        ButterKnife.bind(this);

        adView = findViewById(R.id.adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        // Devices with these ids receive test ads instead of live ones.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.addTestDevice(getString(R.string.testDeviceId));
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        updateAdVisibility();

        // This bundled list is the base that fetchCategories appends to and that the dialog
        // filters.
        this.categories = CategoryProvider.getCategories();
        this.prefs = getSharedPreferences("LOGO_DETAILS", 0);
        this.prefsEditor = getSharedPreferences("LOGO_DETAILS", 0).edit();
        // Saved values are restored only when an industry name was stored. industryType comes from
        // the same save and is empty if "type" was never written.
        if (!(this.prefs.getString("IndustryName", "") == null || this.prefs.getString("IndustryName", "").equals(""))) {
            this.industryName = this.prefs.getString("IndustryName", "");
            String string = this.prefs.getString("CompanyName", "");
            String string2 = this.prefs.getString("Tagline", "");
            this.industryType = this.prefs.getString("type", "");
            this.txt_IndustryName.setText(this.industryName);
            this.mEditText_companyName.setText(string);
            this.mEditText_tagLine.setText(string2);
        }
        try {
            // Server categories are fetched only when a network is available, so offline users see
            // just the bundled list.
            if (AppUtils.isNetworkAvailableSafely(this)) {
                fetchCategories();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is re-checked only after a purchase, which hides it. A later change in
        // network state alone does not update it.
        if (AppUtils.hasPurchase(this)) {
            updateAdVisibility();
        }
    }

    public void updateAdVisibility() {
        // For example, being online with no purchase shows the banner. Being offline, or having a
        // purchase, removes it from the layout with GONE.
        if (isNetworkConnected() && !AppUtils.hasPurchase(this)) {
            this.adView.setVisibility(View.VISIBLE);
        } else {
            this.adView.setVisibility(View.GONE);
        }
    }

    public void showIndustryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View inflate = View.inflate(this, R.layout.dialog_category_search, null);
        builder.setView(inflate);

        RecyclerView findViewById = inflate.findViewById(R.id.recyclerView_category);
        findViewById.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));

        // The adapter is created once, and only when categories exist. A dialog built from an
        // empty list has no adapter attached.
        if (this.categoryAdapter == null && this.categories.size() > 0) {
            this.categoryAdapter = new IndustryNameAdapter(this, this.categories, new ResultListener() {
                @Override
                public void onResult(String s, String s1) {
                    // Stores the chosen pair, shows the name and closes the dialog. industryDialog
                    // is assigned at the end of this method, before any row can be tapped.
                    industryName = s;
                    industryType = s1;
                    txt_IndustryName.setText(s);
                    industryDialog.dismiss();
                }
            });

            findViewById.setAdapter(this.categoryAdapter);
        }

        ((SearchView) inflate.findViewById(R.id.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String str) {
                // The list is filtered on every keystroke, so submitting does nothing extra.
                filterCategories(str);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String str) {
                return false;
            }
        });

        this.industryDialog = builder.create();
    }

    public void showChangeIndustryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by Back or by tapping outside it. Only the ly_ok button
        // closes it.
        builder.setCancelable(false);

        View inflate = View.inflate(this, R.layout.dialog_change_indurstry, null);
        builder.setView(inflate);

        TextView findViewById2 = inflate.findViewById(R.id.tv_or);
        // For example, if txt_or is "or", this shows "--- or ---".
        findViewById2.setText("--- " + getResources().getString(R.string.txt_or) + " ---");

        RelativeLayout relativeLayout = inflate.findViewById(R.id.ly_ok);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeIndustryDialog.dismiss();

            }
        });
        this.changeIndustryDialog = builder.create();
    }
}
