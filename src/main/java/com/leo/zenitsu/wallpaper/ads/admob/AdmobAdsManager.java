/*
 * Wraps the Google Mobile Ads SDK to show one banner at a time and one preloaded interstitial.
 * init reads the ad unit ids from string resources, starts the SDK and begins loading a popup, so
 * a later showPopup can usually show at once. The loaded ad, the latest caller listener and a
 * one-retry flag are shared between the asynchronous load and show callbacks and showPopup.
 * Results reach the caller only through BannerAdsListener.OnLoadFail and the PopupAdsListener
 * methods OnClose and OnShowFail.
 */
package com.leo.zenitsu.wallpaper.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.leo.zenitsu.wallpaper.R;
import com.leo.zenitsu.wallpaper.ads.callback.BannerAdsListener;
import com.leo.zenitsu.wallpaper.ads.callback.PopupAdsListener;
import com.leo.zenitsu.wallpaper.util.LogDebug;

public class AdmobAdsManager {
    public final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * Listener from the most recent showPopup call; the ad's full-screen callbacks report to
     * whichever listener is stored when they fire.
     */
    private PopupAdsListener adPopupListener;
    /**
     * Ready interstitial; null until a load succeeds, and null again after dismissal or a failed
     * show.
     */
    private InterstitialAd popupAd;
    /**
     * Allows one automatic retry after a failed load, and is reset only when an ad is actually
     * shown.
     */
    private boolean isPopupReloaded = false;

    private String appId = "";
    private String bannerId = "";
    private String popupId = "";

    public void init(Context context, boolean debugMode) {
        this.mContext = context;

        appId = context.getString(R.string.admob_app_id);
        bannerId = context.getString(R.string.admob_banner_id);
        popupId = context.getString(R.string.admob_interstitial_id);

        // Completion is not awaited, so the popup load below starts right away.
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        loadPopupAd();
    }

    private void loadPopupAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(mContext, popupId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                popupAd = interstitialAd;
                // The callback is attached to each newly loaded ad, so every interstitial gets its
                // own dismissal and failure handling.
                popupAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Cleared before reloading so showPopup reports a miss until the next ad
                        // arrives, instead of reshowing the dismissed one.
                        popupAd = null;
                        loadPopupAd();
                        if (adPopupListener != null) adPopupListener.OnClose();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // Unlike dismissal, a failed show starts no new load; the next showPopup
                        // call starts one.
                        popupAd = null;
                        if (adPopupListener != null) adPopupListener.OnShowFail();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                popupAd = null;
                // Retries once; if the retry also fails, no further load happens until showPopup
                // or a dismissal starts one.
                if (!isPopupReloaded) {
                    isPopupReloaded = true;
                    loadPopupAd();
                }
            }
        });
    }

    public void showBanner(ViewGroup banner, BannerAdsListener listener) {
        LogDebug.d(TAG, "show_banner");
        if (banner != null) {
            // Replaces any earlier banner so repeated calls do not stack ads in the container.
            banner.removeAllViews();
        }
        AdView bannerAd = new AdView(mContext);
        bannerAd.setAdUnitId(bannerId);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                listener.OnLoadFail();
            }
        });
        // Full width and natural height, centred horizontally within the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        banner.addView(bannerAd, params);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    public void showPopup(PopupAdsListener listener) {
        LogDebug.d(TAG, "showPopup");
        adPopupListener = listener;
        if (popupAd != null) {
            // A successful show re-arms the single load retry.
            isPopupReloaded = false;
            // Requires the context given to init to be an Activity, since the interstitial is
            // shown from it.
            popupAd.show((Activity) mContext);
        } else {
            // With no ad ready, a load is started for next time and failure is reported now, which
            // lets AdsManager fall back to Unity.
            loadPopupAd();
            if (adPopupListener != null) adPopupListener.OnShowFail();
        }
    }
}
