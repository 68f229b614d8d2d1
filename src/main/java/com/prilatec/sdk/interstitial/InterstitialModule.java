/*
 * Receives an interstitial adapter's callbacks, tracks whether an ad is ready and logs each event
 * under the tag InterstitialModule. loadAd sets the ready flag, and loadFailed and showAd clear
 * it. So isLoaded is true from a successful load until the next failure or show, and showFailed
 * leaves it unchanged. Adapters use the wrapped Activity both as their context and as the place to
 * show the ad.
 */
package com.prilatec.sdk.interstitial;

import android.app.Activity;
import android.content.Context;

import com.prilatec.sdk.LogUtil;

/** The app's side of an interstitial: holds its Activity and the load state, and logs each adapter event. */
public class InterstitialModule {
    private static final String KEY = "InterstitialModule";

    private final Activity activity;
    private boolean loaded = false;
    /**
     * The adapter fills this in, and loadAd logs it; if it was never set, the line reads "loadAd :
     * null".
     */
    public String nSuccesCode;

    public InterstitialModule(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public Activity getCurrentActivity() {
        return activity;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd() {
        loaded = true;
        LogUtil.write_Log(KEY, "loadAd : " + nSuccesCode);
    }

    public void loadFailed(String type) {
        loaded = false;
        LogUtil.write_Log(KEY, "loadFailed : " + type);
    }

    public void loadClicked() {
        LogUtil.write_Log(KEY, "loadClicked");
    }

    public void showAd() {
        loaded = false;
        LogUtil.write_Log(KEY, "showAd");
    }

    public void showFailed(String msg) {
        LogUtil.write_Log(KEY, "showFailed : " + msg);
    }

    public void loadClose() {
        LogUtil.write_Log(KEY, "loadClose");
    }
}
