/*
 * Builds its whole layout in code: one ImageView, loaded by Glide with the path taken from the
 * intent, is the content view.
 */
package com.leo.zenitsu.wallpaper.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * The photo named by "extra_photo_click_signature", alone on a black full screen.
 */
public class FullscreenPhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView photo = new ImageView(this);
        photo.setBackgroundColor(0xFF000000);
        // FIT_CENTER keeps the aspect ratio and shows the whole photo, leaving black bars on the
        // short sides.
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(photo);
        Glide.with(this).load(getIntent().getStringExtra("extra_photo_click_signature")).into(photo);
    }
}
