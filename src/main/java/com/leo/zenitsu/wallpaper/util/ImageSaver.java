/*
 * Saves a bitmap on a background thread and reports to the listener on the main thread: success
 * gets the written path, failure gets the exception message and the intended path. mError carries
 * the message from doInBackground to onPostExecute.
 */
package com.leo.zenitsu.wallpaper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as JPEG into Pictures/folder/name.jpg and adds it to the media store.
 */
public class ImageSaver extends AsyncTask<Void, Void, String> {
    private final String TAG = getClass().getSimpleName();
    private final Context mContext;
    private final Bitmap mBitmap;
    private final File mFile;
    private final ImageSaverListener mListener;
    private String mError;

    public interface ImageSaverListener {
        void onSaveSuccess(String filePath);

        void onSaveFail(String errorMsg, String filePath);
    }

    public ImageSaver(Context context, Bitmap bitmap, String folder, String name, ImageSaverListener listener) {
        mContext = context.getApplicationContext();
        mBitmap = bitmap;
        mFile = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder), name + ".jpg");
        mListener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // If a file already stands where the folder belongs, mkdirs fails and opening the stream
        // below throws, which becomes a failure report.
        mFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(mFile)) {
            // Quality 100 is the highest JPEG setting.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException exception) {
            LogDebug.e(TAG, "save failed: " + exception.getMessage());
            mError = exception.getMessage();
            return null;
        }
        // The scan starts only after the try block has closed the stream, so the scanner sees the
        // finished file.
        MediaScannerConnection.scanFile(mContext, new String[]{mFile.getAbsolutePath()}, null, null);
        return mFile.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String filePath) {
        if (filePath != null) mListener.onSaveSuccess(filePath);
        else mListener.onSaveFail(mError, mFile.getAbsolutePath());
    }
}
