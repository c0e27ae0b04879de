/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), written for this project: no SDK code
 * in it. Only what TouTiaoAdapter uses; ads are made on the device, with no network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import adstub.AdStubViews;

public class TTFeedAd implements TTNativeAd {

    private static final int COLOR = 0xFF00796B;
    private static final int LOGO_COLOR = 0xFF9E9E9E;
    private static final String IMAGE_URL = "http://127.0.0.1/stub-native.png";

    private final View adView;
    private Bitmap logo;

    TTFeedAd(Context context) {
        adView = AdStubViews.adView(context, "Native Ad", COLOR, null);
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(IMAGE_URL));
    }

    /** A 50 x 50 solid grey bitmap, made once. */
    @Override
    public Bitmap getAdLogo() {
        if (logo == null) {
            logo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
            logo.eraseColor(LOGO_COLOR);
        }
        return logo;
    }

    /**
     * A tap on clickView reports onAdClicked. onAdShow comes once: when the container is attached
     * to a window, or posted at once if it already is.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, View clickView, final AdInteractionListener listener) {
        clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
        if (container.isAttachedToWindow()) {
            AdStubViews.post(() -> listener.onAdShow(this));
            return;
        }
        AdStubViews.onAttach(container, true, () -> listener.onAdShow(this));
    }
}
