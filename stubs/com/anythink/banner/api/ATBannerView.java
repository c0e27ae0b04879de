/*
 * Stand-in for TopOn's ad SDK (com.anythink), written for this project: no SDK code in it. It
 * declares only what TopOnAdapter uses and makes its ads on the device, with no network.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import adstub.AdStubViews;

public class ATBannerView extends FrameLayout {

    private String placementId = null;
    private ATBannerListener listener = null;
    private boolean destroyed = false;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /** Posts onBannerLoaded with the ad view added, or onBannerFailed for a blank placement id. */
    public void loadAd() {
        if (placementId == null || placementId.trim().isEmpty()) {
            AdStubViews.post(() -> {
                if (!destroyed && listener != null) {
                    listener.onBannerFailed(new AdError("3001", "placement id is empty"));
                }
            });
            return;
        }
        AdStubViews.post(() -> {
            if (destroyed) {
                return;
            }
            final ATAdInfo info = new ATAdInfo(placementId);
            View ad = AdStubViews.adView(getContext(), "Banner Ad", Color.BLUE, v -> {
                if (!destroyed && listener != null) {
                    listener.onBannerClicked(info);
                }
            });
            // onBannerShow comes once, the first time the loaded ad is attached to a window.
            AdStubViews.onAttach(ad, true, () -> {
                if (!destroyed && listener != null) {
                    listener.onBannerShow(info);
                }
            });
            removeAllViews();
            addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onBannerLoaded();
            }
        });
    }

    /** After this the view makes no more callbacks. */
    public void destroy() {
        destroyed = true;
    }

    /** Test hook: whether destroy() was called. */
    public boolean isDestroyed() {
        return destroyed;
    }
}
