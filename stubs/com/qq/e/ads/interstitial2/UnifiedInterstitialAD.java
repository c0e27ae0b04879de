/*
 * Stand-in for Tencent's ad SDK (com.qq.e), written for this project from how GDTMobAdapter calls
 * it. It contains no SDK code. Ads are plain views made on the device; no network is used.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;

import com.qq.e.comm.util.AdError;

import adstub.AdStubViews;

public class UnifiedInterstitialAD {
    private static final int COLOR = 0xFF2E7D32;

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean destroyed;
    private View shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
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
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    /** Shows the loaded ad full screen; it is then spent until the next load completes. */
    public void show() {
        if (destroyed || !loaded) return;
        loaded = false;
        shown = AdStubViews.showFullScreen(activity, "Interstitial Ad", COLOR, 0, new AdStubViews.Listener() {
            @Override
            public void onShow() {
                if (destroyed) return;
                listener.onADOpened();
                listener.onADExposure();
            }

            @Override
            public void onClick() {
                if (!destroyed) listener.onADClicked();
            }

            @Override
            public void onEnd(boolean finished) {
                shown = null;
                if (!destroyed) listener.onADClosed();
            }
        });
    }

    /** Removes a shown ad; after destroy nothing loads or shows and no callbacks come. */
    public void destroy() {
        destroyed = true;
        loaded = false;
        AdStubViews.removeFromParent(shown);
        shown = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
