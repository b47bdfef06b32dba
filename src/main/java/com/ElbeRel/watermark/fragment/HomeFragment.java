/*
 * Drives the home screen that starts watermark jobs on images or videos, shows their progress and
 * opens the saved results. Tapping the image or video tile asks for storage permission, then
 * chains activity-result launchers: gallery pick, watermark choice, editor, and finally the
 * creations folder once the editor reports its service as running. The create tile goes through an
 * option dialog to a scratch or designer editor, and the watermark path it returns skips the
 * choice step. Two static broadcast receivers write progress into static views that bindViews
 * sets, so those views must be bound before any broadcast arrives. handleBackPressed builds and
 * shows an exit dialog that can hold one native ad.
 */
package com.ElbeRel.watermark.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.activity.FolderActivity;
import com.ElbeRel.watermark.activity.InfoActivity;
import com.ElbeRel.watermark.activity.MainActivity;
import com.ElbeRel.watermark.activity.PosterMakerActivity;
import com.ElbeRel.watermark.base.BaseActivity;
import com.ElbeRel.watermark.base.SubActivity;
import com.ElbeRel.watermark.utility.AppUtils;
import com.example.image_watermark.ui.WatermarkActivity;
import com.example.image_watermark.utils.WatermarkService;
import com.example.video_watermark.activities.OverlayActivity;
import com.example.video_watermark.utils.VideoWatermarkService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.multiple_media_picker.GalleryNew;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Static so the static receiver classes can reach it. bindViews overwrites these fields on
     * every view creation, so they point at the most recently inflated views.
     */
    private static RelativeLayout myCreationLayout;
    private RelativeLayout watermarkOnImageLayout, watermarkOnVideoLayout, createWatermarkLayout;
    private static TextView imageStatusText, videoStatusText;
    private static TextView cancelImageProcessText, cancelVideoProcessText;
    private static ProgressBar imageProgressBar;
    private static ProgressBar videoProgressBar;
    private WatermarkApplyingReceiver watermarkReceiver;
    private VideoWatermarkApplyingReceiver videoWatermarkReceiver;
    /**
     * Paths returned by the gallery picker under "result". The field stays null until a pick
     * succeeds, and the video editor reads only its first entry.
     */
    ArrayList<String> selectedPaths;
    /**
     * Holds "image" or "video" once a tile or an editor result sets it. The pickers, the editor
     * launch and the folder callback all branch on it, and any other value matches none of their
     * branches.
     */
    private String selectedOption = "";
    private String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    AdView adView;
    TextView privacyText;
    LinearLayout premiumLayout;
    TextView premiumText;

    private ActivityResultLauncher<Intent> folderLauncher;
    private ActivityResultLauncher<Intent> galleryImageLauncher;
    private ActivityResultLauncher<Intent> videoGalleryLauncher;
    /**
     * Public static, so it is reachable without a fragment instance. It is reassigned each time
     * registerLaunchers runs.
     */
    public static ActivityResultLauncher<String> permissionLauncher;
    private ActivityResultLauncher<Intent> chooseWatermarkLauncher;
    private ActivityResultLauncher<Intent> designerLauncher;
    private ActivityResultLauncher<Intent> scratchLauncher;

    /**
     * Shared manager set by initNotificationChannel or createNotificationChannel. The tile
     * handlers cancel a notification through it, so it must be set before those taps.
     */
    public static NotificationManagerCompat notificationManager;
    /**
     * Watermark path handed back by the scratch or designer editor. The video gallery callback
     * passes it straight to the editor.
     */
    private String watermarkPath = "";

    /**
     * Built lazily by createExitDialog and reused by handleBackPressed on later back presses.
     */
    AlertDialog exitDialog = null;

    /**
     * Built lazily on the first tap of the create tile and reused for later taps.
     */
    AlertDialog createOptionDialog = null;

    /**
     * The single native ad currently held. Every place that drops it first stops its video if
     * needed, then destroys it and nulls the field.
     */
    private UnifiedNativeAd nativeAd;
    RelativeLayout adLayout;

    SharedPreferences preferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hides the host activity's own ad while this screen is showing. Each supported host type
        // exposes its own method for this, and any other host is left unchanged.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisibility(false);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).updateAdVisibility(false);
        }
        View view = inflater.inflate(R.layout.home_fragment,container,false);
        adView=view.findViewById(R.id.adView);
        bindViews(view);
        // The banner request is sent whatever the purchase state. updateAdVisibility then decides
        // whether the banner is shown.
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adBuilder.addTestDevice(getString(R.string.testDeviceId));
        AdRequest ad = adBuilder.build();
        adView.loadAd(ad);
        updateAdVisibility();

        // The LOGO_DETAILS preferences hold the logo details that the designer option in the
        // create dialog reads.
        preferences = getActivity().getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE);
        getActivity().getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE).edit();

        // This is set after bindViews, so it replaces the fragment-wide listener on the premium
        // button. A view keeps only one click listener.
        premiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), PurchasePremiumActivity.class);
                intent.putExtra("fromActivity","NoDialog");
                // 1923 is the purchase request code checked in onActivityResult
                startActivityForResult(intent,1923);
            }
        });

        // A fragment instance whose view is recreated still holds the old receiver, so it is
        // unregistered before a new one is made. Otherwise the same fragment would be registered
        // twice.
        if (watermarkReceiver != null) getActivity().unregisterReceiver(watermarkReceiver);
        watermarkReceiver = new WatermarkApplyingReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("watermarkApplyingReciever");
        // Both receivers are registered here and unregistered before re-registration or in onDestroy.
        // Each registration must be paired with exactly one unregistration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getActivity().registerReceiver(watermarkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else getActivity().registerReceiver(watermarkReceiver, filter);

        if (videoWatermarkReceiver != null) getActivity().unregisterReceiver(videoWatermarkReceiver);
        videoWatermarkReceiver = new VideoWatermarkApplyingReceiver();
        IntentFilter filter_Video = new IntentFilter();
        filter_Video.addAction("videowatermarkApplyingReciever");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getActivity().registerReceiver(videoWatermarkReceiver, filter_Video, Context.RECEIVER_NOT_EXPORTED);
        else getActivity().registerReceiver(videoWatermarkReceiver, filter_Video);

        registerLaunchers();
        // The channel or manager is prepared here so that the static notificationManager exists
        // before any tile tap uses it.
        initNotificationChannel();
        return view;
    }

    /**
     * Registers the seven launchers whose callbacks link the steps of each flow. Except for the
     * permission callback, which needs a grant, each callback acts only on RESULT_OK and ignores
     * cancelled results.
     */
    private void registerLaunchers() {
        galleryImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                // The image and video tiles use this gallery callback. It stores
                                // the picked paths and moves on to the watermark chooser.
                                selectedPaths = data.getStringArrayListExtra("result");
                                if (selectedOption.equals("image") || selectedOption.equals("video")) {
                                    openChooseWatermark();
                                }
                            }
                        }
                    }
                }
        );
        videoGalleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                // This callback follows a scratch or designer editor. It skips the
                                // chooser and reuses the watermark path those editors returned.
                                selectedPaths = data.getStringArrayListExtra("result");
                                if (selectedOption.equals("image") || selectedOption.equals("video")) {
                                    openWatermarkEditor(watermarkPath);
                                }
                            }
                        }
                    }
                }
        );
        chooseWatermarkLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                // The chooser returns the picked watermark under "watermark_Path".
                                // A missing extra passes null on to the editor.
                                String filePath = data.getStringExtra("watermark_Path");
                                openWatermarkEditor(filePath);
                            }
                        }
                    }
                }
        );
        folderLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Opens the creations folder only when the editor's result carries
                        // "Running" under "Service". For example, option "image" with "Running"
                        // opens FolderActivity with type "image". Any other service value, or
                        // missing extras, leaves this screen as it is.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent intentData = result.getData();
                            Bundle bundle = intentData != null ? intentData.getExtras() : null;
                            String type = bundle != null ? bundle.getString("Service") : null;
                            Intent intent = null;
                            if (selectedOption.equals("image")) {
                                if (bundle != null && "Running".equals(type)) {
                                    intent = new Intent(getActivity(), FolderActivity.class);
                                    intent.putExtra("type", "image");
                                    startActivity(intent);
                                }
                            } else if (selectedOption.equals("video")) {
                                if (bundle != null && "Running".equals(type)) {
                                    intent = new Intent(getActivity(), FolderActivity.class);
                                    intent.putExtra("type", "video");
                                    startActivity(intent);
                                }
                            }

                        }
                    }
                }
        );
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean result) {
                        // A denied permission ends the flow silently, and the user must tap the
                        // tile again to retry.
                        if (result) {
                            openImagePicker(getActivity());
                        }
                    }
                }
        );
        designerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            // The designer returns its path under "watermark_Path" and the option
                            // under "selectImageFrom". An OK result here is expected to carry
                            // extras, since they are read directly.
                            Bundle bundle = data.getExtras();
                            watermarkPath = bundle.getString("watermark_Path");
                            selectedOption = bundle.getString("selectImageFrom");
                            openVideoPicker(getActivity());
                        }
                    }
                }
        );
        scratchLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            Bundle bundle = data.getExtras();
                            // The scratch editor uses the key "watermarkPath", without the
                            // underscore the designer uses. The option it returns decides which
                            // picker mode follows.
                            watermarkPath = bundle.getString("watermarkPath");
                            selectedOption = bundle.getString("selectImageFrom");
                            openVideoPicker(getActivity());
                        }
                    }
                }
        );
    }

    /**
     * On Android O and later, notifications post to a channel, so that branch creates the channel.
     * Earlier versions only need the manager.
     */
    private void initNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(getActivity());
        } else {
            try {
                notificationManager = NotificationManagerCompat.from(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static so any Context can call it, and it also stores the manager in the static field as a
     * side effect. The channel id is "WatermarkServiceChannel", with default importance.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "WatermarkServiceChannel";
            String description = "Watermark Maker Channel";

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel c = new NotificationChannel(channelId, description, importance);

            try {
                notificationManager = NotificationManagerCompat.from(context);
                notificationManager.createNotificationChannel(c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the static and instance views and routes their clicks to onClick. This must run before
     * either receiver gets a broadcast, because both write through these static fields.
     */
    private void bindViews(View view) {
        createWatermarkLayout = view.findViewById(R.id.mCreateWatermark);
        watermarkOnImageLayout = view.findViewById(R.id.mWatermarkOnImage);
        watermarkOnVideoLayout = view.findViewById(R.id.mWatermarkOnVideo);
        myCreationLayout = view.findViewById(R.id.mMyCreation);
        privacyText = view.findViewById(R.id.txt_privacy);
        premiumLayout = view.findViewById(R.id.btn_premium);
        premiumText = view.findViewById(R.id.txt_premium);

        imageStatusText = view.findViewById(R.id.tvImage);
        cancelImageProcessText = view.findViewById(R.id.tvCancelProcess);
        imageProgressBar = view.findViewById(R.id.pBar);

        videoStatusText = view.findViewById(R.id.tvVideo);
        cancelVideoProcessText = view.findViewById(R.id.tvCancelVideoProcess);
        videoProgressBar = view.findViewById(R.id.pBarVideo);

        createWatermarkLayout.setOnClickListener(this);
        watermarkOnImageLayout.setOnClickListener(this);
        watermarkOnVideoLayout.setOnClickListener(this);
        myCreationLayout.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        premiumLayout.setOnClickListener(this);
        cancelImageProcessText.setOnClickListener(this);
        cancelVideoProcessText.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The R.string.view label marks a finished job. When the user comes back after one, the
        // tile returns to its pick label, My Creation shows again and the bar resets to zero.
        if (imageStatusText.getText().equals(getResources().getString(R.string.view))) {
            imageStatusText.setText(getResources().getString(R.string.select_image));
            myCreationLayout.setVisibility(View.VISIBLE);
            imageProgressBar.setProgress(0);
        }
        if (videoStatusText.getText().equals(getResources().getString(R.string.view))) {
            videoStatusText.setText(getResources().getString(R.string.select_video));
            myCreationLayout.setVisibility(View.VISIBLE);
            videoProgressBar.setProgress(0);
        }

        // The purchase is re-checked on every onResume, so a purchase made elsewhere hides the ads and
        // relabels the button.
        if (AppUtils.hasPurchase(getActivity())) {
            premiumText.setText(getResources().getString(R.string.managePurchase));
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setAdVisibility(false);
            } else if (getActivity() instanceof SubActivity) {
                ((SubActivity) getActivity()).updateAdVisibility(false);
            }
            updateAdVisibility();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the purchase screen, started with this request code, updates the
        // label. Ad visibility itself is refreshed in onResume.
        if (resultCode == Activity.RESULT_OK && requestCode == 1923) {
            if (AppUtils.hasPurchase(getActivity())) {
                premiumText.setText(getResources().getString(R.string.managePurchase));
            }
        }
    }

    /**
     * The video service reports progress through "finalPercent" out of "progress_max". Both
     * default to 0 when the extra is missing.
     */
    public static class VideoWatermarkApplyingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("videowatermarkApplyingReciever")) {
                int arrListSize = intent.getIntExtra("progress_max", 0);
                int saveImageCount = intent.getIntExtra("finalPercent", 0);
                // For example, progress_max 100 and finalPercent 40 shows the processing label
                // followed by "40/100" and sets the bar to 40 of 100.
                videoStatusText.setText(context.getResources().getText(R.string.processing_video) + " " + saveImageCount + "/" + arrListSize);

                videoProgressBar.setVisibility(View.VISIBLE);
                // Unlike the image receiver, this hides the cancel text while updates arrive. The
                // video tile shows no cancel option during these updates.
                cancelVideoProcessText.setVisibility(View.GONE);
                videoProgressBar.setMax(arrListSize);
                videoProgressBar.setProgress(saveImageCount);
                myCreationLayout.setVisibility(View.GONE);

                // Completion here means finalPercent equals exactly 100, whatever progress_max is.
                // The label then becomes R.string.view, the same marker the image side uses.
                if (saveImageCount == 100) {
                    videoStatusText.setText(context.getResources().getString(R.string.view));
                    cancelVideoProcessText.setVisibility(View.GONE);
                    videoProgressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    public static class WatermarkApplyingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("watermarkApplyingReciever")) {
                // A broadcast with neither extra reads 0 of 0. Because the counts are equal, it
                // counts as finished at once.
                int arrListSize = intent.getIntExtra("arrListSize", 0);
                int saveImageCount = intent.getIntExtra("saveImageCount", 0);
                imageStatusText.setText(context.getResources().getText(R.string.processing_image) + " " + saveImageCount + "/" + arrListSize);

                imageProgressBar.setVisibility(View.VISIBLE);
                cancelImageProcessText.setVisibility(View.VISIBLE);
                imageProgressBar.setMax(arrListSize);
                imageProgressBar.setProgress(saveImageCount);
                myCreationLayout.setVisibility(View.GONE);

                // The job counts as finished when the saved count equals the total. Broadcasts of
                // 1/3 and 2/3 show progress, and 3/3 switches the text to R.string.view, the
                // marker that onResume and the click handlers test for.
                if (saveImageCount == arrListSize) {
                    imageStatusText.setText(context.getResources().getString(R.string.view));
                    cancelImageProcessText.setVisibility(View.GONE);
                    imageProgressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Scans every running service, with MAX_VALUE placing no cap on the list, and matches on the
     * full class name. The tile handlers use this to block new work while either watermark service
     * runs.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the picked paths and the option to the chooser. Its result returns through
     * chooseWatermarkLauncher.
     */
    private void openChooseWatermark() {
        Intent intent = new Intent(getActivity(), ChooseWatermarkActivity.class);
        intent.putExtra("selectedOption", selectedOption);
        intent.putStringArrayListExtra("pathArrList", selectedPaths);
        try {
            chooseWatermarkLauncher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Image jobs get the whole path list, while video jobs get only the first path, so
     * selectedPaths must be non-empty for video. The editor's result returns through
     * folderLauncher.
     */
    private void openWatermarkEditor(String filePath) {
        Intent intent = null;
        if (selectedOption.equals("image")) {
            intent = new Intent(getActivity(), WatermarkActivity.class);
            intent.putStringArrayListExtra("arrImagesList", selectedPaths);
            intent.putExtra("watermark_Path", filePath);
        } else if (selectedOption.equals("video")) {
            intent = new Intent(getActivity(), OverlayActivity.class);
            intent.putExtra("path", selectedPaths.get(0));
            intent.putExtra("watermark_Path", filePath);
        }
        try {
            folderLauncher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For "image" the picker gets mode 2. For "video" it gets mode 1 with max 1. The result
     * returns through galleryImageLauncher, which leads on to the chooser.
     */
    private void openImagePicker(Context context) {
        Intent selectImageFromGalleryIntent = new Intent(getActivity(), GalleryNew.class);
        if (selectedOption.equals("image")) {
            selectImageFromGalleryIntent.putExtra("mode", 2);
        } else if (selectedOption.equals("video")) {
            selectImageFromGalleryIntent.putExtra("mode", 1);
            selectImageFromGalleryIntent.putExtra("max", 1);
        }
        try {
            galleryImageLauncher.launch(selectImageFromGalleryIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same picker intent as openImagePicker, but routes the result through
     * videoGalleryLauncher, which goes straight to the editor with watermarkPath.
     */
    private void openVideoPicker(Context context) {
        Intent selectVideoFromGalleryIntent = new Intent(getActivity(), GalleryNew.class);
        if (selectedOption.equals("image")) {
            selectVideoFromGalleryIntent.putExtra("mode", 2);
        } else if (selectedOption.equals("video")) {
            selectVideoFromGalleryIntent.putExtra("mode", 1);
            selectVideoFromGalleryIntent.putExtra("max", 1);
        }
        try {
            videoGalleryLauncher.launch(selectVideoFromGalleryIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Stopping the service and resetting the tile lets a new image job start right away.
            case R.id.tvCancelProcess:
                Intent intent = new Intent(getActivity(), WatermarkService.class);
                getActivity().stopService(intent);
                imageStatusText.setText(getResources().getString(R.string.select_image));
                cancelImageProcessText.setVisibility(View.GONE);
                imageProgressBar.setVisibility(View.GONE);
                myCreationLayout.setVisibility(View.VISIBLE);
                imageProgressBar.setProgress(0);
                break;
            case R.id.tvCancelVideoProcess:
                Intent intentVideo = new Intent(getActivity(), VideoWatermarkService.class);
                getActivity().stopService(intentVideo);
                videoStatusText.setText(getResources().getString(R.string.select_video));
                cancelVideoProcessText.setVisibility(View.GONE);
                videoProgressBar.setVisibility(View.GONE);
                myCreationLayout.setVisibility(View.VISIBLE);
                videoProgressBar.setProgress(0);
                break;
            case R.id.mCreateWatermark:
                // Any new work is refused while either service runs, so this screen never starts a
                // second job alongside a running one.
                if (isServiceRunning(WatermarkService.class)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_wait_service_running), Toast.LENGTH_SHORT).show();
                } else if (isServiceRunning(VideoWatermarkService.class)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_wait_service_running), Toast.LENGTH_SHORT).show();
                } else {
                    // The first tap builds the dialog, a tap while it is showing does nothing, and
                    // later taps show the same dialog again.
                    if (createOptionDialog == null || createOptionDialog.isShowing()) {
                        if (createOptionDialog != null) {
                            return;
                        }
                        createOptionDialog();
                    }
                    createOptionDialog.show();
                }
                break;
            case R.id.mWatermarkOnImage:
                if (isServiceRunning(WatermarkService.class)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_wait_service_running), Toast.LENGTH_SHORT).show();
                } else if (isServiceRunning(VideoWatermarkService.class)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_wait_service_running), Toast.LENGTH_SHORT).show();
                } else if (imageStatusText.getText().toString().equals(getResources().getString(R.string.view))) {
                    imageStatusText.setText(getResources().getString(R.string.select_image));
                    myCreationLayout.setVisibility(View.VISIBLE);
                    cancelImageProcessText.setVisibility(View.GONE);
                    imageProgressBar.setProgress(0);
                    notificationManager.cancel(111);
                    Intent myCreationIntent = new Intent(getActivity(), FolderActivity.class);
                    myCreationIntent.putExtra("type", "image");
                    startActivity(myCreationIntent);
                } else if (!isServiceRunning(WatermarkService.class)) {
                    // The option is set before the permission request because the permission
                    // callback and every later launcher branch on it.
                    selectedOption = "image";
                    requestStoragePermission();
                }
                break;
            case R.id.mWatermarkOnVideo:
                if (isServiceRunning(WatermarkService.class)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_wait_service_running), Toast.LENGTH_SHORT).show();
                } else if (isServiceRunning(VideoWatermarkService.class)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_wait_service_running), Toast.LENGTH_SHORT).show();
                } else if (videoStatusText.getText().toString().equals(getResources().getString(R.string.view))) {
                    videoStatusText.setText(getResources().getString(R.string.select_video));
                    myCreationLayout.setVisibility(View.VISIBLE);
                    cancelVideoProcessText.setVisibility(View.GONE);
                    videoProgressBar.setProgress(0);
                    // The video tile clears the same notification id as the image tile before
                    // opening the video creations.
                    notificationManager.cancel(111);
                    Intent myCreationIntent = new Intent(getActivity(), FolderActivity.class);
                    myCreationIntent.putExtra("type", "video");
                    startActivity(myCreationIntent);
                } else if (!isServiceRunning(WatermarkService.class)) {
                    selectedOption = "video";
                    requestStoragePermission();
                }
                break;
            case R.id.mMyCreation:

                if (isServiceRunning(WatermarkService.class)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_wait_service_running), Toast.LENGTH_SHORT).show();
                } else if (isServiceRunning(VideoWatermarkService.class)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_wait_service_running), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intentMyCreation = new Intent(getActivity(), FolderActivity.class);
                    // My Creation opens the folder with type "image" whichever kind of job ran
                    // last.
                    intentMyCreation.putExtra("type", "image");
                    startActivity(intentMyCreation);
                }
                break;
            case R.id.txt_privacy:
                try {
                    // The policy address comes from resources. It opens only if some app can
                    // handle the view intent, and a parse or launch failure is caught.
                    Uri privacyUrl = Uri.parse(getResources().getString(R.string.privacyPolicyUrl));
                    Intent privacyIntent = new Intent(Intent.ACTION_VIEW, privacyUrl);
                    if (privacyIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(privacyIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The result arrives in permissionLauncher, which opens the image picker when the permission
     * is granted.
     */
    public void requestStoragePermission() {
        permissionLauncher.launch(storagePermission);
    }

    /**
     * Not cancelable, so the dialog closes only through its two buttons. Each button releases the
     * held native ad and clears the ad container before dismissing. The yes button also finishes
     * the host activity.
     */
    public void createExitDialog() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setCancelable(false);

        View dialogLayout = View.inflate(getActivity(), R.layout.dialogexit1, null);
        builder1.setView(dialogLayout);

        RelativeLayout yesLayout = dialogLayout.findViewById(R.id.yes);
        RelativeLayout cancelLayout = dialogLayout.findViewById(R.id.cancel);
        // adLayout is replaced each time this dialog is built. handleBackPressed and the ad loader
        // both use the most recent one.
        adLayout = (RelativeLayout) dialogLayout.findViewById(R.id.adlayout);

        // With a purchase the ad container is hidden. Otherwise a native ad load starts and fills
        // adLayout when the ad arrives.
        if (AppUtils.hasPurchase(getActivity())) {
            adLayout.setVisibility(View.GONE);
        } else {
            loadNativeAd();
        }
        yesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd != null) {
                    // The video is stopped when the ad has video content and its playback state is
                    // 1, then the ad is destroyed.
                    if (nativeAd.getVideoController().hasVideoContent() && nativeAd.getVideoController().getPlaybackState() == 1)
                        nativeAd.getVideoController().stop();
                    nativeAd.destroy();
                    nativeAd = null;
                }
                adLayout.removeAllViews();
                exitDialog.dismiss();
                if (getActivity() != null) {
                    // This runs only while getActivity() is non-null, after the ad and dialog are already
                    // released.
                    getActivity().finish();
                }
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd != null) {
                    if (nativeAd.getVideoController().hasVideoContent() && nativeAd.getVideoController().getPlaybackState() == 1)
                        nativeAd.getVideoController().stop();
                    nativeAd.destroy();
                    nativeAd = null;
                }
                adLayout.removeAllViews();
                exitDialog.dismiss();
            }
        });

        exitDialog = builder1.create();
    }

    /**
     * If the dialog exists and is hidden, the ad slot is refreshed and the dialog shown. If it is
     * showing, nothing happens. If none exists, createExitDialog builds it, starting its own ad
     * load.
     */
    public void handleBackPressed() {
        if (exitDialog != null && !exitDialog.isShowing()) {
            if (AppUtils.hasPurchase(getActivity())) {
                adLayout.setVisibility(View.GONE);
            } else {
                loadNativeAd();
            }
        } else {
            if (exitDialog != null) {
                return;
            }
            createExitDialog();
        }
        exitDialog.show();
    }

    /**
     * A cancelable dialog with two choices. Each launches an editor whose result returns a
     * watermark path and option, and the flow then continues to the video picker.
     */
    public void createOptionDialog() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setCancelable(true);

        View dialogLayout = View.inflate(getActivity(), R.layout.dialog_create_watermark_option, null);
        builder1.setView(dialogLayout);

        LinearLayout scratchLayout = dialogLayout.findViewById(R.id.btn_scratch);
        LinearLayout designerLayout = dialogLayout.findViewById(R.id.btn_designer);

        scratchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOptionDialog.dismiss();
                Intent intent = new Intent(getActivity(), PosterMakerActivity.class);
                // Scratch starts from a blank 1:1 white template with no media, no background or
                // gradient, and a master template id of -1.
                intent.putExtra("selectedOption", "");
                intent.putStringArrayListExtra("pathArrList", null);
                intent.putExtra("MasterTemplateId", -1);
                intent.putExtra("Ratio", "1:1-0:0");
                intent.putExtra("BackgroundName", "");
                intent.putExtra("Color", "#ffffffff");
                intent.putExtra("Gradient", "");
                intent.putExtra("Image_Path", "");
                intent.putExtra("profile", "COLOR");
                intent.putExtra("Template_Type", "Scratch");
                try {
                    scratchLauncher.launch(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        designerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOptionDialog.dismiss();
                // Without a stored IndustryName, InfoActivity opens instead. It hands the designer
                // this launch, so the designer's result comes back here as well.
                if (preferences.getString("IndustryName", "") != null && !preferences.getString("IndustryName", "").equals("")) {
                    // The designer gets the stored logo details, and each value defaults to an
                    // empty string when unset.
                    Intent intentInfo = new Intent(getActivity(), DesignerTemplateActivity.class);
                    intentInfo.putExtra("industryName", preferences.getString("IndustryName", ""));
                    intentInfo.putExtra("companyName", preferences.getString("CompanyName", ""));
                    intentInfo.putExtra("tagline", preferences.getString("Tagline", ""));
                    intentInfo.putExtra("type", preferences.getString("type", ""));
                    try {
                        designerLauncher.launch(intentInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intentInfo = new Intent(getActivity(), InfoActivity.class);
                    designerLauncher.launch(intentInfo);
                }
            }
        });

        createOptionDialog = builder1.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onCreateView. Both receivers must still be registered
        // here, because unregistering an unknown receiver throws IllegalArgumentException.
        getActivity().unregisterReceiver(watermarkReceiver);
        getActivity().unregisterReceiver(videoWatermarkReceiver);
        try {
            // Asks for garbage collection and finalization after teardown. The runtime treats
            // these only as requests.
            System.gc();
            Runtime.getRuntime().runFinalization();
            System.runFinalization();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the ad's assets onto the inflated layout. Video ads use the media view and other ads
     * the first image. Each optional asset that is null is hidden.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);

        // Only one of the two media views stays visible, depending on whether the ad carries
        // video.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The icon collapses with GONE, while price, store, rating and advertiser use INVISIBLE
        // and keep their space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Attached after every asset view is assigned, so the ad view already has all of them when
        // it takes the ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Requests one native ad with the unit id from R.string.nativeadd and video that does not
     * start muted. The result is placed in whichever adLayout the latest exit dialog holds.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.nativeadd));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // This returns early when getActivity() is null. The loaded ad is then not stored or shown.
                if (getActivity() == null) {
                    return;
                }
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified1, null);
                // Any previously held ad is torn down before the new one is stored, so only one
                // native ad is held at a time. This matters because handleBackPressed may request a
                // new ad on every show.
                if (nativeAd != null) {
                    if (nativeAd.getVideoController().hasVideoContent() && nativeAd.getVideoController().getPlaybackState() == 1)
                        nativeAd.getVideoController().stop();
                    nativeAd.destroy();
                    nativeAd = null;
                }
                nativeAd = unifiedNativeAd;
                populateNativeAd(nativeAd, adView);
                adLayout.removeAllViews();
                adLayout.addView(adView);

            }
        });

        VideoOptions.Builder requestConfiguration = new VideoOptions.Builder();
        requestConfiguration.setStartMuted(false);
        VideoOptions vc = requestConfiguration.build();

        NativeAdOptions.Builder builder1 = new NativeAdOptions.Builder();
        builder1.setVideoOptions(vc);
        builder.withNativeAdOptions(builder1.build());

        // A failed load does nothing, so adLayout keeps what it held. After either exit button,
        // that is nothing.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
                                     @Override
                                     public void onAdFailedToLoad(int errorCode) {
                                     }
                                 }
        ).build();

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice(getString(R.string.testDeviceId));
        adLoader.loadAd(adBuilder.build());
    }

    /**
     * Requires the host to be a BaseActivity. The banner shows only with a network connection and
     * no purchase.
     */
    public void updateAdVisibility() {
        if (((BaseActivity) getActivity()).isNetworkConnected() && !AppUtils.hasPurchase(getActivity())) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }
}
