/*
 * Chooses which ad network serves banners and full-screen popups, using a stored preference that
 * defaults to AdMob, and falls back to Unity when AdMob fails. One shared instance holds both
 * network managers. init creates them, so showBanner and showPopup must come after it. Popups are
 * rate-limited: a request goes through only on alternate calls, and only once the configured
 * number of seconds has passed since the last dispatched popup. Caller listeners hear OnClose or
 * OnShowFail, while a banner failure from the last network tried is dropped.
 */
package com.leo.zenitsu.wallpaper.ads;

import static com.leo.zenitsu.wallpaper.ads.AdsConstants.ADMOB;
import static com.leo.zenitsu.wallpaper.ads.AdsConstants.PREF_AD_PLATFORM;

import android.content.Context;
import android.view.ViewGroup;

import com.leo.zenitsu.wallpaper.ads.admob.AdmobAdsManager;
import com.leo.zenitsu.wallpaper.ads.callback.BannerAdsListener;
import com.leo.zenitsu.wallpaper.ads.callback.PopupAdsListener;
import com.leo.zenitsu.wallpaper.ads.unity.UnityAdsManager;
import com.leo.zenitsu.wallpaper.util.LogDebug;
import com.leo.zenitsu.wallpaper.util.SharedPreferenceFactory;

public class AdsManager {
    private final String TAG = getClass().getSimpleName();
    private static AdsManager instance = null;
    private AdmobAdsManager admobAdsManager;
    private UnityAdsManager unityAdsManager;
    /**
     * Passed unchanged to both network managers at init.
     */
    private boolean debugMode = false;
    /**
     * Master switch for popups; canShowPopup returns false whenever this is false.
     */
    private boolean mEnableAd = true;
    /**
     * Time of the last dispatched popup in epoch milliseconds; starting at 0 makes the cooldown
     * check pass on the first eligible call.
     */
    private long mPreviousTime = 0;
    /**
     * Toggled on every canShowPopup call, and a popup may go only while it is true.
     */
    private boolean mShow = false;

    private AdsManager() {
    }

    /**
     * Created lazily on the first call, and every later call returns the same object.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Must run before showBanner or showPopup, which otherwise reach null managers; the resulting
     * exception is swallowed or reported as OnShowFail.
     */
    public void init(Context context) {
        admobAdsManager = new AdmobAdsManager();
        unityAdsManager = new UnityAdsManager();

        admobAdsManager.init(context, debugMode);
        unityAdsManager.init(context, debugMode);
    }

    public void showBanner(final ViewGroup banner) {
        try {
            // Any stored value other than admob sends the request to Unity alone, with no
            // fallback.
            String adPlatform = SharedPreferenceFactory.getInstance().getString(PREF_AD_PLATFORM, ADMOB);
            if (adPlatform.equals(ADMOB)) {
                admobAdsManager.showBanner(banner, new BannerAdsListener() {
                    @Override
                    public void OnLoadFail() {
                        // An AdMob load failure falls through to Unity in the same container, and
                        // a Unity failure is ignored.
                        unityAdsManager.showBanner(banner, new BannerAdsListener() {
                            @Override
                            public void OnLoadFail() {

                            }
                        });
                    }
                });
            } else {
                unityAdsManager.showBanner(banner, new BannerAdsListener() {
                    @Override
                    public void OnLoadFail() {

                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    public void showPopup(final PopupAdsListener listener) {
        try {
            // canShowPopup flips state on every call, so even a skipped request changes whether
            // the next one is allowed. A skipped request is reported as OnShowFail.
            if (canShowPopup()) {
                String adPlatform = SharedPreferenceFactory.getInstance().getString(PREF_AD_PLATFORM, ADMOB);
                if (adPlatform.equals(ADMOB)) {
                    admobAdsManager.showPopup(new PopupAdsListener() {
                        @Override
                        public void OnClose() {
                            listener.OnClose();
                        }

                        @Override
                        public void OnShowFail() {
                            // AdMob could not show, including when it had no ad loaded yet, so
                            // Unity is tried; only Unity's failure reaches the caller.
                            unityAdsManager.showPopup(new PopupAdsListener() {
                                @Override
                                public void OnClose() {
                                    listener.OnClose();
                                }

                                @Override
                                public void OnShowFail() {
                                    listener.OnShowFail();
                                }
                            });
                        }
                    });
                } else {
                    unityAdsManager.showPopup(new PopupAdsListener() {
                        @Override
                        public void OnClose() {
                            listener.OnClose();
                        }

                        @Override
                        public void OnShowFail() {
                            listener.OnShowFail();
                        }
                    });
                }
                // Stamped right after dispatch, before the outcome is known, so a popup that then
                // fails to show still starts the cooldown.
                mPreviousTime = System.currentTimeMillis();
            } else {
                listener.OnShowFail();
            }
        } catch (Exception e) {
            // Any exception, such as managers left null by a missing init, is still reported so
            // the caller gets an answer.
            listener.OnShowFail();
        }
    }

    /**
     * Example with the default 15-second limit, where mShow is false after the last dispatch: a
     * call 5 s later flips it to true but 5000 < 15000, so no. A call at 20 s flips it to false,
     * so no, despite the elapsed time. A call at 25 s flips it to true and 25000 >= 15000, so yes.
     */
    private boolean canShowPopup() {
        if (!mShow) {
            mShow = true;
        } else {
            mShow = false;
        }
        long current = System.currentTimeMillis();
        LogDebug.i(TAG, "canShowPopup: " + mShow + " " + getLimitTime() + " " + (current - mPreviousTime));
        return mEnableAd && mShow && current - mPreviousTime >= getLimitTime();
    }

    /**
     * Reads ad_time as seconds, defaulting to 15, and returns milliseconds, so 15 becomes 15000.
     */
    private long getLimitTime() {
        long secs = SharedPreferenceFactory.getInstance().getLong("ad_time", 15);
        return secs * 1000;
    }
}
