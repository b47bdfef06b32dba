/*
 * Checks that Robolectric starts LogoMakerApplication, that it keeps itself as the app context,
 * and that ViewPump inflation gives a TextView the Futura Book typeface from assets.
 */
package com.ElbeRel.watermark;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.TextView;

import io.github.inflationx.calligraphy3.TypefaceUtils;
import io.github.inflationx.viewpump.InflateRequest;
import io.github.inflationx.viewpump.ViewPump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoMakerApplicationTest {

    @Test
    public void onCreateKeepsTheContextAndGivesEveryTextViewTheDefaultFont() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(LogoMakerApplication.class, app.getClass());
        assertSame(app, LogoMakerApplication.getAppContext());

        // Inflates through the global ViewPump with only a fallback creator, so the font must come
        // from the interceptors installed at start-up.
        TextView view = (TextView) ViewPump.get().inflate(new InflateRequest.Builder()
                .name("TextView")
                .context(app)
                .fallbackViewCreator((parent, name, context, attrs) -> new TextView(context))
                .build()).view();
        assertNotNull(view.getTypeface());
        // assertSame expects the very instance TypefaceUtils.load returns for that asset path.
        assertSame(TypefaceUtils.load(app.getAssets(), "Futura Book font.ttf"), view.getTypeface());
    }
}
