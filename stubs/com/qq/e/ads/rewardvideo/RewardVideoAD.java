/*
 * Stand-in for Tencent's ad SDK (com.qq.e), written for this project from how GDTMobAdapter calls
 * it. It contains no SDK code. Ads are plain views made on the device; no network is used.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import adstub.AdStubViews;

public class RewardVideoAD {
    private static final int COLOR = 0xFF6A1B9A;

    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStubViews.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(new AdError(AdError.EMPTY_ID, "empty placement id"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * Plays the loaded video full screen for AdStubViews.VIDEO_MILLIS; it is then spent until the
     * next load completes. Closed before the end, it gives neither onVideoComplete nor onReward.
     */
    public void showAD() {
        if (!loaded) return;
        loaded = false;
        AdStubViews.showFullScreen(activity, "Rewarded Video", COLOR, AdStubViews.VIDEO_MILLIS, new AdStubViews.Listener() {
            @Override
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClick() {
                listener.onADClick();
            }

            @Override
            public void onPlayEnd() {
                listener.onVideoComplete();
                listener.onReward();
            }

            @Override
            public void onEnd(boolean finished) {
                listener.onADClose();
            }
        });
    }
}
