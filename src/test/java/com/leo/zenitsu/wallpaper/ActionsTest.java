/*
 * Robolectric tests that drive PhotoViewActivity's feature buttons end to end: setting a wallpaper
 * through the uCrop screen and the type dialog, saving to the pictures folder, sharing through the
 * FileProvider and refusing the storage permission. Each test opens the activity on the first
 * copied wallpaper. It then uses await until the background work shows up as a toast, a started
 * activity or a wallpaper bitmap.
 */
package com.leo.zenitsu.wallpaper;

import static com.leo.zenitsu.wallpaper.TestUtil.await;
import static com.leo.zenitsu.wallpaper.TestUtil.click;
import static com.leo.zenitsu.wallpaper.TestUtil.copyWallpapers;
import static com.leo.zenitsu.wallpaper.TestUtil.openPhoto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.leo.zenitsu.wallpaper.ui.activity.PhotoViewActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Native graphics mode makes bitmaps real, so the crop's output size can be measured.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionsTest {
    /**
     * The activity under test, set by open so the helpers and assertions share it.
     */
    private PhotoViewActivity photo;

    private PhotoViewActivity open() {
        ArrayList<String> images = copyWallpapers();
        // Starts the activity on the first wallpaper path, as a tap on the first grid cell would.
        return photo = openPhoto(new Intent().putExtra("extra_photo_click_signature", images.get(0)));
    }

    /** Taps "set as wallpaper" and runs the crop screen that it opens; returns the crop's result. */
    private Intent crop(boolean loseSource) {
        click(open(), R.id.btn_feature_wallpaper);
        // The crop request follows background work, so the test waits for it instead of checking
        // at once.
        await(() -> shadowOf(photo).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        // Deleting the cached copy before the crop screen reads it makes the crop end with an
        // error result.
        if (loseSource) new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp_photo.jpg").delete();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        // Clicks the last child of the crop screen's root layout to finish the crop.
        root.getChildAt(root.getChildCount() - 1).performClick();
        // The crop result is fed back to the photo activity by hand.
        shadowOf(photo).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return shadowOf(crop).getResultIntent();
    }

    @Test
    public void setWallpaperCropsToScreenRatioAndSetsChosenScreen() {
        crop(false);
        // Item 1 of the type dialog maps to LOCK, so only the lock screen should get a bitmap.
        await(() -> photo.getSupportFragmentManager().findFragmentByTag("wallpaper_type_dialog") != null);
        DialogFragment dialog = (DialogFragment) photo.getSupportFragmentManager().findFragmentByTag("wallpaper_type_dialog");
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, 1, 1);
        WallpaperManager manager = WallpaperManager.getInstance(photo);
        await(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        Bitmap lock = shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK);
        int width = photo.getResources().getDisplayMetrics().widthPixels;
        int height = photo.getResources().getDisplayMetrics().heightPixels;
        // The crop must give an image 180 pixels wide whose height keeps the screen ratio: on a
        // 1080 by 1920 display, 180 × 1920 / 1080 = 320.
        assertEquals(180, lock.getWidth());
        assertEquals(Math.round(180f * height / width), lock.getHeight());
        // No home wallpaper shows that LOCK alone was applied, not BOTH.
        assertEquals(null, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void cropErrorShowsItsMessage() {
        Intent result = crop(true);
        // The toast must carry the crop library's own error message.
        assertEquals(UCrop.getError(result).getMessage(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesPhotoIntoFolderAndToastsPath() {
        click(open(), R.id.btn_feature_save);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the save_success text followed by the path; cutting off the prefix leaves
        // the path.
        String path = ShadowToast.getTextOfLatestToast().substring(photo.getString(R.string.save_success).length());
        File saved = new File(path);
        assertEquals("FF-Wallpaper", saved.getParentFile().getName());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void failedSaveHidesSpinnerAndToastsError() throws Exception {
        // A file where the folder belongs makes the save fail.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FF-Wallpaper");
        // The parent folder is made first so createNewFile can create the blocking file.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        click(open(), R.id.btn_feature_save);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failure toast includes the path the save tried to write, which lies inside the
        // blocking file.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(folder.getPath()));
        // The progress dialog must be closed on failure as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareSendsCopiedPhotoThroughFileProvider() throws Exception {
        click(open(), R.id.btn_feature_share);
        await(() -> shadowOf(photo).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The FileProvider authority equals the package name.
        assertEquals("com.leo.zenitsu.wallpaper", uri.getAuthority());
        File copy = new File(photo.getCacheDir(), "temp_photo.jpg");
        // Reading through the provider must give exactly the bytes of the cached copy.
        try (InputStream in = photo.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(copy.toPath()), in.readAllBytes());
        }
    }

    /** Below Android 13 saving asks for the storage permission, and the user refuses. */
    private void refuseStorage(boolean forGood) {
        open();
        // SDK_INT is lowered only for the click, so the activity takes its pre-13 permission path;
        // the finally block restores 35 even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            click(photo, R.id.btn_feature_save);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // Idling runs the posted work that starts the permission request activity.
        shadowOf(Looper.getMainLooper()).idle();
        String[] perms = shadowOf(photo).getNextStartedActivity().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, perms);
        // A refusal "for good" is one after which Android no longer shows a rationale.
        shadowOf(photo.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], !forGood);
        // Delivers a denial for the permission request directly to the activity.
        photo.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedStoragePermissionToastsEnablePermission() {
        refuseStorage(false);
        // While a rationale may still be shown, a refusal only shows a toast.
        assertEquals(photo.getString(R.string.enable_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storagePermissionRefusedForGoodOffersSettings() {
        refuseStorage(true);
        // The settings dialog is found by its fragment tag.
        DialogFragment dialog = (DialogFragment) photo.getSupportFragmentManager().findFragmentByTag("go_to_setting");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(photo).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens for this package, and the activity finishes behind it.
        assertEquals("package:com.leo.zenitsu.wallpaper", settings.getDataString());
        assertTrue(photo.isFinishing());
    }
}
