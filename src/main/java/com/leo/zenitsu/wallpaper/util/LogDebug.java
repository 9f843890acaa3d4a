package com.leo.zenitsu.wallpaper.util;

import android.util.Log;

/**
 * Thin wrapper over Log; a null message (such as a missing exception message) is logged as "null".
 */
public class LogDebug {
    /**
     * i, d and e map to Log.i, Log.d and Log.e with the same tag.
     */
    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
