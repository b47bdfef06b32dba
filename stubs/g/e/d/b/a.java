/*
 * Stand-in for a second unidentified piece of the same bundled promo and ads library, which can't
 * be had: only the members the app calls. It does nothing.
 */
package g.e.d.b;

import android.content.Context;

public class a {
    private static a instance;

    public static a x(Context context) {
        if (instance == null) instance = new a();
        return instance;
    }

    public void T(int value) {
    }
}
