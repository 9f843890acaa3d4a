package com.leo.zenitsu.wallpaper.task;

/**
 * For this type CopyFileAsynctask writes cache/temp_photo.jpg.
 */
public enum CopyType {
    // A fixed file in the cache folder, which the FileProvider paths cover.
    COPY_TEMP_FILE
}
