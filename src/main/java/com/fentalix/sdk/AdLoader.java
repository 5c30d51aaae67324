/*
 * Runs one native ad request against two sources at once, fan through AdCacheLoader and hotServer
 * through HotServerRequest, and gives the caller at most one result. The callbacks record each
 * source's state in fanLoadState and hotServerLoadState and post numbered messages to a
 * main-looper handler. handleLoadMessage reads that shared state, together with the loadCompleted
 * and loadTimedOut flags, and chooses fan ads first, hotServer ads as a fallback, or an error. A
 * delayed message 5 caps the wait. loadAd resets all request state before starting, and destroy
 * removes queued messages and the listener so that late results are dropped.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public final class AdLoader {
    /**
     * Held softly so the loader does not keep the caller's context alive; loadAd refuses to start
     * once the reference has been cleared.
     */
    final SoftReference<Context> contextRef;
    final String placementId;
    final int adCount;
    // 各ad源加载结果的状态
    // 未开始加载:-1
    // 加载失败:0
    // 加载数量足够:1
    // 加载数量不足:2
    int fanLoadState = -1;
    int hotServerLoadState = -1;
    /**
     * Set once a result or error reaches the listener; together with loadTimedOut it blocks any
     * second delivery.
     */
    boolean loadCompleted;
    List<AdInfo> fanAds;
    List<AdInfo> hotServerAds;
    NativeAdListener listener;
    /**
     * Set by message 5; after that, messages 1 to 4 deliver nothing.
     */
    boolean loadTimedOut;
    // 主线程的handler，用于处理广告加载结果的返回
    FanAdHandler handler;
    private HotServerRequest hotServerLoader;
    AdCacheLoader adRequest;
    /**
     * registerView and getFanAd use this for fan ads, and both do nothing while it is null.
     */
    FanAdAdapter fanAdAdapter;

    // 按消息类型分发加载结果：1 fan成功，2 fan失败，3 hotServer成功，4 hotServer失败，5 超时
    static void handleLoadMessage(AdLoader loader, Message message) {
        // Once destroy has cleared the listener, no message delivers anything.
        if (loader.listener != null) {
            NativeAdListener listener = loader.listener;
            if (listener == null) {
                SdkLogger.logDebug("-------ad listener has release--------:" + message.what);
            } else {
                switch (message.what) {
                    case 1:
                        SdkLogger.logDebug("-------FAN_LOADSUCCESS--------" + loader.loadTimedOut);
                        // Fan ads go out as soon as they arrive, even if there are fewer than
                        // adCount, unless a result or the timeout came first. An empty list counts
                        // as a fan failure and is posted again as message 2 so the hotServer
                        // fallback can run.
                        if (loader.fanAds != null && !loader.fanAds.isEmpty()) {
                            if (!loader.loadCompleted && !loader.loadTimedOut) {
                                SdkLogger.logDebug("-------FAN_LOADSUCCESS---11-----" + loader.loadTimedOut);
                                loader.loadCompleted = true;
                                listener.onLoaded(loader.fanAds,
                                        loader.adRequest != null ? loader.adRequest.getPlacementPid() : "");
                            }
                            break;
                        }
                        loader.fanLoadState = 0;
                        loader.handler.sendEmptyMessage(2);
                        break;
                    case 2:
                        SdkLogger.logDebug("-------FAN_LOADFAIL--------" + loader.loadCompleted
                                + "::p0LoadStatus::" + loader.hotServerLoadState);
                        // Falls back to hotServer only if it already succeeded; otherwise message
                        // 3 does the fallback later. If hotServer already failed, the error goes out.
                        if (!loader.loadTimedOut && !loader.loadCompleted && loader.hotServerLoadState == 1) {
                            loader.loadCompleted = true;
                            listener.onLoaded(loader.hotServerAds, loader.placementId);
                        } else if (!loader.loadTimedOut && !loader.loadCompleted && loader.hotServerLoadState == 0) {
                            loader.loadCompleted = true;
                            listener.onError((AdException) message.obj,
                                    loader.adRequest != null ? loader.adRequest.getPlacementPid() : "");
                        }
                        break;
                    case 3:
                        SdkLogger.logDebug("-------P0_LOADSUCCESS--------" + loader.loadCompleted + " :::: "
                                + loader.loadTimedOut);
                        // Message 3 delivers hotServer ads only after fan has failed; while fan is
                        // still pending, message 2 or the timeout decides.
                        if (!loader.loadTimedOut && !loader.loadCompleted && loader.fanLoadState == 0
                                && loader.hotServerLoadState == 1) {
                            loader.loadCompleted = true;
                            listener.onLoaded(loader.hotServerAds, loader.placementId);
                        }
                        break;
                    case 4:
                        SdkLogger.logDebug("-------P0_LOADFAIL--------" + loader.loadCompleted);
                        // The error goes out when hotServer failed after fan failed. While fan is
                        // pending, message 2 or the timeout gives the one result.
                        if (!loader.loadTimedOut && !loader.loadCompleted && loader.fanLoadState == 0
                                && loader.hotServerLoadState == 0) {
                            loader.loadCompleted = true;
                            listener.onError((AdException) message.obj,
                                    loader.adRequest != null ? loader.adRequest.getPlacementPid() : "");
                        }
                        break;
                    case 5:
                        SdkLogger.logDebug("-------P0_LOADTIMEOUT--------::" + loader.fanLoadState + ":::"
                                + loader.hotServerLoadState + ":::" + loader.loadCompleted);
                        // The timeout sets loadTimedOut first, so later fan or hotServer messages
                        // are ignored. It then delivers fan ads only if fan got enough (state 1),
                        // otherwise hotServer ads if they are enough, otherwise
                        // AdException.TIMEOUT. Fan state 2, fewer ads than adCount, is not used
                        // here.
                        if (!loader.loadCompleted) {
                            loader.loadTimedOut = true;
                            SdkLogger.logDebug("-------P0_LOADTIMEOUT-----isLoadTimeOut---::" + loader.loadTimedOut);
                            if (loader.fanLoadState == 1) {
                                listener.onLoaded(loader.fanAds,
                                        loader.adRequest != null ? loader.adRequest.getPlacementPid() : "");
                                break;
                            }
                            if (loader.hotServerLoadState == 1) {
                                loader.loadCompleted = true;
                                listener.onLoaded(loader.hotServerAds, loader.placementId);
                                break;
                            }
                            listener.onError(AdException.TIMEOUT,
                                    loader.adRequest != null ? loader.adRequest.getPlacementPid() : "");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The request size is fixed at one ad, and the handler is bound to the main looper so results
     * reach the listener on the UI thread.
     */
    public AdLoader(Context context, String placementId) {
        this.contextRef = new SoftReference<Context>(context);
        this.placementId = placementId;
        this.adCount = 1;
        handler = new FanAdHandler(this, Looper.getMainLooper());
    }

    public final void loadAd(NativeAdListener listener) {
        // 判断传入的参数是否有效，无效则只打log
        if (contextRef == null || contextRef.get() == null || TextUtils.isEmpty(placementId)
                || adCount <= 0 || listener == null) {
            SdkLogger.logError("load ad with invalid params");
            return;
        }

        // 广告监听回调，回调到调用方
        this.listener = listener;
        // The result lists are reused across requests and emptied here, so ads from a previous
        // request cannot be delivered for this one.
        if (fanAds == null) {
            fanAds = new ArrayList<>();
        } else {
            fanAds.clear();
        }
        if (hotServerAds == null) {
            hotServerAds = new ArrayList<>();
        } else {
            hotServerAds.clear();
        }

        //开始一次广告请求
        loadCompleted = false;
        // All four state fields are reset before either source starts, because the new request's
        // callbacks write them and handleLoadMessage compares against them.
        loadTimedOut = false;
        fanLoadState = -1;
        hotServerLoadState = -1;
        SdkLogger.logDebug(" -------------loadAd------------ " + loadTimedOut);

        FanAdCallback fanCallback = new FanAdCallback(this);
        adRequest = new AdCacheLoader(
                contextRef, // 上下文引用
                placementId, // 广告位id
                adCount, // 此次请求的广告数目
                new FanCacheListener(this, fanCallback));
        adRequest.load(new FanLoadListener(this, fanCallback));

        AdLoadListener loadListener = new AdLoadListener(this);
        hotServerLoader = new HotServerRequest(
                contextRef.get(), // 上下文
                placementId, // 广告位ID
                adCount); // 广告数目
        // hotServer starts right after fan; the two requests run independently, and only
        // handleLoadMessage orders their results.
        hotServerLoader.load(loadListener);

        if (handler != null) {
            // The timeout is stored in seconds under fan_timeout with a default of 15. A stored 20
            // becomes a 20,000 ms delay, and 0 or a negative value falls back to 15.
            int timeout = SpUtil.getInt(contextRef.get(),
                    "fan_timeout", 15);
            if (timeout <= 0) {
                timeout = 15;
            }
            // An earlier request's timeout must not end this one.
            handler.removeMessages(5);
            handler.sendEmptyMessageDelayed(5, timeout * 1000);
        }
    }

    /**
     * Routes the view to the source that produced the ad by comparing the ad source name with the
     * ServerType values. An ad from any other source, or a missing adapter or loader, is ignored.
     */
    public final void registerView(AdInfo ad, View container) {
        if (ad != null && ad.getAdSource() != null && container != null) {
            SdkLogger.logDebug("registerViewForInteraction----------------"
                    + ad.getTitle() + ":::::" + ad.getAdSource().getName());

            if (ServerType.FACEBOOK.getValue().equals(ad.getAdSource().getName())) {
                if (fanAdAdapter != null) {
                    fanAdAdapter.registerView(ad, container);
                }
            } else if (ServerType.HotServer.getValue().equals(ad.getAdSource().getName())) {
                if (hotServerLoader != null) {
                    hotServerLoader.showAd(ad, container);
                }
            }
        }
    }

    /**
     * Returns the ac object only for fan-source ads, looked up through the adapter; otherwise
     * returns null.
     */
    public final com.facebook.ads.ac getFanAd(AdInfo ad) {
        if (ad != null && ad.getAdSource() != null
                && ServerType.FACEBOOK.getValue().equals(ad.getAdSource().getName())) {
            if (fanAdAdapter != null) {
                return fanAdAdapter.getFanAd(ad);
            }
        }
        return null;
    }

    /**
     * Removing every queued message and clearing the listener stops any result from reaching the
     * caller after destroy. Because the context reference is cleared, this loader cannot start a
     * new request. Any exception is printed and swallowed.
     */
    public final void destroy() {
        try {
            SdkLogger.logError("FanAd destory,cancel task and release listener");

            if (hotServerLoader != null) {
                hotServerLoader.destroy();
            }

            if (handler != null) {
                handler.removeMessages(1);
                handler.removeMessages(2);
                handler.removeMessages(3);
                handler.removeMessages(4);
                handler.removeMessages(5);
            }
            if (listener != null) {
                listener = null;
            }

            if (contextRef != null) {
                contextRef.clear();
            }

            if (adRequest != null) {
                adRequest.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
