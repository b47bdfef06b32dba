/*
 * Hosts a ViewPager2 whose pages 0, 1 and 2 are matched to image, video and watermark text tabs.
 * The tabs both switch pages and show which page is current. Tab clicks call setCurrentItem and
 * selectTab, while swipes reach selectTab through onPageSelected. Back presses and scroll state
 * changes find the current page's fragment by its "f" + position tag and delegate to it. onCreate
 * also prepares the shared static notification manager, cancels notification 111, and uses the
 * "type" extra to pick the starting page.
 */
package com.ElbeRel.watermark.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.adapter.MainPagerAdapter;
import com.ElbeRel.watermark.fragment.ImageFolderFragment;
import com.ElbeRel.watermark.fragment.VideoFolderFragment;
import com.ElbeRel.watermark.fragment.WatermarkFragment;

public class FolderActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared across all instances. It stays null until initNotificationManager or
     * createNotificationChannel assigns it.
     */
    public static NotificationManagerCompat notificationManager;
    private ImageView backButton;
    private TextView imageTab, videoTab, watermarkTab;
    public MainPagerAdapter pagerAdapter;
    private TextView titleText;
    private ViewPager2 viewPager;

    // Method to create a notification channel
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 (API 26) notifications need a channel, and this one is registered
            // under the id WatermarkServiceChannel with default importance. Registering the same
            // channel id again does not fail.
            NotificationChannel serviceChannel = new NotificationChannel("WatermarkServiceChannel",
                    "Watermark Maker Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            try {
                notificationManager = NotificationManagerCompat.from(context);
                notificationManager.createNotificationChannel(serviceChannel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Initialize the notification manager based on the SDK version
    private void initNotificationManager() {
        // Check if the Android version is Oreo (API 26) or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(this); // Create notification channel for Oreo and above
        } else {
            try {
                notificationManager = NotificationManagerCompat.from(this); // Initialize NotificationManager
            } catch (Exception e) {
                e.printStackTrace(); // Handle any exceptions
            }
        }
    }

    private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.ivBack);
        this.titleText = (TextView) findViewById(R.id.tvTitle);
        this.imageTab = (TextView) findViewById(R.id.tvImage);
        this.videoTab = (TextView) findViewById(R.id.tvVideo);
        this.watermarkTab = (TextView) findViewById(R.id.tvWatermark);
        this.viewPager = (ViewPager2) findViewById(R.id.viewPager);
        this.backButton.setOnClickListener(this);
        this.imageTab.setOnClickListener(this);
        this.videoTab.setOnClickListener(this);
        this.watermarkTab.setOnClickListener(this);
        // The adapter decides the pages and their fragments, and the tab code below assumes
        // positions 0, 1 and 2.
        this.pagerAdapter = new MainPagerAdapter(this);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setUserInputEnabled(true);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int i) {
                super.onPageScrollStateChanged(i);
                if (viewPager != null) {
                    // Fragments are looked up by the tag "f" plus the current position, which is
                    // the tag ViewPager2's FragmentStateAdapter gives its fragments when item ids
                    // equal positions.
                    Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
                    if (fragmentByTag != null && fragmentByTag.isVisible() && (fragmentByTag instanceof WatermarkFragment)) {
                        ((WatermarkFragment) fragmentByTag).refreshFolders();
                    } else if (fragmentByTag != null && fragmentByTag.isVisible() && (fragmentByTag instanceof VideoFolderFragment)) {
                        ((VideoFolderFragment) fragmentByTag).loadVideos();
                    } else {
                        // Every other page returns here, so only the watermark and video pages
                        // reset the header to my_creation after refreshing.
                        return;
                    }
                    titleText.setText(getResources().getString(R.string.my_creation));
                }
            }

            @Override
            public void onPageScrolled(int i, float f, int i3) {
                super.onPageScrolled(i, f, i3);
            }

            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                // Swipes land here. Positions outside 0 to 2 leave the tab highlight unchanged.
                if (i == 0) {
                    selectTab(imageTab);
                } else if (i == 1) {
                    selectTab(videoTab);
                } else if (i == 2) {
                    selectTab(watermarkTab);
                }
            }
        });
    }

    /**
     * Resets all three tabs to the white, unselected look before highlighting the given one. This
     * keeps exactly one tab highlighted and makes repeated calls harmless.
     */
    private void selectTab(TextView textView) {
        this.imageTab.setBackgroundResource(R.drawable.customborder_library_home_white);
        this.videoTab.setBackgroundResource(R.drawable.customborder_library_home_white);
        this.watermarkTab.setBackgroundResource(R.drawable.customborder_library_home_white);
        this.imageTab.setTextColor(ContextCompat.getColor(this, R.color.bottombar_text_color));
        this.videoTab.setTextColor(ContextCompat.getColor(this, R.color.bottombar_text_color));
        this.watermarkTab.setTextColor(ContextCompat.getColor(this, R.color.bottombar_text_color));
        textView.setBackgroundResource(R.drawable.customborder_library_home_grey);
        textView.setTextColor(ContextCompat.getColor(this, R.color.bottombar_color));
    }

    @Override
    public void onBackPressed() {
        if (viewPager != null) {
            Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
            // Each page's fragment handles back itself. The activity's default back behaviour only
            // runs when no matching fragment passes the isVisible() check.
            if (fragmentByTag != null && fragmentByTag.isVisible() && (fragmentByTag instanceof WatermarkFragment)) {
                ((WatermarkFragment) fragmentByTag).handleBack();
            } else if (fragmentByTag != null && fragmentByTag.isVisible() && (fragmentByTag instanceof VideoFolderFragment)) {
                ((VideoFolderFragment) fragmentByTag).goBack();
            } else if (fragmentByTag != null && fragmentByTag.isVisible() && (fragmentByTag instanceof ImageFolderFragment)) {
                ((ImageFolderFragment) fragmentByTag).goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                return;
            case R.id.tvImage:
                // setCurrentItem also fires onPageSelected when the page changes, which calls
                // selectTab a second time. The repeat is harmless.
                this.viewPager.setCurrentItem(0);
                selectTab(this.imageTab);
                return;
            case R.id.tvVideo:
                this.viewPager.setCurrentItem(1);
                selectTab(this.videoTab);
                return;
            case R.id.tvWatermark:
                this.viewPager.setCurrentItem(2);
                selectTab(this.watermarkTab);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_activity);

        initViews();
        // This must run before the cancel below, because it assigns the static notificationManager
        // that the cancel dereferences.
        initNotificationManager();
        // Removes notification id 111 when this screen opens.
        FolderActivity.notificationManager.cancel(111);
        String stringExtra = getIntent().getStringExtra("type");
        // Only "image" and "video" pick a page. Any other value leaves the pager on its initial
        // page.
        if (stringExtra.equals("image")) {
            viewPager.setCurrentItem(0);
            selectTab(imageTab);
        } else if (stringExtra.equals("video")) {
            viewPager.setCurrentItem(1);
            selectTab(videoTab);
        }
    }

    @Override
    protected void onDestroy() {
        // Requests a garbage collection and pending finalizers before the activity's own teardown.
        // Both calls are hints that the runtime may act on later.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

    /**
     * Lets callers replace the header text. The next scroll state change on the video or watermark
     * page sets it back to my_creation.
     */
    public void updateTitle(String str) {
        this.titleText.setText(str);
    }
}
