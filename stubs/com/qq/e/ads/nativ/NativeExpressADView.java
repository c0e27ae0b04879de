/*
 * Stand-in for Tencent's ad SDK (com.qq.e), written for this project from how GDTMobAdapter calls
 * it. It contains no SDK code. Ads are plain views made on the device; no network is used.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdStubViews;

/**
 * One native ad: a FrameLayout holding an ad view. render() posts onRenderSuccess, onADExposure
 * comes each time this view is attached to a window, and a tap on the ad view gives onADClicked.
 */
public class NativeExpressADView extends FrameLayout {
    private static final int COLOR = 0xFF00796B;

    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(adSize.width, adSize.height));
        addView(AdStubViews.adView(context, "Native Ad", COLOR, v -> {
            if (!destroyed) listener.onADClicked(this);
        }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AdStubViews.onAttach(this, false, () -> {
            if (!destroyed) listener.onADExposure(this);
        });
    }

    public void render() {
        if (destroyed) return;
        AdStubViews.post(() -> {
            // onRenderFail is never sent here; the real view can fail to render.
            if (!destroyed) listener.onRenderSuccess(this);
        });
    }

    /** After destroy the view makes no callbacks. */
    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
