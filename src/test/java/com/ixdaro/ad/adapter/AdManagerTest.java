/*
 * Checks how AdManager chooses an adapter and how the base class retries interstitial loads. The
 * tests use anonymous TopOnAdapter subclasses that override the show or load calls to record what
 * reaches them. They share the process-wide AdManager, and adapters() reaches its private list by
 * reflection. The main looper's clock is advanced with idleFor, so retry delays pass without real
 * waiting.
 */
package com.ixdaro.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.ixdaro.ad.AdManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Reflection is needed because mAdapters is private with no getter; the cast is unchecked,
     * hence the suppression.
     */
    @SuppressWarnings("unchecked")
    public static List<AdBaseAdapter> adapters() throws Exception {
        Field field = AdManager.class.getDeclaredField("mAdapters");
        field.setAccessible(true);
        return (List<AdBaseAdapter>) field.get(AdManager.ins());
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward and runs whatever falls due. A
        // retry posted 5000 ms ahead runs once 5000 ms have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static TopOnAdapter recorder(String name, List<String> calls) {
        // Overrides only showBanner and showNative, recording which adapter got each call.
        TopOnAdapter adapter = new TopOnAdapter() {
            @Override
            public void showBanner(AdManager.AdCallBack callback) {
                calls.add(name + " banner");
            }

            @Override
            public void showNative(ViewGroup viewGroup, AdManager.AdCallBack callback) {
                calls.add(name + " native");
            }
        };
        // A banner key makes each recorder a candidate in pick's key pass for banners.
        adapter.mConfigValue.bannerKey = "banner";
        // Registered in call order, so the first recorder comes before the second.
        AdManager.ins().addAdapter(adapter);
        return adapter;
    }

    @Test
    public void callsGoToReadyAdapterElseFirstWithKey() {
        List<String> calls = new ArrayList<>();
        recorder("first", calls);
        TopOnAdapter second = recorder("second", calls);
        second.mConfigValue.nativeKey = "native";
        // With this flag set, pick's ready pass chooses second even though first was added
        // earlier.
        second.isBannerReady = true;
        AdManager.ins().showBanner(null);
        second.isBannerReady = false;
        // With nothing ready, the key pass picks first.
        AdManager.ins().showBanner(null);
        // Only second has a native key, so the native call goes to it.
        AdManager.ins().showNative(null, null);
        assertEquals(List.of("second banner", "first banner", "second native"), calls);
    }

    @Test
    public void failedInterLoadIsRetriedUpToLimitAndSuccessCancelsRetry() {
        int[] loads = {0};
        TopOnAdapter adapter = new TopOnAdapter() {
            @Override
            public void loadInterAds() {
                // Each load counts itself and then asks for a retry, as a failed load would.
                loads[0]++;
                tryLoadInterAds();
            }
        };
        // Schedules the first retry, which brings the count to 1.
        adapter.tryLoadInterAds();
        // One millisecond short of the delay, nothing has run yet.
        idle(AdBaseAdapter.INTER_RETRY_DELAY - 1);
        assertEquals(0, loads[0]);
        // Loads run at 5, 10 and 15 s, each scheduling the next, until the fourth tryLoadInterAds
        // finds the count at 3 and stops; ten delays is more than enough.
        idle(10 * AdBaseAdapter.INTER_RETRY_DELAY);
        assertEquals(AdBaseAdapter.INTER_RETRY_MAX, loads[0]);

        // Reset, schedule, then cancel: the pending retry never runs, so the count stays at 3.
        adapter.finishTryLoadInterAds();
        adapter.tryLoadInterAds();
        adapter.finishTryLoadInterAds();
        idle(10 * AdBaseAdapter.INTER_RETRY_DELAY);
        assertEquals(AdBaseAdapter.INTER_RETRY_MAX, loads[0]);
    }

    @Test
    public void removeAdsStopsAllButRewardedVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopOnAdapter adapter = new TopOnAdapter();
        adapter.mActivity = activity;
        adapter.isInit = true;
        // With isRemoveAds set, the banner, interstitial and splash loads must stay unready while
        // the rewarded load still succeeds.
        adapter.isRemoveAds = true;
        AdBaseAdapter.ConfigValue config = adapter.mConfigValue;
        config.bannerKey = config.interKey = config.videoKey = config.splashKey = "key";
        // splashShowed lives on the shared singleton. It is cleared here so that a splash shown
        // now would be detected.
        AdManager.ins().splashShowed = false;
        adapter.loadBannerAds();
        adapter.loadInterAds();
        adapter.loadSplashAds();
        adapter.loadRewardAds();
        idle(1000);
        assertFalse(adapter.isBannerReady || adapter.isInterReady || AdManager.ins().splashShowed);
        assertTrue(adapter.isVideoReady);
    }
}
