/*
 * Stand-in for TopOn's ad SDK (com.anythink), written for this project: no SDK code in it. It
 * declares only what TopOnAdapter uses and makes its ads on the device, with no network.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import adstub.AdStubViews;

public class ATSplashAd {

    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready = false;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Posts onAdLoaded(false), or onNoAdError for an empty placement id. */
    public void loadAd() {
        AdStubViews.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.onNoAdError(new AdError("3001", "placement id is empty"));
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(false);
            }
        });
    }

    /** Adds the splash to the container, filling it; whoever shows it removes it. */
    public void show(Activity activity, ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        View splash = AdStubViews.splash(activity != null ? activity : context, "Splash Ad", Color.rgb(245, 124, 0), new AdStubViews.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow(info);
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClick(info);
                }
            }

            @Override
            public void onEnd(boolean finished) {
                if (listener != null) {
                    listener.onAdDismiss(info, null);
                }
            }
        });
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
