/*
 * Shows banner and interstitial ads through the Unity Ads SDK. init stores the context and reads
 * the game and placement ids from string resources, so it must run before either show method,
 * because both read those fields. showBanner fills the given container with a freshly made banner
 * and reports only load failures. showPopup loads the interstitial when called and shows it as
 * soon as it has loaded, so each popup costs one load and one show.
 */
package com.leo.zenitsu.wallpaper.ads.unity;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.leo.zenitsu.wallpaper.R;
import com.leo.zenitsu.wallpaper.ads.callback.BannerAdsListener;
import com.leo.zenitsu.wallpaper.ads.callback.PopupAdsListener;
import com.leo.zenitsu.wallpaper.util.LogDebug;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * The fallback network: a banner view per call, and an interstitial loaded when it is asked for.
 * Like AdmobAdsManager, it needs an Activity as the context given to init.
 */
public class UnityAdsManager {
    public final String TAG = getClass().getSimpleName();
    private Context mContext;
    private String bannerId = "";
    private String popupId = "";

    /**
     * Calling init again replaces the stored context and ids; debugMode is passed straight to the
     * SDK as its test-mode switch.
     */
    public void init(Context context, boolean debugMode) {
        mContext = context;
        bannerId = context.getString(R.string.unity_banner_id);
        popupId = context.getString(R.string.unity_interstitial_id);
        UnityAds.initialize(context, context.getString(R.string.unity_game_id), debugMode);
    }

    public void showBanner(ViewGroup banner, BannerAdsListener listener) {
        LogDebug.d(TAG, "show_banner");
        // Emptied first so a repeated call leaves only the newest banner in the container.
        banner.removeAllViews();
        BannerView bannerView = new BannerView((Activity) mContext, bannerId, new UnityBannerSize(320, 50));
        bannerView.setListener(new BannerView.Listener() {
            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                LogDebug.d(TAG, "banner failed: " + errorInfo.errorMessage);
                listener.OnLoadFail();
            }
        });
        // A successful load reports nothing; only the failure callback above reaches the listener.
        banner.addView(bannerView);
        bannerView.load();
    }

    public void showPopup(PopupAdsListener listener) {
        LogDebug.d(TAG, "showPopup");
        // Each call starts a new load and nothing is cached between calls, so the ad shows only
        // after this load succeeds.
        UnityAds.load(popupId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                UnityAds.show((Activity) mContext, placementId, new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowComplete(String placementId) {
                        listener.OnClose();
                    }

                    @Override
                    public void onUnityAdsShowFailure(String placementId, String message) {
                        listener.OnShowFail();
                    }
                });
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, String message) {
                LogDebug.d(TAG, "popup failed: " + message);
                // A failed load is reported through the same callback as a failed show, so the
                // caller handles one failure path.
                listener.OnShowFail();
            }
        });
    }
}
