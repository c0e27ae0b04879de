/*
 * Keeps one process-wide instance. init reads the config JSON from the app's assets, loads the
 * adapter class of each listed network so it can register itself, then initializes every
 * registered adapter and starts its splash load. Adapters read the parsed config back through
 * getConfig in their own initAd, so the file must be parsed before they are initialized. Show
 * calls pass through pick, which chooses a single adapter. Hide, video readiness and destroy go to
 * every adapter in mAdapters. mAdapters changes only through addAdapter.
 */
package com.ixdaro.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.ixdaro.ad.adapter.AdBaseAdapter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game's entry to the ad networks. It loads the adapters that the ad config lists, and sends
 * each of the game's ad calls to one of them.
 */
public class AdManager {

    private static final String TAG = "AdManager";
    /**
     * Opened from assets. If the file is missing or invalid, mConfig stays an empty object and no
     * adapter class is loaded.
     */
    private static final String CONFIG_FILE = "ad_config.json";
    /**
     * Joined with a config name and the suffix, so the name TopOn becomes the class
     * com.ixdaro.ad.adapter.TopOnAdapter.
     */
    private static final String ADAPTER_PACKAGE = "com.ixdaro.ad.adapter.";

    /**
     * Created lazily by ins() and kept for the process, so the adapter list outlives the activity
     * that called init.
     */
    private static AdManager sInstance;

    /** Set by the first adapter that shows a splash, so only one splash is shown. */
    public boolean splashShowed = false;

    /**
     * Holds adapters in the order addAdapter received them, which is the order that decides pick's
     * ties.
     */
    private final List<AdBaseAdapter> mAdapters = new ArrayList<>();
    /**
     * Starts as an empty object rather than null, so getConfig callers get an object with no keys
     * before init or when the file can't be read.
     */
    private JSONObject mConfig = new JSONObject();

    /**
     * Passed with each show call. The tests expect onStart when an ad appears, onClick on a tap
     * and onFinish when it closes, with Status in the data for rewarded video.
     */
    public interface AdCallBack {
        void onStart(JSONObject data);

        void onFinish(JSONObject data);

        void onClick(JSONObject data);
    }

    /**
     * synchronized, so two threads making the first call can't create two instances.
     */
    public static synchronized AdManager ins() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    /**
     * There is no duplicate check, so an adapter added twice receives every hide and destroy call
     * twice.
     */
    public void addAdapter(AdBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    public JSONObject getConfig() {
        return mConfig;
    }

    public void init(Activity activity) {
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // With a non-empty buffer, read returns -1 only at the end and never 0 while data
            // remains, so the loop copies the whole file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever the platform charset. Invalid JSON throws JSONException,
            // which the catch below logs.
            mConfig = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "can't read " + CONFIG_FILE, e);
        }

        // Loading an adapter class runs its static block, which registers it.
        JSONArray networks = mConfig.optJSONArray("networks");
        // networks is null when the key is absent or not an array, and that test inside the loop
        // condition then ends the loop at once.
        for (int i = 0; networks != null && i < networks.length(); i++) {
            String name = networks.optJSONObject(i).optString("name");
            try {
                // Class.forName also initializes the class. A second init finds it already
                // initialized, so the static block, and with it the registration, runs once per
                // process.
                Class.forName(ADAPTER_PACKAGE + name + "Adapter");
            } catch (ClassNotFoundException e) {
                // A listed network with no adapter class is logged and skipped, and the remaining
                // networks still load.
                Log.e(TAG, "no adapter for " + name);
            }
        }

        // initAd runs before the splash load because it copies this network's keys from mConfig,
        // and the load needs them.
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.initAd(activity);
            adapter.loadSplashAds();
        }
    }

    public void showBanner(AdCallBack callBack) {
        // When pick returns null, the call is dropped and the callback never fires.
        AdBaseAdapter adapter = pick(BANNER);
        if (adapter != null) adapter.showBanner(callBack);
    }

    public void hideBanner() {
        // Hide goes to every adapter, because any of them may be the one that showed the banner.
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.hideBanner();
        }
    }

    public void showInter(AdCallBack callBack) {
        AdBaseAdapter adapter = pick(INTER);
        if (adapter != null) adapter.showInter(callBack);
    }

    /**
     * ORs the isVideoReady() method of every adapter, so it is false when none is registered.
     */
    public boolean isVideoReady() {
        boolean ready = false;
        for (AdBaseAdapter adapter : mAdapters) {
            ready |= adapter.isVideoReady();
        }
        return ready;
    }

    public void showVideo(AdCallBack callBack) {
        AdBaseAdapter adapter = pick(VIDEO);
        if (adapter != null) adapter.showVideo(callBack);
    }

    public void showNative(ViewGroup viewGroup, AdCallBack callBack) {
        AdBaseAdapter adapter = pick(NATIVE);
        if (adapter != null) adapter.showNative(viewGroup, callBack);
    }

    public void hideNative() {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.hideNative();
        }
    }

    public void onDestroy() {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.onDestroy();
        }
    }

    /**
     * The ad kinds that pick maps to a ready flag and a config key.
     */
    private static final int BANNER = 0, INTER = 1, VIDEO = 2, NATIVE = 3;

    /** The first adapter with an ad of this kind ready, else the first with a key for it. */
    private AdBaseAdapter pick(int kind) {
        // First pass, in registration order: the first adapter whose ready flag for this kind is
        // set wins.
        for (AdBaseAdapter adapter : mAdapters) {
            boolean ready = kind == BANNER ? adapter.isBannerReady : kind == INTER ? adapter.isInterReady
                    : kind == VIDEO ? adapter.isVideoReady : adapter.isNativeReady;
            if (ready) return adapter;
        }
        // Second pass, when nothing is ready: the first adapter with a non-empty key for this kind
        // wins, so its show call can start a load. For example, with two banner-keyed adapters
        // where only the second is ready, the second wins; once its flag clears, the first wins.
        for (AdBaseAdapter adapter : mAdapters) {
            AdBaseAdapter.ConfigValue config = adapter.mConfigValue;
            String key = kind == BANNER ? config.bannerKey : kind == INTER ? config.interKey
                    : kind == VIDEO ? config.videoKey : config.nativeKey;
            if (key != null && !key.isEmpty()) return adapter;
        }
        Log.i(TAG, "no adapter for this kind of ad");
        // The callers treat null as no show.
        return null;
    }
}
