/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), written for this project: no SDK code
 * in it. Only what TouTiaoAdapter uses; ads are made on the device, with no network.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adstub.AdStubViews;

/**
 * An express ad: a banner (from loadBannerExpressAd) or an interstitial (from
 * loadInteractionExpressAd). A banner reports to its ExpressAdInteractionListener, an
 * interstitial to its AdInteractionListener.
 */
public class TTNativeExpressAd {

    /** The interaction type reported with every show and click. */
    private static final int TYPE = 1;
    private static final int BANNER_COLOR = 0xFF1565C0;
    private static final int INTER_COLOR = 0xFF1B5E20;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener {
        void onAdDismiss();

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final boolean interstitial;
    private final float width;
    private final float height;
    private final View view;
    private View fullScreen;
    private ExpressAdInteractionListener expressListener;
    private AdInteractionListener adListener;
    private boolean spent;
    private boolean destroyed;

    TTNativeExpressAd(Context context, boolean interstitial, float width, float height) {
        this.interstitial = interstitial;
        this.width = width;
        this.height = height;
        if (interstitial) {
            view = AdStubViews.adView(context, "Interstitial Ad", INTER_COLOR, null);
            return;
        }
        view = AdStubViews.adView(context, "Banner Ad", BANNER_COLOR, v -> {
            if (expressListener != null) expressListener.onAdClicked(v, TYPE);
        });
        AdStubViews.onAttach(view, false, () -> {
            if (expressListener != null) expressListener.onAdShow(view, TYPE);
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.expressListener = listener;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.adListener = listener;
    }

    /** Accepted and ignored: the stand-in has no dislike button. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** Accepted and ignored: the stand-in has one creative. */
    public void setSlideIntervalTime(int millis) {
    }

    /** Posts onRenderSuccess with the ad's view and the slot's express size. */
    public void render() {
        // Rendering never fails here, so onRenderFail is never called; the real SDK can report a
        // render failure.
        if (destroyed) return;
        AdStubViews.post(() -> {
            if (interstitial) {
                if (adListener != null) adListener.onRenderSuccess(view, width, height);
            } else if (expressListener != null) {
                expressListener.onRenderSuccess(view, width, height);
            }
        });
    }

    /** Interstitial only: shows it full screen, once. Close reports onAdDismiss. */
    public void showInteractionExpressAd(Activity activity) {
        if (!interstitial || spent || destroyed) return;
        spent = true;
        fullScreen = AdStubViews.showFullScreen(activity, "Interstitial Ad", INTER_COLOR, 0, new AdStubViews.Listener() {
            @Override
            public void onShow() {
                if (adListener != null) adListener.onAdShow(fullScreen, TYPE);
            }

            @Override
            public void onClick() {
                if (adListener != null) adListener.onAdClicked(fullScreen, TYPE);
            }

            @Override
            public void onEnd(boolean finished) {
                if (adListener != null) adListener.onAdDismiss();
            }
        });
    }

    /** After this the ad makes no more callbacks and cannot be rendered or shown. */
    public void destroy() {
        destroyed = true;
        expressListener = null;
        adListener = null;
    }

    /** Test hook: whether destroy() has been called. */
    public boolean isDestroyed() {
        return destroyed;
    }
}
