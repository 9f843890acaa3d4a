/*
 * Finds the internal wallpaper folder and lists its files as absolute paths, and offers a
 * stream-to-file copy helper used by the copy tasks. getInstance builds a new object on each call,
 * holding only the application context.
 */
package com.leo.zenitsu.wallpaper.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The bundled wallpapers, as copied from assets/wallpapers by CopyDataTask into internal storage.
 * A photo is known everywhere (pager, favourites) by its absolute path.
 */
public class FileUtil {
    public static final String WALLPAPER_DIR = "wallpapers";
    private final Context mContext;

    private FileUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static FileUtil getInstance(Context context) {
        return new FileUtil(context);
    }

    public File getWallpaperDir() {
        return new File(mContext.getFilesDir(), WALLPAPER_DIR);
    }

    public ArrayList<String> getAllImages() {
        ArrayList<String> images = new ArrayList<>();
        // listFiles gives null when the folder is missing, as before the first copy; the list is
        // then empty.
        File[] files = getWallpaperDir().listFiles();
        if (files != null) {
            // Files sort by comparing their path strings, so 10.jpg comes before 2.jpg.
            Arrays.sort(files);
            for (File file : files) {
                images.add(file.getAbsolutePath());
            }
        }
        return images;
    }

    /**
     * The output file is created or truncated; the input stream is left for the caller to close.
     */
    public static void copy(InputStream in, File output) throws IOException {
        try (OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
