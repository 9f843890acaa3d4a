// Stand-in for the UCrop library, which no registry here serves: the builder that the app calls,
// opening UCropActivity, a plain working crop screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.model.AspectRatio;

import java.util.ArrayList;
import java.util.Arrays;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_SOURCE = "ucrop.source";
    static final String EXTRA_OUTPUT = "ucrop.output";
    static final String EXTRA_ERROR = "ucrop.error";
    static final String EXTRA_RATIOS = "ucrop.ratios";
    static final String EXTRA_SELECTED_RATIO = "ucrop.selected_ratio";

    private final Intent mIntent = new Intent();

    private UCrop(Uri source, Uri destination) {
        mIntent.putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        mIntent.putExtras(options.mBundle);
        return this;
    }

    public void start(Activity activity) {
        mIntent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(mIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        private final Bundle mBundle = new Bundle();

        /**
         * UCrop throws IllegalArgumentException when selectedByDefault is not below the number of
         * ratios; this stub stores any index, and UCropActivity then fails its crop with
         * RESULT_ERROR.
         */
        public void setAspectRatioOptions(int selectedByDefault, AspectRatio... aspectRatios) {
            mBundle.putInt(EXTRA_SELECTED_RATIO, selectedByDefault);
            mBundle.putSerializable(EXTRA_RATIOS, new ArrayList<>(Arrays.asList(aspectRatios)));
        }
    }
}
