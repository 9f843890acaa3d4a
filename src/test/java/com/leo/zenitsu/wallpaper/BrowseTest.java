/*
 * Checks browsing the wallpapers that the first launch copies in. It covers tapping a cell on
 * MainActivity's offline tab, paging in PhotoViewActivity, liking and unliking, the favourite tab,
 * and the full-screen view. Each test starts from copyWallpapers. Photos are opened either with
 * the intent the app built or with one carrying the same extras: "extra_photo_click_signature"
 * with a path, or "extra_favorite". Likes are checked both by the heart drawable and through
 * DBFactory.
 */
package com.leo.zenitsu.wallpaper;

import static com.leo.zenitsu.wallpaper.TestUtil.await;
import static com.leo.zenitsu.wallpaper.TestUtil.click;
import static com.leo.zenitsu.wallpaper.TestUtil.copyWallpapers;
import static com.leo.zenitsu.wallpaper.TestUtil.openPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.leo.zenitsu.wallpaper.db.DBFactory;
import com.leo.zenitsu.wallpaper.ui.activity.FullscreenPhotoActivity;
import com.leo.zenitsu.wallpaper.ui.activity.MainActivity;
import com.leo.zenitsu.wallpaper.ui.activity.PhotoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * The fragment at index tab (0 offline, 1 favourites) has a GridView as its root view.
     */
    private static GridView grid(MainActivity main, int tab) {
        return (GridView) main.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    /**
     * The resource id the like button's drawable was loaded from, so it can be compared with
     * R.drawable ids.
     */
    private static int heart(PhotoViewActivity photo) {
        return shadowOf(((ImageView) photo.findViewById(R.id.btn_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void offlineTabOpensTappedPhotoAndSwipesThroughAll() {
        ArrayList<String> images = copyWallpapers();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GridView grid = grid(main, 0);
        assertEquals(images.size(), grid.getCount());
        // Tapping position 2 must send that image's path, and the pager must then open on page 2
        // of all the images.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(images.get(2), intent.getStringExtra("extra_photo_click_signature"));

        ViewPager pager = openPhoto(intent).findViewById(R.id.photo_pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(images.size(), pager.getAdapter().getCount());
    }

    @Test
    public void likeTogglesFavouriteAndHeartAndSurvivesRestart() {
        ArrayList<String> images = copyWallpapers();
        PhotoViewActivity photo = openPhoto(new Intent().putExtra("extra_photo_click_signature", images.get(0)));
        ViewPager pager = photo.findViewById(R.id.photo_pager);
        assertEquals(R.drawable.ic_heart, heart(photo));
        click(photo, R.id.btn_like);
        assertEquals(R.drawable.ic_heart_solid, heart(photo));
        // The heart follows the page shown: image 1 is not liked, and going back to image 0 shows
        // it liked again.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.ic_heart, heart(photo));
        pager.setCurrentItem(0);
        assertEquals(R.drawable.ic_heart_solid, heart(photo));

        // Opens the database from the test side so the favourite list can be read; after one like
        // it holds only image 0.
        DBFactory.getInstance().initDatabase(RuntimeEnvironment.getApplication());
        assertEquals(images.subList(0, 1), DBFactory.getInstance().getFavouriteList());
        click(photo, R.id.btn_like);
        assertEquals(R.drawable.ic_heart, heart(photo));
        assertEquals(0, DBFactory.getInstance().getFavouriteList().size());
    }

    @Test
    public void favouriteTabShowsLikedPhotosOnReturnAndOpensOnlyFavourites() {
        ArrayList<String> images = copyWallpapers();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, grid(controller.get(), 1).getCount());
        // The favourite is added while the activity is paused, so a count of 1 after resume shows
        // the tab reloads on resume.
        controller.pause();
        DBFactory.getInstance().insertFavourite(images.get(3));
        controller.resume();
        GridView grid = grid(controller.get(), 1);
        assertEquals(1, grid.getCount());
        // A null view is enough for the click. The intent must ask for favourites only, which
        // gives a pager of one page.
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertTrue(intent.hasExtra("extra_favorite"));
        assertEquals(1, ((ViewPager) openPhoto(intent).findViewById(R.id.photo_pager)).getAdapter().getCount());
    }

    @Test
    public void emptyFavouritesOpenEmptyPagerAndLikeDoesNotCrash() {
        copyWallpapers();
        PhotoViewActivity photo = openPhoto(new Intent().putExtra("extra_favorite", true));
        assertEquals(0, ((ViewPager) photo.findViewById(R.id.photo_pager)).getAdapter().getCount());
        // With no page there is no photo to like, and the click must neither throw nor add a
        // favourite.
        click(photo, R.id.btn_like);
        assertEquals(0, DBFactory.getInstance().getFavouriteList().size());
    }

    @Test
    public void fullScreenShowsTheCurrentPhoto() {
        ArrayList<String> images = copyWallpapers();
        PhotoViewActivity photo = openPhoto(new Intent().putExtra("extra_photo_click_signature", images.get(1)));
        click(photo, R.id.btn_feature_full_screen);
        Intent intent = shadowOf(photo).getNextStartedActivity();
        assertEquals(FullscreenPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(images.get(1), intent.getStringExtra("extra_photo_click_signature"));
        FullscreenPhotoActivity full = Robolectric.buildActivity(FullscreenPhotoActivity.class, intent).setup().get();
        ImageView view = (ImageView) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        // The photo loads off the main thread, so the test waits until the view has a drawable.
        await(() -> view.getDrawable() != null);
    }
}
