package com.prilatec.sdk.reward;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.arpm.model.ARPMEntry;

/** Base of an ad network's rewarded adapter; results go back through mReward. */
public abstract class RewardBidmad {
    protected RewardModule mReward;
    protected AdEntry adEntry;

    public RewardBidmad(RewardModule reward, AdEntry adEntry, ARPMEntry labelInfo) {
        this.mReward = reward;
        this.adEntry = adEntry;
    }

    public abstract boolean isLoaded();

    public abstract void loadAd();

    public abstract void showAd();

    public abstract void onDestroy();
}
