/*
 * A dialog showing the storage rationale message with two buttons; it only forwards the choice to
 * the listener given at construction and leaves what each choice does to the caller.
 */
package com.leo.zenitsu.wallpaper.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.leo.zenitsu.wallpaper.R;

/**
 * Shown when the storage permission is denied for good: offers the app's settings screen.
 */
public class GoToSettingDialog extends DialogFragment {
    private final Listener mListener;

    public interface Listener {
        void OnGoSetting();

        void OnCancel();
    }

    public GoToSettingDialog(Listener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.rationale_storage)
                .setPositiveButton(R.string.go_setting, (dialog, which) -> mListener.OnGoSetting())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> mListener.OnCancel())
                .create();
    }
}
