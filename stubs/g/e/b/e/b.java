/*
 * Stand-in for an unidentified promo and ads library the app bundled (its "consentForm": a
 * more-apps view and a house interstitial), which can't be had: only the members the app calls.
 * It loads nothing: it is never ready, its view is empty and its interstitial never shows.
 */
package g.e.b.e;

import android.content.Context;
import android.view.View;

/** The promo form: one empty view, never loaded. */
public class b {
    /** The form's listener. */
    public interface a {
        void x0();
    }

    private final View view;

    b(Context context) {
        view = new View(context);
    }

    /** Whether the promo content has loaded: never. */
    public boolean a() {
        return false;
    }

    public void b() {
    }

    public void c() {
    }

    public View getView() {
        return view;
    }

    public void showInterstitial() {
    }
}
