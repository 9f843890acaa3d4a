/*
 * Copies every file under the wallpapers asset folder into the app's internal wallpaper folder on
 * a background thread, then calls the listener on the main thread. A failure stops the loop,
 * leaves the files copied so far in place and is only logged.
 */
package com.leo.zenitsu.wallpaper.task;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.leo.zenitsu.wallpaper.util.FileUtil;
import com.leo.zenitsu.wallpaper.util.LogDebug;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies the bundled wallpapers from assets into the folder FileUtil lists; the listener hears of
 * it only when every file was copied.
 */
public class CopyDataTask extends AsyncTask<Void, Void, Boolean> {
    private final String TAG = getClass().getSimpleName();
    private final Context mContext;
    private final LoadDBSuccessListener mListener;

    public interface LoadDBSuccessListener {
        void OnLoadSucessful();
    }

    public CopyDataTask(Context context, LoadDBSuccessListener listener) {
        // The application context is kept so the task does not hold on to an activity while it
        // runs.
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        AssetManager assets = mContext.getAssets();
        File dir = FileUtil.getInstance(mContext).getWallpaperDir();
        // If the folder cannot be made, the first copy throws and the task reports failure.
        dir.mkdirs();
        try {
            for (String name : assets.list(FileUtil.WALLPAPER_DIR)) {
                try (InputStream in = assets.open(FileUtil.WALLPAPER_DIR + "/" + name)) {
                    // FileUtil.copy overwrites an existing file, so running the task again
                    // refreshes each copy.
                    FileUtil.copy(in, new File(dir, name));
                }
            }
            return true;
        } catch (IOException exception) {
            LogDebug.e(TAG, "copy data failed: " + exception.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) mListener.OnLoadSucessful();
    }
}
