/*
 * Shows background thumbnails in a RecyclerView and turns a tap into a local file path for the
 * SelectionListener. Binding strips the "pre_" prefix from each item name. Names containing
 * "plain1" load from bytes returned by JniUtils.decryptResourceJNI, and every other name loads a
 * preview image from PathConstants.baseUrl. Tapping a remote item first looks for a saved copy in
 * the app's external Pictures/Backgrounds folder. If there is none, downloadBackground fetches the
 * image on an OkHttp background thread, saveToFile writes it into that folder, and the listener
 * gets the saved path, or "" on failure. Row widgets are updated through runOnUiThread, and
 * endDownload skips rows already rebound to another item.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fennotro.stickergallery.utils.CustomSquareImageView;
import com.fennotro.background_gallery.utils.ImageUtils;
import com.fennotro.background_gallery.utils.PathConstants;
import com.fennotro.buildlibrary.JniUtils;

import app.ui.LayoutRes;
import app.ui.StringRes;
import app.ui.ViewIds;
import app.callback.SelectionListener;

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
 * The Context must be an AppCompatActivity, because the download callbacks cast it to one to reach
 * runOnUiThread.
 */
public class BackgroundAdapter2 extends RecyclerView.Adapter<BackgroundAdapter2.BackgroundViewHolder> {
    private Context context;
    private SelectionListener listener;
    /**
     * Raw item names, possibly prefixed with "pre_". Row i is bound from index i and getItemCount
     * returns the list size, so changes to the list show only after a RecyclerView notify call.
     */
    public ArrayList<String> backgroundNames;
    /**
     * Shared by every row and click handler. Each bind and each click overwrites it, so it holds
     * only the result of the most recent findDownloadedPath call.
     */
    String downloadedPath = "";

    public BackgroundAdapter2(Context context, ArrayList<String> backgroundNames, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.backgroundNames = backgroundNames;
    }


    // Returns the path of an already downloaded background, or "" if there is none
    private String findDownloadedPath(String fileNameOnly) {
        // Same folder that saveToFile writes into, so a file saved by a download is found here on
        // the next bind or click.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!file.exists()) {
            // A freshly created folder has nothing to match, so the method falls through and
            // returns "".
            file.mkdirs();
        } else {
            File[] list = file.listFiles();
            if (list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    // Compares against the part before the first ".jpg": "sky12.jpg" gives
                    // "sky12", and a name without ".jpg" is compared whole. The first match in
                    // listFiles order wins.
                    if (fileNameOnly.equals(list[i].getName().split("\\.jpg")[0])) {
                        return list[i].getPath();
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
        // getAdapterPosition stops matching the captured position once the holder is recycled for
        // another item, so a late download result leaves that row alone.
        if (holder.getAdapterPosition() == position) {
            holder.downloadProgressBar.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(iconVisibility);
        }
    }

    /**
     * Starts an asynchronous GET and returns at once. Every outcome ends with listener.onSelected
     * and with endDownload on the UI thread. A new client is built per call, with 10 s connect and
     * write timeouts and a 30 s read timeout.
     */
    private void downloadBackground(String url, BackgroundViewHolder holder, String fileName, int position) throws IOException {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(10, timeUnit);
        builder.writeTimeout(10, timeUnit);
        builder.readTimeout(30, timeUnit);
        OkHttpClient client = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // Failure reports "" to the listener. This call runs on OkHttp's callback thread,
                // before the row is reset on the UI thread.
                listener.onSelected(position, "");
                ((androidx.appcompat.app.AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        endDownload(holder, position, View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only status 200 writes a file. Any other status shows the something_wrong
                    // toast and resets the row.
                    if (response.code() == 200) {
                        byte[] imageAsBytes;
                        // The image bytes come from a second request, opened with URL.openStream
                        // on the same url and made on this callback thread. The OkHttp response
                        // supplies only the status code.
                        try (InputStream in = new URL(url).openStream()) {
                            imageAsBytes = readStreamBytes(in);
                        }
                        // Saved as fileName plus ".jpg", the form findDownloadedPath strips when
                        // matching, so a later tap finds it. An existing file with that name is
                        // overwritten.
                        String result = saveToFile(imageAsBytes, fileName + ".jpg");
                        // An empty result means saveToFile could not write. The download icon
                        // comes back so the user can tap again.
                        if (result.equals("")) {
                            ((androidx.appcompat.app.AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    endDownload(holder, position, View.VISIBLE);
                                }
                            });
                            listener.onSelected(position, "");
                        } else {
                            ((androidx.appcompat.app.AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success hides both the spinner and the download icon,
                                    // matching how a bound row with a saved file looks. It then
                                    // hands the saved path to the listener on the UI thread.
                                    endDownload(holder, position, View.GONE);
                                    listener.onSelected(position, result);
                                }
                            });
                        }
                    } else {
                        ((androidx.appcompat.app.AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                                endDownload(holder, position, View.VISIBLE);
                            }
                        });
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    ((androidx.appcompat.app.AppCompatActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            endDownload(holder, position, View.VISIBLE);
                        }
                    });
                    listener.onSelected(position, "");
                } finally {
                    // Closes the OkHttp body on every path, including non-200 responses and
                    // exceptions.
                    response.body().close();
                }
            }
        });
    }


    /**
     * Writes byteData to Backgrounds/mFileName under the app's external Pictures folder and
     * returns the file path. It returns "" for null data or a failed open or write.
     */
    private String saveToFile(byte[] byteData, String mFileName) throws IOException {

        if (byteData == null)
            return "";

        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!file.exists()) {
            file.mkdirs();
        }

        File mypath = new File(file, mFileName);
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // try-with-resources closes the stream even if the write fails. The catch blocks below
            // then turn that failure into "".
            try (FileOutputStream fos = new FileOutputStream(mypath)) {
                fos.write(byteData);
                fos.flush();
            }
            byteArrayOutputStream.close();
            return mypath.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Copies a stream into a byte array in chunks of up to 1024 bytes until read returns -1. For
     * example, a 2500-byte stream typically arrives as 1024, 1024 and 452 bytes. The caller owns
     * the stream and closes it.
     */
    public static byte[] readStreamBytes(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int i = 0;
        while ((i = in.read(buffer)) != -1) {
            baos.write(buffer, 0, i);
        }
        byte[] data = baos.toByteArray();
        baos.flush();
        baos.close();
        return data;
    }

    /**
     * Resets both spinners before choosing a source, because a recycled holder may still show the
     * state of its previous item.
     */
    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {

        holder.progressBar.setVisibility(View.VISIBLE);
        holder.downloadProgressBar.setVisibility(View.GONE);
        String fileName = backgroundNames.get(position);
        // Example: "pre_sky12" becomes "sky12". The stripped name drives the "plain1" test, the
        // saved-file lookup and the full download URL, while the preview URL below keeps the raw
        // name.
        fileName = fileName.replace("pre_", "");
        downloadedPath = "";
        RequestBuilder<Drawable> l1;

        // plain1 items load from bundled bytes, so they never show a download icon and need no
        // network.
        if (fileName.contains("plain1")) {
            holder.downloadIcon.setVisibility(View.GONE);
            byte[] decrypt_Bitmap = JniUtils.decryptResourceJNI(context, fileName);
            l1 = Glide.with(context).load(decrypt_Bitmap).centerCrop();
        } else {

            // Both branches load the same preview. They differ only in the download icon, which is
            // visible when no saved copy exists.
            if ((downloadedPath = findDownloadedPath(fileName)).equals("")) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                // Example: the raw name "pre_sky12" gives baseUrl +
                // "Backgrounds_Preview/pre_sky12.jpg".
                String url = PathConstants.baseUrl + "Backgrounds_Preview/" + backgroundNames.get(position) + ".jpg";
                // DiskCacheStrategy.NONE keeps previews out of Glide's disk cache. The listener
                // returns false, so Glide still applies the image or its error handling to the
                // ImageView; the listener only toggles the thumbnail spinner.
                l1 = Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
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
                holder.downloadIcon.setVisibility(View.GONE);
                String url = PathConstants.baseUrl + "Backgrounds_Preview/" + backgroundNames.get(position) + ".jpg";
                l1 = Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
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
        }
        // Glide replaces any earlier request on this ImageView, so a recycled row does not end up
        // showing the previous item's image.
        l1.into(holder.imageView);


        // Items at position 10 and above carry the pro badge for non-pro users, and positions 0 to
        // 9 never do. The fragments apply the same cutoff when a selection arrives.
        if (position > 9 && !ImageUtils.isProUser(context)) {
            holder.proVersionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.proVersionIcon.setVisibility(View.GONE);
        }

        String finalFileName = fileName;
        if (fileName.contains("plain1")) {
            // For plain1 items the tag is the item name, not a file path, and the listener
            // receives that name.
            holder.imageView.setTag(finalFileName);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time.
                    listener.onSelected(position, (String) v.getTag());
                }
            });
        } else {
            holder.imageView.setTag(finalFileName);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checks the disk on each tap, since a download may have finished after
                    // this row was bound.
                    downloadedPath = findDownloadedPath(finalFileName);

                    if (downloadedPath.equals("")) {
                        try {
                            // Turns the spinner on and the icon off before the request starts;
                            // endDownload reverses this when the request ends.
                            holder.downloadProgressBar.setVisibility(View.VISIBLE);
                            holder.downloadIcon.setVisibility(View.GONE);
                            // Example: "sky12" downloads from baseUrl +
                            // "Backgrounds_Encript/sky12.jpg" and is saved as "sky12.jpg".
                            String url = PathConstants.baseUrl + "Backgrounds_Encript/" +
                                    finalFileName + ".jpg";
                            downloadBackground(url, holder, finalFileName, position);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A saved copy goes straight to the listener without any network call.
                        listener.onSelected(position, downloadedPath);
                    }
                }
            });
        }

    }


    /**
     * Every row inflates row_background2, whatever the view type.
     */
    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(LayoutRes.row_background2, parent, false);
        BackgroundViewHolder viewHolder = new BackgroundViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return backgroundNames.size();
    }


    /**
     * Holds the row's views, looked up once per inflated row so that binding does not search the
     * hierarchy again.
     */
    protected class BackgroundViewHolder extends RecyclerView.ViewHolder {

        CustomSquareImageView imageView;
        ProgressBar progressBar, downloadProgressBar;
        ImageView downloadIcon, proVersionIcon;
        View rippleView;

        public BackgroundViewHolder(View itemView) {
            super(itemView);

            rippleView = itemView.findViewById(ViewIds.rippleView);
            imageView = (CustomSquareImageView) itemView.findViewById(ViewIds.ivImage);
            downloadIcon = (ImageView) itemView.findViewById(ViewIds.ivDownload);
            proVersionIcon = (ImageView) itemView.findViewById(ViewIds.img_proversion);
            progressBar = (ProgressBar) itemView.findViewById(ViewIds.progressBar);
            downloadProgressBar = (ProgressBar) itemView.findViewById(ViewIds.pBarDownload);
        }
    }
}
