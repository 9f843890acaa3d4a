/*
 * Walks the screens a user sees at launch: splash, offline grid, then one photo. It saves a
 * screenshot of each once its image has loaded. Each step opens the next activity with the intent
 * the previous one started. Each wait lets background image loading finish before drawing.
 */
package com.leo.zenitsu.wallpaper;

import static com.leo.zenitsu.wallpaper.TestUtil.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.leo.zenitsu.wallpaper.ui.activity.MainActivity;
import com.leo.zenitsu.wallpaper.ui.activity.PhotoViewActivity;
import com.leo.zenitsu.wallpaper.ui.activity.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Not part of the suite: starts the app as Android does (App, then the launcher StartScreen) and
 * writes a PNG of each screen it reaches to target/screens. Run: mvn test -Dtest=StartDemo
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartDemo {
    @Test
    public void start() throws IOException {
        StartScreen start = Robolectric.setupActivity(StartScreen.class);
        ImageView splash = start.findViewById(R.id.img_splash);
        await(() -> splash.getDrawable() != null);
        shot(start, "1_start_screen");
        await(start::isFinishing);

        // StartScreen has finished by now, and the intent it started opens MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) main.getSupportFragmentManager().getFragments().get(0).getView();
        // The last visible cell is checked, taken as the sign that the visible cells have loaded.
        await(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(grid.getChildCount() - 1)).getDrawable() != null);
        shot(main, "2_main_offline_tab");

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> {
            // The first fragment's root is the page ImageView; it is null until the fragment has a
            // view.
            View page = photo.getSupportFragmentManager().getFragments().get(0).getView();
            return page != null && ((ImageView) page).getDrawable() != null;
        });
        shot(photo, "3_photo_view");
    }

    private static void shot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Uses the decor's laid-out size, 720 by 1280 pixels from the 360x640 dp xhdpi qualifiers;
        // native graphics mode makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates target/screens if it
        // is missing.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
