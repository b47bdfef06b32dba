/*
 * Shows an exported image or video to the user, lets them share it, and collects a three-level
 * rating. In onCreate the path and media type are read from the launching intent. The matching
 * viewer is then set up, and ads and the shared consent view are attached unless the user has a
 * purchase. Picking a face sets ratingIndex, which chooses the texts shown and what the rate
 * button does. Both feedback actions start activities with request code 9999. Their return stores
 * a preference flag that updateHelpVisibility uses to swap the help panel for the more-apps panel.
 */
package com.ElbeRel.watermark.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.base.BaseActivity;
import com.ElbeRel.watermark.utility.AppUtils;
import com.ElbeRel.watermark.utility.MenuResources;
import com.ElbeRel.watermark.utility.PulseAnimator;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import g.e.b.e.b;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

public class ShareActivity extends BaseActivity {

    /**
     * Holds "image" or "video" from the intent extra. For any other value, neither branch in
     * onCreate changes the viewers, and onResume does not restart playback.
     */
    private String type = "";
    @BindView(R.id.videoView)
    VideoView videoView;

    @BindView(R.id.imageView)
    SubsamplingScaleImageView imageView;

    @BindView(R.id.fabBack)
    ImageView fabBack;

    @BindView(R.id.fabDone)
    ImageView fabDone;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * File path of the exported media. It is used to display the result and is passed unchanged to
     * AppUtils.shareImage.
     */
    private String outputImagePath;

    /**
     * Values are 0 for bad, 1 for good and 2 for excellent. The value indexes every MenuResources
     * array used in onClick and selects the rateClick action. It starts at 0, but the rate button
     * stays hidden until a face is tapped.
     */
    int ratingIndex = 0;

    @BindView(R.id.badImage)
    ImageView badImage;
    @BindView(R.id.goodImage)
    ImageView goodImage;
    @BindView(R.id.excellentImage)
    ImageView excellentImage;
    @BindView(R.id.badText)
    TextView badText;
    @BindView(R.id.goodText)
    TextView goodText;
    @BindView(R.id.excellentText)
    TextView excellentText;

    @BindView(R.id.information1)
    TextView information1;

    @BindView(R.id.information2)
    TextView information2;

    @BindView(R.id.tvAskTitle)
    TextView tvAskTitle;

    @BindView(R.id.rateimage)
    ImageView rateImage;

    @BindView(R.id.rateText)
    TextView rateText;

    @BindView(R.id.rateClick)
    LinearLayout rateclick;

    @BindView(R.id.feedbackLayout)
    LinearLayout feedbackLayout;

    @BindView(R.id.more_apps)
    TextView more_apps;

    @BindView(R.id.moreAppsLayout)
    RelativeLayout moreAppsLayout;

    @BindView(R.id.lay_bottom)
    LinearLayoutCompat lay_bottom;

    /**
     * This view is looked up by hand in onCreate rather than bound, so it is null until that
     * lookup runs. updateHelpVisibility relies on it being set before onResume.
     */
    LinearLayoutCompat helpAndFeedbackLayout;

    AdView adView;

    private PulseAnimator viewAnimator;

    /**
     * Both use the default shared preferences. The only key used here is "helpAndFeedback", which
     * is written after a feedback activity returns.
     */
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        // Tints the rate icon white. The tint stays on the ImageView when the icon is later
        // replaced per rating.
        rateImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        outputImagePath = getIntent().getStringExtra("outputImagePath");
        type = getIntent().getStringExtra("type");
        viewAnimator = PulseAnimator.getInstance();

        adView = (AdView) findViewById(R.id.adView);

        // For example, a user without a purchase who is offline gets an ad request, but
        // updateAdVisibility hides the ad view. Users with a purchase never request an ad.
        if (!AppUtils.hasPurchase(ShareActivity.this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            updateAdVisibility();
        }

        helpAndFeedbackLayout = (LinearLayoutCompat) findViewById(R.id.lay_helpAndFeedback);

        // The consent object's view is added as a child here. onDestroy removes it again, because
        // a View can have only one parent and the same static object is reused by other screens.
        if (!AppUtils.hasPurchase(this)) {
            b consentForm = MainActivity.consentForm;
            if (consentForm != null) {
                moreAppsLayout.addView(consentForm.getView());
            }
        } else {
            lay_bottom.setVisibility(View.GONE);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        fabDone.setImageResource(R.mipmap.ic_home);

        tvTitle.setText(R.string.share);

        // Exactly one viewer is made visible for the two known types.
        if (type.equals("image")) {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // Catching Error as well as Exception also covers failures such as running out of
            // memory while decoding. In either case the user sees a toast and the screen closes.
            try {
                imageView.setImage(
                        ImageSource.uri(Uri.fromFile(new File(outputImagePath))));
            } catch (Error | Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error).toString(), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (type.equals("video")) {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(outputImagePath);
            MediaController mediaController = new MediaController(ShareActivity.this);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            // Looping is set once the player is prepared, because the MediaPlayer exists only from
            // that point.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
            });
            videoView.start();
        }
        // The information texts and rate button stay hidden until a face is picked in onClick.
        setInformationVisible(false);

        // The pulse animations are posted to run 90 ms later through badImage's message queue, so
        // they start only after this method has returned.
        badImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewAnimator.playPulse(badImage, null);
                viewAnimator.playPulse(goodImage, null);
                viewAnimator.playPulse(excellentImage, null);
            }
        }, 90);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the shared consent view so that a later addView on another screen does not fail
        // because the view still has this layout as its parent.
        moreAppsLayout.removeAllViews();

        // These calls only ask the runtime to collect and finalize; the runtime may ignore them.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, before updateHelpVisibility, which reads the same a() result
        // to decide whether the more-apps panel is shown.
        if (MainActivity.consentForm != null) {
            if (!MainActivity.consentForm.a()) {
                MainActivity.consentForm.c();
                MainActivity.consentForm.b();
            }
        }

        updateHelpVisibility();

        // Restarts a video that stopped while the activity was paused, and does nothing if it is
        // already playing.
        if (type.equals("video")) {
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    public void goToHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, every activity
        // above it, including this one, is finished and MainActivity is brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 9999 is shared by the email and store intents, and resultCode is not
        // checked. Returning from either one marks help and feedback as done, even if nothing was
        // sent.
        if (requestCode == 9999) {
            editor.putBoolean("helpAndFeedback", true);
            editor.apply();

            updateHelpVisibility();
        }
    }

    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClickAction(View v) {
        switch (v.getId()) {
            case R.id.fabBack:
                onBackPressed();
                break;
            // The done button shows a home icon, set in onCreate, and leads back to MainActivity.
            case R.id.fabDone:
                goToHome();
                break;
        }
    }

    @OnClick({R.id.share, R.id.more_apps, R.id.bad, R.id.good, R.id.excellent, R.id.rateClick})
    protected void onClick(View v) {

        switch (v.getId()) {
            case R.id.share:
                // Sharing goes through AppUtils for both images and videos; the same path is
                // passed whatever the media type.
                AppUtils.shareImage(ShareActivity.this, outputImagePath);
                if(!AppUtils.hasPurchase(ShareActivity.this)){
                    showAdIfNeeded();
                }
                break;
            case R.id.more_apps:
                openDeveloperPage();
                break;

            // The three face cases differ only in the index they store. Each one highlights the
            // chosen face, shows the information views, and loads the matching texts, icon and
            // button background from MenuResources.
            case R.id.bad:
                ratingIndex = 0;
                updateRatingFaces();
                setInformationVisible(true);
                information1.setText(MenuResources.helpStrings[ratingIndex]);
                information2.setText(MenuResources.feedbackStrings[ratingIndex]);
                rateImage.setImageResource(MenuResources.iconIds[ratingIndex]);
                rateText.setText(MenuResources.rateStrings[ratingIndex]);
                rateclick.setBackgroundResource(MenuResources.boxDrawableIds[ratingIndex]);
                break;
            case R.id.good:
                ratingIndex = 1;
                updateRatingFaces();
                setInformationVisible(true);
                information1.setText(MenuResources.helpStrings[ratingIndex]);
                information2.setText(MenuResources.feedbackStrings[ratingIndex]);
                rateImage.setImageResource(MenuResources.iconIds[ratingIndex]);
                rateText.setText(MenuResources.rateStrings[ratingIndex]);
                rateclick.setBackgroundResource(MenuResources.boxDrawableIds[ratingIndex]);
                break;
            case R.id.excellent:
                ratingIndex = 2;
                updateRatingFaces();
                setInformationVisible(true);
                information1.setText(MenuResources.helpStrings[ratingIndex]);
                information2.setText(MenuResources.feedbackStrings[ratingIndex]);
                rateImage.setImageResource(MenuResources.iconIds[ratingIndex]);
                rateText.setText(MenuResources.rateStrings[ratingIndex]);
                rateclick.setBackgroundResource(MenuResources.boxDrawableIds[ratingIndex]);
                break;

            case R.id.rateClick:
                // For example, after tapping good, ratingIndex is 1, so the button opens a
                // suggestion email. After excellent it opens the store listing instead.
                switch (ratingIndex) {
                    case 0:
                        sendFeedbackEmail(ShareActivity.this, getString(R.string.app_name) + " ", getResources().getString(R.string.txt_help), getString(R.string.emailSupport), getResources().getString(R.string.help));
                        break;
                    case 1:
                        sendFeedbackEmail(ShareActivity.this, getString(R.string.app_name) + " ", getResources().getString(R.string.freedback), getString(R.string.emailSupport), getResources().getString(R.string.suggestion));
                        break;
                    case 2:
                        rateApp(ShareActivity.this);
                        break;
                }
                break;
        }
    }

    private void openDeveloperPage() {
        // The developer id comes from a string resource appended to the store's developer URL.
        String uriText = "https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.moreApp);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriText));
        startActivity(intent);
    }

    /**
     * While the flag is unset, the help panel is shown and more apps is hidden. Once the flag is
     * set, the help panel is always hidden. More apps is then shown only when the user has no
     * purchase, the network is available, the consent object exists and its a() returns true.
     */
    private void updateHelpVisibility() {
        if (preferences.getBoolean("helpAndFeedback", false)) {
            if (AppUtils.hasPurchase(ShareActivity.this) || !AppUtils.isNetworkAvailableSafely(ShareActivity.this)) {
                helpAndFeedbackLayout.setVisibility(View.GONE);
                moreAppsLayout.setVisibility(View.GONE);
            } else if (MainActivity.consentForm != null) {
                if (MainActivity.consentForm.a()) {
                    moreAppsLayout.setVisibility(View.VISIBLE);
                } else {
                    moreAppsLayout.setVisibility(View.GONE);
                }
                helpAndFeedbackLayout.setVisibility(View.GONE);
            } else {
                moreAppsLayout.setVisibility(View.GONE);
                helpAndFeedbackLayout.setVisibility(View.GONE);
            }
        } else {
            moreAppsLayout.setVisibility(View.GONE);
            helpAndFeedbackLayout.setVisibility(View.VISIBLE);
        }
    }

    public void sendFeedbackEmail(Context myContext, String subject, String body, String email, String chooserTitle) {
        try {
            // A mailto URI with ACTION_SENDTO limits the chooser to email apps. The subject from
            // every caller ends with the app name and a space.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            // The result returns to onActivityResult under code 9999.
            startActivityForResult(Intent.createChooser(emailIntent, chooserTitle), 9999);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from onCreate, so the ad view's visibility reflects the network state at
     * creation and is not updated later.
     */
    public void updateAdVisibility() {
        if (AppUtils.isNetworkAvailableSafely(ShareActivity.this)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }

    }

    /**
     * All three faces are first reset to their plain image and black text, and then only the
     * selected one is highlighted. An index outside 0 to 2 leaves all three plain.
     */
    private void updateRatingFaces() {
        badImage.setImageResource(R.drawable.badsmile);
        goodImage.setImageResource(R.drawable.good);
        excellentImage.setImageResource(R.drawable.excellent);

        badText.setTextColor(ContextCompat.getColor(this, R.color.black));
        goodText.setTextColor(ContextCompat.getColor(this, R.color.black));
        excellentText.setTextColor(ContextCompat.getColor(this, R.color.black));

        switch (ratingIndex) {
            case 0:
                badImage.setImageResource(R.drawable.badsmile1);
                badText.setTextColor(ContextCompat.getColor(this, R.color.box1));
                break;
            case 1:
                goodImage.setImageResource(R.drawable.good1);
                goodText.setTextColor(ContextCompat.getColor(this, R.color.box2));
                break;
            case 2:
                excellentImage.setImageResource(R.drawable.excellent1);
                excellentText.setTextColor(ContextCompat.getColor(this, R.color.box3));
                break;
        }
    }

    /**
     * The two information texts and the rate button always change visibility together.
     */
    private void setInformationVisible(boolean value) {
        information1.setVisibility(value ? View.VISIBLE : View.GONE);
        information2.setVisibility(value ? View.VISIBLE : View.GONE);
        rateclick.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public void rateApp(Context myContext) {
        // Builds the store details URL from this app's own package name.
        Uri marketUri = Uri.parse("http://play.google.com/store/apps/details?id=" + myContext.getPackageName());
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            // Also uses code 9999, so returning from the store sets the helpAndFeedback flag just
            // like the email path does.
            startActivityForResult(rateIntent, 9999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context lets ViewPump interceptors act on every view this activity
        // inflates. It must happen here, before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
