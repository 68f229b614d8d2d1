/*
 * Drives the Fyber interstitial and rewarded adapters under Robolectric and judges them only by
 * the modules' log lines, their load flags and the dialog that show opens. setUp makes spot-1 the
 * only spot that fills and resets the SDK's process-wide state. Spot requests are answered on the
 * main looper, so every load is followed by idle() before any result is read.
 */
package com.prilatec.sdk.adapter.fyber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.AdOption;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.interstitial.InterstitialModule;
import com.prilatec.sdk.reward.RewardModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FyberAdapterTest {
    /**
     * Expected in nSuccesCode after a successful load. It is also the log tag under which the
     * adapter is expected to write its BMAdError lines.
     */
    private static final String KEY = "b0745bea-6069-11eb-8e02-021baddf8c08";
    private static final AdEntry FILLED = new AdEntry("app-1", "spot-1");

    private Activity activity;
    private InterstitialModule interstitial;
    private RewardModule reward;

    @Before
    public void setUp() {
        System.setProperty("fyber.stub.fill", "spot-1");
        // InneractiveAdManager keeps its app id and initialized flag in statics; without this
        // reset, one test's initialization would carry into the next.
        InneractiveAdManager.destroy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        interstitial = new InterstitialModule(activity);
        reward = new RewardModule(activity);
    }

    /**
     * ShadowLog collects every Log.d call of the test; this returns only the messages for one tag,
     * in order.
     */
    private static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
        return lines;
    }

    private static void idle() {
        // Runs only tasks that are already due, without moving the clock; the delayed video ticks
        // need idleFor, as in watch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private InterstitialFyberAdapter loadInterstitial(AdEntry entry) {
        InterstitialFyberAdapter adapter = new InterstitialFyberAdapter(interstitial, entry, new ARPMEntry());
        adapter.loadAd();
        idle();
        return adapter;
    }

    private RewardFyberAdapter loadReward() {
        RewardFyberAdapter adapter = new RewardFyberAdapter(reward, FILLED, new ARPMEntry());
        adapter.loadAd();
        idle();
        return adapter;
    }

    /** Shows the rewarded ad, lets its video play for the given seconds, then dismisses it. */
    private static void watch(RewardFyberAdapter adapter, int seconds) {
        adapter.showAd();
        // The video posts progress every 1000 ms and completes at 3000 ms, so 3 seconds reaches
        // the reward and 1 second stops short of it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Dismissing fires onAdDismissed, which cancels any pending video ticks before the close
        // is reported.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    @Test
    public void interstitialLoadsAFilledSpot() {
        InterstitialFyberAdapter adapter = loadInterstitial(FILLED);
        assertTrue(adapter.isLoaded());
        assertEquals(KEY, interstitial.nSuccesCode);
    }

    @Test
    public void interstitialShowReportsImpressionClickAndClose() {
        loadInterstitial(FILLED).showAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        idle();
        // The impression logs showAd, the tap logs loadClicked and the dismissal logs loadClose,
        // in that order; showAd also clears the loaded flag.
        assertEquals(List.of("loadAd : " + KEY, "showAd", "loadClicked", "loadClose"), log("InterstitialModule"));
        assertFalse(interstitial.isLoaded());
    }

    @Test
    public void rewardedLoadsAFilledSpot() {
        assertTrue(loadReward().isLoaded());
        assertEquals(List.of("loadAd : " + KEY + " [spot-1]"), log("RewardModule"));
    }

    @Test
    public void rewardedPlayedToTheEndIsCompletedThenClosed() {
        watch(loadReward(), 3);
        List<String> events = log("RewardModule");
        // Only the last two events are checked: completion must come before the close.
        assertEquals(List.of("loadCompleted [spot-1]", "loadClosed [spot-1]"), events.subList(events.size() - 2, events.size()));
    }

    @Test
    public void rewardedDismissedBeforeTheRewardIsSkippedEvenAfterAnEarlierReward() {
        RewardFyberAdapter adapter = loadReward();
        watch(adapter, 3);
        // Reloads the same adapter after a rewarded play. The second watch ends after 1 of 3
        // seconds, so the earlier reward must not count as completion.
        adapter.loadAd();
        idle();
        watch(adapter, 1);
        List<String> events = log("RewardModule");
        assertEquals(List.of("loadSkipped [spot-1]", "loadClosed [spot-1]"), events.subList(events.size() - 2, events.size()));
    }

    @Test
    public void loadFailuresAreReportedAsNoFillOrFail() {
        // An unfilled spot gives nofill. An empty app id fails SDK initialization and gives fail.
        // A null entry is expected to end in fail as well, with a BMAdError 300 line logged under
        // KEY.
        loadInterstitial(new AdEntry("app-1", "spot-empty"));
        loadInterstitial(new AdEntry("", "spot-1"));
        loadInterstitial(null);
        assertEquals(List.of("loadFailed : nofill", "loadFailed : fail", "loadFailed : fail"), log("InterstitialModule"));
        assertTrue(log(KEY).get(log(KEY).size() - 1).startsWith("BMAdError 300"));
    }

    @Test
    public void aLoadUnderAnotherAppIdReinitializesTheSdk() {
        loadInterstitial(FILLED);
        // The SDK still holds app-1 when this adapter asks for app-2; the test expects it to be
        // initialized again under app-2 and the load to succeed.
        new RewardFyberAdapter(reward, new AdEntry("app-2", "spot-1"), new ARPMEntry()).loadAd();
        idle();
        assertEquals("app-2", InneractiveAdManager.getAppId());
        assertTrue(reward.isLoaded());
    }

    @Test
    public void theChildDirectedOptionReachesTheSdk() {
        assertFalse(InneractiveAdManager.isCurrentUserAChild());
        // AdOption is a process-wide singleton, so the finally block resets it for later tests
        // even if the load throws.
        AdOption.getInstance().setChildDirected(true);
        try {
            loadInterstitial(FILLED);
        } finally {
            AdOption.getInstance().setChildDirected(false);
        }
        assertTrue(InneractiveAdManager.isCurrentUserAChild());
    }

    @Test
    public void displayErrorsReachTheModuleWithAMessage() {
        InterstitialFyberAdapter adapter = loadInterstitial(FILLED);
        adapter.showAd();
        // The first show uses up the fill, so the second fails with the SDK's own message. The
        // direct call with a null error must then produce BMAdError 140's message.
        adapter.showAd();
        adapter.listener.onAdEnteredErrorState(null, null);
        List<String> events = log("InterstitialModule");
        assertEquals(List.of("showFailed : No ad was loaded", "showFailed : " + new BMAdError(140).getMsg()),
                events.subList(events.size() - 2, events.size()));
    }

    @Test
    public void showWithoutASpotOrAfterDestroyShowsNothing() {
        // An adapter that never loaded has no spot to show, and a destroyed one must not show
        // either. No dialog appears, and the only reward log line is the load.
        new RewardFyberAdapter(reward, FILLED, new ARPMEntry()).showAd();
        RewardFyberAdapter adapter = loadReward();
        adapter.onDestroy();
        adapter.showAd();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, log("RewardModule").size());
    }
}
