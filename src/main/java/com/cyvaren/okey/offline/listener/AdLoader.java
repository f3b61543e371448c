/*
 * Declares two no-argument hooks, loadAds and onFinished, for implementers to fill in.
 */
package com.cyvaren.okey.offline.listener;

public interface AdLoader {

    void onFinished();

    void loadAds();

}
