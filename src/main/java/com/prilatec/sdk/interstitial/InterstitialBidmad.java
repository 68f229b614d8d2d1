/*
 * Abstract base for every interstitial adapter. The constructor keeps the module that receives the
 * results and the ad unit to load. Subclasses supply loading, showing, the loaded check and
 * teardown, and report each outcome through the module.
 */
package com.prilatec.sdk.interstitial;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.arpm.model.ARPMEntry;

/** Base of an ad network's interstitial adapter; results go back through mInterstitial. */
public abstract class InterstitialBidmad {
    protected InterstitialModule mInterstitial;
    protected AdEntry adEntry;

    public InterstitialBidmad(InterstitialModule interstitial, AdEntry adEntry, ARPMEntry labelInfo) {
        this.mInterstitial = interstitial;
        this.adEntry = adEntry;
    }

    public abstract boolean isLoaded();

    public abstract void loadAd();

    public abstract void showAd();

    public abstract void onDestroy();
}
