/*
 * Runs the screen where a watermark image is placed over a video, previewed with a moving
 * animation and then handed to VideoWatermarkService for export. onCreate binds views, builds the
 * animation spinner and the sticker panel, and creates an ExoPlayer. It then defers loadVideoInfo
 * until the container has a size; that call reads the video's dimensions, fits the preview to them
 * and places the watermark sticker. The Done button redraws the sticker at video resolution, saves
 * it as a PNG and starts the service. Progress and completion come back as broadcasts to
 * VideoWatermarkReceiver, which shares the static dialog, progress views and notification manager
 * with the activity.
 */
package com.example.video_watermark.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableRes;
import app.resources.IconRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;

import com.example.video_watermark.utils.AnimatedImageView;
import com.example.video_watermark.utils.AnimationItem;
import com.example.video_watermark.utils.VideoUtils;
import com.example.video_watermark.utils.VideoWatermarkService;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.fennotro.sticker.BitmapSticker;
import com.fennotro.sticker.StickerData;
import com.fennotro.sticker.StickerItem;
import com.fennotro.sticker.StickerView;
import com.fennotro.sticker.util.ColorFilterFactory;

import editor.sticker.StickerPresenter;
import editor.sticker.StickerView2;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lombok.SneakyThrows;

/**
 * Implements View.OnClickListener for the tabs and toolbar, and StickerView2.StickerListener for
 * the opacity, hue and colour controls in the edit panel. Only opacity, hue and colour change the
 * sticker; the other listener callbacks are empty.
 */
public class OverlayActivity extends AppCompatActivity  implements View.OnClickListener, StickerView2.StickerListener  {

    // TextViews
    private TextView previewTab, controlsTab, editTab, videoTimeText, durationLabel, currentTimeText;

    // LinearLayouts
    private LinearLayout bottomLayout, editLayout, controlsLayout;

    // RelativeLayout
    private RelativeLayout childLayout;

    /**
     * Holds the pre-rendered sticker bitmap during preview. startStickerAnimation moves it while
     * stickerView is hidden.
     */
    private AnimatedImageView animationView;

    // Video player view
    private StyledPlayerView playerView;

    /**
     * Edit panel built by StickerPresenter in onCreate. Its view is added to editLayout, and its
     * callbacks arrive through the StickerListener methods below.
     */
    StickerView2 stickerView2 = null;

    // Sticker view
    private StickerView stickerView;

    // Toolbar buttons
    private ImageView muteButton, backButton, doneButton ;

    // Spinner and its adapter
    private Spinner animationSpinner;
    /**
     * The item order here is what onItemSelected turns into animType. Index 0 is none, 1 to 8 are
     * LTR, RTL, TTB, BTT, TLBR, BRTL, TRBL and BLTR.
     */
    private ArrayList<AnimationItem> animationItems;
    private SpinnerAnimAdapter animationAdapter;

    // EditText
    private EditText durationEdit;

    /**
     * Ticks once a second during preview to show the playback position. It is cancelled when
     * another tab is chosen and in onDestroy.
     */
    private Timer timer;

    /**
     * Receiver registered in onCreate for the service's completion action.
     */
    VideoWatermarkReceiver watermarkReceiver;
    /**
     * Static so the static receiver can dismiss it. It is null until showProgressDialog has run at
     * least once.
     */
    public static AlertDialog progressDialog;

    // Strings
    private String currentTab = "controls", watermarkPath,animType = "LTR",stickerPath,videoPath="", speed = "2";

    /**
     * animDuration is passed to TranslateAnimation.setDuration in milliseconds. It starts at 2 and
     * is set to seconds times 1000 only when the preview tab parses the duration field.
     * videoDurationMs is read from the file's metadata and forwarded to the service.
     */
    private long animDuration = 2, videoDurationMs;

    /**
     * Video dimensions after any 90 or 270 degree rotation swap, so they match the picture as
     * displayed.
     */
    private int videoWidth, videoHeight;

    // booleans
    private boolean  muted;

    // Animation
    private TranslateAnimation animation;

    // Sticker bounds scaled to the video resolution
    private float newX, newY, newW, newH;

    /**
     * Static progress views inflated by showProgressDialog. The receiver's "progressDialog" branch
     * writes to them, so they exist only after that dialog has been shown.
     */
    private static TextView updateProgressText;
    private static ProgressBar updateProgressBar;

    /**
     * Preview size as [width, height] from getScaledSize. It is set in loadVideoInfo and used on
     * Done to scale sticker bounds back to video pixels, so Done depends on loadVideoInfo having
     * run.
     */
    int scaledSize[];
    /**
     * Static so the receiver can cancel notification 111. It is assigned in
     * createNotificationChannel on API 26+ or in initNotificationManager below that.
     */
    public static NotificationManagerCompat notificationManager;

    /**
     * Created in initPlayer and given its media item in loadVideoInfo; onDestroy stops and
     * releases it.
     */
    private ExoPlayer player;

    /**
     * Looks at every running task from getRunningTasks. It returns true when any task's top
     * activity class name matches the canonical name of activityClass, ignoring case, and false
     * when none does or the list is empty.
     */
    public static boolean isActivityRunning(Class activityClass, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.topActivity.getClassName())) return true;
        }

        return false;
    }

    /**
     * Handles the four actions it checks by name. "videowatermarkReciever" closes the dialog and
     * the activity with a result, "somethingWrong" shows a toast, "Done" opens the folder screen,
     * and "progressDialog" updates the progress bar.
     */
    public static class VideoWatermarkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // getAction is compared directly, so an intent with no action would make equals throw
            // here.
            if (intent.getAction().equals("videowatermarkReciever")) {
                // The dialog is dismissed and the activity is finished only while OverlayActivity
                // is the top activity of some task.
                if (isActivityRunning(OverlayActivity.class,context)) {
                    progressDialog.dismiss();
                    // Notification id 111 is the one cancelled in the "Done" branch as well.
                    int id= 111;
                    notificationManager.cancel(id);
                    Intent return_intent = new Intent();
                    // The caller of this activity receives RESULT_OK with extra "Service" set to
                    // "Running".
                    return_intent.putExtra("Service","Running");
                    ((Activity) context).setResult(RESULT_OK, return_intent);
                    ((Activity) context).finish();
                }
            } else if (intent.getAction().equals("somethingWrong")) {
                // Only a toast is shown; the dialog and the activity are left as they are.
                Toast.makeText(context, context.getResources().getString(StringRes.something_went_wrong), Toast.LENGTH_SHORT).show();
            } else if (intent.getAction().equals("Done")) {
                notificationManager.cancel(111);
                Intent intent1 = null;
                try {
                    // The target activity is looked up by name at runtime. If it cannot be found,
                    // the exception is printed and intent1 stays null.
                    intent1 = new Intent(context, Class.forName("com.ElbeRel.watermark.activity.FolderActivity"));
                    intent1.putExtra("type", "video");
                    // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a
                    // context that is not an Activity, which a receiver's context can be.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                context.startActivity(intent1);

            } else if (intent.getAction().equals("progressDialog")) {

                // Both extras default to 0. A broadcast without them therefore shows "0/0" on an
                // empty bar.
                int max = intent.getIntExtra("progress_max", 0);
                int progress = intent.getIntExtra("finalPercent", 0);

                // Max is set before progress so that the progress value is clamped against the new
                // max and not the old one.
                updateProgressBar.setMax(max);
                updateProgressBar.setProgress(progress);
                updateProgressText.setText(context.getResources().getString(StringRes.processing_video) + " " + progress + "/" + max);
            }
        }
    }

    /**
     * Looks up every view the activity uses and routes the tab and toolbar clicks to onClick. It
     * also seeds the duration field with "2", which matches the default LTR selection.
     */
    private void bindViews() {
        RelativeLayout rlBack = (RelativeLayout) findViewById(IdRes.parentLayout);
        durationEdit = (EditText) findViewById(IdRes.etDuration);
        durationLabel = (TextView) findViewById(IdRes.tvDuration);
        bottomLayout = (LinearLayout) findViewById(IdRes.bottomLayout);
        animationSpinner = (Spinner) findViewById(IdRes.spinnerAnim);
        childLayout = (RelativeLayout) findViewById(IdRes.childLayout);
        stickerView = (StickerView) findViewById(IdRes.stickerView);
        backButton = (ImageView) findViewById(IdRes.ivBack);
        doneButton = (ImageView) findViewById(IdRes.ivDone);
        muteButton = (ImageView) findViewById(IdRes.ivMute);
        playerView = (StyledPlayerView) findViewById(IdRes.playerView);
        animationView = (AnimatedImageView) findViewById(IdRes.ivAnimation);
        controlsLayout = (LinearLayout) findViewById(IdRes.llayoutControls);
        editLayout = (LinearLayout) findViewById(IdRes.llayoutOverlayEdit);
        controlsTab = (TextView) findViewById(IdRes.tvOverlayControls);
        videoTimeText = (TextView) findViewById(IdRes.tvVideoTime);
        currentTimeText = (TextView) findViewById(IdRes.tvVideoCurrentTime);
        editTab = (TextView) findViewById(IdRes.tvOverlayEdit);
        previewTab = (TextView) findViewById(IdRes.tvOverlayPreview);
        controlsTab.setOnClickListener(OverlayActivity.this);
        editTab.setOnClickListener(OverlayActivity.this);
        previewTab.setOnClickListener(OverlayActivity.this);
        // The label gets a "(sec)" suffix because the field is read as whole seconds and later
        // multiplied by 1000.
        durationLabel.setText(getResources().getString(StringRes.duration )+ " (sec)");
        backButton.setOnClickListener(OverlayActivity.this);
        doneButton.setOnClickListener(OverlayActivity.this);
        muteButton.setOnClickListener(this);
        durationEdit.setText("2");
        // Validation here only sets an error mark on the field. The real checks are repeated in
        // onClick before preview and export.
        durationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Exactly "0" and the empty string are flagged; any other text is left to
                // Integer.parseInt in the preview branch.
                if (s.toString().equals("0")) {
                    durationEdit.setError(getResources().getString(StringRes.duration_warning));
                    return;
                }
                if (s.toString().equals("")) {
                    durationEdit.setError(getResources().getString(StringRes.duration_empty_warning));
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Resets all three tabs to the default strip and text colours, then paints the chosen one. The
     * highlighted text colour, bottombar_color, is what onClick compares against to tell whether a
     * tab is already selected.
     */
    private void highlightTab(TextView tabView) {
        // Reset all tabs to default
        controlsTab.setBackgroundColor(ContextCompat.getColor(OverlayActivity.this, ColorRes.control_menu_top_strip));
        editTab.setBackgroundColor(ContextCompat.getColor(OverlayActivity.this, ColorRes.control_menu_top_strip));
        previewTab.setBackgroundColor(ContextCompat.getColor(OverlayActivity.this, ColorRes.control_menu_top_strip));

        controlsTab.setTextColor(ContextCompat.getColor(this, ColorRes.bottombar_text_color));
        editTab.setTextColor(ContextCompat.getColor(this, ColorRes.bottombar_text_color));
        previewTab.setTextColor(ContextCompat.getColor(this, ColorRes.bottombar_text_color));

        // Highlight the selected tab
        tabView.setBackgroundColor(ContextCompat.getColor(OverlayActivity.this, ColorRes.toggle_yellow));
        tabView.setTextColor(ContextCompat.getColor(this, ColorRes.bottombar_color));
    }

    /**
     * Called for every animation except "None", which disables the field because no duration
     * applies.
     */
    private void enableDuration() {
        durationEdit.setEnabled(true);
    }


    /**
     * Builds an infinitely repeating TranslateAnimation for animType and starts it on
     * animationView. The arguments are from-X, to-X, from-Y and to-Y offsets in pixels. Horizontal
     * kinds hold Y at the sticker's pivot Y, vertical kinds hold X at its pivot X, and diagonal
     * kinds move on both axes. Any other animType returns without starting anything.
     */
    private void startStickerAnimation(BitmapSticker stickerItem, String animType) {

        int childLayoutWidth = childLayout.getWidth();
        int childLayoutHeight = childLayout.getHeight();
        int stickerWidth = (int) stickerItem.getWidth();
        int stickerHeight = (int) stickerItem.getHeight();
        int stickerX = (int) stickerItem.getPivotX();
        int stickerY = (int) stickerItem.getPivotY();

        // Example: a container 960 wide and a sticker 200 wide give an X offset from -200 to 960,
        // so the sticker starts fully off the left edge and ends at the right edge.
        if (animType.equals("LTR")) {
            animation = new TranslateAnimation(-stickerWidth, childLayoutWidth, stickerY, stickerY);
            animation.setRepeatCount(Animation.INFINITE);
        } else if (animType.equals("RTL")) {
            animation = new TranslateAnimation(childLayoutWidth, -stickerWidth, stickerY, stickerY);
            animation.setRepeatCount(Animation.INFINITE);
        } else if (animType.equals("TTB")) {
            animation = new TranslateAnimation(stickerX, stickerX, -stickerHeight, childLayoutHeight);
            animation.setRepeatCount(Animation.INFINITE);
        } else if (animType.equals("BTT")) {
            animation = new TranslateAnimation(stickerX, stickerX, childLayoutHeight, -stickerHeight);
            animation.setRepeatCount(Animation.INFINITE);
        } else if (animType.equals("TLBR")) {
            animation = new TranslateAnimation(-stickerWidth, childLayoutWidth, -stickerHeight, childLayoutHeight);
            animation.setRepeatCount(Animation.INFINITE);
        } else if (animType.equals("BRTL")) {
            animation = new TranslateAnimation(childLayoutWidth, -stickerWidth, childLayoutHeight, -stickerHeight);
            animation.setRepeatCount(Animation.INFINITE);
        } else if (animType.equals("TRBL")) {
            // The start X works out to childLayoutWidth, because the sticker width is added and
            // then subtracted.
            animation = new TranslateAnimation(childLayoutWidth + stickerWidth - stickerWidth, -stickerWidth, -stickerHeight, childLayoutHeight);
            animation.setRepeatCount(Animation.INFINITE);
        } else if (animType.equals("BLTR")) {
            animation = new TranslateAnimation(-stickerWidth, childLayoutWidth + stickerWidth - stickerWidth, childLayoutHeight, -stickerHeight);
            animation.setRepeatCount(Animation.INFINITE);
        } else {
            return;
        }
        // animDuration is in milliseconds, taken from the duration field in seconds times 1000.
        // For example, "5" gives 5000 ms per pass.
        animation.setDuration(animDuration);
        // setFillAfter keeps the last frame's transform applied instead of snapping back between
        // repeats.
        animation.setFillAfter(true);
        animationView.startAnimation(animation);
    }


    /**
     * Posts to childLayout's message queue so loadVideoInfo runs after the view has been laid out.
     * In onCreate, getWidth and getHeight would still be 0.
     */
    private void loadVideoInfoLater() {
        childLayout.post(this::loadVideoInfo);
    }


    /**
     * SneakyThrows lets setDataSource's checked exception escape without a throws clause or catch.
     */
    @SneakyThrows
    private void loadVideoInfo() {
        // The container size must be captured before the layout params are changed below, because
        // it is the space the video is fitted into.
        int containerWidth = childLayout.getWidth();
        int containerHeight = childLayout.getHeight();
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();

        // With no "path" extra or an empty one, nothing is set up: no size, no sticker, and no
        // media item for the player.
        if (videoPath != null && !videoPath.isEmpty()) {

            metaRetriever.setDataSource(videoPath);
            videoWidth = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoDurationMs = Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            String formattedTime = VideoUtils.getInstance().formatDuration(videoDurationMs);
            videoTimeText.setText(formattedTime);
            // The rotation key is read only on API 17 and up; older versions treat the video as
            // unrotated.
            int rotation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    ? Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))
                    : 0;

            // Portrait recordings are stored landscape with a rotation tag. For example, 1920x1080
            // tagged 90 becomes 1080x1920, so the preview and the scale factors use the displayed
            // shape.
            if (rotation == 90 || rotation == 270) {
                int temp = videoWidth;
                videoWidth = videoHeight;
                videoHeight = temp;
            }

            metaRetriever.release();
            // The result is read as [width, height] and applied to childLayout, so the preview has
            // the video's aspect ratio centred in the old space.
            scaledSize = VideoUtils.getInstance().getScaledSize(videoWidth, videoHeight, containerWidth, containerHeight);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
            params.width = scaledSize[0];
            params.height = scaledSize[1];
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            childLayout.setLayoutParams(params);

           // Posted to stickerView so the sticker is centred using stickerView's size after the
           // resized childLayout has been laid out.
           stickerView.post(new Runnable() {
                @Override
                public void run() {
                    addSticker(watermarkPath, "editImage", "");
                }
            });


            // The player gets its media only here. Before this runs, seekTo and setPlayWhenReady
            // act on an empty player.
            player.setMediaItem(MediaItem.fromUri(videoPath));
            player.prepare();
        }
    }

    /**
     * Hides both bottom panels, then shows the requested one with a slide-in. It also returns to
     * the editable sticker and rewinds and pauses the player. Both panels were just set to GONE,
     * so the check below is true whenever the argument is controlsLayout or editLayout.
     */
    private void showPanel(View panel) {
        controlsLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);

        if (panel.getVisibility() == View.GONE) {
            VideoUtils.getInstance().slideIn(bottomLayout,this);
            bottomLayout.setVisibility(View.VISIBLE);
            panel.setVisibility(View.VISIBLE);
            showStickerView();
            player.seekTo(0L);
            player.setPlayWhenReady(false);

        }
    }


    /**
     * Leaves preview mode by showing the draggable sticker, hiding the animated copy and stopping
     * its animation.
     */
    private void showStickerView() {
        stickerView.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);
        animationView.clearAnimation();
    }

    /**
     * Reads the video and watermark paths from the launching intent. REPEAT_MODE_ONE loops the
     * video during preview.
     */
    private void initPlayer() {
        videoPath = getIntent().getStringExtra("path");
        watermarkPath = getIntent().getStringExtra("watermark_Path");

        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setRepeatMode(ExoPlayer.REPEAT_MODE_ONE);
    }

    /**
     * Shows each AnimationItem's name and icon. The closed spinner hides the icon, while the
     * dropdown rows keep it.
     */
    public class SpinnerAnimAdapter extends ArrayAdapter<AnimationItem> {

        public SpinnerAnimAdapter(@NonNull Context context, @NonNull ArrayList<AnimationItem> animationItemArrayList) {
            super(context, 0, animationItemArrayList);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = createItemView(position, convertView, parent);

            // Hide the icon in the selected view
            view.findViewById(IdRes.ivIcon).setVisibility(View.GONE);

            return view;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        /**
         * Reuses convertView when given and inflates custom_spinner_item only when it is null. The
         * row is then filled from the item at position, and a null item leaves the row's old
         * contents.
         */
        private View createItemView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        LayoutRes.custom_spinner_item,
                        parent,
                        false
                );
            }

            TextView animNameTV = (TextView) convertView.findViewById(IdRes.textAnimName);
            ImageView imageViewTV = (ImageView) convertView.findViewById(IdRes.ivIcon);

            AnimationItem currentItem = getItem(position);

            if (currentItem != null) {
                animNameTV.setText(currentItem.name);

                imageViewTV.setImageResource(currentItem.iconRes);

            }

            return convertView;
        }

    }

    /**
     * Builds the nine animation choices and selects index 1 (LTR), which matches the animType
     * field's initial value. The listener maps positions to animType strings, so any reordering
     * here must be matched there.
     */
    private void initAnimationSpinner() {
        animationItems = new ArrayList<>();
        animationItems.add(new AnimationItem(getResources().getString(StringRes.none), IconRes.ic_none));
        animationItems.add(new AnimationItem(getResources().getString(StringRes.ltr),IconRes.ic_leftright));
        animationItems.add(new AnimationItem(getResources().getString(StringRes.rtl),IconRes.ic_rightleft));
        animationItems.add(new AnimationItem(getResources().getString(StringRes.ttb),IconRes.ic_topbottom));
        animationItems.add(new AnimationItem(getResources().getString(StringRes.btt),IconRes.ic_bottomtop));
        animationItems.add(new AnimationItem(getResources().getString(StringRes.tlbr), IconRes.ic_tlbr));
        animationItems.add(new AnimationItem(getResources().getString(StringRes.brtl), IconRes.ic_brtl));
        animationItems.add(new AnimationItem(getResources().getString(StringRes.trbl),IconRes.ic_trbl));
        animationItems.add(new AnimationItem(getResources().getString(StringRes.bltr),IconRes.ic_bltr));

        animationAdapter = new SpinnerAnimAdapter(this, animationItems);
        animationSpinner.setAdapter(animationAdapter);
        animationSpinner.setSelection(1);

        animationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The name is read but not used; the choice is made by position alone.
                String animationName = ((AnimationItem) parent.getItemAtPosition(position)).name;

                if (position == 0) {
                    animType = "NONE";
                    durationEdit.setEnabled(false);
                } else if (position == 1) {
                    animType = "LTR";
                    enableDuration();
                } else if (position == 2) {
                    animType = "RTL";
                    enableDuration();
                } else if (position == 3) {
                    animType = "TTB";
                    enableDuration();
                } else if (position == 4) {
                    animType = "BTT";
                    enableDuration();
                } else if (position == 5) {
                    animType = "TLBR";
                    enableDuration();
                } else if (position == 6) {
                    animType = "BRTL";
                    enableDuration();
                } else if (position == 7) {
                    animType = "TRBL";
                    enableDuration();
                } else if (position == 8) {
                    animType = "BLTR";
                    enableDuration();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // getSelectedView can return null when nothing is selected, and findViewById is
                // called on its result here.
                View selectedView = parent.getSelectedView();
                ((ImageView) selectedView.findViewById(IdRes.ivIcon)).setVisibility(View.GONE);
            }
        });
    }


    /**
     * setResize(false) is applied before the sticker is added, and stickerListener receives the
     * sticker view's operation callbacks.
     */
    private void initStickerView() {
        stickerView.setResize(false);
        stickerView.setOperationListener(stickerListener);
    }

    /**
     * Shows a non-cancellable dialog and stores its progress text and bar in the static fields the
     * receiver updates. Each call replaces those references and progressDialog. The dialog's
     * button dismisses it and finishes the activity while the export service keeps running.
     */
    public void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View inflate = View.inflate(this, LayoutRes.dialog_video_notify, null);
        builder.setView(inflate);
        TextView yesButton = (TextView) inflate.findViewById(IdRes.yes);
        updateProgressText = (TextView) inflate.findViewById(IdRes.tvUpdateProgress);
        updateProgressBar = (ProgressBar) inflate.findViewById(IdRes.progressBar);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.dismiss();
                supportFinishAfterTransition();
            }
        });

        progressDialog = builder.create();
        progressDialog.show();
    }

    /**
     * Adds one BitmapSticker for the image at path, centred in stickerView with neutral settings:
     * no colour filter, filter level 0, full alpha, zoom 1 and rotation 0. It must run after
     * stickerView has a size, which is why loadVideoInfo posts it.
     */
    private void addSticker(String path, String imageType, String source) {

        // The sticker is square: one dimension resource is used for both width and height.
        int stickerSize = (int) getResources().getDimension(DimenRes.drawable_sticker_width1);


        // Keep the sticker inside the view
        if (stickerSize > stickerView.getWidth() || stickerSize > stickerView.getHeight()) {
            // Shrinks to the smaller side of the view. For example, a size of 300 in a 250x400
            // view becomes 250.
            if (stickerView.getWidth() < stickerView.getHeight()) {
                stickerSize = stickerView.getWidth();
            } else {
                stickerSize = stickerView.getHeight();
            }
        }

        // Centres the square. Continuing the example, x = 125 - 125 = 0 and y = 200 - 125 = 75. y
        // is computed in integer arithmetic before widening to float.
        int x = stickerView.getWidth() / 2 - stickerSize / 2;
        float y = stickerView.getHeight() / 2 - stickerSize / 2;

        final StickerData stickerData = new StickerData();
        stickerData.setType(imageType); // Setting the sticker type
        stickerData.setSourceUri(path); // Setting the source URI
        stickerData.setLeft(x); // Setting the left position
        stickerData.setTop(y); // Setting the top position
        stickerData.setWidth(stickerSize); // Setting the width of the sticker
        stickerData.setHeight(stickerSize); // Setting the height of the sticker
        stickerData.setColorFilterValue("");
        stickerData.setFilterLevel(0); // Setting the filter level
        stickerData.setAlpha(255); // Setting the alpha
        stickerData.setZoom(1.0f); // Setting the zoom level
        stickerData.setRotation(0.0f); // Setting the rotation
        stickerData.setSource(source); // Setting the source

        PointF newPoint = new PointF();
        newPoint.x = stickerData.getLeft();
        newPoint.y = stickerData.getTop();

        final BitmapSticker sticker = new BitmapSticker(this, stickerData);

        stickerView.addSticker(sticker, newPoint,  stickerData.getWidth(), stickerData.getHeight(), stickerData.getRotation());
        stickerView.invalidate();
    }



    /**
     * Returns the same file name every time in the app-specific Pictures/WMark folder, so each
     * export overwrites the previous sticker PNG. The folder is created if missing.
     */
    private File getTempStickerFile() {
        File path = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "WMark");

        if (!path.exists()) {
            path.mkdirs();
        }

        return new File(path, "IMG_" + "123" + ".png");
    }

    /**
     * Channels exist only from API 26 (O), so below that nothing is created and
     * notificationManager is not set here. Any exception is printed and swallowed, which can leave
     * notificationManager null.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    "WatermarkServiceChannel",
                    "Watermark Maker Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            try {
                notificationManager = NotificationManagerCompat.from(context);
                notificationManager.createNotificationChannel(serviceChannel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ensures the static notificationManager is set on every API level. On O and up it is set
     * through createNotificationChannel, and below that directly.
     */
    private void initNotificationManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(OverlayActivity.this);
        } else {
            try {
                notificationManager = NotificationManagerCompat.from(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a timestamped .mp4 path in a folder under the public Movies directory, creating the
     * folder if needed. The file itself is written by the service, not here.
     */
    private File getOutputVideoFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Watermark Maker");
        String videoName = "Vid_" + VideoUtils.getInstance().getTimestamp() + ".mp4";

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return new File(dir, videoName);
    }

    /**
     * Applies the slider value as the current bitmap sticker's alpha, truncated to int. It then
     * passes the sticker back to replaceCurrentSticker and recordHistory. Non-bitmap stickers and
     * the no-selection case are ignored.
     */
    @Override
    public void onOpacityChanged(double v) {

        StickerItem currentSticker = stickerView.getCurrentSticker();

        if (currentSticker != null && currentSticker instanceof BitmapSticker) {
            ((BitmapSticker) currentSticker).setAlpha3((int) v);
            stickerView.replaceCurrentSticker(currentSticker);
            stickerView.recordHistory(currentSticker, false);
        }
    }

    /**
     * Same flow as opacity, but it sets the filter level. A nonzero level later takes priority
     * over a colour filter when the sticker is rendered for preview or export.
     */
    @Override
    public void onHueChanged(double filterLevelValue) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker != null && currentSticker instanceof BitmapSticker) {
            ((BitmapSticker) currentSticker).setFilterLevel((int) filterLevelValue);
            stickerView.replaceCurrentSticker(currentSticker);
            stickerView.recordHistory(currentSticker, false);
        }

    }

    /**
     * Ignored while stickerView is hidden, which is the case during preview.
     */
    @Override
    public void onColorChanged(String color) {

        if (stickerView.getVisibility() == View.VISIBLE) {
            StickerItem currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof BitmapSticker) {
                ((BitmapSticker) currentSticker).setColorFilter(color);
                stickerView.replaceCurrentSticker(currentSticker);
                stickerView.recordHistory(currentSticker, false);
            }
        }
    }

    /**
     * This activity does nothing for the rotate, size, position, duplicate and colour-picker
     * callbacks below.
     */
    @Override
    public void onRotateLeft() {

    }

    @Override
    public void onRotateRight() {

    }

    @Override
    public void onIncreaseSize() {

    }

    @Override
    public void onDecreaseSize() {

    }

    @Override
    public void onHorizontalChanged(float r) {

    }

    @Override
    public void onVerticalChanged(float r) {

    }

    @Override
    public void onRotationChanged(float r) {

    }

    @Override
    public void onPositionChanged(StickerPresenter.StickerPosition stickerPosition) {

    }

    @Override
    public void onDuplicate() {

    }

    @Override
    public void onColorPickerOpened() {

    }

    /**
     * Order matters here. Views are bound first, initPlayer sets videoPath and the player before
     * loadVideoInfoLater posts work that uses both, and initStickerView runs before that posted
     * work adds the sticker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_overlay);
        bindViews();
        initAnimationSpinner();
        watermarkReceiver = new VideoWatermarkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("videowatermarkReciever");
        // Registered for "videowatermarkReciever" only, which the app sends to itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(watermarkReceiver, filter, RECEIVER_NOT_EXPORTED);
        else registerReceiver(watermarkReceiver, filter);
        // The presenter's view goes into editLayout. resetOpacity runs before it is shown.
        stickerView2 = StickerPresenter.newBuilder(this, this).build();
        stickerView2.resetOpacity();
        editLayout.addView(stickerView2.getView());
        initPlayer();
        loadVideoInfoLater();
        initStickerView();
        initNotificationManager();
    }


    /**
     * While previewing (stickerView is GONE), back returns to the controls tab with the editable
     * sticker and sound on, and the mute button is hidden. Outside preview, it does the normal
     * back action.
     */
    @Override
    public void onBackPressed() {
        if (stickerView.getVisibility() == View.GONE) {
            stickerView.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
            animationView.clearAnimation();
            highlightTab(controlsTab);
            showPanel(controlsLayout);
            muted = false;
            muteButton.setImageResource(DrawableRes.ic_mute);
            ((View) muteButton.getParent()).setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Operation callbacks from the sticker view; none of them does any work in this activity.
     */
    private StickerView.OnStickerOperationListener stickerListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerAdded(StickerItem stickerItem) {

        }

        @Override
        public void onStickerResized(StickerItem stickerItem) {

        }

        @Override
        public void onTouchOutside() {

        }

        @Override
        public void onStickerClicked(StickerItem stickerItem) {

        }

        @Override
        public void onStickerRemoved(StickerItem stickerItem) {

        }

        @Override
        public void onStickerDragFinished(StickerItem stickerItem) {

        }

        @Override
        public void onStickerTouchedDown(StickerItem stickerItem) {

        }

        @Override
        public void onStickerTransformFinished(StickerItem stickerItem) {

        }

        @Override
        public void onStickerEdited(StickerItem stickerItem) {

        }

        @Override
        public void onStickerDoubleClicked(StickerItem stickerItem) {

        }

        @Override
        public void onStickerIconUp(StickerItem stickerItem) {

        }

        @Override
        public void onStickerDragged(StickerItem stickerItem) {

        }

        @Override
        public void onFlipHorizontal(boolean flip) {

        }

        @Override
        public void onFlipVertical(boolean flip) {

        }


    };

    /**
     * Dispatches toolbar and tab clicks by view id. Back is checked on its own; the remaining ids
     * form one chain.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == IdRes.ivBack) {
            onBackPressed();
        }
        if (id == IdRes.ivMute) {
            // Toggles between volume 0 and 1. The icon shows the action the next tap will take.
            if (!muted) {
                float desiredVolume = 0.0f;
                player.setVolume(desiredVolume);
                muted = true;
                muteButton.setImageResource(DrawableRes.ic_unmute);
            } else {
                float desiredVolume = 1.0f;
                muted = false;
                player.setVolume(desiredVolume);
                muteButton.setImageResource(DrawableRes.ic_mute);
            }
        } else if (id == IdRes.ivDone) {
            // Export requires a duration that is neither empty nor exactly "0"; those two cases
            // get their own toasts below.
            if (!durationEdit.getText().toString().isEmpty() && !durationEdit.getText().toString().equals("0")) {

                String speedStr = durationEdit.getText().toString();
                // The raw field text is sent to the service as "speed", unparsed.
                speed = speedStr;

                File output = getTempStickerFile();
                File output1 = getOutputVideoFile();

                // getCurrentSticker is cast to BitmapSticker without a check; the sticker from
                // addSticker is that type.
                BitmapSticker currentSticker = (BitmapSticker) stickerView.getCurrentSticker();
                StickerData stickerItem = currentSticker.toStickerData();

                Bitmap unModifiedBitmap = ((BitmapSticker) stickerView.getCurrentSticker()).getBitmap();
                float stickerX = stickerItem.getLeft();
                float stickerY = stickerItem.getTop();
                float stickerWidth = stickerItem.getWidth();
                float stickerHeight = stickerItem.getHeight();

                float videoActualWidth = videoWidth;
                float videoActualHeight = videoHeight;

                // Map the sticker bounds from the preview size to the video resolution
                float scaleX = videoActualWidth / scaledSize[0];
                float scaleY = videoActualHeight / scaledSize[1];

                newX = stickerX * scaleX;
                newY = stickerY * scaleY;
                newW = stickerWidth * scaleX;
                newH = stickerHeight *scaleY;
                // The int cast binds before the division, so Xc and Yc are the centre of the
                // truncated size. They are the pivot for rotation and mirroring.
                int Xc = (int) newW / 2;
                int Yc = (int) newH / 2;

                // The output bitmap has the sticker's box size in video pixels. Rotated corners
                // that fall outside this box are cut off.
                Bitmap modifedBitmap = Bitmap.createBitmap((int) newW, (int) newH, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(modifedBitmap);
                float rotation = 0;
                Matrix matrix = null;

                // The source image is resized to fill the box before the transform, so the matrix
                // only rotates and mirrors it.
                unModifiedBitmap = VideoUtils.resizeBitmap(unModifiedBitmap, (int) newW, (int) newH);

                rotation = stickerItem.getRotation();
                matrix = new Matrix();
                matrix.preRotate(rotation, Xc, Yc);

                if (stickerItem.isMirrored()) {
                    // preScale prepends to the matrix, so points are mirrored about the centre
                    // first and then rotated.
                    matrix.preScale(-1, 1, Xc, Yc);
                }

                Paint alphaPaint = new Paint();
                alphaPaint.setColor(Color.GREEN);

                Paint p = new Paint();

                p.setAlpha(stickerItem.getAlpha());
                p.setAntiAlias(true);
                p.setFilterBitmap(true);
                ColorFilter cf = null;
                // A nonzero filter level wins. With level 0 and a colour set, LightingColorFilter
                // with a zero multiplier replaces each pixel's RGB with that colour while keeping
                // alpha, giving a solid-colour shape. Color.parseColor throws
                // IllegalArgumentException for text it cannot parse. With neither set, the factory
                // filter at 1.0 is used.
                if (stickerItem.getFilterLevel() == 0) {
                    if (!stickerItem.getColorFilter().equals("")) {
                        cf = new LightingColorFilter(0x00000000, Color.parseColor(stickerItem.getColorFilter()));
                    } else {
                        cf = ColorFilterFactory.createColorFilter(1.0f);
                    }
                } else {
                    cf = ColorFilterFactory.createColorFilter(stickerItem.getFilterLevel());
                }
                if (cf != null) {
                    p.setColorFilter(cf);
                }

                canvas.drawBitmap(unModifiedBitmap, matrix, p);

                // The baked sticker is saved as PNG to the fixed temp path. A null result from
                // saveBitmap leads to the error toast below instead of starting the service.
                stickerPath = VideoUtils.getInstance().saveBitmap("png", modifedBitmap, output.getPath());

                if (videoPath != null && stickerPath != null) {

                    Intent intent = new Intent(this, VideoWatermarkService.class);
                    String videoPathAfter = videoPath;

                    intent.putExtra("videoPath", videoPathAfter);
                    intent.putExtra("stickerPath", stickerPath);
                    intent.putExtra("outputPath", output1.getPath());

                    // The service receives the sticker's position and size in video pixels,
                    // truncated to int. It also gets the animation kind, the duration text and the
                    // video metadata.
                    intent.putExtra("newX", (int) newX);
                    intent.putExtra("newY", (int) newY);
                    intent.putExtra("newW", (int) newW);
                    intent.putExtra("newH", (int) newH);
                    intent.putExtra("animType", animType);
                    intent.putExtra("speed", speed);
                    intent.putExtra("videoDurationInLong", videoDurationMs);
                    intent.putExtra("videoWidth", videoWidth);
                    intent.putExtra("videoHeight", videoHeight);
                    intent.putExtra("stickerBmpWidth", modifedBitmap.getWidth());
                    intent.putExtra("stickerBmpHeight", modifedBitmap.getHeight());

                    // From API 26 a service started from the app must be started with
                    // startForegroundService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);

                    } else {
                        startService(intent);
                    }


                    // Restores the panel and highlight of the tab that was active. A currentTab
                    // matching neither name changes nothing.
                    if (currentTab.equals("controls")) {
                        showPanel(controlsLayout);
                        highlightTab(controlsTab);
                        currentTimeText.setVisibility(View.GONE);

                    } else if (currentTab.equals("edit")) {
                        showPanel(editLayout);
                        highlightTab(editTab);
                        currentTimeText.setVisibility(View.GONE);

                    }
                    showProgressDialog();
                } else {
                    Toast.makeText(this, "" + getResources().getString(StringRes.something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            } else if (durationEdit.getText().toString().equals("0")) {
                Toast.makeText(this, "" + getResources().getString(StringRes.duration_warning), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "" + getResources().getString(StringRes.duration_empty_warning), Toast.LENGTH_SHORT).show();
            }

        } else if (id == IdRes.tvOverlayControls) {
            // A tab counts as already selected when its text colour is the highlight colour set by
            // highlightTab; tapping it again does nothing.
            if(controlsTab.getCurrentTextColor() == ContextCompat.getColor(this, ColorRes.bottombar_color))
                return;
            muted = false;
            muteButton.setImageResource(DrawableRes.ic_mute);
            ((View) muteButton.getParent()).setVisibility(View.GONE);
            currentTab = "controls";
            // Stops the preview clock. The Timer itself is not replaced until the next preview.
            if (timer != null) {
                timer.cancel();
            }
            currentTimeText.setVisibility(View.GONE);
            player.seekTo(0);
            player.setPlayWhenReady(false);
            highlightTab(controlsTab);
            showPanel(controlsLayout);
            showStickerView();



        } else if (id == IdRes.tvOverlayEdit) {

            if(editTab.getCurrentTextColor() == ContextCompat.getColor(this, ColorRes.bottombar_color))
                return;
            muted = false;
            muteButton.setImageResource(DrawableRes.ic_mute);
            ((View) muteButton.getParent()).setVisibility(View.GONE);
            currentTab = "edit";
            if (timer != null) {
                timer.cancel();
            }
            currentTimeText.setVisibility(View.GONE);
            player.seekTo(0);
            player.setPlayWhenReady(false);
            highlightTab(editTab);
            showPanel(editLayout);
            showStickerView();


        } else if (id == IdRes.tvOverlayPreview) {

            if(previewTab.getCurrentTextColor() == ContextCompat.getColor(this, ColorRes.bottombar_color))
                return;
            muted = false;
            // Preview starts unmuted with the mute button visible, and playback begins.
            player.setVolume(1);
            muteButton.setImageResource(DrawableRes.ic_mute);
            ((View) muteButton.getParent()).setVisibility(View.VISIBLE);
            player.setPlayWhenReady(true);
            currentTimeText.setVisibility(View.VISIBLE);
            // Show the current playback position. A timer from an earlier tap or preview is
            // stopped first.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // The timer thread cannot touch views or the player directly, so each tick
                    // reads the position and updates the text on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            long currentPosition = player.getCurrentPosition();
                            String formattedCurrentTime = VideoUtils.getInstance().formatDuration(currentPosition);

                            currentTimeText.setText(formattedCurrentTime + "/");
                        }
                    });
                }
            }, 0, 1000); // Update UI every second


            if (durationEdit.getText().toString().isEmpty()) {
                Toast.makeText(this, "" + getResources().getString(StringRes.duration_empty_warning), Toast.LENGTH_SHORT).show();
                return;
            }

            if (durationEdit.getText().toString().equals("0")) {
                Toast.makeText(this, "" + getResources().getString(StringRes.duration_warning), Toast.LENGTH_SHORT).show();
                return;
            }

            // With no animation chosen, the preview plays the video with the editable sticker
            // still shown.
            if (animType.equals("NONE")) return;

            try {
                // Whole seconds to milliseconds. Text that does not parse keeps the previous
                // animDuration.
                animDuration = (Integer.parseInt(durationEdit.getText().toString()) * 1000);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            highlightTab(previewTab);

            // INVISIBLE keeps the bottom bar's space so the layout does not shift while
            // previewing.
            bottomLayout.setVisibility(View.INVISIBLE);
            stickerView.setVisibility(View.GONE);
            BitmapSticker currentSticker = (BitmapSticker) stickerView.getCurrentSticker();
            StickerData stickerData = currentSticker.toStickerData();


            // Unlike export, the preview renders at the sticker's on-screen size. The same
            // rotation, mirror, alpha and filter rules are applied, so it looks like the exported
            // watermark.
            Bitmap bitmap = Bitmap.createBitmap((int) currentSticker.getWidth(), (int) currentSticker.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Bitmap unModifedBitmap = currentSticker.getBitmap();

            unModifedBitmap = VideoUtils.resizeBitmap(unModifedBitmap, (int) currentSticker.getWidth(), (int) currentSticker.getHeight());
            final float rotation = stickerData.getRotation();
            int Xc = (int) currentSticker.getWidth() / 2;
            int Yc = (int) currentSticker.getHeight() / 2;
            Matrix matrix = null;

            matrix = new Matrix();
            matrix.preRotate(rotation, Xc, Yc);

            if (stickerData.isMirrored()) {
                matrix.preScale(-1, 1, Xc, Yc);
            }


            Paint alphaPaint = new Paint();
            alphaPaint.setColor(Color.GREEN);

            Paint p = new Paint();
            p.setAlpha(stickerData.getAlpha());

            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            ColorFilter cf = null;
            if (stickerData.getFilterLevel() == 0) {
                if (!stickerData.getColorFilter().equals("")) {
                    cf = new LightingColorFilter(0x00000000, Color.parseColor(stickerData.getColorFilter()));
                } else {
                    cf = ColorFilterFactory.createColorFilter(1.0f);
                }
            } else {
                cf = ColorFilterFactory.createColorFilter(stickerData.getFilterLevel());
            }
            if (cf != null) {
                p.setColorFilter(cf);
            }

            canvas.drawBitmap(unModifedBitmap, matrix, p);

            // The animated view gets the rendered bitmap plus the sticker's pivot and size, then
            // startStickerAnimation moves it according to animType.
            animationView.setAnimationBitmap(bitmap, (int) currentSticker.getPivotX(), (int) currentSticker.getPivotY(), (int) currentSticker.getWidth(), (int) currentSticker.getHeight());
            animationView.setVisibility(View.VISIBLE);
            startStickerAnimation(currentSticker, animType);
        }
    }


    /**
     * Cancelling the timer stops its UI updates before the player they read from is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
        }
        player.stop();
        player.release();
    }

}
