/*
 * Shows a category's stickers as thumbnails and, on a tap, gives a file path or sticker name to a
 * StickerItemListener. Rows for server stickers load a preview from the server with Glide. They
 * also show a download icon unless a file with the sticker's name is already in the app's external
 * Stickers folder. Other rows load bytes from JniUtils into Glide. Tapping a server sticker that
 * is not stored yet starts an asynchronous OkHttp download and writes the file through
 * saveSticker. The saved path, or an empty string on failure, is then reported back on the UI
 * thread.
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
import com.fennotro.stickergallery.utils.UrlConstants;

import app.sticker.listener.StickerItemListener;

import app.sticker.gallery.AppStrings;
import app.sticker.gallery.IdRes;
import app.sticker.gallery.LayoutIds;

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

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
  private StickerItemListener listener;
  private Context context;
  /**
   * Indexed by adapter position; each name is also the file stem used in server URLs and in the
   * saved .png.
   */
  public ArrayList<String> stickerNames;
  /**
   * When false every row is a server sticker; when true only rows past index 4 are.
   */
  private boolean useLocal;
  /**
   * Shared by all rows rather than kept per row: each bind and each tap recomputes it with
   * findLocalSticker before reading it.
   */
  String localPath = "";

  public StickerAdapter(Context context, ArrayList<String> list, String category, boolean Local,
                        final StickerItemListener listener) {
    this.context = context;
    this.listener = listener;
    this.useLocal = Local;
    this.stickerNames = list;
  }

  @Override
  public void onBindViewHolder(final StickerAdapter.StickerViewHolder stickerHolder, final int position) {
    // Both spinners are reset first because a recycled holder may still show the state of the item
    // it held before.
    stickerHolder.progressBar.setVisibility(View.VISIBLE);
    stickerHolder.downloadProgress.setVisibility(View.GONE);
    final String fileName = stickerNames.get(position);
    localPath = "";
    // Past the first five items of a local category, stickers come from the server
    if (useLocal && position > 4 || !useLocal) {
      // Because && binds before ||, the test reads (useLocal && position > 4) || !useLocal: in a
      // local category position 3 takes the bundled branch and position 5 comes here, and in a
      // server category every position comes here.
      localPath = findLocalSticker(fileName);
      // Either way the thumbnail is the server preview; only the download icon differs, hidden
      // when a saved copy exists and shown otherwise.
      if (!localPath.equals("")) {
        stickerHolder.downloadIcon.setVisibility(View.GONE);
        String url = UrlConstants.BASE_URL + "Stickers_Logo_Preview/" + fileName + ".png";
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
            .load(url)
            .apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)).fitCenter();
        // DiskCacheStrategy.NONE keeps Glide from caching previews on disk, so a rebind fetches
        // the image again unless it is still in memory.
        requestBuilder
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure the spinner stays visible, and returning false lets Glide go on to
                // its usual error handling for the target.
                stickerHolder.progressBar.setVisibility(View.VISIBLE);
                return false;
              }

              @Override
              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                stickerHolder.progressBar.setVisibility(View.GONE);
                return false;
              }
            })

            .into(stickerHolder.image);
      } else {
        stickerHolder.downloadIcon.setVisibility(View.VISIBLE);

        String url = UrlConstants.BASE_URL + "Stickers_Logo_Preview/" + fileName + ".png";
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
            .load(url)
            .apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)).fitCenter();
        requestBuilder
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                stickerHolder.progressBar.setVisibility(View.VISIBLE);
                return false;
              }

              @Override
              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                stickerHolder.progressBar.setVisibility(View.GONE);
                return false;
              }
            })

            .into(stickerHolder.image);
      }
    } else {
      // Rows in the bundled range get their image bytes from JniUtils by file name and hand the
      // byte array straight to Glide; no download icon applies to them.
      byte[] imageFromResource = JniUtils.decryptResourceJNI(context, fileName);

      stickerHolder.downloadIcon.setVisibility(View.GONE);

      RequestBuilder<Drawable> requestBuilder = Glide.with(context)
          .load(imageFromResource)
          .apply(new RequestOptions()
              .diskCacheStrategy(DiskCacheStrategy.NONE)).fitCenter();
      requestBuilder
          .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
              stickerHolder.progressBar.setVisibility(View.VISIBLE);
              return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
              stickerHolder.progressBar.setVisibility(View.GONE);
              return false;
            }
          })
          .into(stickerHolder.image);

    }

    // position is the bind-time value captured by this listener; the tap rechecks the same server
    // rule and rescans the folder, since a download may have finished after the bind.
    stickerHolder.container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (useLocal && position > 4 || !useLocal) {
          localPath = findLocalSticker(fileName);
          // Not saved yet: the icon is swapped for the download spinner and the sticker is fetched
          // from the Stickers_Logo_Encript path rather than the preview path.
          if (localPath.equals("")) {
            try {
              stickerHolder.downloadProgress.setVisibility(View.VISIBLE);
              stickerHolder.downloadIcon.setVisibility(View.GONE);

              String url = UrlConstants.BASE_URL + "Stickers_Logo_Encript/" + fileName + ".png";
              downloadSticker(url, stickerHolder, stickerNames.get(position), position);

            } catch (IOException e) {
              e.printStackTrace();
            }

          } else {
            // Already saved: the file's path is reported.
            listener.onItemClick(position, localPath);
          }
        } else {

          // Bundled rows report the sticker name, not a path, so the listener has to tell the two
          // apart.
          listener.onItemClick(position, stickerNames.get(position));

        }

      }
    });

  }

  @Override
  public StickerAdapter.StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(LayoutIds.row_sticker, viewGroup, false);
    return new StickerViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return stickerNames.size();
  }

  public class StickerViewHolder extends RecyclerView.ViewHolder {
    View rippleView;
    ImageView image, downloadIcon;
    ProgressBar progressBar;
    ProgressBar downloadProgress;
    View container;

    public StickerViewHolder(View view) {
      super(view);
      this.rippleView = view.findViewById(IdRes.rippleView);
      this.container = view.findViewById(IdRes.cont);
      this.image = (ImageView) view.findViewById(IdRes.ivImage);
      this.downloadIcon = (ImageView) view.findViewById(IdRes.ivDownload);
      ImageView imgProVersion = view.findViewById(IdRes.img_proversion);
      this.progressBar = view.findViewById(IdRes.progressBar);
      this.downloadProgress = view.findViewById(IdRes.pBarDownload);
    }
  }

  /**
   * Returns the path of the first file in the app's external Pictures/Stickers folder whose name,
   * cut at ".png", equals filename; for example "cat.png" matches "cat". It returns an empty
   * string when the folder was just created, holds no files or has no match.
   */
  private String findLocalSticker(String filename) {
    File sticker_dir = new File(
        context.getExternalFilesDir(
            Environment.DIRECTORY_PICTURES),
        "Stickers");

    // Create Stickers directory if not created
    if (!sticker_dir.exists()) {
      // A folder that was just created cannot hold a match, so the method falls through to the
      // empty result.
      sticker_dir.mkdirs();
    } else {
      File[] list = sticker_dir.listFiles();
      if (list.length > 0) {
        for (int i = 0; i < list.length; i++) {
          String[] arr = list[i].getName().split("\\.png");
          if (filename.equals(arr[0])) {
            return list[i].getPath();
          }
        }
      } else {
        return "";
      }
    }
    return "";
  }


  /**
   * Hides the download spinner and shows or hides the download icon, unless the row has since
   * been bound to another item.
   */
  private void endDownload(StickerViewHolder holder, int position, int iconVisibility) {
    // getAdapterPosition gives the holder's current position, or RecyclerView.NO_POSITION once it
    // is detached, so a row recycled or removed while the download ran is left untouched.
    if (holder.getAdapterPosition() == position) {
      holder.downloadProgress.setVisibility(View.GONE);
      holder.downloadIcon.setVisibility(iconVisibility);
    }
  }

  /**
   * Requests url asynchronously and, on the OkHttp callback thread, saves the sticker as name.png.
   * Every outcome is posted to the UI thread through context, which must be an AppCompatActivity
   * or the cast throws.
   */
  private void downloadSticker(String url, final StickerViewHolder holder, final String name,
                               final int position) throws IOException {
    // A new client, with 10 s connect and write timeouts and a 30 s read timeout, is built for
    // each download.
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(10L, TimeUnit.SECONDS);
    builder.writeTimeout(10L, TimeUnit.SECONDS);
    builder.readTimeout(30L, TimeUnit.SECONDS);
    OkHttpClient client = builder.build();
    Request.Builder builder2 = new Request.Builder();
    builder2.url(url);
    Request request = builder2.build();
    client.newCall(request).enqueue(new Callback() {
      @Override
      public void onResponse(Call call, Response res) throws IOException {
        try {
          // Only status 200 counts as success; any other code shows a toast and calls no listener.
          if (res.code() == 200) {
            byte[] imageInByte;
            // The bytes that get saved come from a second request opened with URL.openStream on
            // this background thread, not from res's body, which is only closed in finally.
            try (InputStream input = new URL(url).openStream()) {
              imageInByte = readStream(input);
            }
            final String imageName = name + ".png";
            final String _filePath = saveSticker(imageInByte, imageName);
            // An empty path means saveSticker could not write; the icon comes back and the
            // listener gets an empty string as its failure signal.
            if (_filePath.equals("")) {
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
                  endDownload(holder, position, View.GONE);
                  listener.onItemClick(position, _filePath);
                }
              });
            }
          } else {
            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
              @Override
              public void run() {
                endDownload(holder, position, View.VISIBLE);
                Toast.makeText(context,
                    context.getResources()
                        .getString(AppStrings.something_wrong), Toast.LENGTH_SHORT)
                    .show();
              }
            });
          }
        } catch (Exception | Error e) {
          // Because Error is caught as well, even a failure such as running out of memory while
          // buffering restores the icon and reports the empty string.
          e.printStackTrace();
          ((AppCompatActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
              endDownload(holder, position, View.VISIBLE);
              listener.onItemClick(position, "");
            }
          });
        } finally {
          // Closing the body releases the response whichever branch ran.
          res.body()
              .close();
        }
      }

      @Override
      public void onFailure(Call call, IOException e) {
        // A network failure takes the same path as a failed save: the icon is shown again and an
        // empty string is reported.
        call.cancel();
        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            endDownload(holder, position, View.VISIBLE);
            listener.onItemClick(position, "");
          }
        });
      }
    });
  }

  /**
   * Writes byteArray to filename inside the Stickers folder, overwriting any file of that name,
   * and returns its path. It returns an empty string for null input or a failed write.
   */
  private String saveSticker(byte[] byteArray, String filename) throws IOException {
    if (byteArray == null) {
      return "";
    }

    File sticker_dir = new File(
        context.getExternalFilesDir(
            Environment.DIRECTORY_PICTURES),
        "Stickers");

    // Create Stickers directory if not created
    if (!sticker_dir.exists()) {
      sticker_dir.mkdirs();
    }

    File file = new File(sticker_dir, filename);
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try (FileOutputStream fos = new FileOutputStream(file)) {
        fos.write(byteArray);
        fos.flush();
        fos.close();
      }
      out.close();
      return file.getPath();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Copies is to its end in 1024-byte chunks and returns everything read, or an empty array for an
   * empty stream; the caller still owns and closes is.
   */
  public static byte[] readStream(InputStream is) throws IOException {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    byte[] b = new byte[1024];
    int bytesRead = 0;
    while ((bytesRead = is.read(b)) != -1) {
      bo.write(b, 0, bytesRead);
    }
    byte[] byteArray = bo.toByteArray();
    bo.flush();
    bo.close();
    return byteArray;
  }
}
