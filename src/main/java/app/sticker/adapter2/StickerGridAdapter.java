/*
 * Shows a category's stickers in a grid and reports taps to a StickerItemListener, using one of
 * three modes chosen at bind time. When the category is exactly "Edit Images", each name is loaded
 * directly as an image and a tap reports it unchanged. Otherwise, when isEncrypted is false, a
 * remote preview is shown with a download icon unless a file for the name exists in
 * Pictures/Stickers; a tap either reports that file's path or downloads it there first. When
 * isEncrypted is true, the image comes from bytes returned by JniUtils.decryptResourceJNI and a
 * tap reports the name. Download results reach the views and listener only through the activity's
 * UI thread.
 */
package app.sticker.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.GridViewHolder> {
    private Context context;
    /**
     * Compared with equals to "Edit Images" at bind and at tap, so the match is exact and
     * case-sensitive.
     */
    private String category;
    private StickerItemListener itemListener;
    public ArrayList<String> stickerNames;
    /**
     * Has the role isLocal has in StickerAdapter: true loads images from JniUtils bytes, false
     * uses server previews and downloads. The constructor always overwrites the initial value.
     */
    private boolean isEncrypted = true;

    /**
     * Shared by every cell and overwritten by each bind and tap. A tap recomputes it before
     * reporting it.
     */
    String localPath = "";

    public StickerGridAdapter(Context context, String category, boolean isEncrypted, ArrayList<String> stickerNames, StickerItemListener itemListener) {
        this.context = context;
        this.category = category;
        this.isEncrypted = isEncrypted;
        this.itemListener = itemListener;
        this.stickerNames = stickerNames;


    }


    /**
     * Returns the path of a file in Pictures/Stickers whose name, cut at the first ".png", equals
     * stickerName, or "" when none matches; a missing folder is created and counts as no match.
     * Example: for "cat", both "cat.png" and a bare "cat" match, so when both exist the order from
     * listFiles decides which path is returned.
     */
    private String findLocalSticker (String stickerName)
    {

        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) , "Stickers");
        String path = "";
        if (!file.exists())
        {
            file.mkdirs();
        }
        else {

            File[] files = file.listFiles();
            if (files.length>0)
            {

                // the last matching file wins
                for (int i=0; i <files.length;i++)
                {

                    if (stickerName.equals(files[i].getName().split("\\.png")[0]))
                    {
                        path = files[i].getPath();
                    }
                }
            }
        }

        return path;
    }

    /**
     * Hides the download spinner and shows or hides the download icon, unless the row has since
     * been bound to another item.
     */
    private void endDownload(GridViewHolder holder, int position, int iconVisibility) {
        // Example: a download started from cell 4 ends after that holder was rebound to cell 9.
        // getAdapterPosition returns 9, so cell 9's icons are left as its bind set them; a
        // detached holder reports -1 and is skipped.
        if (holder.getAdapterPosition() == position) {
            holder.downloadProgressBar.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(iconVisibility);
        }
    }

    /**
     * Queues an asynchronous GET and returns at once, using a new client with 10 s connect and
     * write timeouts and a 30 s read timeout. In every outcome the listener is eventually called
     * with the bind position: the saved path after a good save, and "" otherwise.
     */
    private void downloadSticker(final String url, final GridViewHolder holder, final String name, final int position) throws IOException
    {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();


        Request.Builder builder2 = new Request.Builder();
        builder2.url(url);
        Request request = builder2.build();

        // These callbacks run on an OkHttp worker thread; runOnUiThread needs context to be an
        // AppCompatActivity, or the cast throws.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try {
                    // Any status other than 200 shows a toast, resets the row and reports an
                    // empty path to the listener.
                    if (response.code() == 200)
                    {

                        // the sticker is fetched again from the url and stored in the Stickers folder
                        URL url2=new URL(url);
                        // Read on the worker thread, and closed in finally even when readBytes
                        // throws.
                        InputStream in = url2.openStream();
                        byte[] byt;
                        try {
                            byt = readBytes(in);
                        } finally {
                            in.close();
                        }

                        // An empty path signals that saveImage failed to write the file.
                        final String path = saveImage(byt, name + ".png");
                        if (path.equals(""))
                        {
                            ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    endDownload(holder, position, View.VISIBLE);
                                    // On the UI thread, as in the success case.
                                    itemListener.onItemClick(position, "");
                                }
                            });
                        }

                     else
                     {
                        ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The download icon stays hidden after a successful save, which is
                                // the state a later bind shows once the file is found.
                                endDownload(holder, position, View.GONE);


                                itemListener.onItemClick(position,path);
                            }
                        });
                    }
                    }
                    else ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context,context.getResources().getString(AppStrings.something_wrong),Toast.LENGTH_SHORT).show();
                            endDownload(holder, position, View.VISIBLE);
                            itemListener.onItemClick(position, "");
                        }
                    });
                } catch( Exception | Error er)
                {
                    // Any Exception or Error from reading or saving is logged, the row is reset
                    // and an empty path is reported.
                    er.printStackTrace();
                    ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            endDownload(holder, position, View.VISIBLE);
                            itemListener.onItemClick(position, "");
                        }
                    });
                }
                finally {
                    // The body is never read; closing it here covers success, other statuses and
                    // caught errors.
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

                call.cancel();

                // Called on the UI thread, once the row is reset.
                ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        endDownload(holder, position, View.VISIBLE);
                        itemListener.onItemClick(position,"");
                    }
                });
            }
        });

    }

    /**
     * Writes byt to Pictures/Stickers/fileName, creating the folder when missing, and returns the
     * file's path. Null bytes or a write error return "", while an empty array still produces an
     * empty file and its path.
     */
    private String saveImage(byte[] byt, String fileName) throws IOException {
        if (byt == null)
        {
            return "";
        }

        File wallpaperDirectory = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) , "Stickers");
        if (!wallpaperDirectory.exists())
        {
            wallpaperDirectory.mkdirs();
        }
        File f = new File(wallpaperDirectory, fileName);
        try
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Opening without append truncates an existing file of that name, and the finally
            // block closes it even when write fails.
            FileOutputStream fos = new FileOutputStream(f);
            try {
                fos.write(byt);
                fos.flush();
            } finally {
                fos.close();
            }
            os.close();

            return f.getPath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Reads the stream to its end in 1024-byte chunks and returns the bytes as one array. Example:
     * 3000 bytes are read as 1024, 1024 and 952 before read returns -1. An empty stream yields an
     * empty array, and the caller closes the input.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        // Only len bytes of each read are copied, since a read may fill less than the whole
        // buffer.
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        byte[] byt = byteBuffer.toByteArray();
        byteBuffer.flush();
        byteBuffer.close();
        return byt;
    }


    @Override
    public void onBindViewHolder(@NonNull final GridViewHolder holder, int i) {

        // Both spinners are reset first because a recycled holder may still show another cell's
        // state.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.downloadProgressBar.setVisibility(View.GONE);
        final String name = stickerNames.get(i);
        localPath = "";

        RequestBuilder<Drawable> builder;
        // The same mode tests are repeated in the click handler below, so any change to one must
        // be mirrored in the other.
        if (!category.equals("Edit Images"))
        {
            if (!isEncrypted)
            {
                // At bind time the disk check only sets the download icon; both branches load the
                // same preview.
                localPath = findLocalSticker(name);
                if (!localPath.equals(""))
                {
                    holder.downloadIcon.setVisibility(View.GONE);
                    // Example: name "cat" loads baseUrl + "Stickers_Logo_Preview/cat.png" with
                    // Glide's disk cache off.
                    String localUrl = StickerUrls.baseUrl + "Stickers_Logo_Preview/" + name + ".png";

                    builder = Glide.with(context)
                            .load(localUrl)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .fitCenter();

                    // Returning false from both callbacks lets Glide set the image or error
                    // itself; on failure the spinner stays visible.
                    builder = builder.listener(new RequestListener<Drawable>() {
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
                else {

                    holder.downloadIcon.setVisibility(View.VISIBLE);

                    String localUrl = StickerUrls.baseUrl + "Stickers_Logo_Preview/" + name + ".png";
                    builder = Glide.with(context)
                            .load(localUrl)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .fitCenter();

                    builder = builder.listener(new RequestListener<Drawable>() {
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

            else {
                // Encrypted stickers are shown from in-memory bytes and never show a download
                // icon.
                byte[] bytes = JniUtils.decryptResourceJNI(context, name);
                holder.downloadIcon.setVisibility(View.GONE);

                builder = Glide.with(context)
                        .load(bytes)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .fitCenter();

                builder = builder.listener(new RequestListener<Drawable>() {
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
        else {
                // in "Edit Images" mode the names are image paths loaded as they are
                holder.downloadIcon.setVisibility(View.GONE);
                // Hidden at once, since this mode attaches no request listener to hide it when the
                // image arrives.
                holder.progressBar.setVisibility(View.GONE);
                builder = Glide.with(context)
                        .load(name)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .fitCenter();



            }

        // Every branch assigns builder, so this one call starts the load in all three modes.
        builder.into(holder.imageView);
        // The image itself is the tap target in this grid, and each bind replaces its listener
        // with one tied to this cell.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!category.equals("Edit Images")) {
                    if (!isEncrypted) {
                        // Rechecked at tap time, so a sticker saved since the bind is reported
                        // without another download.
                        localPath = findLocalSticker(name);
                        if(localPath.equals("")) {
                            try {
                                holder.downloadProgressBar.setVisibility(View.VISIBLE);
                                holder.downloadIcon.setVisibility(View.GONE);
                                // Example: name "cat" is fetched from baseUrl +
                                // "Stickers_Logo_Encript/cat.png" and saved as cat.png.
                                String url = StickerUrls.baseUrl + "Stickers_Logo_Encript" + "/" + name + ".png";
                                downloadSticker(url, holder, stickerNames.get(i), i);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            itemListener.onItemClick(i,localPath);
                        }
                    } else {
                        // For encrypted stickers the listener receives the sticker name, not a
                        // file path.
                        itemListener.onItemClick(i,stickerNames.get(i));
                    }
                }
                else {
                    // In "Edit Images" mode the listener receives the same string that was loaded
                    // as the image.
                    itemListener.onItemClick(i,name);
                }
            }
        });
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.row_sticker2, viewGroup, false);
        return new GridViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return stickerNames.size();
    }

    /**
     * Holds one grid cell: progressBar covers the image load, downloadProgressBar covers a
     * download, and downloadIcon marks a server sticker not yet saved.
     */
    protected class GridViewHolder extends RecyclerView.ViewHolder
    {
        View rippleView;
        CustomSquareImageView imageView;
        ProgressBar progressBar;
        ProgressBar downloadProgressBar;

        ImageView downloadIcon;

        public GridViewHolder(@NonNull View itemView)
        {
            super(itemView);

            rippleView = itemView.findViewById(IdRes.rippleView);
            imageView=itemView.findViewById(IdRes.ivImage);
            ImageView proVersion = itemView.findViewById(IdRes.img_proversion);
            downloadIcon = itemView.findViewById(IdRes.ivDownloadd);

            progressBar = itemView.findViewById(IdRes.progressBar);
            downloadProgressBar = itemView.findViewById(IdRes.progressBarDownload);

        }
    }
}
