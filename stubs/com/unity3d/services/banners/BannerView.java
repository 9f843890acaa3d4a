// Stand-in for the Unity Ads SDK (not served by any registry here): a network that never fills.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A banner slot; each load reports no fill on the main thread, as the network would. */
public class BannerView extends FrameLayout {
    private final String placementId;
    private final UnityBannerSize size;
    private Listener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The size is never used when loading.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onBannerFailedToLoad(this, new BannerErrorInfo("No fill for placement " + placementId));
        });
    }

    public abstract static class Listener {
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        }
    }
}
