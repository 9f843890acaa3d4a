/*
 * Wraps one SharedPreferences file named after the package, held by a process-wide instance made
 * on first request.
 */
package com.leo.zenitsu.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide access to the app's preferences; init must run (App.onCreate) before any read.
 */
public class SharedPreferenceFactory {
    private static SharedPreferenceFactory instance = null;
    private SharedPreferences mPreferences;

    public static SharedPreferenceFactory getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceFactory();
        }
        return instance;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        // Each getter returns the default when the key is missing; a key stored with another type
        // throws ClassCastException.
        return mPreferences.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // the put already sees the new value.
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
