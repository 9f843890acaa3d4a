/*
 * Sets up shared preferences and the database once when the app process starts, before any screen
 * can use them.
 */
package com.leo.zenitsu.wallpaper;

import android.app.Application;

import com.leo.zenitsu.wallpaper.db.DBFactory;
import com.leo.zenitsu.wallpaper.util.SharedPreferenceFactory;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceFactory.getInstance().init(this);
        DBFactory.getInstance().initDatabase(this);
    }
}
