package com.leo.zenitsu.wallpaper.wallpaper;

import android.app.WallpaperManager;

/**
 * Where a wallpaper is set, with the WallpaperManager flags for it.
 */
public enum WallpaperType {
    /**
     * Declaration order is the dialog's row order; reordering changes what each row sets.
     */
    HOME(WallpaperManager.FLAG_SYSTEM),
    LOCK(WallpaperManager.FLAG_LOCK),
    BOTH(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);

    public final int flags;

    WallpaperType(int flags) {
        this.flags = flags;
    }
}
