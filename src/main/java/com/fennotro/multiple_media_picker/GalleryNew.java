/*
 * Activity that lets the user pick images or, when the "mode" extra is 1, videos from the device's
 * media folders, up to the "max" extra. It first loads the folder list on a background AsyncTask
 * and shows it as a grid; tapping a folder starts a second task that loads that folder's media
 * into another grid, where taps toggle selection. Selection lives in three places kept in step:
 * the static selectedPaths list, the selectedItems list shown in a horizontal strip, and each
 * MediaItem's selected flag. Apply, or the first tap when max is 1, returns the paths in the
 * "result" extra with RESULT_OK, and the back button steps back through loading, media grid and
 * folder list before leaving.
 */
package com.fennotro.multiple_media_picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.multiple_media_picker.adapter.FolderAdapter;
import com.fennotro.multiple_media_picker.adapter.MediaAdapter;
import com.fennotro.multiple_media_picker.adapter.SelectedMediaAdapter;
import com.fennotro.multiple_media_picker.model.Folder;
import com.fennotro.multiple_media_picker.model.MediaItem;

import java.io.File;
import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import media.picker.res.ColorRes;
import media.picker.res.DrawableRes;
import media.picker.res.IdRes;
import media.picker.res.LayoutRes;
import media.picker.res.StringRes;

public class GalleryNew extends AppCompatActivity {
    private SelectedMediaAdapter selectedAdapter;
    /**
     * MediaItem objects in selection order; the strip adapter is given this same list, so changes
     * here appear after its notify calls.
     */
    private ArrayList<MediaItem> selectedItems = new ArrayList<>();
    private RecyclerView rvSelectedImages;
    private TextView selectedCountText;
    private FolderLoadTask folderTask;
    private MediaLoadTask mediaTask;
    private ProgressBar progressBar;
    private LinearLayout bottomLayout;
    private Toolbar toolbar;
    MediaAdapter mediaAdapter;
    private RecyclerView mediaRecycler, folderRecycler;
    private ArrayList<MediaItem> mediaList;
    private TextView applyButton;
    /**
     * Static, so it is shared by every instance; onCreate clears it once storage checks pass, and
     * returnResult hands this same list to the result intent.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    private int mode;
    /**
     * Read from the "max" extra; 1 switches to single-pick mode, and because getInt returns 0 for
     * a missing key, a missing extra leaves no room for any selection.
     */
    int maxCount = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes this activity's view inflation through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back handling works in priority order: cancel a running folder load, else cancel a media
        // load, else leave the media grid for the folder list, else close the activity.
        if (folderTask.getStatus() == AsyncTask.Status.PENDING || folderTask.getStatus() == AsyncTask.Status.RUNNING) {
            folderTask.cancel(true);
        } else if (mediaTask != null && (mediaTask.getStatus() == AsyncTask.Status.PENDING || mediaTask.getStatus() == AsyncTask.Status.RUNNING)) {
            // A cancelled AsyncTask does not run onPostExecute, so the title, progress bar and
            // folder list are restored here instead.
            mediaTask.cancel(true);
            setTitle(getResources().getString(StringRes.choose) + " " + (mode == 1 ? getResources().getString(StringRes.video) : getResources().getString(StringRes.image)));
            progressBar.setVisibility(View.GONE);
            folderRecycler.setVisibility(View.VISIBLE);
        } else if (mediaRecycler.getVisibility() == View.VISIBLE) {
            /* go back from the media grid to the folder list */
            setTitle(getResources().getString(StringRes.choose) + " " + (mode == 1 ? getResources().getString(StringRes.video) : getResources().getString(StringRes.image)));
            folderRecycler.setVisibility(View.VISIBLE);
            mediaRecycler.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar while the picker is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.activity_gallery_new);
        // Each storage failure shows a dialog whose OK button finishes the activity, and the early
        // return skips all view setup and loading.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            showErrorDialog(getResources().getText(StringRes.sdcard_readonly));
            return;
        } else if (state.equals(Environment.MEDIA_SHARED)) {
            showErrorDialog(getResources().getText(StringRes.sdcard_shared));
            return;
        } else if (!state.equals(Environment.MEDIA_MOUNTED)) {
            showErrorDialog(getResources().getText(StringRes.no_sdcard));
            return;
        }
        // Clears paths left over in the static list from an earlier pick.
        selectedPaths.clear();
        toolbar = findViewById(IdRes.toolbar);
        bottomLayout = findViewById(IdRes.bottom_toolbar);
        progressBar = findViewById(IdRes.progressBar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, ColorRes.bottombar_color));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, ColorRes.bottombar_text_color));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(DrawableRes.logo_back1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both extras are required; getExtras() is dereferenced directly for each.
        maxCount = getIntent().getExtras().getInt("max");
        mode = getIntent().getExtras().getInt("mode");
        // In single-pick mode the bottom bar with the apply button and count is hidden, because a
        // tap returns the result at once.
        if (maxCount == 1){
            bottomLayout.setVisibility(View.GONE);
        }
        setTitle(getResources().getString(StringRes.choose) + " " + (mode == 1 ? getResources().getString(StringRes.video) : getResources().getString(StringRes.image)));

        applyButton = findViewById(IdRes.button_apply);
        selectedCountText = findViewById(IdRes.button_selected_count);
        folderRecycler = findViewById(IdRes.folderName_recycler);
        mediaRecycler = findViewById(IdRes.media_recycler);
        // Folder loading starts right away; its result arrives in FolderLoadTask.onPostExecute on
        // the UI thread.
        folderTask = new FolderLoadTask();
        folderTask.execute();
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one path must be selected before apply returns a result; otherwise only
                // a toast is shown.
                if (selectedPaths.size() > 0) {
                    returnResult();
                } else {
                    Toast.makeText(GalleryNew.this, getResources().getString(StringRes.selectMoreImage), Toast.LENGTH_SHORT).show();
                }
            }
        });

        rvSelectedImages = findViewById(IdRes.rvSelectedImages);
        // The strip scrolls horizontally; its adapter is only attached on the first
        // updateSelectedCount call.
        rvSelectedImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedCountText.setText(getResources().getString(StringRes.selected)+ " : " + selectedPaths.size());
    }

    /**
     * Finishes with RESULT_OK and the selected paths under the "result" key; the caller reads them
     * from onActivityResult.
     */
    public void returnResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra("result", selectedPaths);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * The dialog cannot be cancelled, so the OK button, which finishes the activity, is the only
     * way out.
     */
    private void showErrorDialog(CharSequence message) {
        new AlertDialog.Builder(this).setTitle(getResources().getText(StringRes.alert_title_failure)).setMessage(message)
                .setPositiveButton(StringRes.alert_ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    /**
     * Loads folders off the main thread and builds the folder grid in onPostExecute on the UI
     * thread.
     */
    private class FolderLoadTask extends AsyncTask<Void, Void, ArrayList<Folder>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Folder> doInBackground(Void... params) {
            if (mode == 1) {
                return MediaLoader.loadVideoFolders(GalleryNew.this);
            } else {
                return MediaLoader.loadImageFolders(GalleryNew.this);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Folder> folders) {
            progressBar.setVisibility(View.GONE);
            // An empty folder list shows a toast and leaves no grid.
            if (folders.size() > 0) {
                showFolders(folders);
            } else {
                Toast.makeText(GalleryNew.this, getResources().getString(StringRes.fileNotFound), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Takes the folder id as its single parameter and loads only that folder's items.
     */
    private class MediaLoadTask extends AsyncTask<Integer, Void, ArrayList<MediaItem>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<MediaItem> doInBackground(Integer... params) {
            int folderId = params[0];
            if (mode == 1) {
                return MediaLoader.loadVideos(GalleryNew.this, folderId);
            } else {
                return MediaLoader.loadImages(GalleryNew.this, folderId);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<MediaItem> images) {
            // Only a non-empty result replaces mediaList and rebuilds the grid; an empty folder
            // only shows a toast.
            mediaRecycler.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (images.size() > 0) {
                mediaList = images;
                showMedia();
            } else {
                Toast.makeText(GalleryNew.this, getResources().getString(StringRes.fileNotFound), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds a three-column folder grid; a tap hides the folders, shows the progress bar and
     * starts a new MediaLoadTask, replacing mediaTask so back press cancels the latest load.
     */
    private void showFolders(final ArrayList<Folder> folders) {
        FolderAdapter folderAdapter = new FolderAdapter(this, folders);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        folderRecycler.setLayoutManager(layoutManager);
        folderRecycler.setItemAnimator(new DefaultItemAnimator());
        folderRecycler.setAdapter(folderAdapter);
        folderAdapter.setOnFolderClickListener(new FolderAdapter.FolderClickListener() {
            @Override
            public void onItemClick(String folderName, int position) {
                setTitle(folders.get(position).getName());
                folderRecycler.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                mediaTask = new MediaLoadTask();
                mediaTask.execute(folders.get(position).getId());
            }
        });
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * A new adapter is built over mediaList each time a folder is opened, so the grid always
     * reflects the current folder.
     */
    private void showMedia() {
        mediaAdapter = new MediaAdapter(this, mediaList);

        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mediaRecycler.setLayoutManager(layoutManager);
        // A zero change duration makes notifyItemChanged redraw a toggled cell at once instead of
        // cross-fading.
        mediaRecycler.getItemAnimator().setChangeDuration(0);
        mediaRecycler.setAdapter(mediaAdapter);

        mediaAdapter.setOnMediaClickListener(new MediaAdapter.MediaClickListener() {

            @Override
            public void onItemClick(String folderName, final int position) {
                MediaItem img = mediaList.get(position);
                String path = img.getPath();
                File file = new File(path);
                // Items whose file has disappeared since loading cannot be selected; a toast is
                // shown instead.
                if (file.exists()) {
                    int flagIndex = -1;
                    boolean flag = false;
                    // Selection is matched by path, not object identity, so a reloaded MediaItem
                    // for an already selected file is still found.
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if (selectedItems.get(i).path.equals(path)) {
                            flag = true;
                            flagIndex = i;
                            break;
                        }
                    }
                    if (flag) {
                        selectedPaths.remove(img.path);
                        img.setSelected(false);
                        selectedItems.remove(flagIndex);
                    } else {
                        // If the item is marked selected but was not found by path, it is still
                        // deselected. This keeps selectedPaths, selectedItems and the item's flag
                        // in step. Once maxCount items are selected, a new one is not added.
                        if (img.selected) {
                            selectedPaths.remove(img.path);
                            img.setSelected(false);
                            selectedItems.remove(img);
                        } else if (selectedPaths.size() < maxCount) {
                            selectedPaths.add(img.path);
                            img.setSelected(true);
                            selectedItems.add(img);
                        }

                    }
                    try {
                        mediaAdapter.notifyItemChanged(position);
                        // In single-pick mode any tap ends the activity here, so the count label
                        // is never updated.
                        if (maxCount == 1){
                            returnResult();
                        }else {
                            updateSelectedCount();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(GalleryNew.this, StringRes.fileNotFound, Toast.LENGTH_SHORT).show();
                }
            }
        });
        mediaAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the count label and, on the first call, attaches the strip adapter; later calls only
     * notify it.
     */
    private void updateSelectedCount() {
        selectedCountText.setText(getResources().getString(StringRes.selected) + " : " + selectedPaths.size());
        if (selectedAdapter == null) {
            selectedAdapter = new SelectedMediaAdapter(this, selectedItems, new OnItemRemovedListener() {
                @Override
                public void onItemRemoved(MediaItem item) {
                    selectedPaths.remove(item.path);
                    selectedItems.remove(item);
                    for (int i = 0; i < mediaList.size(); i++) {
                        if (mediaList.get(i).path.equals(item.path)) {
                            mediaList.get(i).setSelected(false);
                            mediaAdapter.notifyItemChanged(i);
                        }
                    }
                    // Calls back into this method, which now takes the notify branch because
                    // selectedAdapter is set.
                    updateSelectedCount();
                    selectedAdapter.notifyDataSetChanged();
                }
            });
            rvSelectedImages.setAdapter(selectedAdapter);
        } else {
            selectedAdapter.notifyDataSetChanged();
        }
    }

}
