/*
 * Holds the preference key that chooses the ad network, and the value that means AdMob.
 */
package com.leo.zenitsu.wallpaper.ads;

public class AdsConstants {
    public static final String PREF_AD_PLATFORM = "ad_platform";
    public static final String ADMOB = "admob";
}
