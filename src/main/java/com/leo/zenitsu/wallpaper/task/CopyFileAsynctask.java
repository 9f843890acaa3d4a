/*
 * Copies a source file on a background thread to temp_photo.jpg in the app's cache folder and
 * passes the copy's absolute path to the listener on the main thread. Every task writes that same
 * file, so each copy replaces the previous one.
 */
package com.leo.zenitsu.wallpaper.task;

import android.content.Context;
import android.os.AsyncTask;

import com.leo.zenitsu.wallpaper.util.FileUtil;
import com.leo.zenitsu.wallpaper.util.LogDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a file (such as Glide's download) to where the copy type says, and hands on its path.
 */
public class CopyFileAsynctask extends AsyncTask<Void, Void, String> {
    private final String TAG = getClass().getSimpleName();
    private final File mSource;
    private final File mOutput;
    private final OnCopyFileListener mListener;

    public interface OnCopyFileListener {
        void OnCopyFileSuccess(String output);
    }

    public CopyFileAsynctask(Context context, File source, CopyType copyType, OnCopyFileListener listener) {
        mSource = source;
        mOutput = new File(context.getCacheDir(), "temp_photo.jpg");
        mListener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try (InputStream in = new FileInputStream(mSource)) {
            FileUtil.copy(in, mOutput);
            return mOutput.getAbsolutePath();
        } catch (IOException exception) {
            LogDebug.e(TAG, "copy failed: " + exception.getMessage());
            // Null marks failure; onPostExecute then calls nothing, so the caller hears only of
            // success.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String output) {
        if (output != null) mListener.OnCopyFileSuccess(output);
    }
}
