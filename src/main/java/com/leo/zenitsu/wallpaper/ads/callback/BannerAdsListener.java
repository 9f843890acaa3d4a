/*
 * Callback through which an ad manager reports that a banner could not load.
 */
package com.leo.zenitsu.wallpaper.ads.callback;

public interface BannerAdsListener {
    void OnLoadFail();
}
