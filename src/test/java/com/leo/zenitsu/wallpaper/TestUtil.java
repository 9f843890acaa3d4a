package com.leo.zenitsu.wallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.leo.zenitsu.wallpaper.task.CopyDataTask;
import com.leo.zenitsu.wallpaper.ui.activity.PhotoViewActivity;
import com.leo.zenitsu.wallpaper.util.FileUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

public class TestUtil {
    /**
     * Runs the main looper, 100 ms of its clock at a time, until the condition holds: AsyncTasks and
     * Glide work on real threads.
     */
    public static void await(BooleanSupplier condition) {
        // Ten seconds of wall-clock time.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Moves the looper clock 100 ms and runs what fell due, so delayed posts fire too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > deadline) fail("condition not met in time");
            try {
                // A short real pause lets worker threads progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The first launch's copy of the bundled wallpapers; returns them. */
    public static ArrayList<String> copyWallpapers() {
        Context app = RuntimeEnvironment.getApplication();
        boolean[] done = {false};
        // The task's callback sets the flag; the array lets the lambda write to it.
        new CopyDataTask(app, () -> done[0] = true).execute();
        await(() -> done[0]);
        return FileUtil.getInstance(app).getAllImages();
    }

    /** A tap on a ButterKnife-bound view, some time after the last tap (its debouncing is static). */
    public static void click(Activity activity, int id) {
        // ButterKnife disables all bound clicks after one tap until a posted task re-enables them.
        // Setting the flag lets back-to-back taps in a test through.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        activity.findViewById(id).performClick();
    }

    public static PhotoViewActivity openPhoto(Intent intent) {
        return Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
    }
}
