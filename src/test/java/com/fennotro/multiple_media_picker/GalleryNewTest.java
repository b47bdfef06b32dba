/*
 * Tests the multi-media picker against a media store kept in memory. MediaStoreProvider is
 * registered under the MediaStore authority with an SQLite table each for images and videos, and
 * add writes a one-byte file and inserts its row with increasing modification times. start
 * launches GalleryNew with a mode and an optional maximum. cell idles the main looper before
 * returning a laid-out item, and pickTwoCameraImages opens the Camera folder and taps its first
 * two items. AsyncTask runs inline, so loading finishes during setup.
 */
package com.fennotro.multiple_media_picker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.watermark.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GalleryNewTest {

    /** The device's media store: an images and a video table, filled through insert. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Created in memory by onCreate, so each provider instance, and with it each test, starts
         * empty.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"images", "video"}) {
                // Both tables share one schema whose column names match the MediaStore columns
                // that add fills.
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                        + " _size INTEGER, bucket_id INTEGER, bucket_display_name TEXT, date_modified INTEGER)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Picks the table from the URI's second path segment. For example, the images URI has
            // segments external, images, media, which selects "images"; the video URI selects
            // "video". No grouping is applied.
            return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the inserted row id appended to the request URI; a failed insert gives id
            // -1.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(1), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Incremented before each insert, so rows get modification times 1, 2, 3 in insertion order.
     */
    private int added;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTask work runs on the calling thread, so folder and media loading finishes before
        // setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered before any activity is built, so the picker's first query reaches this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private String add(Uri table, String folder, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), folder + "/" + name);
        file.getParentFile().mkdirs();
        // One byte matches the size of 1 stored in the row.
        Files.write(file.toPath(), new byte[]{1});
        ContentValues values = new ContentValues();
        values.put(Media.DATA, file.getPath());
        values.put(Media.DISPLAY_NAME, name);
        values.put(Media.SIZE, 1);
        // Items in the same folder share a bucket id, derived from the lowercased parent path,
        // which is how the picker groups them into folders.
        values.put(Media.BUCKET_ID, file.getParent().toLowerCase().hashCode());
        values.put(Media.BUCKET_DISPLAY_NAME, folder);
        values.put(Media.DATE_MODIFIED, ++added);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
        return file.getPath();
    }

    private static GalleryNew start(int mode, int max) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryNew.class).putExtra("mode", mode);
        // The "max" extra is only sent when positive, so start(2, 0) leaves it to the screen's
        // default.
        if (max > 0) {
            intent.putExtra("max", max);
        }
        return Robolectric.buildActivity(GalleryNew.class, intent).setup().get();
    }

    private static View cell(Activity activity, int recycler, int position) {
        // Idles first so pending layout runs; a position that is not laid out yields no holder and
        // throws here.
        shadowOf(getMainLooper()).idle();
        RecyclerView view = activity.findViewById(recycler);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private static GalleryNew pickTwoCameraImages() {
        GalleryNew activity = start(2, 2);
        // In the data these tests add, folder position 1 is Camera.
        cell(activity, R.id.folderName_recycler, 1).performClick();
        cell(activity, R.id.media_recycler, 0).performClick();
        cell(activity, R.id.media_recycler, 1).performClick();
        return activity;
    }

    @Test
    public void showsTheImageFoldersWithCountsAndReturnsTheTappedImagesOnApply() throws Exception {
        String a = add(Media.EXTERNAL_CONTENT_URI, "Camera", "a.jpg");
        String b = add(Media.EXTERNAL_CONTENT_URI, "Camera", "b.jpg");
        add(Media.EXTERNAL_CONTENT_URI, "Download", "c.jpg");
        GalleryNew activity = start(2, 0);
        View download = cell(activity, R.id.folderName_recycler, 0);
        View camera = cell(activity, R.id.folderName_recycler, 1);
        // Download, although added last, must be listed first, followed by Camera with its two
        // images.
        assertEquals("Download 1", text(download, R.id.folder_name) + " " + text(download, R.id.folder_count));
        assertEquals("Camera 2", text(camera, R.id.folder_name) + " " + text(camera, R.id.folder_count));

        activity = pickTwoCameraImages();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.media_recycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(activity, R.id.media_recycler, 0).findViewById(R.id.media_selected).getVisibility());
        activity.findViewById(R.id.button_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result must be b then a. Media cell 0 is b, the newer image, and it was tapped
        // first.
        assertEquals(Arrays.asList(b, a), shadowOf(activity).getResultIntent().getStringArrayListExtra("result"));
    }

    @Test
    public void removingFromTheStripDropsTheItemAndBackGoesToFoldersThenCloses() throws Exception {
        String a = add(Media.EXTERNAL_CONTENT_URI, "Camera", "a.jpg");
        add(Media.EXTERNAL_CONTENT_URI, "Camera", "b.jpg");
        add(Media.EXTERNAL_CONTENT_URI, "Download", "c.jpg");
        GalleryNew activity = pickTwoCameraImages();
        // Removes the strip's first entry, which is b, so only a remains and cell 0 loses its
        // selected mark.
        cell(activity, R.id.rvSelectedImages, 0).findViewById(R.id.selected_remove).performClick();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvSelectedImages)).getAdapter().getItemCount());
        assertEquals("Selected : 1", text(activity.getWindow().getDecorView(), R.id.button_selected_count));
        assertEquals(View.GONE, cell(activity, R.id.media_recycler, 0).findViewById(R.id.media_selected).getVisibility());
        // selectedPaths is static on GalleryNew, so it reflects the current selection across
        // activities.
        assertEquals(Arrays.asList(a), GalleryNew.selectedPaths);

        // The first back leaves the media list for the folder list; only the second back closes
        // the picker.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.folderName_recycler).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.media_recycler).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapPastTheMaximumSelectsNothing() throws Exception {
        add(Media.EXTERNAL_CONTENT_URI, "Camera", "a.jpg");
        add(Media.EXTERNAL_CONTENT_URI, "Camera", "b.jpg");
        add(Media.EXTERNAL_CONTENT_URI, "Camera", "d.jpg");
        add(Media.EXTERNAL_CONTENT_URI, "Download", "c.jpg");
        GalleryNew activity = pickTwoCameraImages();
        // With the maximum of 2 already reached, the third image's tap must leave the selection
        // and its mark unchanged.
        cell(activity, R.id.media_recycler, 2).performClick();
        assertEquals(2, GalleryNew.selectedPaths.size());
        assertEquals(View.GONE, cell(activity, R.id.media_recycler, 2).findViewById(R.id.media_selected).getVisibility());
    }

    @Test
    public void withoutStorageAnErrorDialogShowsAndItsButtonCloses() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        GalleryNew activity = start(2, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Without mounted storage the picker shows this dialog, and its button must close the
        // picker.
        assertEquals("No storage found.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoModeListsOnlyVideosAndReturnsOnTheFirstTap() throws Exception {
        add(Media.EXTERNAL_CONTENT_URI, "Camera", "a.jpg");
        String video = add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "v.mp4");
        // Mode 1 lists only the video table, so the image's Camera folder is absent; with a
        // maximum of 1, the first tap returns at once.
        GalleryNew activity = start(1, 1);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.folderName_recycler)).getAdapter().getItemCount());
        assertEquals("Movies", text(cell(activity, R.id.folderName_recycler, 0), R.id.folder_name));
        cell(activity, R.id.folderName_recycler, 0).performClick();
        cell(activity, R.id.media_recycler, 0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(video), shadowOf(activity).getResultIntent().getStringArrayListExtra("result"));
    }
}
