// Stand-in for AdMob's interstitial (ad service, not rebuilt): loads succeed unless the unit is in
// MobileAds.failingUnits; showing opens and closes it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    /** How many interstitials were shown in this process. */
    public static int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(adUnitId, adListener, () -> loaded = true);
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void show() {
        // Shows even when nothing is loaded; the SDK's show does nothing then.
        loaded = false;
        shown++;
        adListener.onAdOpened();
        MobileAds.post(adListener::onAdClosed);
    }
}
