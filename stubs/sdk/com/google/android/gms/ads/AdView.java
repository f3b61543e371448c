// Stand-in for AdMob's banner view (ad service, not rebuilt): a plain view whose load succeeds
// unless its unit is in MobileAds.failingUnits.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored here, while the SDK's view takes its size from it.
     */
    public void setAdSize(AdSize adSize) {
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
        MobileAds.load(adUnitId, adListener, () -> {
        });
    }

    /** Destroys the view. */
    public void destroy() {
        adListener = new AdListener() {
        };
    }
}
