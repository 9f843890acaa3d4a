/*
 * Base class for the photo tabs: subclasses only supply the paths to show through getPhotos. This
 * class builds a three-column grid, loads each cell with Glide and starts PhotoViewActivity with
 * the tapped path. The grid and its adapter are made in onCreateView, which runs before onResume
 * refills the adapter.
 */
package com.leo.zenitsu.wallpaper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.leo.zenitsu.wallpaper.ui.activity.PhotoViewActivity;

import java.util.ArrayList;

/**
 * A grid of photos (paths) whose title is the tab's title; tapping a photo opens it in
 * PhotoViewActivity. The list is read again each time the tab resumes.
 */
public abstract class PhotoListFragment extends Fragment {
    private static final String ARG_TITLE = "title";
    private ArrayAdapter<String> mAdapter;

    /**
     * The system uses this constructor to recreate the fragment and restores its arguments then; a
     * fragment made with it directly has no title.
     */
    public PhotoListFragment() {
    }

    public PhotoListFragment(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        setArguments(args);
    }

    public String getTitle() {
        return requireArguments().getString(ARG_TITLE);
    }

    protected abstract ArrayList<String> getPhotos();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        // Each cell is a quarter of the screen height: a display 1920 pixels tall gives rows of
        // 480 pixels.
        int height = getResources().getDisplayMetrics().heightPixels / 4;
        // Resource 0 is never inflated because getView builds its own views.
        mAdapter = new ArrayAdapter<String>(requireContext(), 0) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // A recycled cell is reused as it is; Glide replaces any load still pending for
                // that view with the new path.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(getContext());
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                Glide.with(image).load(getItem(position)).into(image);
                return image;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getContext(), PhotoViewActivity.class);
            intent.putExtra("extra_photo_click_signature", mAdapter.getItem(position));
            // The favourites tab asks PhotoViewActivity for a pager of favourites only.
            if (this instanceof FavoriteListFragment) intent.putExtra("extra_favorite", true);
            startActivity(intent);
        });
        return grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on each resume, so changes made elsewhere, such as a removed
        // favourite, show when the tab returns.
        mAdapter.clear();
        mAdapter.addAll(getPhotos());
    }
}
