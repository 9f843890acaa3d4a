package android.app.wallpaper;

/** Robolectric's SDK 35 wallpaper shadow refers to this class, which android-all 15 lacks. */
public class WallpaperDescription {
}
