/*
 * Lists the .mp4 files in the public Movies/"Watermark Maker" folder as a two-column grid and lets
 * the user open, share or delete each one. onCreateView shows a progress message and sets up the
 * grid. Every onResume starts a LoadVideosTask, which scans the folder off the main thread into
 * videoUris. On the main thread it then either passes the Uris to the adapter or shows the
 * empty-state layout. Adapter callbacks open ShareActivity with type "video" or an options dialog.
 * Deleting goes through a confirmation dialog and then reloads the list.
 */
package com.ElbeRel.watermark.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.activity.FolderActivity;
import com.ElbeRel.watermark.activity.ShareActivity;
import com.ElbeRel.watermark.adapter.VideoFolderAdapter;
import com.ElbeRel.watermark.model.SelectionData;
import com.example.image_watermark.utils.ImageManager;
import com.example.image_watermark.utils.ResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class VideoFolderFragment extends Fragment {

    RecyclerView recyclerView;
    RelativeLayout noImagesLayout;

    private LoadVideosTask loadTask;

    ArrayList<SelectionData> folders;

    /**
     * The suffix check is case-sensitive. "clip.MP4" matches ".MP4", while "clip.mP4" matches none
     * of these and is left out.
     */
    String[] extensions = {".mp4",".MP4",".Mp4"};

    //adpater
    private ArrayList<Uri> videoUris;
    private VideoFolderAdapter adapter;

    /**
     * Converts density-independent pixels to whole physical pixels. At density 3.0, 300 dp becomes
     * 900 px and 214 dp becomes 642 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Returns at most one SelectionData, for the "Watermark Maker" folder, and also assigns it to
     * the folders field. If the folder is not a directory, the list is empty.
     */
    private ArrayList<SelectionData> scanFolders() {

        folders = new ArrayList<SelectionData>();

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "Watermark Maker");
        if (folder.isDirectory()) {

            File[] files = folder.listFiles();

            SelectionData selectionData = null;
            ArrayList<Uri> uris;

            if (files != null && files.length > 0) {

                try {
                    // newest first
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File f1, File f2) {
                            return Long.compare(f2.lastModified(), f1.lastModified());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                uris = new ArrayList<Uri>();
                for (File f : files) {
                    // The suffixes are distinct endings, so a file can match at most one of them
                    // and is never added twice.
                    for (int i = 0; i < extensions.length; i++) {

                        if (f.getAbsolutePath().endsWith(extensions[i])) {
                            Uri uri = Uri.fromFile(f);
                            uris.add(uri);
                        }
                    }
                }

                selectionData = new SelectionData();
                selectionData.setTitle(folder.getName());
                selectionData.setSubtitle(folder.getPath());
                selectionData.setUris(uris);

            } else {
                selectionData = new SelectionData();
                selectionData.setTitle(folder.getName());
                selectionData.setSubtitle(folder.getPath());
                selectionData.setUris(null);
            }

            folders.add(selectionData);

        }

        return folders;
    }

    /**
     * Shows a progress indicator through ImageManager with the localized please-wait text. It
     * needs the fragment's activity and resources, so it is called from onCreateView.
     */
    private void showLoading() {
        String message = getResources().getString(R.string.please_wait);
        ImageManager.getInstance().showProgress(getActivity(), message);
    }

    /**
     * videoUris may still be null when the adapter is created; LoadVideosTask supplies the list
     * later through setUris. The adapter's onSuccess callback opens the options dialog. Its
     * onFailure callback resolves the Uri to a path and opens ShareActivity with "video" as the
     * type. bindViews must run first so recyclerView is set.
     */
    private void setupRecycler() {

        adapter = new VideoFolderAdapter(this.videoUris, getActivity(), new ResultListener() {
            @Override
            public void onSuccess(Object res, Object res1) {
                showOptionsDialog(res);
            }

            @Override
            public void onFailure(Object res, Object res1) {

                Uri uri = (Uri) res;
                String outputPath = ImageManager.getInstance().getPath(getActivity(),uri);

                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("type", "video");
                intent.putExtra("outputImagePath", outputPath);
                startActivity(intent);
            }
        });


        RecyclerView.LayoutManager layoutManager =
                new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Keeps the grid and the empty-state layout for the load task to switch between. The
     * LinearLayout lookup result is discarded.
     */
    private void bindViews(View root) {

        LinearLayout llayoutImages = (LinearLayout) root.findViewById(R.id.llayoutImages);
        noImagesLayout = (RelativeLayout) root.findViewById(R.id.llayoutNoImages);
        recyclerView = (RecyclerView) root.findViewById(R.id.rvImages);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so videos added or removed while away are shown on return.
        loadVideos();
    }

    /**
     * Reports whether the file was removed. A thrown exception is printed and reported as false.
     */
    public boolean deleteFile(File file) {

        boolean result = false;
        try {
            result = file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * The background step fills the folders and videoUris fields, and onPostExecute reads
     * videoUris on the main thread to update the views. The "yes" result is not used by
     * onPostExecute.
     */
    public class LoadVideosTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            try {

                folders = scanFolders();

                // A missing folder leaves the list empty, so get(0) throws. The exception is only
                // printed, and videoUris keeps its earlier value.
                SelectionData selectionData = folders.get(0);

                videoUris = selectionData.getUris();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "yes";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // With at least one Uri, and once the adapter exists, the grid is shown with the
                // new list. Otherwise the empty-state layout replaces the grid.
                if (videoUris != null && videoUris.size() > 0) {
                    if (adapter != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noImagesLayout.setVisibility(View.GONE);
                        adapter.setUris(videoUris);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noImagesLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    public void loadVideos() {

        loadTask = new VideoFolderFragment.LoadVideosTask();
        loadTask.execute("");

    }

    public void goBack() {
        getActivity().supportFinishAfterTransition();
    }

    public void showDeleteWarning(Object res) {

        // The button listeners dismiss warningDialog, which is assigned below before either button
        // can be clicked.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(true);
        View customView = View.inflate(getActivity(), R.layout.dialog_delete_video_warning, null);
        dialogBuilder.setView(customView);

        TextView tvYes = (TextView) customView.findViewById(R.id.yes);
        TextView tvCancel = (TextView) customView.findViewById(R.id.cancel);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvBackDilaogTitle);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = (Uri) res;
                String outputPath = ImageManager.getInstance().getPath(getActivity(),uri);

                // Whether the delete succeeded is not checked. loadVideos rescans the folder, so
                // the grid matches the files that remain.
                deleteFile(new File(outputPath));

                loadVideos();

                warningDialog.dismiss();
            }

        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });

        warningDialog = dialogBuilder.create();
        warningDialog.show();
    }

    androidx.appcompat.app.AlertDialog optionsDialog = null;
    androidx.appcompat.app.AlertDialog warningDialog = null;

    public void showOptionsDialog(Object res) {

        Uri uri = (Uri) res;
        String outputPath = ImageManager.getInstance().getPath(getActivity(),uri);

        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(true);
        View customView = View.inflate(getActivity(), R.layout.dialog_folder_long_option, null);
        dialogBuilder.setView(customView);

        TextView tvOpen = (TextView) customView.findViewById(R.id.tvOpen);
        TextView tvShare = (TextView) customView.findViewById(R.id.tvShare);
        TextView tvDelete = (TextView) customView.findViewById(R.id.tvDelete);
        TextView tvCancel = (TextView) customView.findViewById(R.id.tvCancel);

        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                optionsDialog.dismiss();

                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("type", "video");
                intent.putExtra("outputImagePath", outputPath);
                startActivity(intent);

            }

        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                optionsDialog.dismiss();

                ImageManager.getInstance().shareFile(getActivity(),outputPath,"video/*");
            }

        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmation dialog is opened before this options dialog is dismissed.
                showDeleteWarning(res);
                optionsDialog.dismiss();
            }

        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
            }
        });

        optionsDialog = dialogBuilder.create();
        optionsDialog.show();

        // setLayout is applied after show(), when the dialog's window is available.
        int width = dpToPx(300);
        int height = dpToPx(214);

        optionsDialog.getWindow().setLayout(width, height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video, container, false);

        // The progress message is shown before the views are bound.
        showLoading();

        bindViews(root);
        // Needs recyclerView, so it follows bindViews. The following cast requires the host
        // activity to be a FolderActivity.
        setupRecycler();

        ((FolderActivity) getActivity()).updateTitle(getResources().getString(R.string.my_creation));

        return root;
    }

    @Override
    public void onDestroy() {

        // These calls only request collection and finalization, and the runtime may ignore them.
        // super.onDestroy() runs last.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

}
