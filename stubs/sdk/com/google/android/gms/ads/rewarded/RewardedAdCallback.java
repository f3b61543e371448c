// Stand-in for AdMob's rewarded ad callback (ad service).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward(RewardItem rewardItem);

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdFailedToShow(AdError adError) {
    }
}
