/*
 * Shows a swipeable pager of photo paths, either favourites or all device images, with actions on
 * the photo in view: toggling favourite, cropping and setting it as wallpaper, saving, sharing,
 * and opening it full screen. onCreate picks the list, finds the start index from the clicked
 * photo extra, and fills the pager; onPageSelected keeps mPhoto and the heart icon in step with
 * the page. The wallpaper path runs Glide download, then a temp-file copy, then UCrop, then
 * onActivityResult, then an optional type dialog, then SetWallpaperTask. Saving first passes
 * through the EasyPermissions callbacks. All flows share one progress dialog, which onPause also
 * hides.
 */
package com.leo.zenitsu.wallpaper.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.leo.zenitsu.wallpaper.R;
import com.leo.zenitsu.wallpaper.ads.AdsManager;
import com.leo.zenitsu.wallpaper.ads.callback.PopupAdsListener;
import com.leo.zenitsu.wallpaper.db.DBFactory;
import com.leo.zenitsu.wallpaper.task.CopyFileAsynctask;
import com.leo.zenitsu.wallpaper.task.CopyType;
import com.leo.zenitsu.wallpaper.ui.adapter.PhotoViewPagerAdapter;
import com.leo.zenitsu.wallpaper.ui.dialog.GoToSettingDialog;
import com.leo.zenitsu.wallpaper.ui.dialog.WallpaperTypeDialog;
import com.leo.zenitsu.wallpaper.util.DisplayResolution;
import com.leo.zenitsu.wallpaper.util.FileUtil;
import com.leo.zenitsu.wallpaper.util.ImageSaver;
import com.leo.zenitsu.wallpaper.util.LogDebug;
import com.leo.zenitsu.wallpaper.wallpaper.SetWallpaperTask;
import com.leo.zenitsu.wallpaper.wallpaper.WallpaperType;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoViewActivity extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks{

    // Logs
    private final String TAG = getClass().getSimpleName();

    // Request
    private final int RC_WRITE_EXTERNAL_STORAGE_PERM = 1;
    private final int CODE_REQUEST_GOTO_SETTINGS = 2;


    // Views bound by PhotoViewActivity$$ViewBinder
    Toolbar mToolbar;

    ViewPager mPhotoPager;

    ImageView btnLike;


    // Global
    private Context mContext;
    /**
     * Path of the page in view, used by every action. It stays null when the list is empty.
     */
    private String mPhoto; // currently shown photo
    /**
     * Replaced in onCreate by the favourites list or the list of all device images.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>(); // get photo url list

    /**
     * One dialog shared by the wallpaper, share and save flows. Each flow's success callback or
     * onPause dismisses it.
     */
    ProgressDialog mProgressDialog;


    // ---- Click event in layout -------------------------------------
    public void settingLike(){
        // Toggles the stored state, and the icon shows the state after the change. A favourite
        // gets the outline heart and is removed; otherwise it gets the solid heart and is
        // inserted.
        if(DBFactory.getInstance().isFavourite(mPhoto)){
            btnLike.setImageResource(R.drawable.ic_heart);
            DBFactory.getInstance().removeFavourite(mPhoto);
        } else {
            btnLike.setImageResource(R.drawable.ic_heart_solid);
            DBFactory.getInstance().insertFavourite(mPhoto);
        }
    }

    public void onFeatureWallpaperClick(){
        // Glide downloads to a cache file first. The progress dialog appears only once that file
        // is ready, and the copy result is then handed to UCrop.
        Glide.with(mContext).downloadOnly().load(mPhoto).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                showProgressDialog(getString(R.string.please_wait));
                new CopyFileAsynctask(mContext, resource, CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                    @Override
                    public void OnCopyFileSuccess(String output) {
                        LogDebug.d(TAG, "OnCopyFileSuccess");
                        // UCrop needs a Uri, so a file-scheme Uri is built from the copied file's
                        // path.
                        startCrop(Uri.parse("file://" + output));
                        hideProgressDialog();
                    }
                }).execute();
            }
        });
    }

    public void onFeatureSaveClick(){
        // Saving is gated on storage permission below Android 13.
        requestStoragePermission();
    }

    public void onFeatureShareClick(){
        sharePhoto();
    }

    public void onFeatureFullScreenClick(){
        Intent intent = new Intent(mContext, FullscreenPhotoActivity.class);
        // Uses the pager's own position rather than mPhoto. If that index is out of range, the
        // exception is logged and the activity still starts without the extra.
        int position = mPhotoPager.getCurrentItem();
        try {
            intent.putExtra("extra_photo_click_signature", mPhotoList.get(position));
        } catch (IndexOutOfBoundsException exception){
            LogDebug.e(TAG, exception.getMessage());
        }
        startActivity(intent);
    }

    // ---- Override ---------------------------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // Fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_photo_view);

        // Must follow setContentView so the views exist. It fills mToolbar, mPhotoPager and
        // btnLike and wires the click handlers.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        // Created before any action can call showProgressDialog.
        mProgressDialog  = new ProgressDialog(this);
        // Added before setAdapter so that later page changes update mPhoto and the icon. Every
        // page selection also requests a popup ad.
        mPhotoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Show popup ad
                AdsManager.getInstance().showPopup(new PopupAdsListener() {
                    @Override
                    public void OnClose() {

                    }

                    @Override
                    public void OnShowFail() {

                    }
                });

                // get throws if the pager reports a position outside the list; the exception is
                // logged and mPhoto keeps its previous value.
                try {
                    mPhoto = mPhotoList.get(position);
                    if(DBFactory.getInstance().isFavourite(mPhoto))
                        btnLike.setImageResource(R.drawable.ic_heart_solid);
                    else btnLike.setImageResource(R.drawable.ic_heart);
                } catch (IndexOutOfBoundsException exception){
                    LogDebug.e(TAG, exception.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Stays 0 when the extra is missing or matches no entry, so the first photo is shown.
        int currentPos = 0;
        Intent intent = getIntent();
        String photoClickSignature = intent.getStringExtra("extra_photo_click_signature");

        // Only the presence of extra_favorite matters, not its value.
        if(intent.hasExtra("extra_favorite"))
            mPhotoList = DBFactory.getInstance().getFavouriteList();
        else mPhotoList = FileUtil.getInstance(this).getAllImages();
        try {
            // A linear search for the clicked path. For list [a, b, c] and signature "b",
            // currentPos becomes 1. When the signature is null, the debug line is logged once per
            // entry.
            for (int i = 0; i < mPhotoList.size(); i++) {
                if(photoClickSignature == null) LogDebug.d(TAG, "signature null");
                if (photoClickSignature != null && photoClickSignature.equals(mPhotoList.get(i))) {
                    currentPos = i;
                    break;
                }
            }

            // On an empty list get(0) throws. The exception is caught and logged, and mPhoto stays
            // null.
            mPhoto = mPhotoList.get(currentPos);
        } catch (IndexOutOfBoundsException exception){
            LogDebug.e(TAG, exception.getMessage());
        }


        mPhotoPager.setAdapter(new PhotoViewPagerAdapter(getSupportFragmentManager(), mPhotoList));
        mPhotoPager.setCurrentItem(currentPos);
        // The icon is set here as well, so the opening page is right even if selecting it fires no
        // page-selected callback.
        if(DBFactory.getInstance().isFavourite(mPhoto))
            btnLike.setImageResource(R.drawable.ic_heart_solid);
        else btnLike.setImageResource(R.drawable.ic_heart);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the dialog so it is not left showing over a backgrounded screen.
        hideProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop from UCrop's own request code reaches the wallpaper step.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri uri = UCrop.getOutput(data);
            // Below API 24 only the home screen is set; from API 24 a dialog lets the user choose
            // the target type.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) // < 7.0
                setWallpaper(WallpaperType.HOME, uri);
            else {
                WallpaperTypeDialog wallpaperTypeDialog = new WallpaperTypeDialog();
                wallpaperTypeDialog.setOnWallpaperTypeSelectListener(new WallpaperTypeDialog.OnWallpaperTypeSelectListener() {
                    @Override
                    public void OnWallpaperTypeSelect(WallpaperType wallpaperType) {
                        LogDebug.d(TAG, "OnWallpaperTypeSelect "+wallpaperType);
                        setWallpaper(wallpaperType, uri);
                    }
                });

                wallpaperTypeDialog.show(getSupportFragmentManager(), "wallpaper_type_dialog");

            }
        }

        // The error result is checked for any request code, not only the crop request.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showProgressDialog(String message) {
        // Show progress dialog.
        mProgressDialog.setMessage(message);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Non-cancelable, so only code paths that call hideProgressDialog close it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    protected void hideProgressDialog() {
        // Hide progress dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    // ---- Private method -------------------------------------------

    private void startCrop(Uri uri) {
        // Each crop writes to the same photo_temp.jpg in the app's files directory, replacing the
        // previous output.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(mContext.getFilesDir(), "photo_temp.jpg")));
        uCrop = advancedConfig(uCrop);
        uCrop.start(this);
    }

    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        // UCrop may return no throwable, and then a generic message is shown.
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, getString(R.string.ucrop_exception), Toast.LENGTH_SHORT).show();
    }}

    private UCrop advancedConfig(UCrop uCrop)
    {
        UCrop.Options options = new UCrop.Options();
        // With a 1080 by 2340 screen, the device-resolution entry becomes a 1080:2340 ratio.
        final int screenWidth =  DisplayResolution.getWidth(mContext);
        final int screenHeight =  DisplayResolution.getHeight(mContext);

        // Index 2 selects the device-resolution ratio as the default.
        options.setAspectRatioOptions(2,
                new AspectRatio("1:1", 1, 1),
                new AspectRatio("1:2", 1, 2),
                new AspectRatio(getResources().getString(R.string.ucrop_device_resolution), screenWidth, screenHeight),
                new AspectRatio("3:4", 3, 4),
                new AspectRatio("9:16", 9, 16));

        return uCrop.withOptions(options);
    }

    private void setWallpaper(WallpaperType wallpaperType, Uri uri){
        // The dialog stays up until the task reports success. Only a success callback is handled
        // here.
        showProgressDialog(getString(R.string.setting_wallpaper));
        LogDebug.d(TAG, "setWallpaper "+wallpaperType);
        new SetWallpaperTask(wallpaperType, mContext, uri, new SetWallpaperTask.OnSetWallpaperListener() {
            @Override
            public void OnSetWallpaperSuccess() {
                try {
                    // An exception from dismissing is logged so the ad and toast below still run.
                    hideProgressDialog();
                } catch (Exception exception){
                    LogDebug.e(TAG, "hideProgressDialog exception: "+exception.getMessage());
                }

                // Show popup ad
                AdsManager.getInstance().showPopup(new PopupAdsListener() {
                    @Override
                    public void OnClose() {
                        // The success toast appears once the ad closes or fails to show.
                        Toast.makeText(mContext, getResources().getString(R.string.set_wallpaper_success), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void OnShowFail() {
                        Toast.makeText(mContext, getResources().getString(R.string.set_wallpaper_success), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).execute();
    }

    private void sharePhoto(){
        // Unlike the wallpaper flow, the dialog appears before the download starts.
        showProgressDialog(getString(R.string.please_wait));
        Glide.with(mContext).downloadOnly().load(mPhoto).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {

                new CopyFileAsynctask(mContext, resource, CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                    @Override
                    public void OnCopyFileSuccess(String output) {
                        // The chooser launches and the dialog hides one second after the copy
                        // succeeds.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                Intent share = new Intent(Intent.ACTION_SEND);
                                // setFlags replaces all flags. The read grant lets the receiving
                                // app open the content Uri.
                                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // The authority must match a FileProvider declared for the app, or
                                // getUriForFile throws IllegalArgumentException.
                                Uri uri = FileProvider.getUriForFile(mContext, "com.leo.zenitsu.wallpaper", new File(output));
                                share.setType("image/*");
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                // The chooser has an empty title.
                                mContext.startActivity(Intent.createChooser(share, ""));
                                hideProgressDialog();
                            }
                        }, 1000);

                    }
                }).execute();

            }
        });
    }

    private void savePhoto(){
        showProgressDialog(getString(R.string.please_wait));
        // Decodes the photo to a Bitmap, which ImageSaver writes under the FF-Wallpaper folder
        // name with a timestamp name.
        Glide.with(mContext).asBitmap().load(mPhoto).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Builds a name from the date and 24-hour time, for example "05_03_2024_14_07_09".
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
                new ImageSaver(mContext, resource, "FF-Wallpaper", dateFormat.format(new Date()), new ImageSaver.ImageSaverListener() {
                    @Override
                    public void onSaveSuccess(String filePath) {
                        // After a one-second delay the dialog hides, the saved path is shown and a
                        // popup ad is requested.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                hideProgressDialog();

                                Toast.makeText(mContext, getString(R.string.save_success) + filePath, Toast.LENGTH_LONG).show();

                                // Show popup ad
                                AdsManager.getInstance().showPopup(new PopupAdsListener() {
                                    @Override
                                    public void OnClose() {
                                    }

                                    @Override
                                    public void OnShowFail() {

                                    }
                                });

                            }
                        }, 1000);
                    }

                    @Override
                    public void onSaveFail(String errorMsg, String filePath) {
                        // On failure the dialog hides at once and the saver's error message is
                        // shown.
                        hideProgressDialog();
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        });
    }

    private void requestStoragePermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            // No storage permission is requested from Android 13
            savePhoto();
        } else {
            // Below Android 13 a missing grant starts a request whose result returns through
            // onRequestPermissionsResult.
            String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                savePhoto();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                        RC_WRITE_EXTERNAL_STORAGE_PERM, perms);
            }
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Storage is the only permission this screen requests, so any grant leads to saving.
        savePhoto();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // When "don't ask again" is in effect, the user is offered the settings page; otherwise
        // only a toast is shown.
        if(EasyPermissions.somePermissionPermanentlyDenied(this, list)){
            GoToSettingDialog goToSettingDialog = new GoToSettingDialog(new GoToSettingDialog.Listener() {
                @Override
                public void OnGoSetting() {

                    // Opens this app's details page in system settings. The screen then finishes,
                    // so returning from settings does not come back to it.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, CODE_REQUEST_GOTO_SETTINGS);
                    finish();
                }

                @Override
                public void OnCancel() {
                    Toast.makeText(mContext, getString(R.string.enable_permission), Toast.LENGTH_SHORT).show();
                }

            });
            goToSettingDialog.show(getSupportFragmentManager(), "go_to_setting");
        } else Toast.makeText(mContext, getString(R.string.enable_permission), Toast.LENGTH_SHORT).show();
    }


}
