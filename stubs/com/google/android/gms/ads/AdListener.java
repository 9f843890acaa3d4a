// Stand-in for the AdMob SDK (not usable from any registry here): a network that never fills.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
