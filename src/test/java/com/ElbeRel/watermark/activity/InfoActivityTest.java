/*
 * Drives the logo-details form under Robolectric: each test opens the form, picks an industry
 * through its searchable dialog, types a company name and tagline, and taps create. The helpers
 * share the activity field, so open() must run before tap, pickIndustry or fill. The first test
 * checks that a missing industry or tagline only shows a toast, that a full form saves the details
 * and hands them to the designer templates, and that reopening shows what was saved. The second
 * routes plain HTTP through a local content server so extra industries join the list.
 */
package com.ElbeRel.watermark.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.ElbeRel.watermark.R;
import com.ElbeRel.watermark.fragment.DesignerTemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

/** The logo-details form as the home screen opens it the first time (a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    private InfoActivity activity;

    /**
     * Builds the activity through create, start and resume with an intent that names only the
     * class, so no extras reach it.
     */
    private InfoActivity open() {
        return Robolectric.buildActivity(InfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)).setup().get();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Running the queued main-looper work after the click lets posted results, such as a
        // dialog opening or a toast, be checked at once.
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the industry list, searches it and taps the one row left; returns the list's size before the search. */
    private int pickIndustry(String query) {
        tap(R.id.lay_Industry);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView_category);
        // Read before the search, so the count covers the whole list: 3 bundled industries in the
        // first test, 5 once the server's entries have joined.
        int all = list.getAdapter().getItemCount();
        ((SearchView) dialog.findViewById(R.id.searchView)).setQuery(query, false);
        assertEquals(1, list.getAdapter().getItemCount());
        // A dialog's list has no child views until it is measured and laid out; 500 by 500 pixels
        // gives the single filtered row room, so getChildAt(0) returns it.
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        list.getChildAt(0).findViewById(R.id.rippleView).performClick();
        // Picking a row dismisses the dialog.
        assertFalse(dialog.isShowing());
        return all;
    }

    private void fill(String company, String tagline) {
        ((EditText) activity.findViewById(R.id.mEditText_companyName)).setText(company);
        ((EditText) activity.findViewById(R.id.mEditText_tagLine)).setText(tagline);
    }

    @Test
    public void allThreeDetailsAreRequired_thenSavedAndTheDesignerTemplatesOpen() {
        activity = open();
        fill("Acme", "Good food");
        tap(R.id.mCreateDesignerLogo);
        // With company and tagline filled but no industry picked, create is refused with the error
        // toast.
        assertEquals(activity.getString(R.string.error_field), ShadowToast.getTextOfLatestToast());

        assertEquals(3, pickIndustry("PHOTO"));
        assertEquals("Photography", ((TextView) activity.findViewById(R.id.txt_IndustryName)).getText().toString());
        fill("Acme", "");
        // Cleared so the next assertion sees a toast from this tap and not the earlier one.
        ShadowToast.reset();
        tap(R.id.mCreateDesignerLogo);
        assertEquals(activity.getString(R.string.error_field), ShadowToast.getTextOfLatestToast());
        // No screen was started, so the refusal keeps the user on the form.
        assertNull(shadowOf(activity).getNextStartedActivity());

        fill("Acme", "Good food");
        tap(R.id.mCreateDesignerLogo);
        // Mode 0 is the private mode; the test reads the same preferences file the form writes.
        SharedPreferences details = activity.getSharedPreferences("LOGO_DETAILS", 0);
        assertEquals("Photography", details.getString("IndustryName", ""));
        assertEquals("Acme", details.getString("CompanyName", ""));
        assertEquals("Good food", details.getString("Tagline", ""));
        // An industry from the bundled list is saved with type Local; the second test shows a
        // server industry gets Server.
        assertEquals("Local", details.getString("type", ""));
        Intent designer = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignerTemplateActivity.class.getName(), designer.getComponent().getClassName());
        assertEquals("Photography", designer.getStringExtra("industryName"));
        assertEquals("Acme", designer.getStringExtra("companyName"));
        assertEquals("Good food", designer.getStringExtra("tagline"));
        assertEquals("Local", designer.getStringExtra("type"));
        // The designer's result goes to the home screen, which started this form.
        assertTrue((designer.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // The form finishes right after starting the designer, so the forward-result flag passes
        // the designer's answer past it.
        assertTrue(activity.isFinishing());

        // Opened again (the designer's "change details"), the form shows what was saved.
        activity = open();
        assertEquals("Photography", ((TextView) activity.findViewById(R.id.txt_IndustryName)).getText().toString());
        assertEquals("Good food", ((EditText) activity.findViewById(R.id.mEditText_tagLine)).getText().toString());
    }

    @Test
    public void theContentServersIndustriesJoinTheList() throws Exception {
        // Port 0 lets the server take any free port, which port() reads back for the proxy
        // setting.
        ContentServer.start(0);
        // Pointing the plain-HTTP proxy at that port sends the form's industry request to the
        // local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(ContentServer.port()));
        try {
            activity = open();
            // The list arrives on OkHttp's thread and joins on the main thread.
            for (int wait = 0; wait < 100 && activity.categories.size() == 3; wait++) {
                // Polls up to 100 times at 50 ms, about five seconds, until the list grows past
                // the three bundled industries; each pass idles the main looper so the posted join
                // can run.
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            // Two server industries bring the list to five, and the search for bake leaves only
            // Bakery.
            assertEquals(5, pickIndustry("bake"));
            fill("Acme", "Fresh bread");
            tap(R.id.mCreateDesignerLogo);
            Intent designer = shadowOf(activity).getNextStartedActivity();
            assertEquals("Bakery", designer.getStringExtra("industryName"));
            // An industry that came from the server is tagged Server in the designer's intent.
            assertEquals("Server", designer.getStringExtra("type"));
        } finally {
            // Runs even when an assertion fails, so neither the server nor the proxy settings
            // reach other tests.
            ContentServer.stop();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
