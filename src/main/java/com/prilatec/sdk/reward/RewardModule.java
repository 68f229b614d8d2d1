/*
 * Receives a rewarded adapter's callbacks, tracks whether an ad is ready and logs each event under
 * the tag RewardModule. Every line ends with the ad unit's pub id in brackets. loadAd sets the
 * ready flag, and loadFailed and showAd clear it. Completion, skip, click and close only log and
 * leave the flag as it is.
 */
package com.prilatec.sdk.reward;

import android.app.Activity;
import android.content.Context;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.LogUtil;

/** The app's side of a rewarded ad: holds its Activity and the load state, and logs each adapter event with its ad unit. */
public class RewardModule {
    private static final String KEY = "RewardModule";

    private final Activity activity;
    private boolean loaded = false;
    public String nSuccesCode;

    public RewardModule(Activity activity) {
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

    /**
     * Produces lines such as "loadClosed [spot-1]". Because it calls getPubid, every event method
     * needs a non-null adEntry.
     */
    private void log(String event, AdEntry adEntry) {
        LogUtil.write_Log(KEY, event + " [" + adEntry.getPubid() + "]");
    }

    public void loadAd(AdEntry adEntry) {
        loaded = true;
        log("loadAd : " + nSuccesCode, adEntry);
    }

    public void loadFailed(String type, AdEntry adEntry) {
        loaded = false;
        log("loadFailed : " + type, adEntry);
    }

    public void loadClicked(AdEntry adEntry) {
        log("loadClicked", adEntry);
    }

    public void showAd(AdEntry adEntry) {
        loaded = false;
        log("showAd", adEntry);
    }

    public void showFailed(String msg, AdEntry adEntry) {
        log("showFailed : " + msg, adEntry);
    }

    /**
     * Paired with loadSkipped for one play: the test expects exactly one of the two just before
     * loadClosed.
     */
    public void loadCompleted(AdEntry adEntry) {
        log("loadCompleted", adEntry);
    }

    public void loadSkipped(AdEntry adEntry) {
        log("loadSkipped", adEntry);
    }

    public void loadClosed(AdEntry adEntry) {
        log("loadClosed", adEntry);
    }
}
