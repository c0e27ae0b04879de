/*
 * Stand-in for Tencent's ad SDK (com.qq.e), written for this project from how GDTMobAdapter calls
 * it. It contains no SDK code. Ads are plain views made on the device; no network is used.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstub.AdStubViews;

/**
 * The banner itself: empty until a load completes, then it holds one ad view. A tap on the ad view
 * gives onADClicked, and onADExposure comes each time the ad view is attached to a window.
 */
public class UnifiedBannerView extends FrameLayout {
    private static final int COLOR = 0xFF1565C0;

    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (destroyed) return;
        AdStubViews.post(() -> {
            if (destroyed) return;
            // Only an empty id fails here; the real SDK can also give onNoAD when no ad is served.
            if (posId == null || posId.trim().isEmpty()) {
                listener.onNoAD(new AdError(AdError.EMPTY_ID, "empty placement id"));
                return;
            }
            // A new load replaces the content shown before.
            removeAllViews();
            View ad = AdStubViews.adView(getContext(), "Banner Ad", COLOR, v -> {
                if (!destroyed) listener.onADClicked();
            });
            AdStubViews.onAttach(ad, false, () -> {
                if (!destroyed) listener.onADExposure();
            });
            addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listener.onADReceive();
        });
    }

    /** After destroy the banner loads nothing and makes no callbacks. */
    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
