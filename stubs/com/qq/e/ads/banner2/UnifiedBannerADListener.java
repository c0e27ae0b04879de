/*
 * Stand-in for Tencent's ad SDK (com.qq.e), written for this project from how GDTMobAdapter calls
 * it. It contains no SDK code. Ads are plain views made on the device; no network is used.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
