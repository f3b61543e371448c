// Stand-in for AdMob's ad size (ad service): only the banner size the launcher asks for.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Holds no width or height, unlike the SDK's 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();
}
