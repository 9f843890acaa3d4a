/*
 * Reads the current display's width and height in pixels from the context's resource metrics.
 */
package com.leo.zenitsu.wallpaper.util;

import android.content.Context;

public class DisplayResolution {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
