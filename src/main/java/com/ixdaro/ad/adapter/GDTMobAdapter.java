/*
 * Connects AdManager to the com.qq.e ad SDK for banner, interstitial, reward video, native express
 * and splash ads, and registers one instance with AdManager.ins() from a static block. initAd sets
 * isInit only when the config has an appId, and every load method returns while isInit is false or
 * its key is null or empty; the banner, interstitial, video and native loaders also return while
 * their own loading flag is set. Each ad type keeps ready and loading flags that its SDK listener
 * updates, and show methods either display a loaded ad or start a load. After a banner is hidden
 * or closed, an interstitial or reward video is closed, or a native ad is hidden, the same SDK
 * object loads again so the next show finds it ready. Callbacks passed to the show methods receive
 * onStart, onClick and onFinish from the listeners and are cleared after onFinish.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.ixdaro.NativeUtil;
import com.ixdaro.ad.AdManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 广点通
 */
public class GDTMobAdapter extends AdBaseAdapter {
    /**
     * Prefixes every log line and is also the name adName returns.
     */
    private static final String TAG = "GDTMob";

    static {
        // Runs once when the class is loaded and hands AdManager the instance this adapter works
        // through.
        AdManager.ins().addAdapter(new GDTMobAdapter());
    }

    @Override
    public void initAd(Activity activity) {
        super.initAd(activity);
        if (isDebug) Log.i("AdManager", "[" + TAG + "] Init Ad - " + mConfigValue.toString());

        // With no appId the SDK is never initialised and isInit stays false, so every later load
        // call returns at once and show calls get no further than those loads.
        if (mConfigValue.appId == null || mConfigValue.appId.isEmpty()) {
            return;
        }
        GDTADManager.getInstance().initWith(activity, mConfigValue.appId);
        isInit = true;
    }

    @Override
    public void showBanner(AdManager.AdCallBack adBannerCallBack) {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] showBanner");
        // isTryShowBanner tells onADReceive to put the banner on screen when a load finishes;
        // hideBanner clears it so a reload after hiding stays off screen.
        isTryShowBanner = true;
        this.adBannerCallBack = adBannerCallBack;

        // An existing banner view is shown at once even if isBannerReady is false; a banner not
        // yet loaded stays in the layout and appears when it loads. A banner whose load failed is
        // loaded again instead.
        if (mBannerAd != null && (isBannerReady || isBannerLoading)) {
            // The view may still sit in the content view from an earlier show, and an Android view
            // can have only one parent, so it is detached before being added again at the bottom,
            // full width.
            NativeUtil.removeSelfFromParent(mBannerAd);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mActivity.addContentView(mBannerAd, layoutParams);
            mBannerAd.setVisibility(View.VISIBLE);

            if (this.adBannerCallBack != null) {
                this.adBannerCallBack.onStart(new JSONObject());
            }
        } else {
            loadBannerAds();
        }
    }

    @Override
    public void hideBanner() {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] hideBanner");
        isTryShowBanner = false;
        // Only a visible banner is hidden, so a second call or a call before any show does nothing
        // and the callback is not told twice.
        if (mBannerAd != null && mBannerAd.getVisibility() == View.VISIBLE) {
            NativeUtil.removeSelfFromParent(mBannerAd);
            mBannerAd.setVisibility(View.GONE);

            if (adBannerCallBack != null) {
                adBannerCallBack.onFinish(new JSONObject());
                adBannerCallBack = null;
            }
            // The same view loads a new ad while hidden; the next showBanner finds isBannerLoading
            // or isBannerReady set and re-attaches it instead of building a new view.
            isBannerReady = false;
            isBannerLoading = true;
            mBannerAd.loadAD();
        }
    }

    @Override
    public void showInter(AdManager.AdCallBack adInterCallBack) {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] showInter");
        // With no loaded interstitial nothing is shown and no callback is kept; the call only
        // starts a load (unless one is running), and the caller has to ask again later.
        if (mInterstitialAd != null && isInterReady) {
            this.adInterCallBack = adInterCallBack;
            // The callback is stored only here, so onADOpened, onADClicked and onADClosed report
            // to the caller whose show actually went through.
            mInterstitialAd.show();
        } else {
            loadInterAds();
        }
    }

    /**
     * Also starts work: with no reward object it builds one through loadRewardAds, which sets
     * isVideoLoading so the second branch is skipped; with an object that is neither ready nor
     * loading, as after onError, it calls loadAD again. The returned flag is set true by onADLoad.
     */
    @Override
    public boolean isVideoReady() {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] isVideoReady:" + isVideoReady);
        if (mRewardVideoAd == null) {
            loadRewardAds();
        }
        if (mRewardVideoAd != null && !isVideoReady && !isVideoLoading) {
            isVideoLoading = true;
            mRewardVideoAd.loadAD();
        }
        return isVideoReady;
    }

    @Override
    public void showVideo(AdManager.AdCallBack adVideoCallBack) {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] showVideo");
        this.adVideoCallBack = adVideoCallBack;
        if (mRewardVideoAd != null) {
            // Cleared before each show so the Status reported in onADClose reflects only this
            // playback.
            isVideoPlayFinish = false;
            mRewardVideoAd.showAD();
        } else {
            loadRewardAds();
        }
    }

    @Override
    public void showNative(ViewGroup viewGroup, AdManager.AdCallBack adNativeCallBack) {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] showNative");
        mNativeView = viewGroup;
        this.adNativeCallBack = adNativeCallBack;

        // Three cases: no SDK object yet builds one; an object without a loaded view asks it for
        // another ad; a loaded view is rendered into the container. In the first two cases
        // mNativeView and the callback stay stored, so onADLoaded calls back into this method once
        // the view arrives.
        if (mNativeAd == null) {
            loadNativeAds();
        } else {
            if (mNativeAdView == null) {
                isNativeReady = false;
                isNativeLoading = true;
                mNativeAd.loadAD(1);
            } else {
                // render() runs on every show, including a repeat show of the same loaded view.
                mNativeAdView.render();
                // The container holds only the ad view, so whatever was in it before is removed,
                // and the ad view leaves a container it was shown in before.
                mNativeView.removeAllViews();
                NativeUtil.removeSelfFromParent(mNativeAdView);
                mNativeView.addView(mNativeAdView);
                mNativeView.setVisibility(View.VISIBLE);

                if (this.adNativeCallBack != null) {
                    this.adNativeCallBack.onStart(new JSONObject());
                }
            }
        }
    }

    @Override
    public void hideNative() {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] hideNative");
        // Does nothing unless a container is held, so repeated calls report onFinish once.
        if (mNativeView != null) {
            mNativeView.setVisibility(View.GONE);
            // The caller's container stays in its layout; only the ad is taken out of it.
            mNativeView.removeAllViews();
            // Clearing mNativeView keeps the reload below from putting the ad back on screen,
            // since onADLoaded calls showNative only while a container is held.
            mNativeView = null;

            if (mNativeAdView != null) {
                mNativeAdView.destroy();
                mNativeAdView = null;
            }
            if (adNativeCallBack != null) {
                adNativeCallBack.onFinish(new JSONObject());
                adNativeCallBack = null;
            }
            // The view was destroyed, so a fresh one is requested right away for the next
            // showNative.
            isNativeReady = false;
            if (mNativeAd != null) {
                isNativeLoading = true;
                mNativeAd.loadAD(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] onDestroy");
        if (mBannerAd != null) {
            mBannerAd.destroy();
            // The reward and native ad objects are only released; the native ad's view is
            // destroyed below.
            mBannerAd = null;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }
        if (mNativeAd != null) {
            mNativeAd = null;
        }
        if (mNativeAdView != null) {
            mNativeAdView.destroy();
            mNativeAdView = null;
        }
    }


    /**
     * Replaced by each loadBannerAds call and reused for the reloads after hideBanner and
     * onADClosed.
     */
    private UnifiedBannerView mBannerAd;

    @Override
    public void loadBannerAds() {
        // isBannerLoading blocks a second load while one is pending; onNoAD or onADReceive clears
        // it.
        if (!isInit || isBannerLoading) return;
        if (isDebug) Log.i("AdManager", "[" + TAG + "] loadBannerAds");

        if (mConfigValue.bannerKey == null || mConfigValue.bannerKey.isEmpty()) {
            return;
        }

        // The old view is taken out of the layout first, because mBannerAd is about to point at a
        // new view and the old one could no longer be reached to detach it.
        if (mBannerAd != null && mBannerAd.getParent() != null) {
            NativeUtil.removeSelfFromParent(mBannerAd);
        }

        isBannerReady = false;
        mBannerAd = new UnifiedBannerView(mActivity, mConfigValue.bannerKey, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (isDebug)
                    Log.i("AdManager", "[" + TAG + " - " + "BannerAd" + "] onNoAD Error Code:" + adError.getErrorCode() + " Msg:" + adError.getErrorMsg());
                isBannerReady = false;
                isBannerLoading = false;
            }

            @Override
            public void onADReceive() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "BannerAd" + "] onADReceive");
                isBannerReady = true;
                isBannerLoading = false;

                // When a show was requested the callback hears onStart, and a view still GONE, as
                // a freshly built one is, goes to showBanner to be attached. Example: showBanner
                // with no banner builds a GONE view; on receipt isBannerReady is true and the view
                // is GONE, so showBanner adds it to the content view and makes it visible.
                if (isTryShowBanner && adBannerCallBack != null) {
                    adBannerCallBack.onStart(new JSONObject());
                }
                if (isTryShowBanner && mBannerAd.getVisibility() != View.VISIBLE) {
                    showBanner(adBannerCallBack);
                }
            }

            @Override
            public void onADExposure() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "BannerAd" + "] onADExposure");
            }

            @Override
            public void onADClosed() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "BannerAd" + "] onADClosed");
                // The same view reloads after the ad is closed, with no callback told;
                // isBannerLoading stays set until onNoAD or onADReceive.
                isBannerLoading = true;
                mBannerAd.loadAD();
            }

            @Override
            public void onADClicked() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "BannerAd" + "] onADClicked");
                if (adBannerCallBack != null) {
                    adBannerCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onADLeftApplication() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "BannerAd" + "] onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "BannerAd" + "] onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "BannerAd" + "] onADCloseOverlay");
            }
        });
        // Kept GONE until showBanner makes it visible, which is also how onADReceive tells a
        // banner that is not yet on screen.
        mBannerAd.setVisibility(View.GONE);

        isBannerLoading = true;
        mBannerAd.loadAD();
    }


    /**
     * Replaced by each loadInterAds call; after onADClosed the same object loads again.
     */
    private UnifiedInterstitialAD mInterstitialAd;

    @Override
    public void loadInterAds() {
        if (!isInit || isInterLoading) return;
        if (isDebug) Log.i("AdManager", "[" + TAG + "] loadInterAds");

        if (mConfigValue.interKey == null || mConfigValue.interKey.isEmpty()) {
            return;
        }

        mInterstitialAd = new UnifiedInterstitialAD(mActivity, mConfigValue.interKey, new UnifiedInterstitialADListener() {
            @Override
            public void onVideoCached() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "InterAd" + "] onVideoCached");
            }

            @Override
            public void onADReceive() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "InterAd" + "] onADReceive");
                // isInterReady is the flag showInter checks before calling show.
                isInterReady = true;
                isInterLoading = false;
            }

            @Override
            public void onNoAD(AdError adError) {
                if (isDebug)
                    Log.i("AdManager", "[" + TAG + " - " + "InterAd" + "] onNoAD Error Code:" + adError.getErrorCode() + " Msg:" + adError.getErrorMsg());
                isInterReady = false;
                isInterLoading = false;
            }

            @Override
            public void onADOpened() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "InterAd" + "] onADOpened");

                if (adInterCallBack != null) {
                    adInterCallBack.onStart(new JSONObject());
                }
            }

            @Override
            public void onADExposure() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "InterAd" + "] onADExposure");
            }

            @Override
            public void onADClicked() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "InterAd" + "] onADClicked");

                if (adInterCallBack != null) {
                    adInterCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onADLeftApplication() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "InterAd" + "] onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "InterAd" + "] onADClosed");

                // The callback is dropped after onFinish so it is told of one close only, then the
                // same object loads the next ad.
                if (adInterCallBack != null) {
                    adInterCallBack.onFinish(new JSONObject());
                    adInterCallBack = null;
                }
                isInterReady = false;
                isInterLoading = true;
                mInterstitialAd.loadAD();
            }
        });
        // The new object has no ad yet, so readiness is cleared even if the replaced object had
        // one.
        isInterReady = false;
        isInterLoading = true;
        mInterstitialAd.loadAD();
    }


    /**
     * Replaced by each loadRewardAds call; isVideoReady and showVideo use it, and after onADClose
     * it loads again.
     */
    private RewardVideoAD mRewardVideoAd;

    @Override
    public void loadRewardAds() {
        if (!isInit || isVideoLoading) return;
        if (isDebug) Log.i("AdManager", "[" + TAG + "] loadRewardAds");

        if (mConfigValue.videoKey == null || mConfigValue.videoKey.isEmpty()) {
            return;
        }
        mRewardVideoAd = new RewardVideoAD(mActivity, mConfigValue.videoKey, new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "VideoAd" + "] onADLoad");
                isVideoReady = true;
                isVideoLoading = false;
            }

            @Override
            public void onVideoCached() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "VideoAd" + "] onVideoCached");
            }

            @Override
            public void onADShow() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "VideoAd" + "] onADShow");
                isVideoPlayFinish = false;
                if (adVideoCallBack != null) {
                    adVideoCallBack.onStart(new JSONObject());
                }
            }

            @Override
            public void onADExpose() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "VideoAd" + "] onADExpose");
            }

            @Override
            public void onReward() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "VideoAd" + "] onReward");
            }

            @Override
            public void onADClick() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "VideoAd" + "] onADClick");

                if (adVideoCallBack != null) {
                    adVideoCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onVideoComplete() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "VideoAd" + "] onVideoComplete");
                // The only place Status can become true; onReward leaves the flag alone.
                isVideoPlayFinish = true;
            }

            @Override
            public void onADClose() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "VideoAd" + "] onADClose");

                // Status is true only if onVideoComplete ran after the last onADShow. Example:
                // closing the video midway gives {"Status":false}; watching to the end gives
                // {"Status":true}.
                if (adVideoCallBack != null) {
                    JSONObject obj = new JSONObject();
                    // JSONObject.put declares a checked JSONException, so it is wrapped; if it
                    // threw, the callback would still get an object, just without Status.
                    try {
                        obj.put("Status", isVideoPlayFinish);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adVideoCallBack.onFinish(obj);
                    adVideoCallBack = null;
                }

                // The next video loads right after close, so isVideoReady reports false until
                // onADLoad fires again.
                isVideoReady = false;
                isVideoLoading = true;
                mRewardVideoAd.loadAD();
            }

            @Override
            public void onError(AdError adError) {
                if (isDebug)
                    Log.i("AdManager", "[" + TAG + " - " + "VideoAd" + "] onNoAD Error Code:" + adError.getErrorCode() + " Msg:" + adError.getErrorMsg());
                // No reload is started here; the next isVideoReady call starts one because neither
                // flag is set.
                isVideoReady = false;
                isVideoLoading = false;
            }
        });

        // The new object has no ad yet, so readiness is cleared even if the replaced object had
        // one.
        isVideoReady = false;
        isVideoLoading = true;
        mRewardVideoAd.loadAD();
    }


    /**
     * mNativeView is the caller's container, held from showNative until hideNative, and while it
     * is non-null a finished load is shown into it; mNativeAdView is the single loaded ad view,
     * replaced on each load.
     */
    private ViewGroup mNativeView;
    private NativeExpressAD mNativeAd;
    private NativeExpressADView mNativeAdView;

    @Override
    public void loadNativeAds() {
        if (!isInit || isNativeLoading) return;
        if (isDebug) Log.i("AdManager", "[" + TAG + "] loadNativeAds");

        if (mConfigValue.nativeKey == null || mConfigValue.nativeKey.isEmpty()) {
            return;
        }
        mNativeAd = new NativeExpressAD(mActivity, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), mConfigValue.nativeKey, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "NativeAd" + "] onADLoaded");
                // Only the first view of the list is used, and the previous view is destroyed
                // before being replaced. A null or empty list leaves isNativeReady false, since
                // every caller clears it before loading, so nothing is shown.
                if (nativeExpressADViews != null && nativeExpressADViews.size() > 0) {
                    if (mNativeAdView != null) {
                        mNativeAdView.destroy();
                    }
                    mNativeAdView = nativeExpressADViews.get(0);
                    isNativeReady = true;
                }

                // Loading ends whether or not a view arrived, so loadNativeAds is no longer
                // blocked.
                isNativeLoading = false;
                if (mNativeView != null && isNativeReady) {
                    showNative(mNativeView, adNativeCallBack);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "NativeAd" + "] onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "NativeAd" + "] onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "NativeAd" + "] onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "NativeAd" + "] onADClicked");

                if (adNativeCallBack != null) {
                    adNativeCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "NativeAd" + "] onADClosed");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                if (isDebug)
                    Log.i("AdManager", "[" + TAG + " - " + "NativeAd" + "] onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "NativeAd" + "] onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                if (isDebug)
                    Log.i("AdManager", "[" + TAG + " - " + "NativeAd" + "] onADCloseOverlay");
            }

            @Override
            public void onNoAD(AdError adError) {
                if (isDebug)
                    Log.i("AdManager", "[" + TAG + " - " + "NativeAd" + "] onNoAD Error Code:" + adError.getErrorCode() + " Msg:" + adError.getErrorMsg());
                isNativeReady = false;
                isNativeLoading = false;
            }
        });
        mNativeAd.setVideoPlayPolicy(1);
        // Native video in the ad is muted when it plays automatically.
        mNativeAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .build());

        isNativeReady = false;
        isNativeLoading = true;
        mNativeAd.loadAD(1);
    }


    /**
     * mSplashView is a full-screen container built for the first shown splash and reused;
     * mSplashAd is replaced on every loadSplashAds call.
     */
    private FrameLayout mSplashView;
    private SplashAD mSplashAd;

    @Override
    public void loadSplashAds() {
        // Unlike the other loaders there is no loading flag, so each call fetches again; the
        // splashShowed check in onADLoaded keeps a second splash from showing.
        if (!isInit) return;
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadSplashAds");
        }

        if (TextUtils.isEmpty(mConfigValue.splashKey)) {
            return;
        }
        mSplashAd = new SplashAD(mActivity, mConfigValue.splashKey, new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "SplashAd" + "] onADDismissed");
                // Only the container is detached; mSplashView itself is kept for reuse.
                NativeUtil.removeSelfFromParent(mSplashView);
            }

            @Override
            public void onNoAD(AdError adError) {
                // A failed fetch is only logged; no callback or flag is touched.
                if (isDebug)
                    Log.i("AdManager", "[" + TAG + " - " + "SplashAd" + "] adError : " + adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "SplashAd" + "] onADPresent");
            }

            @Override
            public void onADClicked() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "SplashAd" + "] onADClicked");
            }

            @Override
            public void onADTick(long millisLeft) {
                if (isDebug)
                    Log.i("AdManager", "[" + TAG + " - " + "SplashAd" + "] onADTick : " + millisLeft);
            }

            @Override
            public void onADExposure() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "SplashAd" + "] onADExposure");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - " + "SplashAd" + "] onADLoaded : " + expireTimestamp);

                // splashShowed lives on the AdManager singleton, so once it is set, here or by
                // other code, later loads here show nothing; it is set before showing so a second
                // onADLoaded cannot add another container.
                if (AdManager.ins().splashShowed) return;
                AdManager.ins().splashShowed = true;
                if (mSplashView == null) {
                    mSplashView = new FrameLayout(mActivity);
                }
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mActivity.addContentView(mSplashView, lp);

                mSplashAd.showAd(mSplashView);
            }
        }, 0);
        // Only fetches here; the ad reaches the screen through showAd in onADLoaded, inside the
        // container added over the activity content.
        mSplashAd.fetchAdOnly();
    }

    @Override
    public String adName() {
        // Identifies this adapter by the same name its log lines use.
        return TAG;
    }

}
