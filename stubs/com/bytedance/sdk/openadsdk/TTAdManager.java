/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), written for this project: no SDK code
 * in it. Only what TouTiaoAdapter uses; ads are made on the device, with no network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
