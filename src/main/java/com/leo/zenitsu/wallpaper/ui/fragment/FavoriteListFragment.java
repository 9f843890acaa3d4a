package com.leo.zenitsu.wallpaper.ui.fragment;

import com.leo.zenitsu.wallpaper.db.DBFactory;

import java.util.ArrayList;

/**
 * The liked photos; a tap opens a pager that holds only the favourites.
 */
public class FavoriteListFragment extends PhotoListFragment {
    /**
     * Needed by the framework to recreate the fragment; the title then comes from its saved
     * arguments.
     */
    public FavoriteListFragment() {
    }

    public FavoriteListFragment(String title) {
        super(title);
    }

    @Override
    protected ArrayList<String> getPhotos() {
        return DBFactory.getInstance().getFavouriteList();
    }
}
