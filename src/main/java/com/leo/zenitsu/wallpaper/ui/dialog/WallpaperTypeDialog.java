/*
 * Lists the wallpaper targets from a string array and hands the chosen WallpaperType to the
 * listener, which must be set before the user taps.
 */
package com.leo.zenitsu.wallpaper.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.leo.zenitsu.wallpaper.R;
import com.leo.zenitsu.wallpaper.wallpaper.WallpaperType;

/**
 * Asks where the wallpaper goes; the choices are listed in WallpaperType's order.
 */
public class WallpaperTypeDialog extends DialogFragment {
    private OnWallpaperTypeSelectListener mListener;

    public interface OnWallpaperTypeSelectListener {
        void OnWallpaperTypeSelect(WallpaperType wallpaperType);
    }

    public void setOnWallpaperTypeSelectListener(OnWallpaperTypeSelectListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.wallpaper_type)
                .setItems(R.array.wallpaper_types,
                        (dialog, which) -> mListener.OnWallpaperTypeSelect(WallpaperType.values()[which]))
                .create();
    }
}
