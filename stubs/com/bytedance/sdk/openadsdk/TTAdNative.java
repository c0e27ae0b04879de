/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), written for this project: no SDK code
 * in it. Only what TouTiaoAdapter uses; ads are made on the device, with no network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adstub.AdStubViews;

/**
 * Loads ads. Every load with a non-blank code id succeeds; a blank or null one fails with
 * onError(ERROR_NO_CODE_ID, ...). All callbacks are posted to the main looper.
 */
public final class TTAdNative {

    /**
     * The real SDK can also report load errors from its servers, such as no ad to fill; this stub
     * fails only on a blank code id.
     */
    static final int ERROR_NO_CODE_ID = 40001;
    private static final String ERROR_NO_CODE_ID_MSG = "empty code id";
    /** How long after onRewardVideoAdLoad onRewardVideoCached comes. */
    static final long VIDEO_CACHE_MILLIS = 500;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        if (isEmpty(slot.codeId)) {
            AdStubViews.post(() -> listener.onError(ERROR_NO_CODE_ID, ERROR_NO_CODE_ID_MSG));
            return;
        }
        final TTNativeExpressAd ad = new TTNativeExpressAd(context, false, slot.expressWidth, slot.expressHeight);
        AdStubViews.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(ad)));
    }

    public void loadInteractionExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        if (isEmpty(slot.codeId)) {
            AdStubViews.post(() -> listener.onError(ERROR_NO_CODE_ID, ERROR_NO_CODE_ID_MSG));
            return;
        }
        final TTNativeExpressAd ad = new TTNativeExpressAd(context, true, slot.expressWidth, slot.expressHeight);
        AdStubViews.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(ad)));
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (isEmpty(slot.codeId)) {
            AdStubViews.post(() -> listener.onError(ERROR_NO_CODE_ID, ERROR_NO_CODE_ID_MSG));
            return;
        }
        final TTRewardVideoAd ad = new TTRewardVideoAd();
        AdStubViews.post(() -> listener.onRewardVideoAdLoad(ad));
        AdStubViews.postDelayed(listener::onRewardVideoCached, VIDEO_CACHE_MILLIS);
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        if (isEmpty(slot.codeId)) {
            AdStubViews.post(() -> listener.onError(ERROR_NO_CODE_ID, ERROR_NO_CODE_ID_MSG));
            return;
        }
        final TTFeedAd ad = new TTFeedAd(context);
        AdStubViews.post(() -> listener.onFeedAdLoad(Collections.singletonList(ad)));
    }

    /** The stand-in never times out, so timeout is ignored and onTimeout is never called. */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        if (isEmpty(slot.codeId)) {
            AdStubViews.post(() -> listener.onError(ERROR_NO_CODE_ID, ERROR_NO_CODE_ID_MSG));
            return;
        }
        final TTSplashAd ad = new TTSplashAd(context);
        AdStubViews.post(() -> listener.onSplashAdLoad(ad));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
