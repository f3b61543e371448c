// Stand-in for AdMob's ad listener (ad service): B closed, P loaded, T opened, K clicked.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void B() {
    }

    public void K() {
    }

    public void P() {
    }

    public void T() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
