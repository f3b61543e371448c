// Stand-in for AdMob (ad service, not rebuilt): initialization, and the switch a test uses to make
// loads of given ad units fail. Every load of a unit not listed succeeds.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashSet;
import java.util.Set;

public class MobileAds {
    /** Ad unit ids whose loads fail; only a test's own call fills it. */
    public static final Set<String> failingUnits = new HashSet<>();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The status carries no adapter states, unlike the SDK's.
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Answers a load on the main looper: failed for a listed unit, else marked loaded and told. */
    static void load(String adUnitId, AdListener listener, Runnable loaded) {
        post(() -> {
            if (failingUnits.contains(adUnitId)) {
                listener.onAdFailedToLoad(new LoadAdError("no fill"));
            } else {
                loaded.run();
                listener.onAdLoaded();
            }
        });
    }

    /** Runs an ad callback on the main looper, as the SDK does. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
