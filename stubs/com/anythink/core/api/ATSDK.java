/*
 * Stand-in for TopOn's ad SDK (com.anythink), written for this project: no SDK code in it. It
 * declares only what TopOnAdapter uses and makes its ads on the device, with no network.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    private static String sAppId = null;
    private static String sAppKey = null;

    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
        sAppId = appId;
        sAppKey = appKey;
    }

    public static void integrationChecking(Context context) {
        Log.i("ATSDK", "integrationChecking: stand-in SDK, nothing to check");
    }

    /** Test hook: the app id given to init, or null before it. */
    public static String getAppId() {
        return sAppId;
    }

    /** Test hook: the app key given to init, or null before it. */
    public static String getAppKey() {
        return sAppKey;
    }
}
