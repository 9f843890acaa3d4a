/*
 * Drives the app's ad code under Robolectric and checks which ad network each banner and popup
 * request ends up with. The banner test lets MainActivity place its own banner. It then calls
 * AdsManager.showBanner on a loose layout, before and after switching the ad_platform preference.
 * The popup test counts Unity's "showPopup" log lines to tell how many popup requests got through.
 * Both tests steer AdsManager through the app's SharedPreferences file, written by setPref.
 */
package com.leo.zenitsu.wallpaper;

import static com.leo.zenitsu.wallpaper.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.leo.zenitsu.wallpaper.ads.AdsManager;
import com.leo.zenitsu.wallpaper.ads.callback.PopupAdsListener;
import com.leo.zenitsu.wallpaper.ui.activity.MainActivity;
import com.leo.zenitsu.wallpaper.ui.activity.StartScreen;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Writes one preference to the file named after the package, with commit so the value is in
     * place before the next call reads it. A Long goes in with putLong and any other value is cast
     * to String.
     */
    private static void setPref(String key, Object value) {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor editor = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit();
        if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, (String) value);
        editor.commit();
    }

    @Test
    public void bannerFallsBackFromAdmobToUnityAndOtherPlatformGoesToUnity() {
        Robolectric.setupActivity(StartScreen.class);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup banner = main.findViewById(R.id.banner);
        // The ad loads asynchronously, so this waits until the banner holds exactly one child and
        // that child is Unity's BannerView.
        await(() -> banner.getChildCount() == 1 && banner.getChildAt(0) instanceof BannerView);

        // A layout outside the activity: with no platform preference the AdView is added at once.
        // After ad_platform becomes "unity", the first child must be a BannerView.
        RelativeLayout other = new RelativeLayout(main);
        AdsManager.getInstance().showBanner(other);
        assertTrue(other.getChildAt(0) instanceof AdView);
        setPref("ad_platform", "unity");
        AdsManager.getInstance().showBanner(other);
        assertTrue(other.getChildAt(0) instanceof BannerView);
    }

    private static long unityPopupRequests() {
        // ShadowLog keeps every entry of the test, so this count only grows; callers compare
        // against a count taken first.
        return ShadowLog.getLogsForTag("UnityAdsManager").stream().filter(log -> log.msg.equals("showPopup")).count();
    }

    @Test
    public void popupGoesToEverySecondRequestAfterCooldownAndReportsFailure() throws Exception {
        setPref("ad_time", 1L);
        // A fresh instance rather than the singleton, so state left in the singleton by other code
        // cannot shift the counts.
        AdsManager ads = ReflectionHelpers.callConstructor(AdsManager.class);
        ads.init(Robolectric.setupActivity(MainActivity.class));
        int[] fails = {0};
        PopupAdsListener listener = new PopupAdsListener() {
            @Override
            public void OnClose() {
            }

            @Override
            public void OnShowFail() {
                fails[0]++;
            }
        };
        // Only the first of four quick requests is made: the others are second requests or within
        // the cooldown, and the caller hears of each as a failure. AdMob has no ad, Unity none
        // either, and that failure reaches the caller too.
        long requests = unityPopupRequests();
        for (int call = 1; call <= 4; call++) {
            ads.showPopup(listener);
            // Runs what the request posted to the main looper, so the failure callback has fired
            // before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("call " + call, call, fails[0]);
            assertEquals("call " + call, requests + 1, unityPopupRequests());
        }
        // A second after the first request the cooldown has passed, and the fifth request is one
        // that the toggle lets through, so it is made.
        Thread.sleep(1000);
        // Real time and the looper's clock both move a second, so the cooldown has passed on
        // either clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ads.showPopup(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, fails[0]);
        assertEquals(requests + 2, unityPopupRequests());
    }
}
