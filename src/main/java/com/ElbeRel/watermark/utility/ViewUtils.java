package com.ElbeRel.watermark.utility;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ViewUtils {

    public int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
