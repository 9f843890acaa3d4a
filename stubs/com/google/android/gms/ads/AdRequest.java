// Stand-in for the AdMob SDK (not usable from any registry here): a network that never fills.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
