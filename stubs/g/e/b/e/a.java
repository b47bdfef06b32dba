/*
 * Stand-in for an unidentified promo and ads library the app bundled (its "consentForm": a
 * more-apps view and a house interstitial), which can't be had: only the members the app calls.
 * It loads nothing.
 */
package g.e.b.e;

import android.app.Activity;

/** Builds the promo form for an activity. */
public class a {
    private final Activity activity;

    private a(Activity activity) {
        this.activity = activity;
    }

    public static a q(Activity activity, b.a listener) {
        return new a(activity);
    }

    public b c() {
        return new b(activity);
    }
}
