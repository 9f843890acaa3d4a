/*
 * Splash screen that shows a full-screen image, starts the alarm and ads, then opens MainActivity
 * and finishes itself. The first_launch preference picks the path. On first launch CopyDataTask
 * runs and the main screen opens on its success callback, which also clears the flag. On later
 * launches the main screen opens after a two-second delay. The delayed start lives on mHandler so
 * that onDestroy can cancel it.
 */
package com.leo.zenitsu.wallpaper.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.leo.zenitsu.wallpaper.R;
import com.leo.zenitsu.wallpaper.ads.AdsManager;
import com.leo.zenitsu.wallpaper.alarm.AlarmUtil;
import com.leo.zenitsu.wallpaper.task.CopyDataTask;
import com.leo.zenitsu.wallpaper.util.SharedPreferenceFactory;

public class StartScreen extends AppCompatActivity {

    // Logs
    private final String TAG = getClass().getSimpleName();
    /**
     * Holds only the delayed start, so onDestroy can drop it.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_start_screen);

        // Start alarm
        AlarmUtil.getInstance().startAlarm(this);

        RequestOptions requestOptions = new RequestOptions().centerCrop();
        Glide.with(this).load(R.drawable.start_screen)
        .apply(requestOptions).into((ImageView) findViewById(R.id.img_splash));

        // Init ads
        AdsManager.getInstance().init(this);

        // The flag is cleared only in the success callback. If the copy never reports success, the
        // flag stays true and the copy runs again on the next launch.
        CopyDataTask copyDataTask = new CopyDataTask(this, new CopyDataTask.LoadDBSuccessListener() {
            @Override
            public void OnLoadSucessful() {
                startMainActivity();
                SharedPreferenceFactory.getInstance().putBoolean("first_launch", false);
            }

        });

        // A missing key reads as true, so a fresh install takes the copy path.
        if(SharedPreferenceFactory.getInstance().getBoolean("first_launch", true))
            copyDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else{
            // Later launches wait 2000 ms before opening the main screen.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMainActivity();
                }
            }, 2000);
        }



    }

    @Override
    protected void onDestroy() {
        // Back or a destroyed splash must not open the main screen later.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // ---- Private method -------------------------------------------

    private void startMainActivity(){
        // finish removes the splash from the back stack, so back from MainActivity does not return
        // here.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        this.finish();
    }
}
