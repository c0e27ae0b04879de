/*
 * Stand-in for Tencent's ad SDK (com.qq.e), written for this project from how GDTMobAdapter calls
 * it. It contains no SDK code. Ads are plain views made on the device; no network is used.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onVideoCached();

    void onADReceive();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
