/*
 * Callback for a full-screen ad: either it closed after showing, or it never showed at all.
 */
package com.leo.zenitsu.wallpaper.ads.callback;

public interface PopupAdsListener {
    void OnClose();

    void OnShowFail();
}
