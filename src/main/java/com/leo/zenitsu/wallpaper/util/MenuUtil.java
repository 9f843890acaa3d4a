/*
 * Builds and starts the intents behind the menu items: sharing a text with the app's store link,
 * rating the app, opening the privacy policy page and listing the developer's other apps.
 * getInstance returns a new object on each call.
 */
package com.leo.zenitsu.wallpaper.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.leo.zenitsu.wallpaper.R;

/**
 * Drawer menu actions; each starts an intent from the given (activity) context.
 */
public class MenuUtil {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    private final Context mContext;

    private MenuUtil(Context context) {
        mContext = context;
    }

    public static MenuUtil getInstance(Context context) {
        return new MenuUtil(context);
    }

    public void share() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the share_text resource followed directly by the store page address
        // and the package name, with nothing between them.
        share.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_text)
                + STORE_PAGE + mContext.getPackageName());
        mContext.startActivity(Intent.createChooser(share, mContext.getString(R.string.menu_share)));
    }

    public void rate() {
        // The market scheme opens an installed store app; the web address is the fallback.
        openStore("market://details?id=" + mContext.getPackageName(), STORE_PAGE + mContext.getPackageName());
    }

    public void privatePolicy() {
        // There is no fallback here: if nothing can open the link, ActivityNotFoundException
        // reaches the caller.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.privacy_policy_url))));
    }

    public void moreapp() {
        openStore("market://search?q=pub:" + mContext.getString(R.string.developer),
                "https://play.google.com/store/search?c=apps&q=pub:" + mContext.getString(R.string.developer));
    }

    // Opens the store app, or the store's web page where no store app is installed.
    private void openStore(String marketUri, String webUrl) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
        } catch (ActivityNotFoundException exception) {
            // If no browser exists either, this second start throws to the caller.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
