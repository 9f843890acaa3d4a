/*
 * Runs a first launch: StartScreen copies the bundled wallpapers, clears the first-launch flag and
 * starts MainActivity, which then shows its two tabs.
 */
package com.leo.zenitsu.wallpaper;

import static com.leo.zenitsu.wallpaper.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.leo.zenitsu.wallpaper.ui.activity.MainActivity;
import com.leo.zenitsu.wallpaper.ui.activity.StartScreen;
import com.leo.zenitsu.wallpaper.util.FileUtil;
import com.leo.zenitsu.wallpaper.util.SharedPreferenceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void firstLaunchCopiesWallpapersAndOpensMainWithTwoTabs() {
        StartScreen start = Robolectric.setupActivity(StartScreen.class);
        // The copy runs in the background, so the test waits for StartScreen to finish before
        // reading its next intent.
        await(start::isFinishing);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Four bundled wallpapers must be copied. first_launch is read with a default of true, so
        // only a stored false passes.
        assertEquals(4, FileUtil.getInstance(start).getAllImages().size());
        assertFalse(SharedPreferenceFactory.getInstance().getBoolean("first_launch", true));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals("Offline", pager.getAdapter().getPageTitle(0));
        assertEquals("Favorite", pager.getAdapter().getPageTitle(1));
    }
}
