/*
 * A pager page that shows one photo path, loaded by Glide into an ImageView built in code.
 */
package com.leo.zenitsu.wallpaper.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * One page of PhotoViewActivity's pager: the photo, fitted to the screen.
 */
public class PhotoFragment extends Fragment {
    private static final String ARG_PHOTO = "photo";

    public static PhotoFragment newInstance(String photo) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        // The path lives in the arguments, so a page the system recreates after dropping it still
        // knows its photo.
        args.putString(ARG_PHOTO, photo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // requireArguments throws if the fragment was not made through newInstance.
        Glide.with(this).load(requireArguments().getString(ARG_PHOTO)).into(image);
        return image;
    }
}
