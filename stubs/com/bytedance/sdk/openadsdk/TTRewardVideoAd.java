/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), written for this project: no SDK code
 * in it. Only what TouTiaoAdapter uses; ads are made on the device, with no network.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.AdStubViews;

public class TTRewardVideoAd {

    private static final int COLOR = 0xFF6A1B9A;
    static final int REWARD_AMOUNT = 1;
    static final String REWARD_NAME = "reward";

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdVideoBarClick();

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;
    private boolean spent;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the video full screen, once. At its end (AdStubViews.VIDEO_MILLIS) come
     * onVideoComplete and onRewardVerify; Close before that gives onSkippedVideo, then onAdClose.
     */
    public void showRewardVideoAd(Activity activity) {
        if (spent) return;
        spent = true;
        AdStubViews.showFullScreen(activity, "Rewarded Video", COLOR, AdStubViews.VIDEO_MILLIS, new AdStubViews.Listener() {
            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdVideoBarClick();
            }

            @Override
            public void onPlayEnd() {
                if (listener == null) return;
                listener.onVideoComplete();
                listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME);
            }

            @Override
            public void onEnd(boolean finished) {
                if (listener == null) return;
                if (!finished) listener.onSkippedVideo();
                listener.onAdClose();
            }
        });
    }
}
