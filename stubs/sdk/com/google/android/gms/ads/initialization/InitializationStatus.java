// Stand-in for AdMob's initialization status (ad service).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
