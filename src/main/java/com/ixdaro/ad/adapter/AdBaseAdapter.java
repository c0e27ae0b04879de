/*
 * Base class of the network adapters. initAd copies this network's entry of the shared config into
 * mConfigValue by matching adName(), and subclasses implement the load, show and hide calls. The
 * public ready flags and mConfigValue's keys are what AdManager.pick reads, so subclasses must
 * keep them current. A failed interstitial load can retry through a main-looper handler.
 * tryLoadInterAds counts each retry and schedules the next loadInterAds, while
 * finishTryLoadInterAds resets the count and cancels a pending retry. The native calls do nothing
 * by default.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.ixdaro.ad.AdManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the ad network adapters: the state that every network keeps, and the calls AdManager
 * makes on each of them.
 */
public abstract class AdBaseAdapter {

    /** Delay before a failed interstitial load is tried again. */
    public static final long INTER_RETRY_DELAY = 5000;
    /** How many retries in a row tryLoadInterAds makes at most. */
    public static final int INTER_RETRY_MAX = 3;

    /** One network's entry of the ad config. */
    public static class ConfigValue {
        /**
         * Every key starts as the empty string, so a network with no config entry has no keys and
         * pick's key pass skips it.
         */
        public String appId = "";
        public String appKey = "";
        public String bannerKey = "";
        public String interKey = "";
        public String videoKey = "";
        public String nativeKey = "";
        public String splashKey = "";

        @Override
        public String toString() {
            return "appId:" + appId + " appKey:" + appKey + " bannerKey:" + bannerKey + " interKey:" + interKey
                    + " videoKey:" + videoKey + " nativeKey:" + nativeKey + " splashKey:" + splashKey;
        }
    }

    protected Activity mActivity;
    /**
     * Public so that AdManager.pick can read the keys; initAd replaces it with a new object.
     */
    public ConfigValue mConfigValue = new ConfigValue();

    /**
     * Taken from the config's debug flag; it controls whether the retry log is written.
     */
    protected boolean isDebug = false;
    protected boolean isInit = false;
    // Purchase flag: no purchase code exists, so nothing in the app sets it.
    protected boolean isRemoveAds = false;
    protected boolean isTryShowBanner = false;

    /**
     * The public ready flags are what pick reads. The protected loading flags beside them are not
     * seen by AdManager.
     */
    public boolean isBannerReady = false;
    protected boolean isBannerLoading = false;
    public boolean isInterReady = false;
    protected boolean isInterLoading = false;
    public boolean isVideoReady = false;
    protected boolean isVideoLoading = false;
    protected boolean isVideoPlayFinish = false;
    public boolean isNativeReady = false;
    protected boolean isNativeLoading = false;

    protected AdManager.AdCallBack adBannerCallBack;
    protected AdManager.AdCallBack adInterCallBack;
    protected AdManager.AdCallBack adVideoCallBack;
    protected AdManager.AdCallBack adNativeCallBack;

    /**
     * Bound to the main looper, so retries run on the UI thread whichever thread called
     * tryLoadInterAds.
     */
    private final Handler mRetryHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts the retries scheduled since the last finishTryLoadInterAds.
     */
    private int mInterRetryCount = 0;
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the pending retry.
     */
    private final Runnable mInterRetry = new Runnable() {
        @Override
        public void run() {
            loadInterAds();
        }
    };

    public void initAd(Activity activity) {
        // Kept so that subclasses have the activity for their loads and views.
        mActivity = activity;
        // Reads the config that AdManager.init parsed. If init hasn't run yet, this is an empty
        // object and every key stays empty.
        JSONObject config = AdManager.ins().getConfig();
        isDebug = config.optBoolean("debug", false);
        // A fresh object, so keys from an earlier initAd don't linger when this network's entry
        // has changed or is gone.
        mConfigValue = new ConfigValue();
        JSONArray networks = config.optJSONArray("networks");
        for (int i = 0; networks != null && i < networks.length(); i++) {
            JSONObject network = networks.optJSONObject(i);
            // Entries that are not objects are skipped, and the first entry whose name equals
            // adName() is used.
            if (network != null && adName().equals(network.optString("name"))) {
                // optString gives the empty string for a missing key, so an entry without
                // nativeKey leaves nativeKey empty.
                mConfigValue.appId = network.optString("appId");
                mConfigValue.appKey = network.optString("appKey");
                mConfigValue.bannerKey = network.optString("bannerKey");
                mConfigValue.interKey = network.optString("interKey");
                mConfigValue.videoKey = network.optString("videoKey");
                mConfigValue.nativeKey = network.optString("nativeKey");
                mConfigValue.splashKey = network.optString("splashKey");
                break;
            }
        }
    }

    public abstract String adName();

    public boolean isOut() {
        return false;
    }

    public abstract void showBanner(AdManager.AdCallBack callback);

    public abstract void hideBanner();

    public abstract void showInter(AdManager.AdCallBack callback);

    public abstract boolean isVideoReady();

    public abstract void showVideo(AdManager.AdCallBack callback);

    /**
     * By default the call is ignored and no callback fires; subclasses override this to show
     * native ads.
     */
    public void showNative(ViewGroup viewGroup, AdManager.AdCallBack callback) {
    }

    public void hideNative() {
    }

    public abstract void onDestroy();

    public abstract void loadBannerAds();

    public abstract void loadInterAds();

    public abstract void loadRewardAds();

    public void loadNativeAds() {
    }

    public abstract void loadSplashAds();

    /** Loads the interstitial again after a delay, INTER_RETRY_MAX times in a row at most. */
    protected void tryLoadInterAds() {
        // The check comes before counting. With INTER_RETRY_MAX at 3, the first three calls
        // schedule a retry and the fourth only logs; the count stays at 3 until
        // finishTryLoadInterAds.
        if (mInterRetryCount >= INTER_RETRY_MAX) {
            if (isDebug) Log.i("AdManager", "[" + adName() + "] interstitial retries used up");
            return;
        }
        mInterRetryCount++;
        // Removing first keeps at most one retry pending. A second call within the delay restarts
        // the wait but still uses up a retry.
        mRetryHandler.removeCallbacks(mInterRetry);
        mRetryHandler.postDelayed(mInterRetry, INTER_RETRY_DELAY);
    }

    /** A load succeeded: the retry count starts again and a pending retry is dropped. */
    protected void finishTryLoadInterAds() {
        mInterRetryCount = 0;
        mRetryHandler.removeCallbacks(mInterRetry);
    }
}
