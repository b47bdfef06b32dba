/*
 * Shows one category's templates in a two-column grid. Rows from the local database come first,
 * and when the network is up, rows fetched from the server are appended after them. The category
 * name travels through the arguments set by newInstance and is read in onViewCreated, which loads
 * the list; loadTemplates reloads it later. The OkHttp callback runs off the UI thread, so each
 * list or view change it makes is posted back with runOnUiThread. A click or long click on a row
 * calls selectTemplate, which records the id and hands the template to the host activity;
 * onActivityResult reopens that id after a successful result.
 */
package com.ElbeRel.watermark.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.activity.MainActivity;
import com.ElbeRel.watermark.adapter.TemplateListAdapter;
import com.ElbeRel.watermark.base.SubActivity;
import com.ElbeRel.watermark.utility.ApiUrls;
import com.ElbeRel.watermark.utility.AppUtils;

import app.imaging.database.LogoDatabase;
import app.imaging.model.TagModel;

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

public class CategoryFragment extends Fragment {
    RecyclerView recyclerView;
    LinearLayout emptyLayout;
    TemplateListAdapter templateAdapter;
    String categoryName;
    /**
     * Shared by the database load, the server callback and showTemplates; loadTemplates and
     * onViewCreated rebind it to the list returned by the database.
     */
    private ArrayList<TagModel> templates = new ArrayList<TagModel>();
    /**
     * Stays -1 until a template is selected; onActivityResult reopens whichever id is stored here.
     */
    int selectedTemplateId = -1;

    /**
     * Asynchronous. Results arrive in a background callback and are appended to templates after
     * the database rows already in it. On failure the call is cancelled and the database rows are
     * shown, or the empty layout if there are none.
     */
    private void loadTemplatesFromServer() throws IOException {
        // A new client is built for each load, with 10-second connect and write timeouts and a
        // 30-second read timeout.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.myDesignTemplatesUrl)
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // As offline: the stored templates, or the empty layout if there are none.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (templates.size() > 0) {
                                showTemplates(templates);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as one string before parsing; the finally block below
                // closes the body whatever the parsing does.
                String result = response.body().string();
                try {
                    try {
                        JSONObject reader = new JSONObject(result);
                        // Only a 200 response is used. Any other code, or JSON without a data
                        // array, leaves the view as it was, and JSON errors are only logged.
                        if (response.code() == 200) {
                            JSONArray jsonArray = reader.getJSONArray("data");
                            final ArrayList<TagModel> serverTemplates = new ArrayList<TagModel>();

                            // Each entry needs TEMPLATE_ID as a numeric string and THUMB_NAME. For
                            // example, a data array of two entries yields two TagModels labelled
                            // Server.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject templateJson = jsonArray.getJSONObject(i);
                                String _templateId = templateJson.getString("TEMPLATE_ID");
                                String _thumbName = templateJson.getString("THUMB_NAME");
                                serverTemplates.add(new TagModel(Integer.parseInt(_templateId), _thumbName,"Server"));
                            }

                            try {
                                if (getActivity() != null) {
                                    // The merge runs on the UI thread, so the list behind the grid
                                    // is changed only there. When getActivity() returns null, as
                                    // it does once the fragment is detached, the fetched rows are
                                    // dropped.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Stuff that updates the UI
                                            templates.addAll(serverTemplates);
                                            showTemplates(templates);
                                        }
                                    });
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (JSONException | Error e) {
                        e.printStackTrace();
                    }
                }
                finally {
                    // To ensure that the network connection doesn't remain open:
                    response.body().close();
                }
            }
        });
    }


    /**
     * Stores the category name in the arguments; onViewCreated loads nothing if the fragment is
     * created without them.
     */
    public static CategoryFragment newInstance(String categoryName) {
        CategoryFragment myFragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("categoryName", categoryName);
        myFragment.setArguments(args);
        return myFragment;
    }

    private void showTemplates(ArrayList<TagModel> templates) {

        // Each call makes a fresh layout manager and adapter over the given list, so the grid is
        // rebuilt from the list's current contents.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        templateAdapter = new TemplateListAdapter(getActivity(), templates);
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setListener(new TemplateClickListener() {
            @Override
            public void onTemplateClick(int position, TagModel group) {
                // Click and long click do the same thing: getLevel is passed as the template id,
                // getTitle as the image URL and getLabel as the status.
                selectTemplate(group.getLevel(), group.getTitle(), group.getLabel());
            }

            @Override
            public void onTemplateLongClick(int position, TagModel group) {
                selectTemplate(group.getLevel(), group.getTitle(), group.getLabel());
            }
        });
    }

    /**
     * Records the id for onActivityResult, then hands the template to the host activity. The host
     * must be of the cast type, or the call throws ClassCastException.
     */
    public void selectTemplate(int templateId, String imageUrl, String status) {
        this.selectedTemplateId = templateId;
        ((ChooseWatermarkActivity) getActivity()).openTemplate(templateId, imageUrl, status);
    }

    /**
     * Replaces the list with the database rows. Online, it appends server templates and shows the
     * list when they arrive. Offline, or when the request fails, it shows the stored templates, or
     * the empty layout if there are none.
     */
    public void loadTemplates() {
        // Empties the previous list object before the field is pointed at a new list from the
        // database, so server rows from the last load are not carried over.
        templates.clear();
        LogoDatabase logoDatabase = new LogoDatabase(getActivity());
        templates = logoDatabase.getTemplatesByCategory(categoryName);
        logoDatabase.close();
        if (AppUtils.hasNetworkConnection(getActivity())) {
            try {
                // With a connection, nothing is shown until the server callback runs; on failure,
                // that callback shows the database rows itself.
                loadTemplatesFromServer();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else
        {
            if(templates.size()>0)
            {
                showTemplates(templates);
            }
            else
            {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1923 are handled. After RESULT_OK, and only if AppUtils
        // reports a purchase, the grid is refreshed and the last selected template is reopened
        // with an empty image URL and status.
        if (requestCode == 1923) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                    if (AppUtils.hasPurchase(getActivity())) {
                        templateAdapter.notifyDataSetChanged();
                        selectTemplate(selectedTemplateId, "", "");
                    }
            }
        }
    }

    public CategoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Tells the host to show its ad area; only MainActivity and SubActivity hosts are handled,
        // and other hosts are left alone.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setAdVisibility(true);
        else if (getActivity() instanceof SubActivity)
            ((SubActivity) getActivity()).updateAdVisibility(true);
        View v = inflater.inflate(R.layout.list_category, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.mRecycleView);
        emptyLayout = view.findViewById(R.id.subLayout);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AppUtils.dpToPxFloat(getActivity(), 50);

        // Follows the same flow as loadTemplates but without the clear, wrapped so that any
        // exception or error while loading is only logged.
        if (getArguments() != null) {
            categoryName = getArguments().getString("categoryName");
            try {
                LogoDatabase logoDatabase = new LogoDatabase(getActivity());
                templates = logoDatabase.getTemplatesByCategory(categoryName);
                logoDatabase.close();
                if (AppUtils.hasNetworkConnection(getActivity())) {

                    loadTemplatesFromServer();

                } else
                {
                    if(templates.size()>0)
                    {
                        showTemplates(templates);
                    }
                    else
                    {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            catch (Exception | Error ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
