/*
 * Connects an ad SDK to AdManager for five ad kinds: banner, interstitial, rewarded video, native
 * feed and splash. The static initializer registers one instance, and initAd must run first,
 * because every load method returns early until isInit is set. Each kind follows the same pattern:
 * a load method guarded by isInit and a loading flag, an SDK listener that stores the ad and sets
 * a ready flag, and a show method that displays the stored ad or starts a load. Some load
 * listeners call the show method again when a show was asked for earlier. State is shared through
 * fields inherited from AdBaseAdapter, and playback events reach the caller as onStart, onClick
 * and onFinish on the AdCallBack it passed in.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixdaro.NativeUtil;
import com.ixdaro.ad.AdManager;

import java.util.List;

import org.json.JSONObject;

/**
 * Each ad kind keeps its loaded SDK object in a field below. Most show and hide paths clear that
 * object and request a new one, so an ad is not reused after it has been shown.
 */
public class TouTiaoAdapter extends AdBaseAdapter {

    static {
        // Runs when the class is initialized, so the class must be loaded before AdManager can see
        // this adapter.
        AdManager.ins().addAdapter(new TouTiaoAdapter());
    }

    /**
     * Used as the log prefix and also returned as the adapter's name by adName.
     */
    private static final String TAG = "TouTiao";

    /**
     * Created in initAd before isInit is set, so loadNativeAds and the splash listener, which only
     * run once isInit is true, always get a non-null handler.
     */
    private Handler mHandler;
    /**
     * The downloaded large image for a native ad that has no SDK view of its own. It is set by
     * mHandler and cleared by hideNative.
     */
    private Bitmap mNativeImage;
    /**
     * The container from the last showNative call. While it is non-null, the load and image
     * callbacks show the native ad into it as soon as the ad is ready.
     */
    private ViewGroup mNativeView;

    /**
     * Created lazily and hidden in loadBannerAds. showBanner adds it to the activity content and
     * hideBanner removes it again.
     */
    private FrameLayout mBannerView;

    private TTNativeExpressAd mInterstitialAd;
    /**
     * Set true in onAdShow. onAdDismiss and the type-3 click report onFinish and reload only while
     * it is true, so a single show is finished only once.
     */
    private boolean isInterShowing = false;

    /**
     * Replaced on every banner load, and the previous ad is destroyed first.
     */
    private TTNativeExpressAd mBannerAd;

    /**
     * Set by onRewardVideoAdLoad and cleared right after a show. It is only shown once
     * isVideoReady is also true.
     */
    private TTRewardVideoAd mRewardVideoAd;

    /**
     * The first ad of the last feed load. It is cleared at the start of each load and in
     * hideNative.
     */
    private TTFeedAd mNativeAd;


    /**
     * Starts the SDK with the configured app id and creates the handler for image downloads. With
     * no app id, isInit stays false and every later load does nothing.
     */
    @Override
    public void initAd(Activity activity) {
        super.initAd(activity);

        if (isDebug) Log.i("AdManager", "[" + TAG + "] Init Ad - " + mConfigValue.toString());

        if (mConfigValue.appId == null || mConfigValue.appId.isEmpty()) return;

        //Init TTAdSdk
        String appName = NativeUtil.getAppName(activity);         //应用名称
        // Direct app downloads from an ad are allowed only on the Wi-Fi and 4G network types.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(mConfigValue.appId)
                .appName(appName)
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_4G)
                .build();
        TTAdSdk.init(activity, config);

        // This Handler runs on the looper of the thread that calls initAd, so the image results
        // and the showNative call below happen there. Messages other than NativeUtil's image
        // results are ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // A failed download clears both flags, so the next loadNativeAds call can send
                    // a fresh request.
                    case NativeUtil.MSG_IMAGE_FAILED: {
                        //广告大图下载失败
                        isNativeReady = false;
                        isNativeLoading = false;

                        break;
                    }
                    // The image arrives after loadNativeAds has already stored mNativeAd, so
                    // showNative can use both together. A show requested while loading is carried
                    // out here.
                    case NativeUtil.MSG_IMAGE_LOADED: {
                        //广告大图下载完成
                        mNativeImage = (Bitmap) msg.obj;
                        isNativeReady = true;
                        isNativeLoading = false;

                        //原生大图方式展示原生广告更新界面
                        if (mNativeView != null) showNative(mNativeView, adNativeCallBack);

                        break;
                    }
                }
            }
        };

        // Reached only when an app id is present, and set last so that no load can run before the
        // SDK and handler exist.
        isInit = true;
    }

    /**
     * Records that a banner is wanted. If no ad or container exists yet, it only starts a load,
     * and the load listener calls this method again with the stored callback.
     */
    @Override
    public void showBanner(AdManager.AdCallBack adBannerCallBack) {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] showBanner");

        isTryShowBanner = true;
        this.adBannerCallBack = adBannerCallBack;

        if (mBannerView == null || mBannerAd == null) {
            loadBannerAds();
            return;
        }

        // The container may still be attached from an earlier show, and Android refuses to add a
        // view that already has a parent.
        NativeUtil.removeSelfFromParent(mBannerView);

        // The dislike choices are only logged. The banner is not hidden by them.
        mBannerAd.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - BannerAd] onSelected Position:" + position + " Value:" + value);
            }

            @Override
            public void onCancel() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - BannerAd] onCancel");
            }

            @Override
            public void onRefuse() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - BannerAd] onRefuse");
            }
        });
        mBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - BannerAd] onAdClicked Type:" + type);
                if (adBannerCallBack != null) adBannerCallBack.onClick(new JSONObject());
            }

            @Override
            public void onAdShow(View view, int type) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - BannerAd] onAdShow Type:" + type);
                if (adBannerCallBack != null) adBannerCallBack.onStart(new JSONObject());
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - BannerAd] onRenderFail Code:" + code + " Msg:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - BannerAd] onRenderSuccess Width:" + width + " Height:" + height);
                //在渲染成功的回调时展示广告
                if (isTryShowBanner) {
                    mBannerView.removeAllViews();
                    mBannerView.addView(view);
                }
            }
        });

        // Calls onRenderSuccess or onRenderFail above. The container is attached now, but it stays
        // empty until rendering succeeds.
        mBannerAd.render();

        // Full screen width with wrapped height, placed at the bottom centre of the activity's
        // content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mActivity.addContentView(mBannerView, params);
        mBannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] hideBanner");

        isTryShowBanner = false;

        // A banner that is not visible gets no onFinish and no reload.
        if (mBannerView == null || mBannerView.getVisibility() != View.VISIBLE) return;

        mBannerView.removeAllViews();
        NativeUtil.removeSelfFromParent(mBannerView);
        mBannerView.setVisibility(View.GONE);

        if (adBannerCallBack != null) {
            adBannerCallBack.onFinish(new JSONObject());
            adBannerCallBack = null;
        }

        // A new banner is requested right away. loadBannerAds destroys the one just hidden, so the
        // next show uses a fresh ad.
        loadBannerAds();
    }

    @Override
    public void showInter(AdManager.AdCallBack adInterCallBack) {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] showInter");

        if (mInterstitialAd == null) {
            loadInterAds();
            return;
        }

        this.adInterCallBack = adInterCallBack;

        // A new listener is set on every show. The ad is displayed from onRenderSuccess after
        // render() completes.
        mInterstitialAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - InterAd] onAdDismiss");

                //只处理已显示的插屏
                if (!isInterShowing) {
                    return;
                }

                if (adInterCallBack != null) {
                    adInterCallBack.onFinish(new JSONObject());
                    TouTiaoAdapter.this.adInterCallBack = null;
                }

                isInterShowing = false;

                // loadInterAds clears mInterstitialAd, so the next showInter waits for a new ad.
                loadInterAds();
            }

            @Override
            public void onAdShow(View view, int type) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - InterAd] onAdShow Type:" + type);

                if (adInterCallBack != null) adInterCallBack.onStart(new JSONObject());

                isInterShowing = true;
            }

            @Override
            public void onAdClicked(View view, int type) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - InterAd] onAdClicked Type:" + type);

                //点击类型为3时按关闭处理
                if (type == 3 && isInterShowing) {
                    if (adInterCallBack != null) {
                        adInterCallBack.onFinish(new JSONObject());
                        TouTiaoAdapter.this.adInterCallBack = null;
                    }
                    isInterShowing = false;
                    loadInterAds();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - InterAd] onRenderFail Code:" + code + " Msg:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - InterAd] onRenderSuccess Width:" + width + " Height:" + height);

                //渲染成功后展示插屏
                mInterstitialAd.showInteractionExpressAd(mActivity);
            }
        });

        // Starts rendering; the ad is displayed from the onRenderSuccess callback.
        mInterstitialAd.render();
    }

    @Override
    public boolean isVideoReady() {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] isVideoReady:" + isVideoReady);

        if (mRewardVideoAd == null || !isVideoReady) {
            loadRewardAds();
        }

        return isVideoReady;
    }

    @Override
    public void showVideo(AdManager.AdCallBack adVideoCallBack) {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] showVideo");

        this.adVideoCallBack = adVideoCallBack;

        if (mRewardVideoAd == null || !isVideoReady) {
            loadRewardAds();
            return;
        }

        // Reset for each playback, so Status reflects only this video. For example,
        // onVideoComplete followed by onAdClose reports true, while a skip or error followed by
        // close reports false.
        isVideoPlayFinish = false;

        mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onAdShow");

                if (adVideoCallBack != null) adVideoCallBack.onStart(new JSONObject());
            }

            @Override
            public void onAdClose() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onAdClose");

                if (adVideoCallBack != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        //在广告关闭后再callback通知用户视频是否播放完毕
                        jsonObject.put("Status", isVideoPlayFinish);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // onFinish is the only place where the caller learns whether the video played
                    // to the end.
                    adVideoCallBack.onFinish(jsonObject);
                    TouTiaoAdapter.this.adVideoCallBack = null;
                }

                // A replacement is requested as soon as the video closes, not when the caller next
                // asks.
                loadRewardAds();
            }

            @Override
            public void onVideoComplete() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onVideoComplete");

                isVideoPlayFinish = true;
            }

            @Override
            public void onVideoError() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onVideoError");

                isVideoPlayFinish = false;
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardVerify");
            }

            @Override
            public void onAdVideoBarClick() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onAdVideoBarClick");

                if (adVideoCallBack != null) adVideoCallBack.onClick(new JSONObject());
            }

            @Override
            public void onSkippedVideo() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onSkippedVideo");

                isVideoPlayFinish = false;
            }
        });
        mRewardVideoAd.showRewardVideoAd(mActivity);
        // Each loaded video is shown only once. After this, the next isVideoReady or showVideo
        // finds no ready ad and requests a new one.
        mRewardVideoAd = null;
        isVideoReady = false;
    }

    @Override
    public void showNative(ViewGroup viewGroup, AdManager.AdCallBack adNativeCallBack) {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] showNative");

        this.mNativeView = viewGroup;
        this.adNativeCallBack = adNativeCallBack;

        if (!isNativeReady) {
            loadNativeAds();
            return;
        }

        // Used when the ad has neither its own view nor a downloaded image, so the container then
        // holds an empty view plus the logo.
        View view = new View(mActivity);
        this.mNativeView.removeAllViews();
        // The SDK's own view is preferred. Otherwise the downloaded image is shown, cropped to
        // fill its view.
        if (mNativeAd.getAdView() != null) {
            view = mNativeAd.getAdView();
        } else if (mNativeImage != null) {
            ImageView ivImage = new ImageView(mActivity);
            view = ivImage;
            ivImage.setImageBitmap(mNativeImage);
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // An ad view still shown in another container is taken out of it first.
        NativeUtil.removeSelfFromParent(view);
        this.mNativeView.addView(view);
        ImageView logoView = new ImageView(mActivity);
        logoView.setImageBitmap(mNativeAd.getAdLogo());
        // The ad logo is 50 by 50 pixels in the top-left corner, drawn over the ad because it is
        // added after it.
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(50, 50);
        logoParams.gravity = Gravity.START | Gravity.TOP;
        this.mNativeView.addView(logoView, logoParams);
        // The whole container and the ad view are registered, so the SDK reports clicks and
        // impressions through this listener.
        mNativeAd.registerViewForInteraction(this.mNativeView, view, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - NativeAd] onAdClicked");
                if (adNativeCallBack != null) adNativeCallBack.onClick(new JSONObject());
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - NativeAd] onAdCreativeClick");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - NativeAd] onAdShow");
                if (adNativeCallBack != null) adNativeCallBack.onStart(new JSONObject());
            }
        });
        this.mNativeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNative() {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] hideNative");

        if (mNativeView != null) {
            mNativeView.setVisibility(View.GONE);
            // The caller's container stays in its layout; only the ad is taken out of it.
            mNativeView.removeAllViews();
            mNativeView = null;
            mNativeAd = null;
            mNativeImage = null;

            if (adNativeCallBack != null) {
                adNativeCallBack.onFinish(new JSONObject());
                adNativeCallBack = null;
            }

            // A load runs even while no container is waiting, so an ad can be ready before the
            // next showNative.
            loadNativeAds();
        }
    }

    @Override
    public void onDestroy() {
        if (isDebug) Log.i("AdManager", "[" + TAG + "] onDestroy");

        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }

        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }

        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }

        if (mNativeAd != null){
            mNativeAd = null;
        }
    }

    @Override
    public void loadBannerAds() {
        // The loading flag prevents overlapping requests. It is cleared in both listener
        // callbacks.
        if (!isInit || isBannerLoading) return;

        if (isDebug) Log.i("AdManager", "[" + TAG + "] loadBannerAds");

        // With no banner key configured, no container is made and no request is sent.
        if (mConfigValue.bannerKey == null || mConfigValue.bannerKey.isEmpty()) return;
        if (mBannerView == null) {
            mBannerView = new FrameLayout(mActivity);
            mBannerView.setVisibility(View.GONE);
        }

        // The old banner is destroyed and dropped before the request, so showBanner loads again
        // rather than reusing a stale ad.
        if (mBannerAd != null) mBannerAd.destroy();
        mBannerAd = null;
        isBannerReady = false;

        int adNum = 1; //请求广告数量
        // The template view width is the screen width from NativeUtil and its height is 55. The
        // image size asked for is 600 by 90.
        float expressViewWidth = NativeUtil.getScreenWidth(mActivity); //期望模板广告view的size,单位dp
        float expressViewHeight = 55;
        float imgWidth = 600; //表示期望的图片大小
        float imgHeight = 90; //表示期望的图片大小
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mConfigValue.bannerKey) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(adNum) //请求广告数量
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize((int) imgWidth, (int) imgHeight)
                .build();
        // Set before the request, so calls made while it is in flight return at the guard above.
        isBannerLoading = true;
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - BannerAd] onError Code:" + code + " Msg:" + message);

                mBannerAd = null;
                isBannerReady = false;
                isBannerLoading = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - BannerAd] onNativeExpressAdLoad");

                isBannerLoading = false;

                // An empty result leaves mBannerAd null and isBannerReady false, so the next
                // showBanner starts another load.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // Only the first ad of the list is used, and one ad was requested.
                mBannerAd = ads.get(0);
                mBannerAd.setSlideIntervalTime(30000);

                isBannerReady = true;

                // Finishes a show that was asked for before the ad existed. A visible container
                // means the banner is already shown, which keeps it from being added twice.
                if (isTryShowBanner && mBannerView.getVisibility() != View.VISIBLE) {
                    showBanner(adBannerCallBack);
                }
            }
        });
    }

    @Override
    public void loadInterAds() {
        if (!isInit || isInterLoading) return;

        if (isDebug) Log.i("AdManager", "[" + TAG + "] loadInterAds");

        if (mConfigValue.interKey == null || mConfigValue.interKey.isEmpty()) return;

        // Clearing the old ad here means showInter only shows an ad from a completed load.
        mInterstitialAd = null;
        isInterReady = false;

        //计算插屏广告宽高
        int minLen = Math.min(NativeUtil.getScreenWidth(mActivity), NativeUtil.getScreenHeight(mActivity));
        float maxSizeRatio = 0.8f;
        float expressViewWidth = (minLen * (int) (maxSizeRatio * 10)) / 10;
        float expressViewHeight = expressViewWidth;
        float imgWidth = 600;
        float imgHeight = 600;
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mConfigValue.interKey) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize((int) imgWidth, (int) imgHeight)
                .build();
        isInterLoading = true;
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - InterAd] onError Code:" + code + " Msg:" + message);

                isInterReady = false;
                isInterLoading = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - InterAd] onNativeExpressAdLoad");

                isInterLoading = false;

                if (ads == null || ads.size() == 0) {
                    return;
                }

                // The ad is only stored here. It is rendered and shown later, in showInter.
                mInterstitialAd = ads.get(0);

                isInterReady = true;
            }
        });
    }

    @Override
    public void loadRewardAds() {
        // Unlike the other loads, this one does not clear mRewardVideoAd or isVideoReady before
        // sending the request.
        if (!isInit || isVideoLoading) return;

        if (isDebug) Log.i("AdManager", "[" + TAG + "] loadRewardAds");

        if (mConfigValue.videoKey == null || mConfigValue.videoKey.isEmpty()) return;

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        // Landscape only when width is strictly greater than height, so a square screen asks for
        // vertical video.
        int orientation = NativeUtil.getScreenWidth(mActivity) > NativeUtil.getScreenHeight(mActivity) ? TTAdConstant.HORIZONTAL : TTAdConstant.VERTICAL;
        // Both the image size and the template view size are set to the full screen size in
        // pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mConfigValue.videoKey)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(NativeUtil.getScreenWidth(mActivity), NativeUtil.getScreenHeight(mActivity))
                .setExpressViewAcceptedSize(NativeUtil.getScreenWidth(mActivity), NativeUtil.getScreenHeight(mActivity))
                .setUserID("")
                .setOrientation(orientation)//期望视频的播放方向
                .build();

        isVideoLoading = true;
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onError Code:" + code + " Msg:" + message);

                isVideoReady = false;
                isVideoLoading = false;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardVideoAdLoad");

                // The ad is stored but not yet marked ready. showVideo waits for
                // onRewardVideoCached.
                mRewardVideoAd = ad;
                isVideoLoading = false;
            }

            @Override
            public void onRewardVideoCached() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardVideoCached");

                // Only this callback makes isVideoReady true, so isVideoReady and showVideo treat
                // a video as playable once it is cached.
                isVideoReady = true;
                isVideoLoading = false;
            }
        });
    }

    @Override
    public void loadNativeAds() {
        if (!isInit || isNativeLoading) return;

        if (isDebug) Log.i("AdManager", "[" + TAG + "] loadNativeAds");

        if (mConfigValue.nativeKey == null || mConfigValue.nativeKey.isEmpty()) return;

        // Clears the previous ad and readiness, so showNative loads again instead of showing a
        // stale ad.
        mNativeAd = null;
        isNativeReady = false;

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        // Asks for one feed ad with an 800 by 450 image.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mConfigValue.nativeKey)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(800, 450)
                .setAdCount(1) //请求广告数量
                .build();

        isNativeLoading = true;
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - NativeAd] onError Code:" + code + " Msg:" + message);

                mNativeAd = null;
                isNativeReady = false;
                isNativeLoading = false;
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - NativeAd] onFeedAdLoad");

                isNativeLoading = false;

                if (ads == null || ads.size() == 0) {
                    return;
                }

                mNativeAd = ads.get(0);

                List<TTImage> imageList = mNativeAd.getImageList();
                // True unless the first list element is null.
                isNativeReady = mNativeAd != null;
                isNativeLoading = false;
                // The image is downloaded only when the SDK gives no view of its own and at least
                // one image exists. If neither is present, the ad stays ready and shows an empty
                // view with the logo.
                if (mNativeAd != null && mNativeAd.getAdView() == null && imageList != null && imageList.size() > 0) {
                    // While the image downloads, the ad counts as loading and not ready. This
                    // keeps loadNativeAds from starting a second request until mHandler receives
                    // the download's result.
                    isNativeReady = false;
                    isNativeLoading = true;

                    // Only the first image of the list is downloaded.
                    String imageUrl = imageList.get(0).getImageUrl();
                    if (isDebug) Log.i("AdManager", "[" + TAG + " - NativeAd] DownLoadImage:" + imageUrl);

                    //自己下载图片, 自己显示
                    NativeUtil.downloadImage(mActivity, imageUrl, mHandler);
                }

                //原生大图方式展示原生广告更新界面
                if (mNativeView != null && isNativeReady) {
                    showNative(mNativeView, adNativeCallBack);
                }
            }
        });
    }

    @Override
    public void loadSplashAds() {
        if (!isInit) return;

        if (isDebug) Log.i("AdManager", "[" + TAG + "] loadSplashAds");

        if (TextUtils.isEmpty(mConfigValue.splashKey)) return;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mConfigValue.splashKey)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        // Errors and timeouts are only logged, and nothing is shown in those cases.
        TTAdSdk.getAdManager().createAdNative(mActivity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @MainThread
            @Override
            public void onError(int code, String message) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - SplashAd] onError Code:" + code + " Msg:" + message);
            }

            @MainThread
            @Override
            public void onTimeout() {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - SplashAd] onTimeout");
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (isDebug) Log.i("AdManager", "[" + TAG + " - SplashAd] onSplashAdLoad");

                //显示过了
                if (AdManager.ins().splashShowed) return;
                // The flag is set before the null check, so a null ad still uses up the single
                // splash display.
                AdManager.ins().splashShowed = true;

                // This drops every message still queued on mHandler, but not while a native ad
                // image download is pending, whose result must still arrive.
                if (!isNativeLoading) mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }

                //获取SplashView
                final View splashView = ad.getSplashView();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The splash view covers the whole content area and stays until onAdSkip or
                // onAdTimeOver removes it.
                mActivity.addContentView(splashView, params);

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (isDebug) Log.i("AdManager", "[" + TAG + " - SplashAd] onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (isDebug) Log.i("AdManager", "[" + TAG + " - SplashAd] onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        if (isDebug) Log.i("AdManager", "[" + TAG + " - SplashAd] onAdSkip");
                        // Removing the view from its parent is the only cleanup. The ad object is
                        // not kept anywhere else.
                        NativeUtil.removeSelfFromParent(splashView);
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (isDebug) Log.i("AdManager", "[" + TAG + " - SplashAd] onAdTimeOver");
                        NativeUtil.removeSelfFromParent(splashView);
                    }
                });
            }

        }, 3000);
    }

    @Override
    public String adName() {
        return TAG;
    }
}
