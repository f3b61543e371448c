// Stand-in for AdMob's rewarded ad callback (ad service): a() closed, d() opened.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward(RewardItem rewardItem);

    public void a() {
    }

    public void d() {
    }

    public void onRewardedAdFailedToShow(AdError adError) {
    }
}
