/*
 * Static MediaStore queries for the picker: the two folder loaders and the two item loaders pass
 * the image or video content URI to loadFolders or loadMedia, which share ORDER and the same
 * column names. loadFolders turns one row per item into one Folder per bucket id with a count.
 * loadMedia lists one bucket's rows as MediaItems, marking those whose path is in
 * GalleryNew.selectedPaths. A null cursor gives an empty list, and each cursor is closed in a
 * finally block.
 */
package com.fennotro.multiple_media_picker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fennotro.multiple_media_picker.model.Folder;
import com.fennotro.multiple_media_picker.model.MediaItem;

import java.util.ArrayList;

/**
 * Reads the device's images and videos from MediaStore, newest first: the folders (buckets) that
 * hold them with their counts, and the items of one folder. The image and video tables share the
 * column names used here.
 */
public class MediaLoader {

    /**
     * Newest first by modification date; besides ordering the items, this decides which row of a
     * folder is met first.
     */
    private static final String ORDER = MediaStore.Images.Media.DATE_MODIFIED + " DESC";

    public static ArrayList<Folder> loadImageFolders(Context context) {
        return loadFolders(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static ArrayList<Folder> loadVideoFolders(Context context) {
        return loadFolders(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    public static ArrayList<MediaItem> loadImages(Context context, int folderId) {
        return loadMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, folderId,
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
    }

    public static ArrayList<MediaItem> loadVideos(Context context, int folderId) {
        return loadMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, folderId,
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
    }

    private static ArrayList<Folder> loadFolders(Context context, Uri uri) {
        ArrayList<Folder> folders = new ArrayList<>();
        // Read below by position: 0 is the bucket id, 1 the bucket name, 2 the file path, so
        // reordering this array changes what getInt(0), getString(1) and getString(2) return.
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, ORDER);
        if (cursor == null) {
            return folders;
        }
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                Folder folder = null;
                // Linear search among the folders already found; count starts at 0, so rows of
                // buckets A, B, A give [A with count 2, B with count 1], folders ordered by their
                // newest item.
                for (Folder f : folders) {
                    if (f.id == id) {
                        folder = f;
                        break;
                    }
                }
                // The newest item of a folder is its cover.
                if (folder == null) {
                    folder = new Folder(id, cursor.getString(1), cursor.getString(2));
                    folders.add(folder);
                }
                folder.count++;
            }
        } finally {
            cursor.close();
        }
        return folders;
    }

    private static ArrayList<MediaItem> loadMedia(Context context, Uri uri, int folderId, int mediaType) {
        ArrayList<MediaItem> items = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME};
        // Only rows whose bucket id equals folderId, passed as a string bind argument.
        Cursor cursor = context.getContentResolver().query(uri, projection,
                MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{String.valueOf(folderId)}, ORDER);
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Items picked earlier in this launch show as selected again.
                items.add(new MediaItem(path, mediaType, items.size(), cursor.getLong(1), false,
                        cursor.getString(2), GalleryNew.selectedPaths.contains(path)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
