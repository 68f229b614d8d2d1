/*
 * Connects the Inneractive fullscreen SDK to the interstitial module. loadAd makes sure the SDK is
 * initialized with the entry's ad code, builds a new ad spot with a fullscreen unit controller,
 * and requests an ad for the entry's pubid. The request listener sends the result back to the
 * module. showAd takes the selected controller from that same spot, attaches the shared events
 * listener and shows the ad in the module's current activity, so a successful loadAd has to come
 * first. The events listener passes clicks, impressions, display errors and dismissals on to the
 * module, and onDestroy releases the spot.
 */
package com.prilatec.sdk.adapter.fyber;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.AdOption;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.InterstitialBidmad;
import com.prilatec.sdk.interstitial.InterstitialModule;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

public class InterstitialFyberAdapter extends InterstitialBidmad {
    /**
     * The spot made by the latest loadAd: it is replaced on each load and set to null by
     * onDestroy, and showAd does nothing while it is null.
     */
    private InneractiveAdSpot mInterstitialSpot;

    /**
     * Set to false when a request starts and to true when it succeeds; isLoaded reads the module's
     * state, not this field.
     */
    private boolean mInterstitialAdLoaded = false;

    public InterstitialFyberAdapter(InterstitialModule interstitial, AdEntry adEntry, ARPMEntry labelInfo) {
        super(interstitial, adEntry, labelInfo);
    }

    @Override
    public boolean isLoaded() {
        // The module holds the loaded state and learns of a successful load through the loadAd
        // call in the request listener.
        return mInterstitial.isLoaded();
    }

    @Override
    public void loadAd() {
        try {
            // When the shared ad option says the audience is child-directed, the SDK is told so
            // before any request, and the next line logs the status the SDK then reports.
            if (AdOption.getInstance().isChildDirected()) {
                InneractiveAdManager.currentAudienceIsAChild();
            }

            LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "currentAudienceIsChild status : " + InneractiveAdManager.isCurrentUserAChild());
            // (Re)initialize the SDK when it is not ready or was set up with a different app id
            if (!InneractiveAdManager.wasInitialized() || !InneractiveAdManager.getAppId().equals(this.adEntry.getAdcode())) {

                // An SDK set up with another app id is destroyed before initialize runs with this
                // entry's ad code; for example, an SDK initialized with code A and an entry with
                // code B lead to destroy, then initialize with B.
                if (InneractiveAdManager.wasInitialized()) {
                    InneractiveAdManager.destroy();
                }

                // The callback only logs the init status; the spot and request below go ahead at
                // once, without waiting for it.
                InneractiveAdManager.initialize(mInterstitial.getContext(), adEntry.getAdcode(), new OnFyberMarketplaceInitializedListener() {
                    @Override
                    public void onFyberMarketplaceInitialized(FyberInitStatus status) {
                        LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "Initialise status: " + status.toString());
                    }
                });
            }

            // A spot left from an earlier load is destroyed, so each request starts on a new spot.
            if (this.mInterstitialSpot != null) {
                this.mInterstitialSpot.destroy();
                this.mInterstitialSpot = null;
            }

            this.mInterstitialSpot = InneractiveAdSpotManager.get().createSpot();
            InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
            InneractiveAdRequest request = new InneractiveAdRequest(adEntry.getPubid());
            // The controller is attached before the request, and showAd later gets it back through
            // getSelectedUnitController and casts it to the fullscreen type.
            this.mInterstitialSpot.addUnitController(controller);

            this.mInterstitialAdLoaded = false;
            // The load result reaches the module later through this listener, not through anything
            // loadAd returns.
            this.mInterstitialSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
                @Override
                public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                    LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "Failed loading interstitial! with error: " + inneractiveErrorCode);
                    new BMAdError(301).printMsg("b0745bea-6069-11eb-8e02-021baddf8c08", String.valueOf(inneractiveErrorCode));

                    // NO_FILL is reported with the no-fill log type, and any other error code is
                    // reported as a general failure.
                    if (inneractiveErrorCode == InneractiveErrorCode.NO_FILL) {
                        mInterstitial.loadFailed(ADS.LOGTYPE.TYPE_NOFILL.getName());
                    } else {
                        mInterstitial.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName());
                    }
                }

                @Override
                public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                    LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "Interstitial loaded successfully!");
                    InterstitialFyberAdapter.this.mInterstitialAdLoaded = true;
                    // Sets the success code on the module and then calls the module's loadAd,
                    // which is how the module learns that an ad is ready.
                    mInterstitial.nSuccesCode = "b0745bea-6069-11eb-8e02-021baddf8c08";
                    mInterstitial.loadAd();
                }
            });
            this.mInterstitialSpot.requestAd(request);
        } catch (Exception e) {
            // An exception thrown while initializing, creating the spot or requesting becomes
            // error 300 plus a failure report, so the module still gets a result.
            new BMAdError(300).printMsg("b0745bea-6069-11eb-8e02-021baddf8c08", e.getMessage());
            mInterstitial.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName());
        }
    }

    @Override
    public void onDestroy() {
        // After this, showAd does nothing until loadAd creates a new spot.
        if (this.mInterstitialSpot != null) {
            this.mInterstitialSpot.destroy();
            this.mInterstitialSpot = null;
        }
    }

    @Override
    public void showAd() {
        if (this.mInterstitialSpot != null) {
            InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) this.mInterstitialSpot.getSelectedUnitController();
            // The events listener is attached only here, when the ad is shown, so display events
            // reach the module only for shows made through this method.
            controller.setEventsListener(listener);
            controller.show(mInterstitial.getCurrentActivity());
        }
    }

    /**
     * Maps display callbacks to module calls: impression to showAd, click to loadClicked, display
     * error to showFailed, dismissal to loadClose.
     */
    InneractiveFullscreenAdEventsListener listener = new InneractiveFullscreenAdEventsListener() {
        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
            LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "onAdClicked");
            // A NoSuchMethodError from loadClicked is ignored, so a module that lacks that method
            // does not crash the click callback.
            try {
                mInterstitial.loadClicked();
            } catch (NoSuchMethodError ignore) {
            }
        }

        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
            LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "onAdImpression");
            mInterstitial.showAd();
        }

        // Moves to the in-app browser or to an external app are only logged and not reported to
        // the module.
        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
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
                // 140 when the error is null.
                if (adDisplayError != null) {
                    msg = adDisplayError.getMessage();
                } else {
                    msg = new BMAdError(140).getMsg();
                }
                mInterstitial.showFailed(msg);
            } catch (NoSuchMethodError noSuchMethodError) {
                noSuchMethodError.printStackTrace();
            }
        }

        @Override
        public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
            LogUtil.write_Log("b0745bea-6069-11eb-8e02-021baddf8c08", "onAdDismissed");
            mInterstitial.loadClose();
        }
    };
}
