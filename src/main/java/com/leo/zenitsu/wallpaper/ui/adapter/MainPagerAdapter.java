/*
 * Serves a fixed list of tab fragments to a ViewPager in list order, taking each tab's title from
 * the fragment itself.
 */
package com.leo.zenitsu.wallpaper.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.leo.zenitsu.wallpaper.ui.fragment.PhotoListFragment;

import java.util.List;

/**
 * The main tabs; each page's title is its fragment's title.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance rather than creating a new fragment.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each fragment in the list must be a PhotoListFragment, or this cast throws
        // ClassCastException.
        return ((PhotoListFragment) mFragments.get(position)).getTitle();
    }
}
