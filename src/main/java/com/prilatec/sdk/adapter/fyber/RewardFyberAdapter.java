/*
 * Connects the Inneractive fullscreen SDK to the reward module, with a rewarded listener added to
 * the unit controller. loadAd initializes the SDK for the entry's ad code, builds a new spot and
 * controller, clears the reward flag and requests an ad for the entry's pubid. The request
 * listener reports load failure or success to the module along with adEntry. showAd attaches the
 * events listener and a new video content controller to the selected controller and shows it. The
 * isRewarded flag, set by the rewarded callback, decides on dismissal whether the module hears
 * completed or skipped before closed.
 */
package com.prilatec.sdk.adapter.fyber;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.AdOption;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.reward.RewardBidmad;
import com.prilatec.sdk.reward.RewardModule;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.fyber.inneractive.sdk.external.VideoContentListener;

public class RewardFyberAdapter extends RewardBidmad {
    /**
     * The spot from the latest loadAd, destroyed and replaced on each load and by onDestroy;
     * showAd does nothing while it is null.
     */
    private InneractiveAdSpot mRewardSpot;
    /**
     * Set by the rewarded callback during playback and read only when the ad is dismissed, so the
     * reward outcome is reported once, at close.
     */
    private boolean isRewarded = false;
    /**
     * Set to false when a request starts and to true on success; isLoaded asks the module instead.
     */
    private boolean mRewardAdLoaded = false;

    public RewardFyberAdapter(RewardModule reward, AdEntry adEntry, ARPMEntry labelInfo) {
        super(reward, adEntry, labelInfo);
    }

    @Override
    public boolean isLoaded() {
        // The module tracks loaded state itself, fed by the loadAd call made on request success.
        return mReward.isLoaded();
    }

    @Override
    public void loadAd() {

        try {
            // When the ad option is child-directed, the audience is flagged as a child before the
            // request, and the log line below records the SDK's resulting status.
            if (AdOption.getInstance().isChildDirected()) {
                InneractiveAdManager.currentAudienceIsAChild();
            }

            LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "currentAudienceIsChild status : " + InneractiveAdManager.isCurrentUserAChild());
            // (Re)initialize the SDK when it is not ready or was set up with a different app id
            if (!InneractiveAdManager.wasInitialized() || !InneractiveAdManager.getAppId().equals(this.adEntry.getAdcode())) {

                // An SDK already running with a different app id is destroyed before initialize;
                // for example, initialized with code A while the entry carries B leads to destroy,
                // then initialize with B.
                if (InneractiveAdManager.wasInitialized()) {
                    InneractiveAdManager.destroy();
                }

                // The init result is only logged; the request below is issued without waiting for
                // this callback.
                InneractiveAdManager.initialize(mReward.getContext(), adEntry.getAdcode(), new OnFyberMarketplaceInitializedListener() {
                    @Override
                    public void onFyberMarketplaceInitialized(FyberInitStatus status) {
                        LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "Initialise status: " + status.toString());
                    }
                });
            }

            // The previous spot is released, so every load works on a new spot and a new
            // controller.
            if (this.mRewardSpot != null) {
                this.mRewardSpot.destroy();
                this.mRewardSpot = null;
            }

            this.mRewardSpot = InneractiveAdSpotManager.get().createSpot();

            InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();

            // The rewarded listener is set on the controller before the request, so it is already
            // in place for the show that follows; it only sets the flag, and the module is told at
            // dismissal.
            controller.setRewardedListener(new InneractiveFullScreenAdRewardedListener() {
                @Override
                public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
                    LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "onAdRewarded!");
                    isRewarded = true;
                }
            });

            InneractiveAdRequest request = new InneractiveAdRequest(adEntry.getPubid());
            this.mRewardSpot.addUnitController(controller);

            this.mRewardAdLoaded = false;
            // The flag is cleared for each new load; without this, a rewarded view followed by an
            // unrewarded one would report the second as completed.
            this.isRewarded = false;
            // The module hears the load result from this listener, later, and each call passes
            // adEntry along.
            this.mRewardSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {

                @Override
                public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                    LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "Failed loading Reward with error: " + inneractiveErrorCode);
                    new BMAdError(301).printMsg("b0745bea-6069-11eb-8e02-021baddf8c08", String.valueOf(inneractiveErrorCode));
                    // NO_FILL maps to the no-fill log type, and every other error code maps to a
                    // general failure.
                    if (inneractiveErrorCode == InneractiveErrorCode.NO_FILL) {
                        mReward.loadFailed(ADS.LOGTYPE.TYPE_NOFILL.getName(), adEntry);
                    } else {
                        mReward.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
                    }
                }

                @Override
                public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                    LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "Reward loaded successfully!");
                    RewardFyberAdapter.this.mRewardAdLoaded = true;
                    // Sets the success code on the module before calling its loadAd with this
                    // entry, which marks the ad as ready.
                    mReward.nSuccesCode = "b0745bea-6069-11eb-8e02-021baddf8c08";
                    mReward.loadAd(adEntry);
                }
            });
            this.mRewardSpot.requestAd(request);
        } catch (Exception e) {
            // An exception during initialization, spot creation or the request becomes error 300
            // and a failure report, so the module still receives a result.
            new BMAdError(300).printMsg("b0745bea-6069-11eb-8e02-021baddf8c08", e.getMessage());
            mReward.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the spot, so showAd does nothing until loadAd runs again.
        if (this.mRewardSpot != null) {
            this.mRewardSpot.destroy();
            this.mRewardSpot = null;
        }
    }

    @Override
    public void showAd() {
        if (this.mRewardSpot != null) {
            // This is the controller added in loadAd, cast back to its fullscreen type; the
            // rewarded listener set there is still attached.
            InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) this.mRewardSpot.getSelectedUnitController();
            controller.setEventsListener(listener);
            // A new video content controller is built for each show, and its listener only logs
            // completion, player errors and progress without reporting any of them to the module.
            InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();
            videoContentController.setEventsListener(new VideoContentListener() {
                @Override
                public void onCompleted() {
                    LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "videoContentController: Got video content completed event");
                }

                @Override
                public void onPlayerError() {
                    LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "videoContentController: Got video content player error event");
                }

                @Override
                public void onProgress(int totalDurationInMsec, int positionInMsec) {
                    // Logs on every progress callback with both the total duration and the current
                    // position in milliseconds.
                    LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "videoContentController: Got video content progress: total time = " + totalDurationInMsec + " position = " + positionInMsec);
                }
            });
            videoContentController.setOverlayOutside(false);
            // The video controller and its listener are added before show, so they are active for
            // this display.
            controller.addContentController(videoContentController);
            controller.show(mReward.getCurrentActivity());
        }
    }


    /**
     * Maps display callbacks to module calls, each with adEntry: click to loadClicked, impression
     * to showAd, display error to showFailed, dismissal to completed or skipped followed by
     * closed.
     */
    InneractiveFullscreenAdEventsListener listener = new InneractiveFullscreenAdEventsListener() {
        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
            LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "onAdClicked");
            mReward.loadClicked(adEntry);
        }

        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
            LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "onAdImpression");
            mReward.showAd(adEntry);
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
            // Moves to the in-app browser or to an external app are only logged.
            LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "onAdWillCloseInternalBrowser");
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
            LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "onAdWillOpenExternalApp");
        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
            LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "onAdEnteredErrorState");
            try {
                String msg = "";

                // Uses the SDK's message when an error object is given, and the message of error
                // 140 when it is null.
                if (adDisplayError != null) {
                    msg = adDisplayError.getMessage();
                } else {
                    msg = new BMAdError(140).getMsg();
                }
                mReward.showFailed(msg, adEntry);
            } catch (NoSuchMethodError noSuchMethodError) {
                noSuchMethodError.printStackTrace();
            }
        }

        @Override
        public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
            LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "onAdDismissed");

            // The reward flag chooses completed or skipped, and closed is sent in both cases; for
            // example, a dismissal after onAdRewarded gives loadCompleted then loadClosed, and an
            // early dismissal gives loadSkipped then loadClosed.
            if (isRewarded) {
                mReward.loadCompleted(adEntry);
            } else {
                mReward.loadSkipped(adEntry);
            }
            mReward.loadClosed(adEntry);
        }
    };
}
