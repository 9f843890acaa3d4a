// Stand-in for the Unity Ads SDK (not served by any registry here): a network that never fills.
package com.unity3d.ads;

public interface IUnityAdsShowListener {
    void onUnityAdsShowComplete(String placementId);

    void onUnityAdsShowFailure(String placementId, String message);
}
