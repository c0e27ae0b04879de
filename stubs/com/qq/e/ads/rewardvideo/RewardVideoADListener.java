/*
 * Stand-in for Tencent's ad SDK (com.qq.e), written for this project from how GDTMobAdapter calls
 * it. It contains no SDK code. Ads are plain views made on the device; no network is used.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError adError);
}
