/*
 * Lists the images in the public Pictures/Watermark folder as a two-column grid and lets the user
 * open, share or delete each one. Every onResume starts a LoadImagesTask, which calls scanFolders
 * off the main thread and stores the folder's image Uris in imageUris. On the main thread it then
 * either passes them to the adapter or shows the empty-state layout. Adapter callbacks open
 * ShareActivity or an options dialog. Deleting from that dialog goes through a confirmation dialog
 * and then reloads the list.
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
import com.ElbeRel.watermark.adapter.ImageFolderAdapter;
import com.ElbeRel.watermark.model.SelectionData;
import com.example.image_watermark.utils.ImageManager;
import com.example.image_watermark.utils.ResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ImageFolderFragment extends Fragment {

    RecyclerView recyclerView;
    RelativeLayout noImagesLayout;

    private LoadImagesTask loadTask;

    ArrayList<SelectionData> folders;

    /**
     * File names are matched by suffix, case-sensitively. For example, "a.JPG" matches only
     * ".JPG", while "a.Jpg" matches none of these and is skipped.
     */
    String[] extensions = {".jpg",".JPG",".jpeg",".JPEG",".png",".PNG"};

    //adpater
    private ArrayList<Uri> imageUris;
    private ImageFolderAdapter adapter;

    //action
    private String outputPath = "";

    /**
     * Converts density-independent pixels to physical pixels, rounded to the nearest pixel. At
     * density 2.0, 300 dp becomes 600 px and 214 dp becomes 428 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Builds a list with at most one entry, for the Watermark folder, and also stores it in the
     * folders field. If the folder is not a directory, the returned list is empty.
     */
    private ArrayList<SelectionData> scanFolders() {

        folders = new ArrayList<SelectionData>();

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Watermark");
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
                    // No name can end with two of the listed suffixes, so each file is added at
                    // most once.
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
     * The adapter starts with the current imageUris, which may still be null; the task fills it
     * later through setUris. The adapter's onSuccess callback opens the options dialog. Its
     * onFailure callback resolves the Uri to a file path and opens ShareActivity with "image" as
     * the type. recyclerView must already be bound, so this runs after bindViews.
     */
    private void setupRecycler() {

        adapter = new ImageFolderAdapter(this.imageUris, getActivity(), new ResultListener() {
            @Override
            public void onSuccess(Object res, Object res1) {
                showOptionsDialog(res);

            }

            @Override
            public void onFailure(Object res, Object res1) {


                Uri selectedUri = (Uri) res;
                outputPath = ImageManager.getInstance().getPath(getActivity(),selectedUri);

                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("type", "image");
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
     * Caches the grid and the empty-state layout that the load task toggles between. The
     * LinearLayout is looked up but not kept.
     */
    private void bindViews(View root) {

        LinearLayout llayoutImages = (LinearLayout) root.findViewById(R.id.llayoutImages);
        noImagesLayout = (RelativeLayout) root.findViewById(R.id.llayoutNoImages);
        recyclerView = (RecyclerView) root.findViewById(R.id.rvImages);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Rescans every time the fragment resumes, so the grid picks up files that changed while
        // another screen was showing.
        loadImages();
    }

    /**
     * Returns false when the file was not deleted or when delete threw. The exception is printed
     * rather than passed up.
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
     * doInBackground runs on a worker thread and writes the folders and imageUris fields.
     * onPostExecute then reads imageUris on the main thread. The returned "yes" is not used by
     * onPostExecute.
     */
    public class LoadImagesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            try {

                folders = scanFolders();

                // When the folder is missing, the list is empty and get(0) throws
                // IndexOutOfBoundsException. The catch only prints it, so imageUris keeps whatever
                // value it had before.
                SelectionData selectionData = folders.get(0);

                imageUris = selectionData.getUris();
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
                // A null or empty list shows the empty-state layout. A non-empty list replaces the
                // adapter's Uris only once setupRecycler has created the adapter.
                if (imageUris != null && imageUris.size() > 0) {
                    if (adapter != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noImagesLayout.setVisibility(View.GONE);
                        adapter.setUris(imageUris);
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

    public void loadImages() {

        loadTask = new ImageFolderFragment.LoadImagesTask();
        loadTask.execute("");

    }

    public void goBack() {
        getActivity().supportFinishAfterTransition();
    }

    public void showDeleteWarning(Object res) {

        // The listeners read warningDialog when clicked, which is after it is assigned below, so
        // dismiss acts on this dialog.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(true);
        View customView = View.inflate(getActivity(), R.layout.dialog_watermark_delete_warning, null);
        dialogBuilder.setView(customView);

        TextView tvYes = (TextView) customView.findViewById(R.id.yes);
        TextView tvCancel = (TextView) customView.findViewById(R.id.cancel);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tvBackDilaogTitle);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = (Uri) res;
                String outputPath = ImageManager.getInstance().getPath(getActivity(),uri);

                // The delete result is ignored. loadImages rescans the folder, so the grid
                // reflects whatever is actually on disk.
                deleteFile(new File(outputPath));

                loadImages();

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

    /**
     * Resolves the Uri to a path once, and the Open and Share handlers reuse it. Each listener
     * dismisses optionsDialog, which is assigned before any click can happen.
     */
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
                intent.putExtra("type", "image");
                intent.putExtra("outputImagePath", outputPath);
                startActivity(intent);

            }

        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                optionsDialog.dismiss();

                ImageManager.getInstance().shareFile(getActivity(),outputPath,"image/*");
            }

        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The warning dialog is built and shown first, and only then is this dialog
                // dismissed.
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

        // The window size can only be set after show(), once the dialog's window exists.
        int width = dpToPx(300);
        int height = dpToPx(214);

        optionsDialog.getWindow().setLayout(width, height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_watermark, container, false);

        // Views are bound before setupRecycler, which needs recyclerView. The cast assumes the
        // host is a FolderActivity.
        bindViews(root);
        setupRecycler();

        ((FolderActivity) getActivity()).updateTitle(getResources().getString(R.string.my_creation));

        return root;
    }

    @Override
    public void onDestroy() {

        // These calls only request garbage collection and finalization, and the runtime may ignore
        // them. super.onDestroy() runs last.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

}
