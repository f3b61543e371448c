// Stand-in for AdMob's reward item (ad service).
package com.google.android.gms.ads.rewarded;

/**
 * Has no amount or type, unlike the SDK's reward item.
 */
public class RewardItem {
}
