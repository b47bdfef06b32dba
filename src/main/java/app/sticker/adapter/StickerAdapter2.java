/*
 * Shows a sticker grid whose rows load a preview with Glide and, when tapped, pass the listener a
 * file path or a name. Outside "Edit Images" mode, getStickerPath looks for stickerName + ".png"
 * in the app's external Pictures/Stickers folder. A row without that file shows a download icon,
 * and a tap calls downloadSticker, which fetches the image, writes it with saveSticker and reports
 * the saved path, or "" on failure, on the UI thread. In "Edit Images" mode each name is loaded
 * and returned unchanged. The field selectedPath is shared by all rows and rewritten by every bind
 * and tap.
 */
package app.sticker.adapter;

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
import com.fennotro.buildlibrary.JniUtils;
import com.fennotro.stickergallery.utils.BitmapLoader;
import com.fennotro.stickergallery.utils.CustomSquareImageView;
import com.fennotro.stickergallery.utils.StickerUrls;

import app.sticker.AppStrings;
import app.sticker.IdRes;
import app.sticker.LayoutIds;
import app.sticker.listener.StickerItemListener;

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
 * StickerAdapter2 is used for showing sticker images in RecyclerView
 * stickerNames arrayList is passed in from outside for loading images
 * calls listener.onItemClick(int pos, String path) method for returning selected item
 */

public class StickerAdapter2 extends RecyclerView.Adapter<StickerAdapter2.StickerViewHolder> {

    private Context context;
    /**
     * Read by position in getItemCount and onBindViewHolder. The adapter keeps the caller's list
     * reference, so after the caller changes the list it must call a notify method before the rows
     * update.
     */
    public ArrayList<String> stickerNames;
    private StickerItemListener listener;
    /**
     * Compared with "Edit Images" by equals in both bind and click, so it must be non-null. Any
     * other value, including one that differs only in case, takes the sticker branch.
     */
    private String mode;
    private boolean proVersion = true;
    /**
     * Holds one value for the whole adapter, not one per row, so it only reflects the latest bind
     * or tap of any row.
     */
    String selectedPath = "";


    /**
     * @param context      provide context of current screen
     * @param mode         provide mode, "Edit Images" loads stickerNames as image paths
     * @param proVersion   when true, the first five stickers are decrypted from bundled resources
     * @param stickerNames provide ArrayList<String> stickerNames for loading images
     * @param listener     provide implemented callback interface for handling item click method
     */
    public StickerAdapter2(Context context, String mode, boolean proVersion, ArrayList<String> stickerNames, StickerItemListener listener) {
        this.context = context;
        this.mode = mode;
        this.proVersion = proVersion;
        this.listener = listener;
        this.stickerNames = stickerNames;
    }


    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_sticker2, parent, false);
        return new StickerViewHolder(v);
    }

    /**
     * Returns the path of the file in Stickers whose name before ".png" equals stickerName, or ""
     * when none does. A missing folder is created and "" is returned without a scan. Every file is
     * checked, so with several matches the last one in listFiles order wins.
     */
    private String getStickerPath(String stickerName) {
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        String imagePath = "";
        if (!folder.exists()) {
            folder.mkdirs();
        } else {
            File[] files = folder.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Splitting on ".png" keeps the text before the first occurrence. For example,
                    // "star.png" gives "star", "star.png.tmp" also gives "star", and a name
                    // without ".png" is kept whole.
                    String imageName = files[i].getName().split("\\.png")[0];
                    if (stickerName.equals(imageName)) {
                        imagePath = files[i].getPath();
                    }
                }
            }
        }
        return imagePath;
    }

    /**
     * Hides the download spinner and shows or hides the download icon, unless the row has since
     * been bound to another item.
     */
    private void endDownload(StickerViewHolder holder, int position, int iconVisibility) {
        // The holder may have been rebound while the download ran. Comparing getAdapterPosition
        // with the position captured at tap time leaves a reused row, or one no longer in the
        // list, untouched.
        if (holder.getAdapterPosition() == position) {
            holder.downloadProgress.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(iconVisibility);
        }
    }

    /**
     * Builds a new client for each download. OkHttp runs the callbacks on its own thread, so view
     * changes are posted through runOnUiThread on context cast to AppCompatActivity. The adapter's
     * context must be an instance of it.
     */
    private void downloadSticker(final String url, final StickerViewHolder holder, final String stickerName, final int position) throws IOException {
        // A fresh client is built for each tap, with 10 s connect and write timeouts and 30 s to
        // read.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        Request.Builder buildRequest = new Request.Builder();
        buildRequest.url(url);

        Request request = buildRequest.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // On failure the listener gets "" on the UI thread, as on success.
                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        endDownload(holder, position, View.VISIBLE);
                        listener.onItemClick(position, "");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only status 200 saves the file. Any other status shows a toast, shows the
                    // download icon again and gives the listener "".
                    if (response.code() == 200) {

                        // the image itself is read again from the url
                        byte[] bytes;
                        // This blocking read runs on OkHttp's callback thread, not the UI thread.
                        // An IOException from it lands in the catch below, which reports "".
                        try (InputStream in = new URL(url).openStream()) {
                            bytes = readStream(in);
                        }

                        // The ".png" suffix matches what getStickerPath strips, so later binds of
                        // this row find the file and hide the download icon.
                        final String path = saveSticker(bytes, stickerName + ".png");

                        // saveSticker returns "" when the bytes are null or the write failed.
                        if (path.equals("")) {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    endDownload(holder, position, View.VISIBLE);
                                    listener.onItemClick(position, "");
                                }
                            });
                        } else {
                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The icon stays hidden on success because the file now exists
                                    // locally.
                                    endDownload(holder, position, View.GONE);
                                    listener.onItemClick(position, path);
                                }
                            });
                        }

                    } else {
                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getResources().getString(AppStrings.something_wrong), Toast.LENGTH_SHORT).show();
                                endDownload(holder, position, View.VISIBLE);
                                listener.onItemClick(position, "");
                            }
                        });
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            endDownload(holder, position, View.VISIBLE);
                            listener.onItemClick(position, "");
                        }
                    });
                } finally {
                    // Runs after every branch, so the first response's body, which is never read,
                    // is always closed and its connection released.
                    response.body().close();
                }
            }
        });

    }

    /**
     * Writes the bytes to Stickers/name, creating the folder if needed and replacing any file of
     * that name. Returns the file's path, or "" for null bytes or a failed write. Write errors are
     * caught and logged here rather than thrown.
     */
    private String saveSticker(byte[] byteArrayImage, String name) throws IOException {
        if (byteArrayImage == null) {
            return "";
        }

        File file;
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");

        if (!folder.exists()) {
            folder.mkdirs();
        }

        file = new File(folder, name);

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // try-with-resources closes the stream even if the write fails; the caught IOException
            // then leads to "".
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(byteArrayImage);
                fos.flush();
                fos.close();
            }
            bos.close();
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Copies the whole stream into memory and returns it as one array; the caller opens and closes
     * the stream. Each read fills at most 1024 bytes, so a 2500-byte image needs at least three
     * reads, for example 1024, 1024 and 452.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        byte[] imgByteArray = byteBuffer.toByteArray();
        byteBuffer.flush();
        byteBuffer.close();
        return imgByteArray;
    }


    @Override
    public void onBindViewHolder(final StickerViewHolder holder, final int position) {

        // Holders are reused, so each bind resets both spinners, and the image spinner stays until
        // Glide reports success. A download still running for a previous item is left to
        // endDownload, which ignores it once the positions differ.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.downloadProgress.setVisibility(View.GONE);

        // Captured as final so the click listener below uses the name bound here.
        final String stickerName = stickerNames.get(position);

        selectedPath = "";

        // Every branch below assigns a builder, so into() never receives null.
        RequestBuilder<Drawable> jBuilder = null;

        // glide
        if (!mode.equals("Edit Images")) {

            // with proVersion the first five stickers are bundled, the rest are downloaded
            if ((proVersion && position > 4) || !proVersion) {
                // The local file only decides the download icon; in both branches the preview is
                // the server image from the preview folder.
                selectedPath = getStickerPath(stickerName);

                if (!selectedPath.equals("")) {
                    holder.downloadIcon.setVisibility(View.GONE);
                    String previewUrl = StickerUrls.baseUrl + "Stickers_Logo_Preview/" + stickerName + ".png";
                    // DiskCacheStrategy.NONE keeps the preview out of Glide's disk cache, so a
                    // bind with nothing in memory fetches it over the network again.
                    jBuilder = Glide.with(context)
                            .load(previewUrl)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .fitCenter();

                    jBuilder = jBuilder.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    });
                } else {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    String previewUrl = StickerUrls.baseUrl + "Stickers_Logo_Preview/" + stickerName + ".png";
                    jBuilder = Glide.with(context)
                            .load(previewUrl)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .fitCenter();

                    jBuilder = jBuilder.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    });
                }

            } else {
                // Glide loads the returned byte array directly as the image model.
                byte[] img = JniUtils.decryptResourceJNI(context, stickerName);

                holder.downloadIcon.setVisibility(View.GONE);
                jBuilder = Glide.with(context)
                        .load(img)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .fitCenter();

                jBuilder = jBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                });
            }

        } else {
            // No listener is attached in this branch, so both indicators are hidden up front
            // instead of after loading.
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);

            jBuilder = Glide.with(context)
                    .load(stickerName)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .fitCenter();

        }

        // set image
        jBuilder.into(holder.stickerImage);

        // The badge is only a visual mark: rows from position 12 onward get it for users
        // BitmapLoader does not report as pro, and the click handler does not check it. For
        // example, position 11 shows no badge and position 12 shows one.
        if (position > 11 && !BitmapLoader.isProUser(context))
            holder.proBadge.setVisibility(View.VISIBLE);
        else
            holder.proBadge.setVisibility(View.GONE);

        // Setting a new listener on each bind replaces the old one, so a tap uses this bind's
        // position and name.
        holder.stickerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mode.equals("Edit Images")) {

                    if ((proVersion && position > 4) || !proVersion) {

                        // Looked up again at tap time, so a file downloaded since the bind is
                        // returned without another download.
                        selectedPath = getStickerPath(stickerName);

                        if (selectedPath.equals("")) {
                            try {
                                // The download spinner stays until endDownload hides it from a
                                // download callback.
                                holder.downloadProgress.setVisibility(View.VISIBLE);
                                holder.downloadIcon.setVisibility(View.GONE);

                                // The file comes from the "Stickers_Logo_Encript" folder while
                                // previews come from "Stickers_Logo_Preview". The listener
                                // receives the saved file's path.
                                String stickerUrl = StickerUrls.baseUrl + "Stickers_Logo_Encript/" + stickerName + ".png";
                                downloadSticker(stickerUrl, holder, stickerNames.get(position), position);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            listener.onItemClick(position, selectedPath);
                        }
                    } else {
                        // Bundled stickers give the listener their name, not a file path.
                        listener.onItemClick(position, stickerNames.get(position));
                    }

                } else {
                    // In "Edit Images" mode the name is itself the path Glide loaded.
                    listener.onItemClick(position, stickerName);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A size of 0 shows no rows.
        return stickerNames.size();
    }

    /**
     * Looks up six row views once per inflated row so that each bind can reuse them.
     */
    protected class StickerViewHolder extends RecyclerView.ViewHolder {

        View rippleView;
        CustomSquareImageView stickerImage;
        ImageView proBadge;
        ImageView downloadIcon;
        ProgressBar progressBar;
        ProgressBar downloadProgress;

        public StickerViewHolder(View itemView) {
            super(itemView);
            rippleView = itemView.findViewById(IdRes.rippleView);
            stickerImage = itemView.findViewById(IdRes.ivImage);
            proBadge = itemView.findViewById(IdRes.img_proversion);
            downloadIcon = itemView.findViewById(IdRes.ivDownloadd);
            progressBar = itemView.findViewById(IdRes.progressBar);
            downloadProgress = itemView.findViewById(IdRes.progressBarDownload);
        }
    }


}
