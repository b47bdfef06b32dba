/*
 * Sets up process-wide services when the app starts. onCreate initialises Mobile Ads with the
 * app's ad id, keeps the application context in a static field for getAppContext, installs a
 * ViewPump interceptor that gives inflated views a default font, and empties Glide's image caches.
 * Activities only get that font when they wrap their base context with ViewPumpContextWrapper, as
 * InfoActivity and MainActivity do.
 */
package com.ElbeRel.watermark;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import okhttp3.MediaType;

public class LogoMakerApplication extends Application {
    private static Context appContext;

    static {
        // Parses the JSON media type once when the class is loaded
        MediaType.get("application/json; charset=utf-8");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this, getString(R.string.admobAdId));

        appContext = getApplicationContext();

        ViewPump.Builder calligraphyConfig = ViewPump.builder();

        // Views use the asset named in setDefaultFontPath unless their fontPath attribute names
        // another font.
        calligraphyConfig.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().
                setDefaultFontPath("Futura Book font.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()));

        ViewPump.init(calligraphyConfig.build());
        clearGlideCache();
    }

    /**
     * The field is set in onCreate, so this returns null if it is called before the Application
     * has been created.
     */
    public static Context getAppContext() {
        return appContext;
    }

    private void clearDiskCacheInBackground() {
        Glide.get(this).clearDiskCache();
    }

    /**
     * Glide requires clearMemory on the main thread and clearDiskCache off it, which is why the
     * work is split across two threads.
     */
    public void clearGlideCache() {
        // Clear memory cache on the main thread
        Glide.get(this).clearMemory();
        // Clear disk cache in a background thread
        new Thread(() -> clearDiskCacheInBackground()).start();
    }
}
