/*
 * Shows the copied wallpaper files, read from disk again on each resume.
 */
package com.leo.zenitsu.wallpaper.ui.fragment;

import com.leo.zenitsu.wallpaper.util.FileUtil;

import java.util.ArrayList;

/**
 * The bundled wallpapers.
 */
public class OfflineListFragment extends PhotoListFragment {
    public OfflineListFragment() {
    }

    public OfflineListFragment(String title) {
        super(title);
    }

    @Override
    protected ArrayList<String> getPhotos() {
        // Empty until CopyDataTask has copied the files.
        return FileUtil.getInstance(requireContext()).getAllImages();
    }
}
