/*
 * Feeds a ViewPager one PhotoFragment per path, in list order; the list is kept by reference, so
 * its current size and order decide the pages.
 */
package com.leo.zenitsu.wallpaper.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.leo.zenitsu.wallpaper.ui.fragment.PhotoFragment;

import java.util.ArrayList;

/**
 * A page per photo of the given list.
 */
public class PhotoViewPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<String> mPhotos;

    public PhotoViewPagerAdapter(FragmentManager fm, ArrayList<String> photos) {
        super(fm);
        mPhotos = photos;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each call; the state adapter drops pages that go off screen
        // and asks again when they return.
        return PhotoFragment.newInstance(mPhotos.get(position));
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }
}
