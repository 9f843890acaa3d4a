// Stand-in for the Unity Ads SDK (not served by any registry here): a network that never fills.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    private static boolean initialized;

    public static void initialize(Context context, String gameId, boolean testMode) {
        initialized = true;
    }

    /**
     * Every load and show here reports failure, unlike Unity Ads, which can load and show ads.
     */
    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsFailedToLoad(placementId,
                initialized ? "No fill for placement " + placementId : "Unity Ads is not initialized"));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsShowFailure(placementId,
                "Placement " + placementId + " is not ready"));
    }
}
