/*
 * Runs a whole caller flow in one Robolectric test and prints its results instead of asserting
 * them. It loads and shows an interstitial, then a rewarded ad, under one app id. It then installs
 * KeeperAdFullscreen and prints the window settings of an ad-SDK activity and of a plain one.
 * ShadowLog.stream sends every module log line to standard output, next to the printed results.
 */
package com.prilatec.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.adapter.fyber.InterstitialFyberAdapter;
import com.prilatec.sdk.adapter.fyber.RewardFyberAdapter;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.interstitial.InterstitialModule;
import com.prilatec.sdk.reward.RewardModule;
import com.telralio.keeper.KeeperAdFullscreen;
import com.unity3d.ads.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The caller's part: an app loads and shows both ads and installs KeeperAdFullscreen.
 * Inputs: -DappId, -DinterstitialSpot, -DrewardSpot, and -Dfyber.stub.fill (the spots that fill).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        String appId = System.getProperty("appId", "app-1");
        String interstitialSpot = System.getProperty("interstitialSpot", "spot-interstitial");
        String rewardSpot = System.getProperty("rewardSpot", "spot-reward");
        // A fill list given on the command line is kept; otherwise both chosen spots fill, e.g.
        // "spot-interstitial,spot-reward" with the defaults.
        System.setProperty("fyber.stub.fill", System.getProperty("fyber.stub.fill", interstitialSpot + "," + rewardSpot));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InterstitialModule interstitial = new InterstitialModule(activity);
        InterstitialFyberAdapter interstitialAdapter = new InterstitialFyberAdapter(interstitial, new AdEntry(appId, interstitialSpot), new ARPMEntry());
        interstitialAdapter.loadAd();
        // idleFor with zero seconds runs only the tasks already due, which delivers the posted
        // load result before isLoaded is read.
        idle(0);
        boolean filled = interstitialAdapter.isLoaded();
        System.out.println("interstitial loaded: " + filled);
        interstitialAdapter.showAd();
        // The ad dialog exists only when the spot filled; without a fill, showAd reports a show
        // failure and there is nothing to tap or dismiss.
        if (filled) {
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
            ShadowDialog.getLatestDialog().dismiss();
        }
        idle(0);

        RewardModule reward = new RewardModule(activity);
        RewardFyberAdapter rewardAdapter = new RewardFyberAdapter(reward, new AdEntry(appId, rewardSpot), new ARPMEntry());
        rewardAdapter.loadAd();
        idle(0);
        filled = rewardAdapter.isLoaded();
        System.out.println("rewarded loaded: " + filled);
        rewardAdapter.showAd();
        // Three seconds lets the video's 1000 ms ticks reach their 3000 ms end, so the reward
        // completes before the dismissal.
        idle(3);
        if (filled) ShadowDialog.getLatestDialog().dismiss();
        idle(0);

        // Installed only after both ads, so the two activities built next are the ones that show
        // its effect: an ad-SDK activity beside an ordinary one.
        KeeperAdFullscreen.install(activity);
        printWindow("ad activity", Robolectric.buildActivity(AdActivity.class).setup().get().getWindow());
        printWindow("app activity", Robolectric.buildActivity(Activity.class).setup().get().getWindow());
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void printWindow(String name, Window window) {
        // Flags and system UI visibility are bit masks, so they print in hex; the cutout mode is a
        // single constant and prints in decimal.
        System.out.printf("%s: flags=0x%x cutoutMode=%d systemUi=0x%x%n", name, window.getAttributes().flags,
                window.getAttributes().layoutInDisplayCutoutMode, window.getDecorView().getSystemUiVisibility());
    }
}
