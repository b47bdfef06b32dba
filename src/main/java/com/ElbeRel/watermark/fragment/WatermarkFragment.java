/*
 * Lets the user browse the image folders under the public Pictures/Watermark Maker directory, open
 * one folder's images, and view, share, zip-share or delete them through option dialogs.
 * AsyncTasks scan the file system on a worker thread into the fields albumFolders and imageUris,
 * and their onPostExecute callbacks on the main thread pass the results to the two grid adapters
 * and switch which layouts are visible. currentFolder links the folder grid to the image scan: a
 * folder tap or the Open option sets it before loadImages runs. Views must be bound before any
 * task finishes, and the zip-share path relies on showFolderOptions having set progressHud before
 * a ZipShareTask starts.
 */
package com.ElbeRel.watermark.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.activity.FolderActivity;
import com.ElbeRel.watermark.activity.ShareActivity;
import com.ElbeRel.watermark.adapter.AlbumFolderAdapter;
import com.ElbeRel.watermark.adapter.ImageFolderAdapter;
import com.ElbeRel.watermark.model.SelectionData;
import com.example.image_watermark.utils.ResultListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The host activity must be a FolderActivity, because folder taps and handleBack cast
 * getActivity() to it to change the title.
 */
public class WatermarkFragment extends Fragment {

    RecyclerView folderRecyclerView;
    RecyclerView folderImagesRecyclerView;
    LinearLayout folderLayout;
    LinearLayout imageLayout;

    private AlbumFolderAdapter folderAdapter;
    /**
     * Written on a worker thread by FolderLoadTask or FolderRefreshTask and read in their
     * onPostExecute on the main thread; it stays null until the first scan completes.
     */
    private ArrayList<SelectionData> albumFolders;

    ArrayList<SelectionData> folderList ;
    ArrayList<SelectionData> selectedFolderList ;

    KProgressHUD progressHud;

    private ImageFolderAdapter imageAdapter;

    /**
     * Matching is an exact-case suffix test, so "a.jpeg" matches only ".jpeg" and "a.Jpg" matches
     * none of them. No name can end with two of these suffixes, so each file is added at most
     * once.
     */
    String[] imageExtensions = new String[]{".jpg", ".JPG", ".jpeg", ".JPEG", ".png", ".PNG"};
    /**
     * Name of the subfolder that listImagesInFolder scans; while it is empty the scan targets the
     * Watermark Maker directory itself.
     */
    private String currentFolder = "";

    RelativeLayout noImagesLayout;
    RelativeLayout noFolderImagesLayout;

    /**
     * Result of the last ImageLoadTask; it is null when the folder is missing, empty or the scan
     * failed.
     */
    private ArrayList<Uri> imageUris;

    private FolderRefreshTask folderRefreshTask;
    private ImageLoadTask imageLoadTask;
    private FolderLoadTask folderLoadTask;
    private ZipShareTask zipTask;
    /**
     * Counts files written by zipDirectory. The ZipShareTask constructor resets it, and the task
     * compares it with the folder's image count to decide whether to share.
     */
    private int zippedCount = 0;


    /**
     * Converts density-independent pixels to whole pixels by multiplying by the display density
     * and rounding; for example, 300 dp at density 2.625 is 787.5, which rounds to 788 px.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Refreshes the folder adapter's data without changing which layouts are visible, so the image
     * view stays on screen after an image is deleted.
     */
    private void loadFolders() {
        folderLoadTask =  new FolderLoadTask();
        folderLoadTask.execute("");
    }


    private void loadImages() {
        imageLoadTask = new ImageLoadTask();
        imageLoadTask.execute("");
    }



    /**
     * Each subdirectory of Watermark Maker becomes one SelectionData with the folder name as
     * title, its path as subtitle, and its image files as file Uris. Folders and images are both
     * newest first by last-modified time. Plain files at the top level are skipped, and a folder
     * that is empty or cannot be listed gets null Uris instead of an empty list.
     */
    private ArrayList<SelectionData> listFolders() {

        folderList = new ArrayList<SelectionData>();

        // Get folder directory
        File directory = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Watermark Maker" );

        File[] files = null;
        if (directory.isDirectory())
            files = directory.listFiles();

        // listFiles returns null when the directory cannot be read, and files stays null when the
        // path is not a directory; both cases return an empty list.
        if (files != null && files.length > 0) {
            // Newest first
            try {
                Arrays.sort(files, new Comparator<File>() {
                    public int compare(File f1, File f2) {
                        return Long.compare(f2.lastModified(), f1.lastModified());
                    }
                });
            } catch (Exception e) {
                // A failed sort is only logged, so the files are still listed in whatever order
                // the array then holds.
                e.printStackTrace();
            }

            for (File file : files) {
                if (file.isDirectory()) {

                    File[] imgfiles = null ;

                    imgfiles = file.listFiles();
                    SelectionData folder ;

                    if (imgfiles != null && imgfiles.length > 0) {

                        try {
                            Arrays.sort(imgfiles, new Comparator<File>() {
                                public int compare(File f1, File f2) {
                                    return Long.compare(f2.lastModified(), f1.lastModified());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ArrayList<Uri> uris = new ArrayList<>() ;
                        for (File imgfile : imgfiles) {

                            // Filter images by type
                            for (int i = 0 ; i < imageExtensions.length ; i++)
                            {
                                if (imgfile.getAbsolutePath().endsWith(imageExtensions[i])) {
                                    uris.add( Uri.fromFile( imgfile ) ) ;
                                }
                            }
                        }

                        folder = new SelectionData();
                        folder.setTitle(file.getName());
                        folder.setSubtitle(file.getPath());
                        folder.setUris(uris);

                    } else {
                        folder = new SelectionData();
                        folder.setTitle(file.getName());
                        folder.setSubtitle(file.getPath());
                        // Null, not an empty list, marks a folder with no entries; the share
                        // option and ImageLoadTask both treat null and empty the same way.
                        folder.setUris(null);
                    }

                    folderList.add( folder ) ;
                }
            }
        }

        return folderList ;
    }

    /**
     * Returns a list holding at most one entry, for the folder named by currentFolder; the list is
     * empty when that path is not a directory. ImageLoadTask reads only element 0.
     */
    private ArrayList<SelectionData> listImagesInFolder() {

        selectedFolderList = new ArrayList<SelectionData>();

        // Get folder directory
        File directory = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Watermark Maker/" +currentFolder );

        if (directory.isDirectory()) {
            File[] imgfiles = directory.listFiles();
            SelectionData folder ;

            if (imgfiles != null && imgfiles.length > 0) {

                try {
                    Arrays.sort(imgfiles, new Comparator<File>() {
                        public int compare(File f1, File f2) {
                            return Long.compare(f2.lastModified(), f1.lastModified());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ArrayList<Uri> uris = new ArrayList<>() ;
                for (File imgfile : imgfiles) {

                    // Filter images by type
                    for (int i = 0 ; i < imageExtensions.length ; i++)
                    {
                        if (imgfile.getAbsolutePath().endsWith(imageExtensions[i])) {
                            uris.add( Uri.fromFile( imgfile ) ) ;
                        }
                    }
                }

                folder = new SelectionData();
                folder.setTitle(directory.getName());
                folder.setSubtitle(directory.getPath());
                folder.setUris(uris);

            } else {
                folder = new SelectionData();
                folder.setTitle(directory.getName());
                folder.setSubtitle(directory.getPath());
                folder.setUris(null);
            }

            selectedFolderList.add( folder ) ;
        }



        return selectedFolderList ;
    }


    /**
     * Builds the two-column image grid. The adapter reports results through ResultListener: here
     * onSuccess opens the options dialog, and onFailure resolves the Uri to a file path and opens
     * ShareActivity on that image directly.
     */
    private void setupFolderImagesList() {

        imageAdapter = new ImageFolderAdapter( imageUris, getActivity(), new ResultListener() {
            @Override
            public void onSuccess(Object item, Object extra) {

                showImageOptions(item);



            }

            @Override
            public void onFailure(Object item, Object extra) {
                Uri uri = (Uri) item;

                String path = com.example.image_watermark.utils.ImageManager.getInstance().getPath(getActivity(), uri );

                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("type", "image");
                intent.putExtra("outputImagePath",path);
                startActivity(intent);

            }
        } );

        GridLayoutManager gridLayoutManager = new GridLayoutManager( getActivity(), 2,
                GridLayoutManager.VERTICAL, false );

        folderImagesRecyclerView.setLayoutManager( gridLayoutManager );
        folderImagesRecyclerView.setAdapter( imageAdapter );
    }


    private void showProgress() {
        com.example.image_watermark.utils.ImageManager.getInstance().showProgress(getActivity(), getResources().getString(R.string.please_wait));
    }

    /**
     * Builds the two-column folder grid. onSuccess opens the folder options dialog; onFailure
     * makes the tapped folder current, shows its name as the activity title and starts the image
     * scan for it.
     */
    private void setupFolderList() {

        folderAdapter = new AlbumFolderAdapter( albumFolders, getActivity(), new ResultListener() {
            @Override
            public void onSuccess(Object item, Object extra) {



                showFolderOptions( item );



            }

            @Override
            public void onFailure(Object item, Object extra) {
                SelectionData folder = (SelectionData) item;
                int position = (int) extra;

                currentFolder = folder.getTitle();

                ((FolderActivity) getActivity()).updateTitle(currentFolder);
                loadImages();
            }
        } );

        GridLayoutManager gridLayoutManager = new GridLayoutManager( getActivity(), 2,
                GridLayoutManager.VERTICAL, false );

        folderRecyclerView.setLayoutManager( gridLayoutManager );
        folderRecyclerView.setAdapter( folderAdapter );
    }

    private void bindViews(View view) {

        RelativeLayout topLayout = view.findViewById(R.id.parentL);
        noImagesLayout = view.findViewById(R.id.llayoutNoImages);
        noFolderImagesLayout = view.findViewById(R.id.llayoutNoImages1);


        folderRecyclerView = view.findViewById(R.id.rvImages);
        folderImagesRecyclerView = view.findViewById(R.id.rvFolderImages);
        folderLayout = view.findViewById(R.id.llFolder);
        imageLayout = view.findViewById(R.id.llImage);




    }

    /**
     * Writes every entry that dir.listFiles returns into a flat archive, using only the file name
     * as the entry name, and increments zippedCount once per file written. An IOException stops
     * the loop, is logged, and still adds one to zippedCount. If listFiles returns null,
     * files.length throws a NullPointerException that reaches ZipShareTask's catch, so zippedCount
     * stays 0.
     */
    public void zipDirectory( String sourcePath, String destinationPath, int count ) {

        FileOutputStream dest = null;
        ZipOutputStream out = null;
        FileInputStream fi = null;
        try
        {
            // FileOutputStream truncates an existing file, so each share overwrites the previous
            // archive at the same path.
            dest = new FileOutputStream( destinationPath );
           out = new ZipOutputStream(dest);

            // Get the files from directory
            File dir = new File( sourcePath ) ;
            File zip = new File( destinationPath );

            //You will list the files of the folder
            File[] files = dir.listFiles();

            Log.d( "", "Zip directory: " + dir.getName());

            for( int i=0; i < files.length; i++ )
            {
                Log.d( "", "Adding file: " + files[i].getName());
                // Copies in 1 KB chunks until read returns -1 at end of file.
                int BUFFER = 1024;
                byte data[] = new byte[BUFFER];
                fi = new FileInputStream(files[i]);
                ZipEntry entry = new ZipEntry(files[i].getName());
                out.putNextEntry(entry);

                int count1;

                while ((count1 = fi.read(data, 0, BUFFER))
                        > 0) {
                    out.write(data, 0, count1);
                }

                zippedCount++ ;
                out.closeEntry();
                fi.close();
            }

            out.close();

        } catch(IOException e) {
            e.printStackTrace();
            zippedCount++ ;
            Log.e( "", e.getMessage() );
        } finally {
            // Releases whatever an exception left open. out wraps dest, so closing out also closes
            // dest; dest is closed directly only when the ZipOutputStream was never created.
            closeQuietly(fi);
            closeQuietly(out != null ? out : dest);
        }
    }

    private void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Returns false both when File.delete reports failure and when it throws, so callers cannot
	 * tell the two apart.
	 */
	public boolean deleteFile( File file ) {
		
		boolean deleted = false ;

        try {
            deleted = file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deleted ;
	}

    /**
     * Rescans the folders and hands them to the adapter without touching visibility. An empty
     * result leaves the adapter's current list unchanged.
     */
    public class FolderLoadTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
        }

        // automatically done on worker thread (separate from UI thread)
        protected String doInBackground(final String... args) {

            try {
                albumFolders = listFolders();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "yes";

        }

        /**
         * Runs on the main thread after doInBackground, so albumFolders written on the worker
         * thread can be read safely here.
         */
        protected void onPostExecute(final String success) {

            try {
                if (albumFolders != null && albumFolders.size() > 0) {

                    if (folderAdapter != null) {
                        folderAdapter.setFolders(albumFolders);
                    }
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Rescans the folders and switches the screen to the folder grid, or to the no-images layout
     * when no folders are found. The adapter is updated only when at least one folder is found.
     */
    public class FolderRefreshTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
        }

        // automatically done on worker thread (separate from UI thread)
        protected String doInBackground(final String... args) {

            try {
                albumFolders = listFolders();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "yes";

        }

        protected void onPostExecute(final String success) {

            try {
                if (albumFolders != null && albumFolders.size() > 0) {
                    // onCreateView starts this task before it creates folderAdapter, but
                    // onPostExecute runs on the main thread only after onCreateView returns, so
                    // the adapter exists by the time this check runs.
                    if (folderAdapter != null) {

                        folderLayout.setVisibility(View.VISIBLE);
                        folderRecyclerView.setVisibility(View.VISIBLE);
                        noImagesLayout.setVisibility(View.GONE);
                        imageLayout.setVisibility(View.GONE);
                        folderImagesRecyclerView.setVisibility(View.GONE);
                        noFolderImagesLayout.setVisibility(View.GONE);

                        folderAdapter.setFolders(albumFolders);
                    }
                } else {
                    imageLayout.setVisibility(View.GONE);
                    folderLayout.setVisibility(View.VISIBLE);
                    folderRecyclerView.setVisibility(View.GONE);
                    noImagesLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }

        }
    }

    public class ImageLoadTask extends AsyncTask<String, Void, String> {

        // automatically done on worker thread (separate from UI thread)
        protected String doInBackground(final String... args) {

            try {
                // When the folder is not a directory the list is empty and get(0) throws. The
                // RuntimeException catch absorbs it and clears imageUris.
                imageUris = listImagesInFolder().get(0).getUris() ;
            } catch (RuntimeException e) {
                imageUris = null;
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "yes";

        }

        /**
         * Both branches show the image layout, so a folder with no images shows the no-images
         * layout for that folder instead of returning to the folder grid.
         */
        protected void onPostExecute(final String success) {

            try {
                if (imageUris != null && imageUris.size() > 0) {
                    if (imageAdapter != null ) {
                        folderLayout.setVisibility(View.GONE);
                        imageLayout.setVisibility(View.VISIBLE);
                        folderImagesRecyclerView.setVisibility(View.VISIBLE);
                        noFolderImagesLayout.setVisibility(View.GONE);

                        imageAdapter.setUris(imageUris);
                    }
                } else {
                    folderLayout.setVisibility(View.GONE);
                    imageLayout.setVisibility(View.VISIBLE);
                    folderImagesRecyclerView.setVisibility(View.GONE);
                    noFolderImagesLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Zips one folder in the background behind the progress HUD, then offers the archive through
     * an ACTION_SEND chooser. Sharing needs zippedCount to equal the number of image files counted
     * when the task was created; for example, three .jpg files give 3 entries and a match, but
     * adding a fourth file with another extension gives 4 entries and the nothing-to-share toast.
     */
    public class ZipShareTask extends AsyncTask<String, Void, String> {

        private String sourcePath, zipPath ;
        private int imageCount ;

        public ZipShareTask(String sourcePath, String zipPath, int imageCount) {
            // Resetting the shared counter here, on the main thread, happens before doInBackground
            // runs, so counts left from an earlier share cannot leak into this comparison.
            zippedCount = 0 ;
            this.sourcePath = sourcePath;
            this.zipPath = zipPath;
            this.imageCount = imageCount;
        }

        protected void onPreExecute() {
            // progressHud is assigned only in showFolderOptions, which is the only place that
            // creates this task, so it is set by the time this runs.
            progressHud.show() ;
        }

        // automatically done on worker thread (separate from UI thread)
        protected String doInBackground(final String... args) {

            try {
                zipDirectory(sourcePath, zipPath, imageCount) ;
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "yes";

        }

        protected void onPostExecute(final String success) {

            if (zippedCount == imageCount) {

                // The authority is the package name plus ".provider", so it must match the
                // FileProvider declared for the app, and the zip's directory must be among that
                // provider's configured paths.
                Uri uri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getPackageName()
                                + ".provider", new File(zipPath));

                try {

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
                    shareIntent.setType("application/zip");
                    startActivity(shareIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.nothing_to_share), Toast.LENGTH_SHORT).show();
            }

            // Dismisses the HUD on both the share and the toast branch.
            progressHud.dismiss() ;

        }
    }

    /**
     * Public entry point for a full rescan that also resets the view to the folder grid;
     * onCreateView and folder deletion both go through it.
     */
    public void refreshFolders() {

        folderRefreshTask = new FolderRefreshTask();
        folderRefreshTask.execute("");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_image,container,false);

        // The result of this call is not kept; progressHud is assigned only when the folder
        // options dialog opens.
        showProgress();

        // Views must be bound before any task's onPostExecute changes their visibility.
        bindViews(view);

        refreshFolders();

        setupFolderList();

        setupFolderImagesList();

        return view ;
    }

    @Override
    public void onDestroy() {

        // Asks the VM to collect garbage and run pending finalizers before the fragment is
        // destroyed; neither call forces collection.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();

        super.onDestroy();
    }

    /**
     * && binds tighter than ||, so the activity finishes when the folder layout is visible, or
     * when neither the image grid nor the empty-folder layout is visible. Example: while a
     * folder's images are shown, folderLayout is GONE and the image grid is VISIBLE, so both
     * clauses are false and the else branch returns to the folder grid.
     */
    public void handleBack() {

        if ( folderLayout.getVisibility() == View.VISIBLE
                || folderImagesRecyclerView.getVisibility() != View.VISIBLE && noFolderImagesLayout.getVisibility() != View.VISIBLE ) {
            getActivity().supportFinishAfterTransition();
        } else {
            imageLayout.setVisibility(View.GONE);
            folderLayout.setVisibility(View.VISIBLE);
            // The folder menu's Open hid the folder grid.
            folderRecyclerView.setVisibility(View.VISIBLE);

            ((FolderActivity) getActivity()).updateTitle(getResources().getString(R.string.my_creation));
        }

    }

    /**
     * Each show method replaces its field with a new dialog. The click listeners dismiss through
     * these fields, and they can only fire after create() has assigned the field.
     */
    AlertDialog folderOptionsDialog = null , deleteFolderDialog = null,
            imageOptionsDialog = null, deleteImageDialog = null ;

    /**
     * item must be a SelectionData. Confirming deletes the folder by its title through
     * ImageManager, then refreshFolders rescans and returns the screen to the folder grid.
     */
    public void showDeleteFolderDialog( Object item ) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                getActivity());
        dialogBuilder.setCancelable(true);
        View layout = View.inflate(getActivity(),
                R.layout.dialog_delete_warning, null);
        dialogBuilder.setView(layout);

        // Set up the views
        TextView yes = layout.findViewById(R.id.yes);
        TextView cancel = layout.findViewById(R.id.cancel);
        TextView dialogTitle = layout.findViewById(R.id.tvBackDilaogTitle);



        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectionData fol = (SelectionData) item;


                com.example.image_watermark.utils.ImageManager.getInstance().deleteFolder( getActivity(), fol.getTitle());

                refreshFolders();



                deleteFolderDialog.dismiss();


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                deleteFolderDialog.dismiss();
            }
        });

        deleteFolderDialog = dialogBuilder.create();
        deleteFolderDialog.show();
    }

    /**
     * item must be a Uri. Confirming resolves it to a path, deletes the file on the main thread,
     * then reloads both the current folder's images and the folder list, so each scan starts after
     * the file is gone.
     */
    public void showDeleteImageDialog( Object item ) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                getActivity());
        dialogBuilder.setCancelable(true);
        View layout = View.inflate(getActivity(),
                R.layout.dialog_image_delete_warning, null);
        dialogBuilder.setView(layout);

        // Set up the views
        TextView yes = layout.findViewById(R.id.yes);
        TextView cancel = layout.findViewById(R.id.cancel);
        TextView dialogTitle = layout.findViewById(R.id.tvBackDilaogTitle);



        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri =(Uri) item;

                String path = com.example.image_watermark.utils.ImageManager.getInstance().getPath(getActivity(), uri );

                deleteFile( new File(path) );
                // currentFolder is unchanged, so this rescans the folder being viewed; loadFolders
                // then updates the folder thumbnails without leaving the image view. Both tasks
                // use AsyncTask's default serial executor and run one after the other.
                loadImages();

                loadFolders();


                deleteImageDialog.dismiss();


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                deleteImageDialog.dismiss();
            }
        });

        deleteImageDialog = dialogBuilder.create();
        deleteImageDialog.show();
    }

    /**
     * The path is resolved once, when the dialog opens, and the listeners use it. The dialog
     * reuses the folder options layout, and Delete opens a confirmation dialog instead of deleting
     * at once.
     */
    public void showImageOptions( Object item ) {

        Uri uri = (Uri) item;
        String path = com.example.image_watermark.utils.ImageManager.getInstance().getPath(getActivity(), uri );

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                getActivity());
        dialogBuilder.setCancelable(true);
        View layout = View.inflate(getActivity(),
                R.layout.dialog_folder_long_option, null);
        dialogBuilder.setView(layout);

        // Set up the views

        TextView open = layout.findViewById(R.id.tvOpen);
        TextView share = layout.findViewById(R.id.tvShare);
        TextView delete = layout.findViewById(R.id.tvDelete);
        TextView cancel = layout.findViewById(R.id.tvCancel);





        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageOptionsDialog.dismiss();

                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("type", "image");
                intent.putExtra("outputImagePath",path);
                startActivity(intent);

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageOptionsDialog.dismiss();

                com.example.image_watermark.utils.ImageManager.getInstance().shareFile(  getActivity(), path, "image/*");

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDeleteImageDialog( item );

                imageOptionsDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                imageOptionsDialog.dismiss();
            }
        });

        imageOptionsDialog = dialogBuilder.create();
        imageOptionsDialog.show();

        // Sizes the dialog to a fixed 300 by 214 dp on its shown window; at density 2.0 that is
        // 600 by 428 px.
        int width = dpToPx( 300 );
        int height = dpToPx( 214 );

        imageOptionsDialog.getWindow().setLayout( width, height );
    }

    /**
     * item must be a SelectionData. Open makes it the current folder and loads its images. Share
     * zips the folder at its subtitle path into a fixed file under DCIM/Watermark Maker. Delete
     * asks for confirmation first.
     */
    public void showFolderOptions( Object item ) {

        SelectionData fol = (SelectionData) item;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                getActivity());
        dialogBuilder.setCancelable(true);
        View layout = View.inflate(getActivity(),
                R.layout.dialog_folder_long_option, null);
        dialogBuilder.setView(layout);

        // Set up the views

        TextView open = layout.findViewById(R.id.tvOpen);
        TextView share = layout.findViewById(R.id.tvShare);
        TextView delete = layout.findViewById(R.id.tvDelete);
        TextView cancel = layout.findViewById(R.id.tvCancel);





        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SelectionData fol = (SelectionData) item;

                currentFolder = fol.getTitle();
                // Hide the folder list while the images load
                folderRecyclerView.setVisibility(View.GONE);
                loadImages();

                folderOptionsDialog.dismiss();

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                folderOptionsDialog.dismiss();

                File dir = new File( Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Watermark Maker");
                if ( !dir.exists() ) dir.mkdirs() ;

                File outFile = new File(dir + "/ImageZip_123.zip");

                // The image count is the number of Uris with image extensions, and ZipShareTask
                // checks it against the files actually zipped; a folder with null or no Uris gets
                // the toast and no task.
                if (fol.getUris() != null && fol.getUris().size() > 0) {

                    zipTask = new ZipShareTask(fol.getSubtitle(), outFile.getPath(), fol.getUris().size());
                    zipTask.execute("");
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.nothing_to_share), Toast.LENGTH_SHORT).show();
                }

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDeleteFolderDialog( item );

                folderOptionsDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                folderOptionsDialog.dismiss();
            }
        });


        // Assigned on every opening of this dialog, so the HUD that ZipShareTask shows and
        // dismisses is always the one from the latest folder options dialog.
        progressHud = com.example.image_watermark.utils.ImageManager.getInstance().showProgress(getActivity(), getResources().getString(R.string.please_wait));

        folderOptionsDialog = dialogBuilder.create();
        folderOptionsDialog.show();

        int width = dpToPx( 300 );
        int height = dpToPx( 214 );

        folderOptionsDialog.getWindow().setLayout( width, height );
    }

}
