/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), written for this project: no SDK code
 * in it. Only what TouTiaoAdapter uses; ads are made on the device, with no network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    /**
     * Stores the config only; the real init also starts the SDK.
     */
    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    /** Test hook: the config the SDK was last started with, or null before init. */
    public static TTAdConfig getConfig() {
        return config;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
