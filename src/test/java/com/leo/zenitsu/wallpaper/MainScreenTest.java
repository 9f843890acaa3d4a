/*
 * Exercises MainActivity's drawer menu, its fan page and shop buttons, and what back does: close
 * the drawer, finish, or first show the rating dialog. The buttons and the rating behaviour are
 * driven by the app's SharedPreferences file, which the tests clear or fill before acting. Started
 * activities are read through next, after the main looper has run.
 */
package com.leo.zenitsu.wallpaper;

import static com.leo.zenitsu.wallpaper.TestUtil.await;
import static com.leo.zenitsu.wallpaper.TestUtil.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.leo.zenitsu.wallpaper.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The store page of the app's package; a 4-star rating and the rate menu item both open it.
     */
    private static final String STORE = "market://details?id=com.leo.zenitsu.wallpaper";

    private static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Runs queued main-looper work so the click's intent has been started, then pops the next
     * started intent, or null when there is none.
     */
    private static Intent next(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * With the permission granted, MainActivity makes no permission request, so the next started
     * activity is the one a click sends.
     */
    @Before
    public void allowNotifications() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void drawerMenuItemsStartTheirIntents() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.menu_action_share);
        // Share goes through a chooser, whose wrapped intent carries text ending with the store
        // path.
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.leo.zenitsu.wallpaper"));
        click(main, R.id.menu_action_rate);
        assertEquals(STORE, next(main).getDataString());
        click(main, R.id.menu_action_privacy_policy);
        assertEquals(main.getString(R.string.privacy_policy_url), next(main).getDataString());
        click(main, R.id.menu_action_moreapp);
        assertEquals("market://search?q=pub:" + main.getString(R.string.developer), next(main).getDataString());
    }

    @Test
    public void fanPageAndShopButtonsFollowTheirPreferences() {
        // A URL shows the fan page button and the button opens it. Shop set to "no-link" is still
        // shown, but its tap starts nothing.
        prefs().edit().putString("fanpage", "https://example.com/fans").putString("shop", "no-link").commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_fb).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_shop).getVisibility());
        click(main, R.id.btn_fb);
        assertEquals("https://example.com/fans", next(main).getDataString());
        click(main, R.id.btn_shop);
        assertNull(next(main));

        // With both keys gone, both buttons are hidden.
        prefs().edit().clear().commit();
        main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.btn_fb).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_shop).getVisibility());
    }

    @Test
    public void backClosesOpenDrawerFirst() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        DrawerLayout drawer = main.findViewById(R.id.drawerlayout);
        // Opened without animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // The drawer slides as it is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        await(() -> {
            main.getWindow().getDecorView().draw(canvas);
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        // Back only closed the drawer: the activity stays and no rating dialog appears.
        assertFalse(main.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backSkipsRatingAfterNeverOrOnFirstLaunch() {
        for (String gate : new String[]{"never_show_rate_app", "first_launch"}) {
            // Cleared before each gate so only that one is set; either gate alone makes back
            // finish with no dialog.
            prefs().edit().clear().putBoolean(gate, true).commit();
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            main.onBackPressed();
            assertTrue(main.isFinishing());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    /** Presses back, gives the rating dialog's stars and presses one of its buttons. */
    private static AlertDialog rate(MainActivity main, int stars, int button) {
        // Cleared so that neither gate skips the dialog, and so the assertions see only what this
        // button stored.
        prefs().edit().clear().commit();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom frame holds one layout whose second child is the RatingBar.
        ViewGroup view = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((RatingBar) view.getChildAt(1)).setRating(stars);
        dialog.getButton(button).performClick();
        // Lets the button's handler, and any intent it starts, be processed.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void ratingAtUpperBoundReviewsAndOpensStore() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // 4 stars with the positive button; 3 stars goes to mail instead, so 4 is the lowest
        // rating tested that reaches the store.
        AlertDialog dialog = rate(main, 4, AlertDialog.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.rate_dialog_title), shadowOf(dialog).getTitle());
        assertTrue(prefs().getBoolean("never_show_rate_app", false));
        assertEquals(STORE, next(main).getDataString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void ratingUnderBoundMailsFeedbackNeverStopsAskingNotNowFinishes() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        rate(main, 3, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("never_show_rate_app", false));
        assertEquals("mailto:" + main.getString(R.string.email), next(main).getDataString());

        // Negative sets the never flag but keeps the activity; neutral leaves the flag unset and
        // finishes.
        rate(main, 0, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(prefs().getBoolean("never_show_rate_app", false));
        assertFalse(main.isFinishing());

        rate(main, 0, AlertDialog.BUTTON_NEUTRAL);
        assertFalse(prefs().getBoolean("never_show_rate_app", false));
        assertTrue(main.isFinishing());
    }
}
