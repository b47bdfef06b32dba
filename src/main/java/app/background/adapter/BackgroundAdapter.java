/*
 * Shows a horizontal row of background thumbnails from a list of name strings and reports a tapped
 * item to a SelectionListener. Names containing "plain1" are decrypted through JniUtils and
 * reported by name. Any other name gets a server preview and is reported by the path of its .jpg
 * in the app's external Pictures/Backgrounds folder; when findDownloadedFile cannot find that
 * file, it is first downloaded with OkHttp and written by saveImage. Network callbacks run on
 * OkHttp threads, so row views change only through runOnUiThread and endDownload, and the Context
 * must be an AppCompatActivity for that cast. A failed download reports an empty path, except a
 * non-200 reply, which only shows a toast.
 */
package app.background.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fennotro.background_gallery.utils.ImageUtils;
import com.fennotro.background_gallery.utils.PathConstants;
import com.fennotro.buildlibrary.JniUtils;

import app.callback.SelectionListener;
import app.ui.LayoutRes;
import app.ui.StringRes;
import app.ui.ViewIds;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for list item of Category
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
    /**
     * One field shared by all rows. Each bind clears it, and findDownloadedFile overwrites it on
     * bind and on click, so its value belongs to whichever row touched it last. The click handler
     * reloads it before reading it.
     */
    String selectedPath = "";
    /**
     * Held by reference, not copied, so bind positions index straight into the caller's list and
     * getItemCount follows its size.
     */
    public ArrayList<String> backgrounds;
    private Context context;
    private SelectionListener itemListener;

    /**
     * context is later cast to AppCompatActivity inside the download callbacks, so any other
     * Context type causes a ClassCastException when a download finishes.
     */
    public BackgroundAdapter(Context context, ArrayList<String> backgrounds, SelectionListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
        this.backgrounds = backgrounds;
    }


    /**
     * Returns the path of the first file whose name, cut at the first ".jpg", equals prev_thumb,
     * or "" when none matches; callers treat "" as not downloaded. For example "sky_3.jpg" splits
     * to "sky_3" and matches prev_thumb "sky_3". When the folder is missing it is created and ""
     * is returned without a scan.
     */
    private String findDownloadedFile(String prev_thumb) {
        // Same folder that saveImage writes to; both must change together or saved files are never
        // found.
        File backgroundDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");

        if (!backgroundDir.exists()) {
            backgroundDir.mkdirs();
        } else {
            File[] files = backgroundDir.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String str2 = files[i].getName();
                    String[] split = str2.split("\\.jpg");
                    String filename = split[0];
                    if (prev_thumb.equals(filename)) {
                        return files[i].getPath();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Hides the download spinner and shows or hides the download icon, unless the row has since
     * been bound to another item.
     */
    private void endDownload(BackgroundViewHolder holder, int position, int iconVisibility) {
        // getAdapterPosition gives NO_POSITION (-1) while the holder is being changed, which also
        // fails this check, so the views are left untouched in that state too.
        if (holder.getAdapterPosition() == position) {
            holder.downloadProgress.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(iconVisibility);
        }
    }

    /**
     * Builds a fresh OkHttpClient per download with 10 s connect and write timeouts and a 30 s
     * read timeout, then enqueues the request. The method therefore returns at once, and the
     * outcome arrives on an OkHttp worker thread. The caller has already shown the spinner, and
     * every branch of the callbacks posts endDownload to hide it again.
     */
    private void downloadImage(String url, final BackgroundViewHolder holder, final String fileName, final int pos) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        Request.Builder request = new Request.Builder();
        request.url(url);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // This runs on the OkHttp thread, so the listener gets the empty path off the main
                // thread. The success branch calls it on the main thread instead, so
                // SelectionListener code must cope with both threads.
                itemListener.onSelected(pos, "");
                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        endDownload(holder, pos, View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // For any value other than 200, the row is reset and a toast is shown, and the
                    // listener is not called.
                    if (response.code() == 200) {
                        // The bytes come from a second request to the same url through
                        // java.net.URL. The OkHttp response is used only for its status code, and
                        // its body is closed in the finally block.
                        InputStream inputStream = new URL(url).openStream();
                        byte[] byteArray;
                        try {
                            // The whole image is buffered in memory before it is written.
                            byteArray = readAllBytes(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        String string;
                        // saveImage returns "" for a null array or a write error, which selects
                        // the failure branch.
                        if (saveImage(byteArray, string = fileName + ".jpg").equals("")) {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    endDownload(holder, pos, View.VISIBLE);
                                }
                            });
                            itemListener.onSelected(pos, "");
                        } else {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    endDownload(holder, pos, View.GONE);
                                    // Reports the path found again by findDownloadedFile rather
                                    // than saveImage's return value. The file was saved as
                                    // fileName plus ".jpg", so the lookup finds it; for example
                                    // "sky_3" is saved as "sky_3.jpg" and matched as "sky_3".
                                    itemListener.onSelected(pos, findDownloadedFile(fileName));
                                }
                            });
                        }
                    } else {
                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                endDownload(holder, pos, View.VISIBLE);
                                Toast.makeText(context, context.getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            endDownload(holder, pos, View.VISIBLE);
                        }
                    });
                    itemListener.onSelected(pos, "");
                } finally {
                    // Runs on every branch, including the exception path, so the response is
                    // released in each case.
                    response.body().close();
                }
            }
        });

    }


    // save image bytes to a file and return its path
    private String saveImage(byte[] image, String fileName) throws IOException {
        // Returns "" instead of a path when image is null or the write throws. Errors are logged
        // here, not rethrown.
        if (image == null) {
            return "";
        }
        FileOutputStream fileOutputStream = null;
        File backgroundDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!backgroundDir.exists()) {
            backgroundDir.mkdirs();
        }
        String path;
        File file = new File(backgroundDir, fileName);
        try {
            ByteArrayOutputStream outStr = new ByteArrayOutputStream();
            // FileOutputStream replaces any existing file of that name, so a repeat download
            // overwrites the earlier copy.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(image);
            fileOutputStream.flush();
            fileOutputStream.close();
            outStr.close();
            path = file.getPath();
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream may already be closed by the try block, and closing it again has no
            // effect. This close matters when write threw before the close in the try block was
            // reached.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1 and returns every byte read; an
     * empty stream yields a zero-length array. It leaves inputStream open, so the caller closes
     * it, as downloadImage does in its finally block.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int readLen;
        while ((readLen = inputStream.read(buf)) != -1)
            outputStream.write(buf, 0, readLen);
        byte[] temp = outputStream.toByteArray();
        outputStream.flush();
        outputStream.close();
        return temp;
    }

    /**
     * Resets both spinners, then picks one of three sources for the row: decrypted bundled bytes
     * for "plain1" names, or the server preview for other names. The download icon is hidden when
     * a local copy already exists and shown when it does not. Holders are reused, so each
     * visibility must be set on every branch to clear the previous item's state.
     */
    @Override
    public void onBindViewHolder(final BackgroundViewHolder holder, final int pos) {
        holder.previewProgress.setVisibility(View.VISIBLE);
        holder.downloadProgress.setVisibility(View.GONE);
        String imgUrl = backgrounds.get(pos);
        // replace removes every "pre_", e.g. "pre_sky_3" becomes "sky_3". The preview URL keeps
        // the original name, while file lookups and the download URL use the stripped one.
        final String prev_thumb = imgUrl.replace("pre_","");

        selectedPath = "";
        RequestBuilder<Drawable> requestBuilder;
        // "plain1" backgrounds are bundled and decrypted locally; others load a preview from the server
        if (prev_thumb.contains("plain1")) {
            holder.downloadIcon.setVisibility(View.GONE);
            // Decryption runs synchronously on the main thread during bind, and Glide then loads
            // the returned bytes.
            byte[] decrypt = JniUtils.decryptResourceJNI(context, prev_thumb);
            requestBuilder = Glide.with(context).load(decrypt).centerCrop();
        } else {
            // Scans the folder on the main thread on each bind of a non-"plain1" row.
            selectedPath = findDownloadedFile(prev_thumb);
            if (!selectedPath.equals("")) {
                holder.downloadIcon.setVisibility(View.GONE);
                String url = PathConstants.baseUrl + "Backgrounds_Preview/" + imgUrl + ".jpg";
                // Disk caching is off, so the preview is fetched again rather than read from
                // Glide's disk cache. Returning false from both listener methods lets Glide update
                // the ImageView as usual, and on failure the preview spinner stays visible.
                requestBuilder = Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).fitCenter().listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.previewProgress.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.previewProgress.setVisibility(View.GONE);
                        return false;
                    }
                });
            } else {
                // Same preview request as the branch above; only the download icon differs.
                holder.downloadIcon.setVisibility(View.VISIBLE);
                String url = PathConstants.baseUrl + "Backgrounds_Preview/" + imgUrl + ".jpg";
                requestBuilder = Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).fitCenter().listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.previewProgress.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.previewProgress.setVisibility(View.GONE);
                        return false;
                    }
                });
            }
        }

        // Glide cancels any earlier request for the same ImageView, so a recycled row does not end
        // up with the previous item's image.
        requestBuilder.into(holder.imageView);

        // The badge shows from position 10 onward while ImageUtils reports no purchase; for
        // example, position 9 never shows it and position 10 does. The click handler below treats
        // rows the same with or without it.
        if (pos > 9 && !ImageUtils.isPurchased(context)) {
            holder.proIcon.setVisibility(View.VISIBLE);
        } else {
            holder.proIcon.setVisibility(View.GONE);
        }
        // The tag holds the stripped name, so "plain1" items are reported by that name while
        // others are reported by a file path.
        holder.container.setTag(prev_thumb);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prev_thumb.contains("plain1")) {
                    itemListener.onSelected(pos, (String) view.getTag());
                } else {
                    // Looked up again at click time, so a file downloaded after this row was bound
                    // is used without a new download.
                    selectedPath = findDownloadedFile(prev_thumb);
                    if (selectedPath.equals("")) {
                        try {
                            // The spinner and icon change before the request is queued, and
                            // downloadImage's callbacks reverse them. The download URL uses the
                            // "Backgrounds_Encript/" folder and the stripped name.
                            holder.downloadProgress.setVisibility(View.VISIBLE);
                            holder.downloadIcon.setVisibility(View.GONE);
                            String url = PathConstants.baseUrl + "Backgrounds_Encript/" + prev_thumb + ".jpg";
                            downloadImage(url, holder, prev_thumb, pos);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        itemListener.onSelected(pos, selectedPath);
                    }
                }
            }
        });


    }


    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.row_background, parent, false);
        return new BackgroundViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    /**
     * Caches the row's views from the row_background layout once per holder, so binds do not
     * search the view hierarchy again.
     */
    protected class BackgroundViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView,proIcon,downloadIcon;
        ProgressBar previewProgress,downloadProgress;
        View rippleView,container;
        public BackgroundViewHolder(View itemView) {
            super(itemView);

            rippleView = itemView.findViewById(ViewIds.rippleView);
            container = itemView.findViewById(ViewIds.cont);
            imageView = itemView.findViewById(ViewIds.ivImage);
            downloadIcon = itemView.findViewById(ViewIds.ivDownload);
            proIcon = itemView.findViewById(ViewIds.img_proversion);
            previewProgress = itemView.findViewById(ViewIds.progressBar);
            downloadProgress = itemView.findViewById(ViewIds.pBarDownload);
        }
    }
}
