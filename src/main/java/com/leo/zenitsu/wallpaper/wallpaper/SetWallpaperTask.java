/*
 * Reads the image through the content resolver on a background thread, hands the stream to
 * WallpaperManager and tells the listener only on success; failures are just logged.
 */
package com.leo.zenitsu.wallpaper.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.leo.zenitsu.wallpaper.util.LogDebug;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the image at the Uri as the wallpaper of the given type; below Android 7 there is only the
 * home screen.
 */
public class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {
    private final String TAG = getClass().getSimpleName();
    private final WallpaperType mType;
    private final Context mContext;
    private final Uri mUri;
    private final OnSetWallpaperListener mListener;

    public interface OnSetWallpaperListener {
        void OnSetWallpaperSuccess();
    }

    public SetWallpaperTask(WallpaperType type, Context context, Uri uri, OnSetWallpaperListener listener) {
        mType = type;
        mContext = context;
        mUri = uri;
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        WallpaperManager manager = WallpaperManager.getInstance(mContext);
        try (InputStream in = mContext.getContentResolver().openInputStream(mUri)) {
            // Below Android 7 the type is ignored and the system wallpaper is set; from 7 on, the
            // null crop hint uses the whole image, true allows backup, and the type's flags pick
            // home, lock or both.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) manager.setStream(in);
            else manager.setStream(in, null, true, mType.flags);
            return true;
        } catch (IOException exception) {
            LogDebug.e(TAG, "set wallpaper failed: " + exception.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) mListener.OnSetWallpaperSuccess();
    }
}
