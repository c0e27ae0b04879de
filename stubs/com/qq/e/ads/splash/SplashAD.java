/*
 * Stand-in for Tencent's ad SDK (com.qq.e), written for this project from how GDTMobAdapter calls
 * it. It contains no SDK code. Ads are plain views made on the device; no network is used.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstub.AdStubViews;

public class SplashAD {
    private static final int COLOR = 0xFFEF6C00;
    /** How long a fetched splash stays valid, for the time given to onADLoaded. */
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final String posId;
    private final SplashADListener listener;
    private boolean fetched;

    /** fetchDelay is not used: the stand-in fetches at once. */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Posts onADLoaded with the time (System.currentTimeMillis) the splash expires, or onNoAD. */
    public void fetchAdOnly() {
        AdStubViews.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(AdError.EMPTY_ID, "empty placement id"));
                return;
            }
            fetched = true;
            listener.onADLoaded(System.currentTimeMillis() + VALID_MILLIS);
        });
    }

    /**
     * Fills the container with the fetched splash; it is then spent. The caller removes the view
     * (or its container) in onADDismissed.
     */
    public void showAd(ViewGroup container) {
        if (!fetched || container == null) return;
        fetched = false;
        container.addView(AdStubViews.splash(container.getContext(), "Splash Ad", COLOR, new AdStubViews.Listener() {
            @Override
            public void onShow() {
                listener.onADPresent();
                listener.onADExposure();
            }

            @Override
            public void onTick(long millisLeft) {
                listener.onADTick(millisLeft);
            }

            @Override
            public void onClick() {
                listener.onADClicked();
            }

            @Override
            public void onEnd(boolean finished) {
                listener.onADDismissed();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
