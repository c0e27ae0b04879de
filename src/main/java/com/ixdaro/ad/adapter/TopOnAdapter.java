/*
 * Connects the TopOn (AnyThink) ad SDK to AdManager for banner, interstitial, rewarded video and
 * splash ads. A static initializer registers one instance with AdManager when the class loads.
 * initAd must run first: it sets isInit only when both app id and key are present, and every load
 * method returns early without it. Each load method builds a fresh SDK object, attaches a listener
 * and sets loading/ready flags that the listener callbacks later update; show methods play a ready
 * ad or else start a load. Caller callbacks are stored per format and cleared after onFinish, and
 * closing an interstitial or video, or hiding a banner, starts the next load.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.ixdaro.NativeUtil;
import com.ixdaro.ad.AdManager;
import com.ixdaro.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class TopOnAdapter extends AdBaseAdapter {

    private static final String TAG = "TopOn";

    /**
     * Full-screen container the splash ad is drawn into; created in onAdLoaded and detached again
     * on click or dismiss.
     */
    private FrameLayout mSplashView = null;

    /**
     * Replaced on every loadBannerAds call, with the old view destroyed first; onDestroy releases
     * whichever one is current.
     */
    private ATBannerView mBannerAd = null;


    /**
     * A new instance is created on each loadInterAds call; showInter checks its isAdReady rather
     * than the isInterReady flag.
     */
    private ATInterstitial mInterstitialAd = null;

    /**
     * Recreated by every loadRewardAds call, including the one isVideoReady triggers, and checked
     * by showVideo through isAdReady.
     */
    private ATRewardVideoAd mRewardVideoAd = null;

    /**
     * Holds the latest splash request so onAdLoaded can call show on it.
     */
    private ATSplashAd mSplashAd = null;

    static {
        //注册广告
        AdManager.ins().addAdapter(new TopOnAdapter());
    }

    @Override
    public String adName() {
        return TAG;
    }

    @Override
    public boolean isOut() {
        return true;
    }

    @Override
    public void initAd(Activity activity) {
        super.initAd(activity);

        if (isDebug) {
            Log.i("AdManager", "[TopOn] Init Ad - " + mConfigValue.toString());
            // The SDK integration check runs only when isDebug is set.
            ATSDK.integrationChecking(activity);
        }
        
        // If either the app id or the key is null or empty, the SDK is not initialised and isInit
        // is not set here, so every load method returns at its guard and isVideoReady answers
        // false.
        if (mConfigValue.appId != null && !mConfigValue.appId.isEmpty() &&
            mConfigValue.appKey != null && !mConfigValue.appKey.isEmpty()) {
            ATSDK.init(activity, mConfigValue.appId, mConfigValue.appKey);
            isInit = true;    
        }
    }

    @Override
    public void showBanner(AdManager.AdCallBack callback) {
        if (isDebug) {
            Log.i("AdManager", "[TopOn] showBanner");
        }

        // Records the wish to show, so that onBannerLoaded re-enters this method once a pending
        // load completes.
        isTryShowBanner = true;
        adBannerCallBack = callback;
        // A banner whose load failed is not shown; it is loaded again instead.
        if (mBannerAd != null && (isBannerReady || isBannerLoading)) {
            // Android rejects adding a view that already has a parent, so the banner is detached
            // first; this also lets a repeat showBanner move it without error.
            NativeUtil.removeSelfFromParent(mBannerAd);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // The banner is attached even while it is still loading, pinned bottom-centre across
            // the full width; these params replace the 55sp size set in loadBannerAds.
            mActivity.addContentView(mBannerAd, layoutParams);
            mBannerAd.setVisibility(View.VISIBLE);
            if (adBannerCallBack != null) {
                adBannerCallBack.onStart(new JSONObject());
            }   
        } else {
            // The load does not show anything itself; onBannerLoaded calls showBanner again
            // because isTryShowBanner is now true.
            loadBannerAds();
        }
    }
    @Override
    public void hideBanner() {
        if (isDebug) {
            Log.i("AdManager", "[TopOn] hideBanner");
        }
        // Cleared first so that a load still in flight will not show the banner after it was
        // hidden.
        isTryShowBanner = false;
        // Does nothing if the banner is absent or already hidden, so the callback is finished at
        // most once per show.
        if (mBannerAd != null && mBannerAd.getVisibility() == View.VISIBLE) {
            NativeUtil.removeSelfFromParent(mBannerAd);
            mBannerAd.setVisibility(View.GONE);
            if (adBannerCallBack != null) {
                adBannerCallBack.onFinish(new JSONObject());
                adBannerCallBack = null;
            }
            // Prepares a fresh banner for the next showBanner; this returns at once if a load is
            // already running.
            loadBannerAds();
        }
    }

    @Override
    public void showInter(AdManager.AdCallBack callback) {
        if (isDebug) {
            Log.i("AdManager", "[TopOn] showInter");
        }

        adInterCallBack = callback;
        // Uses the SDK's own readiness check; if no ad is ready, only a load is started, and the
        // ad is not shown when it arrives, so the stored callback gets events only after a later
        // showInter plays an ad.
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(mActivity);
        } else {
            loadInterAds();
        }
    }

    @Override
    public boolean isVideoReady() {
        if (isDebug) {
            Log.i("AdManager", "[TopOn] isVideoReady:" + isVideoReady);
        }

        if (!isInit) {
            return false;
        }

        // Starts a load when no ad object exists or the last load ended without success. For
        // example, after onRewardedVideoAdFailed both flags are false, so a load begins and false
        // is returned; once onRewardedVideoAdLoaded fires, the next call returns true.
        if (mRewardVideoAd == null || (!isVideoReady && !isVideoLoading)) {
            loadRewardAds();
        }

        return isVideoReady;
    }

    @Override
    public void showVideo(AdManager.AdCallBack callback) {
        if (isDebug) {
            Log.i("AdManager", "[TopOn] showVideo");
        }

        adVideoCallBack = callback;
        if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
            // Reset before showing so the Status sent on close reflects only this playback;
            // onReward sets it to true.
            isVideoPlayFinish = false;
            mRewardVideoAd.show(mActivity);
        } else {
            loadRewardAds();
        }
    }

    @Override
    public void onDestroy() {
        if (isDebug) {
            Log.i("AdManager", "[TopOn] onDestroy");
        }
        // Only the banner is destroyed here; the other ad objects are left as they are.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }

    /**************HELP FUNCTION*****************/

    @Override
    public void loadBannerAds() {
        // isBannerLoading prevents overlapping loads. isRemoveAds blocks banner, interstitial and
        // splash loads, but loadRewardAds does not check it.
        if (!isInit || isBannerLoading || isRemoveAds) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", "[TopOn] loadBannerAds");
        }

        if (mConfigValue.bannerKey == null || mConfigValue.bannerKey.isEmpty()) {
            return;
        }

        // The previous banner view is destroyed before its replacement is built, so only one
        // banner instance is live at a time.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        mBannerAd = new ATBannerView(mActivity);
        mBannerAd.setPlacementId(mConfigValue.bannerKey);
        mBannerAd.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - BannerAd] onBannerLoaded");
                }
                isBannerReady = true;
                isBannerLoading = false;
                // Shows the freshly loaded banner only if a caller asked for it and has not hidden
                // it since.
                if (isTryShowBanner) {
                    showBanner(adBannerCallBack);
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - BannerAd] onBannerFailed :" + adError.getDesc());
                }
                isBannerReady = false;
                isBannerLoading = false;
            }

            @Override
            public void onBannerClicked(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - BannerAd] onBannerClicked");
                }
                if (adBannerCallBack != null) {
                    adBannerCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onBannerShow(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - BannerAd] onBannerShow");
                }
                if (adBannerCallBack != null) {
                    adBannerCallBack.onStart(new JSONObject());
                }
            }

            @Override
            public void onBannerClose(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - BannerAd] onBannerClose");
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - BannerAd] onBannerAutoRefreshed");
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - BannerAd] onBannerAutoRefreshFail : " + adError.getDesc());
                }
            }
        });

        // Flags are set before loadAd, so calls made during the load stop at the guard, and
        // showBanner may attach the view while it loads.
        isBannerLoading = true;
        isBannerReady = false;

        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // Height is 55 scaled pixels; with a scaledDensity of 3.0 that is 165 px, at the full
        // screen width in pixels.
        int adHeight = (int)(55 * dm.scaledDensity);
        mBannerAd.setLayoutParams(new FrameLayout.LayoutParams(dm.widthPixels, adHeight));

        mBannerAd.loadAd();
    }

    @Override
    public void loadInterAds() {
        if (!isInit || isInterLoading || isRemoveAds) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", "[TopOn] loadInterAds");
        }

        if (mConfigValue.interKey == null || mConfigValue.interKey.isEmpty()) {
            return;
        }

        // A new interstitial object is built for each load, so the listener below always reports
        // on the current one.
        mInterstitialAd = new ATInterstitial(mActivity, mConfigValue.interKey);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - InterAd] onInterstitialAdLoaded");
                }
                isInterReady = true;
                isInterLoading = false;
                // Success is passed on to the base finishTryLoadInterAds.
                finishTryLoadInterAds();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - InterAd] onInterstitialAdLoadFail :" + adError.getDesc());
                }
                isInterReady = false;
                isInterLoading = false;
                // isInterLoading is already false when tryLoadInterAds runs, so a retry from it
                // can pass the guard in loadInterAds.
                tryLoadInterAds();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - InterAd] onInterstitialAdClicked");
                }
                if (adInterCallBack != null) {
                    adInterCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - InterAd] onInterstitialAdShow");
                }
                if (adInterCallBack != null) {
                    adInterCallBack.onStart(new JSONObject());
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - InterAd] onInterstitialAdClose");
                }
                if (adInterCallBack != null) {
                    adInterCallBack.onFinish(new JSONObject());
                    adInterCallBack = null;
                }
                // 预加载下一个
                loadInterAds();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {

                if (isDebug) {
                    Log.i("AdManager", "[TopOn - InterAd] onInterstitialAdVideoStart");
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {

                if (isDebug) {
                    Log.i("AdManager", "[TopOn - InterAd] onInterstitialAdVideoEnd");
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

                if (isDebug) {
                    Log.i("AdManager", "[TopOn - InterAd] onInterstitialAdVideoError : " + adError.getDesc());
                }
            }
        });
        // Marked loading before load() so repeat calls stop at the guard until a loaded or failed
        // callback clears the flag.
        isInterLoading = true;
        isInterReady = false;
        mInterstitialAd.load();
    }

    @Override
    public void loadRewardAds() {
        // Unlike the other formats, rewarded video is not gated by isRemoveAds.
        if (!isInit || isVideoLoading) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", "[TopOn] loadRewardAds");
        }

        if (mConfigValue.videoKey == null || mConfigValue.videoKey.isEmpty()) {
            return;
        }

        mRewardVideoAd = new ATRewardVideoAd(mActivity, mConfigValue.videoKey);
        Map<String, Object> extra = new HashMap<>();
        // 自定义userId
        String userId = NativeUtil.loadDataforKey(mActivity, "user_id");
        // The id is read back from storage; if none exists, a UUID with its four hyphens removed
        // (32 hex characters) is generated and saved under the same key, so later loads send the
        // same value.
        if (TextUtils.isEmpty(userId)) {
            userId = UUID.randomUUID().toString().replace("-", "");
            NativeUtil.saveDataforKey(mActivity, "user_id", userId);
        }
        extra.put("user_id", userId);
        mRewardVideoAd.setLocalExtra(extra);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - VideoAd] onRewardedVideoAdLoaded");
                }
                // Loading only marks the ad ready; playback waits for showVideo.
                isVideoReady = true;
                isVideoLoading = false;
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - VideoAd] onRewardedVideoAdFailed :" + adError.getDesc());
                }
                isVideoReady = false;
                isVideoLoading = false;
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - VideoAd] onRewardedVideoAdPlayStart");
                }
                isVideoPlayFinish = false;
                if (adVideoCallBack != null) {
                    adVideoCallBack.onStart(new JSONObject());
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - VideoAd] onRewardedVideoAdPlayEnd");
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - VideoAd] onRewardedVideoAdPlayFailed : " + adError.getDesc());
                }
                // A video that cannot play ends as a closed one does: onFinish, then the next load.
                onRewardedVideoAdClosed(adInfo);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - VideoAd] onRewardedVideoAdClosed");
                }
                if (adVideoCallBack != null) {
                    JSONObject data = new JSONObject();
                    try {
                        // Status is true only if onReward fired during this playback; a video
                        // closed before the reward is granted reports false.
                        data.put("Status", isVideoPlayFinish);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adVideoCallBack.onFinish(data);
                    // Cleared so a later close or play failure without a new showVideo sends no
                    // second onFinish.
                    adVideoCallBack = null;
                }
                // 预加载下一个
                loadRewardAds();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - VideoAd] onRewardedVideoAdPlayClicked");
                }
                if (adVideoCallBack != null) {
                    adVideoCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - VideoAd] onReward");
                }
                // Only this callback marks the reward as earned; it is read in
                // onRewardedVideoAdClosed.
                isVideoPlayFinish = true;
            }
        });

        isVideoReady = false;
        isVideoLoading = true;
        mRewardVideoAd.load();
    }

    @Override
    public void loadSplashAds() {
        // There is no loading flag for splash, so every call builds and loads a new splash ad
        // object.
        if (!isInit || isRemoveAds) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", "[TopOn] loadSplashAds");
        }

        if (TextUtils.isEmpty(mConfigValue.splashKey)) {
            return;
        }

        mSplashAd = new ATSplashAd(mActivity, mConfigValue.splashKey, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - SplashAd] onAdLoaded");
                }
                // The shared AdManager flag lets only the first loaded splash be shown; it is set
                // before show, so any later onAdLoaded returns here. The isTimeout argument is not
                // read.
                if (AdManager.ins().splashShowed) {
                    return;
                }
                AdManager.ins().splashShowed = true;
                mSplashView = new FrameLayout(mActivity);
                // The container covers the whole content area above the app's existing views.
                mActivity.addContentView(mSplashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mSplashAd.show(mActivity, mSplashView);
            }

            @Override
            public void onAdLoadTimeout() {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - SplashAd] onAdLoadTimeout");
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - SplashAd] onNoAdError : " + adError.getDesc());
                }
            }

            @Override
            public void onAdShow(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - SplashAd] onAdShow");
                }
                AnalyticsManager.ins().reportEvent("splash_show", new HashMap<>());
            }

            @Override
            public void onAdClick(ATAdInfo adInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - SplashAd] onAdClick");
                }
                if (mSplashView != null) {
                    // Tapping the splash detaches its container at once; dismissal below does the
                    // same.
                    NativeUtil.removeSelfFromParent(mSplashView);
                }
                AnalyticsManager.ins().reportEvent("splash_tap", new HashMap<>());
            }

            @Override
            public void onAdDismiss(ATAdInfo adInfo, IATSplashEyeAd iatSplashEyeAd) {
                if (isDebug) {
                    Log.i("AdManager", "[TopOn - SplashAd] onAdDismiss");
                }
                if (mSplashView != null) {
                    NativeUtil.removeSelfFromParent(mSplashView);
                }
            }
        });
        mSplashAd.loadAd();
    }
}
