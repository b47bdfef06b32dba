/*
 * Exercises HomeFragment as MainActivity shows it at startup. Most flows are chains of screens
 * started for a result. The test answers each one with receiveResult, and that answer triggers the
 * next launch: storage permission, then the gallery picker, then ChooseWatermarkActivity or the
 * editor, then the image or video watermark screen, and finally FolderActivity with a type extra.
 * Other tests cover progress broadcasts from the running jobs, the privacy link, the premium
 * purchase and the exit dialog. A TemporaryFolder supplies real files for picked media and the
 * logo, and the @After hook resets owned purchases.
 */
package com.ElbeRel.watermark.fragment;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.activity.FolderActivity;
import com.ElbeRel.watermark.activity.InfoActivity;
import com.ElbeRel.watermark.activity.MainActivity;
import com.ElbeRel.watermark.activity.PosterMakerActivity;
import com.ElbeRel.watermark.utility.AppUtilsTest;
import com.android.vending.billing.PlayBillingService;
import com.example.image_watermark.ui.WatermarkActivity;
import com.example.image_watermark.utils.WatermarkService;
import com.example.video_watermark.activities.OverlayActivity;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.multiple_media_picker.GalleryNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The home screen's jobs, from the app's start (MainActivity adds HomeFragment). */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private MainActivity activity;
    private String logo;

    @Before
    public void setUp() throws IOException {
        // setup() takes MainActivity to resumed, which adds HomeFragment, so its tiles can be
        // found through the activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        logo = temp.newFile("logo.png").getPath();
    }

    @After
    public void ownNothing() {
        PlayBillingService.setOwnedForTest();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The screen the app started for a result, checked by class. */
    private Intent started(Class<? extends Activity> screen) {
        // Takes the next pending startActivityForResult, so calls must follow the order in which
        // the fragment launched the screens.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the app started, checked by class and the My Creation page it asks for. */
    private void assertMyCreation(String type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
    }

    private void answer(Intent request, Intent result) {
        // Robolectric matches the request intent to its pending launch to find the request code,
        // then delivers RESULT_OK with the given data.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        // Idling lets the fragment queue its follow-up launch before the next started() call looks
        // for it.
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void watermarkOnImages_askThePermissionPickChooseAWatermarkThenMyCreation() throws IOException {
        // Without the storage permission, the image tile asks for it instead of opening the
        // picker.
        tap(R.id.mWatermarkOnImage);
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, ask.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Stands in for the user agreeing: the shadow grant makes later checks pass, and the
        // result call resumes the flow the tap began.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idle();

        Intent picker = started(GalleryNew.class);
        // The image flow asks the picker for mode 2; the video flows below ask for mode 1 with max
        // 1.
        assertEquals(2, picker.getIntExtra("mode", 0));
        ArrayList<String> images = new ArrayList<>(Arrays.asList(temp.newFile("a.jpg").getPath(), temp.newFile("b.jpg").getPath()));
        answer(picker, new Intent().putStringArrayListExtra("result", images));

        Intent chooser = started(ChooseWatermarkActivity.class);
        assertEquals("image", chooser.getStringExtra("selectedOption"));
        // The picked paths are forwarded unchanged to the watermark chooser.
        assertEquals(images, chooser.getStringArrayListExtra("pathArrList"));
        answer(chooser, new Intent().putExtra("watermark_Path", logo));

        Intent screen = started(WatermarkActivity.class);
        assertEquals(images, screen.getStringArrayListExtra("arrImagesList"));
        assertEquals(logo, screen.getStringExtra("watermark_Path"));
        // A result with Service set to Running means the job has started, and the fragment
        // responds by opening My Creation on the image page.
        answer(screen, new Intent().putExtra("Service", "Running"));
        assertMyCreation("image");
    }

    @Test
    public void watermarkOnAVideo_pickOneChooseAWatermarkThenMyCreation() throws IOException {
        // Granting up front skips the permission request, so the tap goes straight to the picker.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        tap(R.id.mWatermarkOnVideo);

        Intent picker = started(GalleryNew.class);
        assertEquals(1, picker.getIntExtra("mode", 0));
        assertEquals(1, picker.getIntExtra("max", 0));
        String video = temp.newFile("clip.mp4").getPath();
        answer(picker, new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(video))));

        Intent chooser = started(ChooseWatermarkActivity.class);
        assertEquals("video", chooser.getStringExtra("selectedOption"));
        answer(chooser, new Intent().putExtra("watermark_Path", logo));

        Intent screen = started(OverlayActivity.class);
        // The video flow passes its single pick as a plain "path" string rather than a list.
        assertEquals(video, screen.getStringExtra("path"));
        assertEquals(logo, screen.getStringExtra("watermark_Path"));
        answer(screen, new Intent().putExtra("Service", "Running"));
        assertMyCreation("video");
    }

    @Test
    public void createAWatermark_fromScratchOrFromADesignerTemplateAfterTheLogoDetails() throws IOException {
        tap(R.id.mCreateWatermark);
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        options.findViewById(R.id.btn_scratch).performClick();
        Intent editor = started(PosterMakerActivity.class);
        assertEquals("Scratch", editor.getStringExtra("Template_Type"));
        // From scratch means no master template, which the editor receives as id -1 with type
        // Scratch.
        assertEquals(-1, editor.getIntExtra("MasterTemplateId", 0));
        // The editor's save dialog asks what the watermark is for: here a video.
        answer(editor, new Intent().putExtra("watermarkPath", logo).putExtra("selectImageFrom", "video"));
        // Because selectImageFrom is "video", the picker that follows allows a single item.
        Intent picker = started(GalleryNew.class);
        assertEquals(1, picker.getIntExtra("max", 0));
        String video = temp.newFile("clip.mp4").getPath();
        answer(picker, new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(video))));
        Intent screen = started(OverlayActivity.class);
        assertEquals(logo, screen.getStringExtra("watermark_Path"));

        // No logo details yet: the form first; the designer it opens answers this launch.
        tap(R.id.mCreateWatermark);
        // Clicks the dialog captured on the first tap again, which relies on the fragment
        // re-showing the same dialog instance.
        options.findViewById(R.id.btn_designer).performClick();
        Intent info = started(InfoActivity.class);
        // The form answers with a watermark path and selectImageFrom "image", so it leads to the
        // multi-image picker, mode 2.
        answer(info, new Intent().putExtra("watermark_Path", logo).putExtra("selectImageFrom", "image"));
        assertEquals(2, started(GalleryNew.class).getIntExtra("mode", 0));

        // Once LOGO_DETAILS holds saved details, the designer button skips the form; commit writes
        // synchronously, so the next tap reads them.
        activity.getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE).edit().putString("IndustryName", "Fitness")
                .putString("CompanyName", "Acme").putString("Tagline", "Stay fit").putString("type", "Local").commit();
        tap(R.id.mCreateWatermark);
        options.findViewById(R.id.btn_designer).performClick();
        Intent designer = started(DesignerTemplateActivity.class);
        // Each stored key reaches the designer under a lower-camel-case extra name, for example
        // IndustryName becomes industryName.
        assertEquals("Fitness", designer.getStringExtra("industryName"));
        assertEquals("Acme", designer.getStringExtra("companyName"));
        assertEquals("Stay fit", designer.getStringExtra("tagline"));
        assertEquals("Local", designer.getStringExtra("type"));
    }

    @Test
    public void myCreationThePrivacyLinkAndPremium() {
        tap(R.id.mMyCreation);
        assertMyCreation("image");

        String url = activity.getString(R.string.privacyPolicyUrl);
        tap(R.id.txt_privacy);
        // With no activity that can handle the view intent, tapping the link opens nothing.
        assertNull("no browser, nothing opens", shadowOf(activity).getNextStartedActivity());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "a.browser";
        browser.activityInfo.name = "a.browser.Browser";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Registers a browser for exactly this intent, so resolution succeeds and the second tap
        // opens the policy URL.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        tap(R.id.txt_privacy);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());

        AppUtilsTest.startBilling(activity.getApplication());
        tap(R.id.btn_premium);
        Intent buy = started(PurchasePremiumActivity.class);
        assertEquals("NoDialog", buy.getStringExtra("fromActivity"));
        shadowOf(activity).receiveResult(buy, Activity.RESULT_CANCELED, null);
        // A cancelled purchase leaves the label as the go-premium text.
        assertEquals(activity.getString(R.string.go_premium), text(R.id.txt_premium));
        tap(R.id.btn_premium);
        buy = started(PurchasePremiumActivity.class);
        PlayBillingService.setOwnedForTest(activity.getString(R.string.onetime_sku));
        PurchasePremiumActivity premium = Robolectric.buildActivity(PurchasePremiumActivity.class, buy).setup().get();
        premium.findViewById(R.id.purchase_template_layout).performClick();
        // Runs the real purchase screen from the same intent with the product already owned, then
        // passes its result code and data back as the answer to home's request.
        shadowOf(activity).receiveResult(buy, shadowOf(premium).getResultCode(), shadowOf(premium).getResultIntent());
        shadowOf(getMainLooper()).idle();
        // After a completed purchase, the label switches to the manage-purchase text.
        assertEquals(activity.getString(R.string.managePurchase), text(R.id.txt_premium));
    }

    @Test
    public void theRunningJobsShowTheirProgress_cancelStopsTheImageJob_aFinishedJobOpensMyCreation() {
        // Image progress is shown as the saved count over the list size, so 1 of 3 renders " 1/3"
        // after the processing text.
        activity.sendBroadcast(new Intent("watermarkApplyingReciever").putExtra("arrListSize", 3).putExtra("saveImageCount", 1));
        // Video progress is finalPercent over progress_max, so 40 and 100 render " 40/100".
        activity.sendBroadcast(new Intent("videowatermarkApplyingReciever").putExtra("progress_max", 100).putExtra("finalPercent", 40));
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.processing_image) + " 1/3", text(R.id.tvImage));
        assertEquals(activity.getString(R.string.processing_video) + " 40/100", text(R.id.tvVideo));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pBarVideo).getVisibility());
        // The My Creation tile is hidden while a job reports progress.
        assertEquals(View.GONE, activity.findViewById(R.id.mMyCreation).getVisibility());

        // While a service runs, no new job starts.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, WatermarkService.class);
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Reports WatermarkService as running, which the tile tap checks first, so it shows a
        // toast and does not even ask for permission.
        shadowOf(manager).setServices(Collections.singletonList(running));
        tap(R.id.mWatermarkOnVideo);
        assertEquals(activity.getString(R.string.please_wait_service_running), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Cancel stops the image service, resets its label and progress bar, and brings back the
        // My Creation tile.
        tap(R.id.tvCancelProcess);
        assertEquals(WatermarkService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals(activity.getString(R.string.select_image), text(R.id.tvImage));
        assertEquals(View.GONE, activity.findViewById(R.id.pBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mMyCreation).getVisibility());
        // Clearing the running service list stops it from blocking the next video tap.
        shadowOf(manager).setServices(Collections.emptyList());

        // A finalPercent equal to progress_max marks the video job as finished, and its label
        // changes to the view text.
        activity.sendBroadcast(new Intent("videowatermarkApplyingReciever").putExtra("progress_max", 100).putExtra("finalPercent", 100));
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.view), text(R.id.tvVideo));
        // Once the job has finished, the video tile opens My Creation's video page and resets its
        // label instead of starting a new job.
        tap(R.id.mWatermarkOnVideo);
        assertMyCreation("video");
        assertEquals(activity.getString(R.string.select_video), text(R.id.tvVideo));
    }

    @Test
    public void backAsksBeforeLeaving() {
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // isShowing passes on the earlier reference, so a second back press re-shows the same
        // dialog rather than building a new one.
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.yes).performClick();
        // Only the yes button finishes the activity; cancel only dismisses the dialog.
        assertTrue(activity.isFinishing());
    }
}
