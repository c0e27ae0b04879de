/*
 * Runs the same tests once for each network adapter. Each run builds the real AppActivity, whose
 * onCreate calls AdManager.init, then creates and initializes a fresh adapter of that network
 * against the same config. The SDK classes answer with stub views labelled with texts such as
 * Banner Ad, Close and Skip, which the tests find and click in the activity's content view. The
 * main looper's clock is advanced so that loads and timers can finish. Results are read from the
 * callback's recorded calls, the adapter's public flags, private fields reached by reflection, and
 * log tags.
 */
package com.ixdaro.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixdaro.NativeUtil;
import com.ixdaro.ad.AdManager;
import com.prividex.man.casualgames.moye.AppActivity;
import com.qq.e.comm.managers.GDTADManager;

import adstub.AdStubViews;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The jobs of each network's adapter, called as AdManager calls it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class NetworkTest {

    /**
     * The name pattern {0} labels each run by network, and each array is the constructor's single
     * argument.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> networks() {
        return List.of(new Object[]{"TouTiao"}, new Object[]{"GDTMob"}, new Object[]{"TopOn"});
    }

    private final String name;
    private AppActivity activity;
    private ViewGroup content;
    private AdBaseAdapter adapter;
    /**
     * JUnit makes a new test instance for each test, so calls starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();
    private final AdManager.AdCallBack callBack = new AdManager.AdCallBack() {
        @Override
        public void onStart(JSONObject data) {
            calls.add("start");
        }

        @Override
        public void onFinish(JSONObject data) {
            // Records the data as well, so the text shows the Status a video reports; an empty
            // object prints as {}.
            calls.add("finish " + data);
        }

        @Override
        public void onClick(JSONObject data) {
            calls.add("click");
        }
    };

    public NetworkTest(String name) {
        this.name = name;
    }

    @Before
    public void start() throws Exception {
        // setup() runs onCreate, so AdManager.init has already parsed the config and started the
        // registered adapters before the fresh one is made.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The registered adapters' splashes stay out of the way; a fresh adapter is tested.
        AdManager.ins().splashShowed = true;
        content = activity.findViewById(android.R.id.content);
        // The class name is built the same way AdManager builds it. The no-arg constructor is
        // used, and initAd then reads this network's entry.
        adapter = (AdBaseAdapter) Class.forName("com.ixdaro.ad.adapter." + name + "Adapter").getDeclaredConstructor().newInstance();
        adapter.initAd(activity);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth-first search for a TextView whose text equals the given text; returns null when there
     * is none.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Walks up to the ancestor whose parent is content, which is the view the adapter added, so
     * its layout params can be checked.
     */
    private View shownChild(View view) {
        while (view.getParent() != content) view = (View) view.getParent();
        return view;
    }

    /**
     * getDeclaredField doesn't search superclasses, so the field must be declared in the concrete
     * adapter class itself.
     */
    private Object field(String field) throws Exception {
        Field f = adapter.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(adapter);
    }

    /**
     * Calls the public isDestroyed() by reflection, because each network's ad objects have
     * different types.
     */
    private static boolean destroyed(Object ad) throws Exception {
        return (Boolean) ad.getClass().getMethod("isDestroyed").invoke(ad);
    }

    private String last() {
        return calls.get(calls.size() - 1);
    }

    @Test
    public void initStartsSdkWithConfigIds() throws Exception {
        String appId = adapter.mConfigValue.appId;
        assertTrue(adapter.isInit);
        if (name.equals("TouTiao")) {
            assertEquals(appId, TTAdSdk.getConfig().getAppId());
            assertEquals("Moye", TTAdSdk.getConfig().getAppName());
        } else if (name.equals("GDTMob")) {
            assertEquals(appId, GDTADManager.getAppId());
        } else {
            assertEquals(appId, ATSDK.getAppId());
            assertEquals(adapter.mConfigValue.appKey, ATSDK.getAppKey());
            // Clears the appKey in the shared config; this relies on entry index 2 being the TopOn
            // entry. A new adapter must then refuse to initialize.
            AdManager.ins().getConfig().getJSONArray("networks").getJSONObject(2).put("appKey", "");
            TopOnAdapter noKey = new TopOnAdapter();
            noKey.initAd(activity);
            assertFalse(noKey.isInit);
        }
    }

    @Test
    public void bannerShowsAtBottomAndHideLoadsNext() {
        adapter.showBanner(callBack);
        // Gives the banner load a second of looper time to finish and show.
        idle(1000);
        TextView ad = find(content, "Banner Ad");
        // Masking keeps only the vertical bits, so a gravity such as BOTTOM combined with a
        // horizontal flag still passes.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) shownChild(ad).getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertTrue(calls.contains("start"));
        ad.performClick();
        assertEquals("click", last());
        // Cleared so that the next check sees only the calls that hide makes.
        calls.clear();
        adapter.hideBanner();
        assertNull(find(content, "Banner Ad"));
        assertEquals(List.of("finish {}"), calls);
        // Hide clears the ready flag at once, and the next banner load sets it again within a
        // second of looper time.
        assertFalse(adapter.isBannerReady);
        idle(1000);
        assertTrue(adapter.isBannerReady);
    }

    private void showBannerAndInter(String bannerKey, String interKey) {
        adapter.mConfigValue.bannerKey = bannerKey;
        adapter.mConfigValue.interKey = interKey;
        adapter.showBanner(callBack);
        adapter.showInter(callBack);
        idle(1000);
    }

    @Test
    public void failedBannerAndInterstitialLoadAgainOnNextShow() {
        String bannerKey = adapter.mConfigValue.bannerKey;
        String interKey = adapter.mConfigValue.interKey;
        showBannerAndInter(" ", " "); // blank ids: the loads fail
        assertFalse(adapter.isBannerReady || adapter.isInterReady);
        // With the real keys back, the same calls load and show the banner and load the
        // interstitial.
        showBannerAndInter(bannerKey, interKey);
        assertNotNull(find(content, "Banner Ad"));
        // The interstitial loaded during the previous idle, so this second show displays it.
        adapter.showInter(callBack);
        idle(1000);
        assertNotNull(find(content, "Interstitial Ad"));
    }

    @Test
    public void interstitialLoadsFirstThenShowsAndCloseLoadsNext() throws Exception {
        adapter.showInter(callBack);
        idle(1000);
        // The first show only loads, and nothing is displayed until a later call finds the ad
        // ready.
        assertNull(find(content, "Interstitial Ad"));
        adapter.showInter(callBack);
        idle(1000);
        assertNotNull(find(content, "Interstitial Ad"));
        assertEquals(List.of("start"), calls);
        Object shown = field("mInterstitialAd");
        find(content, "Close").performClick();
        assertNull(find(content, "Interstitial Ad"));
        assertEquals(List.of("start", "finish {}"), calls);
        // Closing clears the ready flag at once, and the next load sets it again within a second.
        assertFalse(adapter.isInterReady);
        idle(1000);
        assertTrue(adapter.isInterReady);
        // The shown object is compared with the one loaded after close: only GDTMob is expected to
        // reuse the same interstitial object.
        assertEquals(name.equals("GDTMob"), shown == field("mInterstitialAd"));
    }

    @Test
    public void rewardedVideoReportsWhetherItPlayedToTheEnd() throws Exception {
        // Right after init, no video is reported ready.
        assertFalse(adapter.isVideoReady());
        // idle() runs only tasks due at the current time, not delayed ones, so this checks the
        // state right after the immediate load callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!name.equals("TouTiao"), adapter.isVideoReady); // TouTiao: loaded, not yet cached
        idle(1000);
        assertTrue(adapter.isVideoReady());
        adapter.showVideo(callBack);
        idle(1000);
        assertEquals(List.of("start"), calls);
        find(content, "Close").performClick();
        // Closed before the stub's video length elapsed, so Status is false.
        assertEquals("finish {\"Status\":false}", last());
        assertFalse(adapter.isVideoReady);
        String userId = name.equals("TopOn") ? NativeUtil.loadDataforKey(activity, "user_id") : "";
        // TopOn stores a user id in NativeUtil's preferences, expected to be 32 lowercase hex
        // digits.
        assertTrue(!name.equals("TopOn") || userId.matches("[0-9a-f]{32}"));

        idle(1000);
        assertTrue(adapter.isVideoReady());
        adapter.showVideo(callBack);
        // Idling past the stub's video length lets the video play to the end, so closing it
        // reports Status true.
        idle(AdStubViews.VIDEO_MILLIS + 1000);
        find(content, "Close").performClick();
        assertEquals("finish {\"Status\":true}", last());
        if (name.equals("TopOn")) {
            // The stored id must also be passed to the ad as its local extra user_id.
            assertEquals(userId, ((ATRewardVideoAd) field("mRewardVideoAd")).getLocalExtra().get("user_id"));
            // A video that fails to play finishes, unwatched, and the next one loads.
            idle(1000);
            // Finishing the activity is what makes the next show fail.
            activity.finish();
            adapter.showVideo(callBack);
            idle(1000);
            assertEquals("finish {\"Status\":false}", last());
            assertTrue(adapter.isVideoReady);
        }
    }

    @Test
    public void nativeFillsContainerAndHideEmptiesIt() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        content.addView(container);
        // Hides any native view the registered adapters hold first, so only the fresh adapter's ad
        // can appear in container.
        AdManager.ins().hideNative();
        adapter.showNative(container, callBack);
        idle(1000);
        if (name.equals("TopOn")) {
            // For TopOn the test expects no native view at all, and it stops here.
            assertEquals(0, container.getChildCount());
            return;
        }
        TextView ad = find(container, "Native Ad");
        assertEquals(List.of("start"), calls);
        if (name.equals("TouTiao")) {
            assertEquals(50, container.getChildAt(1).getLayoutParams().width);
        }
        ad.performClick();
        assertEquals("click", last());
        Object adView = ad.getParent();
        adapter.hideNative();
        // Hide empties the container but leaves the container itself attached to content.
        assertEquals(content, container.getParent());
        assertEquals(0, container.getChildCount());
        assertEquals("finish {}", last());
        if (name.equals("GDTMob")) {
            // For GDTMob the native view must also be destroyed, which is checked through its
            // isDestroyed().
            assertTrue(destroyed(adView));
        }
        // Hide clears the ready flag, and a new native load sets it again within a second of
        // looper time.
        assertFalse(adapter.isNativeReady);
        idle(1000);
        assertTrue(adapter.isNativeReady);
        // Shown again in the same container, then moved to another one.
        adapter.showNative(container, callBack);
        // Shown without idling, so the ad loaded after hide must be placed in the same container;
        // showing into other must then move it there.
        assertNotNull(find(container, "Native Ad"));
        FrameLayout other = new FrameLayout(activity);
        content.addView(other);
        adapter.showNative(other, callBack);
        assertNotNull(find(other, "Native Ad"));
    }

    private void showSplash() {
        // Cleared so that the flag set in start() doesn't suppress this adapter's splash.
        AdManager.ins().splashShowed = false;
        adapter.loadSplashAds();
        // idle() runs only what is due now, so the splash is checked before any timer has passed.
        shadowOf(Looper.getMainLooper()).idle();
        View shown = shownChild(find(content, "Splash Ad"));
        // The splash must fill the full height of the content view.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, shown.getLayoutParams().height);
    }

    @Test
    public void splashCoversContentUntilSkippedOrTimedOut() {
        showSplash();
        find(content, "Skip").performClick();
        assertNull(find(content, "Splash Ad"));
        showSplash();
        // Waiting past the stub's splash time closes the splash without a tap.
        idle(AdStubViews.SPLASH_MILLIS + 1000);
        assertNull(find(content, "Splash Ad"));
        // Only GDTMob is expected to log countdown ticks under the AdManager tag.
        assertEquals(name.equals("GDTMob"), ShadowLog.getLogsForTag("AdManager").toString().contains("onADTick"));
        if (name.equals("TopOn")) {
            showSplash();
            // For TopOn, a tap on the splash closes it too, and the Analytics log must hold both
            // the show and the tap events.
            find(content, "Splash Ad").performClick();
            assertNull(find(content, "Splash Ad"));
            String events = ShadowLog.getLogsForTag("Analytics").toString();
            assertTrue(events.contains("splash_show") && events.contains("splash_tap"));
        }
    }

    @Test
    public void destroyReleasesBannerAndInterstitial() throws Exception {
        adapter.showBanner(callBack);
        adapter.showInter(callBack);
        idle(1000);
        Object banner = field("mBannerAd");
        // No interstitial object is checked for TopOn.
        Object inter = name.equals("TopOn") ? null : field("mInterstitialAd");
        adapter.onDestroy();
        // onDestroy must destroy the banner, and the interstitial where there is one.
        assertTrue(destroyed(banner));
        assertTrue(inter == null || destroyed(inter));
    }
}
