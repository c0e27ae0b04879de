/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), written for this project: no SDK code
 * in it. Only what TouTiaoAdapter uses; ads are made on the device, with no network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstub.AdStubViews;

public class TTSplashAd {

    private static final int COLOR = 0xFFEF6C00;
    /** The interaction type reported with every show and click. */
    private static final int TYPE = 1;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Context context;
    private View splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The splash view, made on the first call; its countdown starts then. Its callbacks are
     * posted, so they go to the listener set after this call.
     */
    public View getSplashView() {
        if (splashView == null) {
            splashView = AdStubViews.splash(context, "Splash Ad", COLOR, new AdStubViews.Listener() {
                @Override
                public void onShow() {
                    if (listener != null) listener.onAdShow(splashView, TYPE);
                }

                @Override
                public void onClick() {
                    if (listener != null) listener.onAdClicked(splashView, TYPE);
                }

                @Override
                public void onEnd(boolean finished) {
                    if (listener == null) return;
                    if (finished) {
                        listener.onAdTimeOver();
                    } else {
                        listener.onAdSkip();
                    }
                }
            });
        }
        return splashView;
    }
}
