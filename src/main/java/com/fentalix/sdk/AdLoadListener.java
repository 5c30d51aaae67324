package com.fentalix.sdk;

import android.os.Message;

import java.util.List;

/**
 * Passes load results to the owning AdLoader through its handler, with message 3 for loaded and 4
 * for failure. Clicks and shows go straight to its listener.
 */
final class AdLoadListener implements NativeAdListener {
    final AdLoader owner;

    AdLoadListener(AdLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoaded(List<AdInfo> adList, String placementId) {
        SdkLogger.logDebug("----ad------onAdLoaded--------" + (adList != null ? adList.size() : ""));
        // A null or empty list is ignored: no state change and no message.
        if (adList != null && !adList.isEmpty()) {
            this.owner.hotServerAds = adList;
            this.owner.hotServerLoadState = 1;
            this.owner.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public final void onError(AdException error, String placementId) {
        SdkLogger.logError("----ad------onAdLoadFail--------" + placementId + "::::" + (error == null ? "" : error.code));
        this.owner.hotServerLoadState = 0;
        // The error travels as msg.obj and may be null.
        Message errMsg = Message.obtain(this.owner.handler, 4, error);
        this.owner.handler.sendMessage(errMsg);
    }


    @Override
    public final void onClick(AdInfo ad, String placementId) {
        // The listener is read once so the check and the call see the same value.
        NativeAdListener listener = this.owner.listener;
        if (listener != null) {
            listener.onClick(ad, placementId);
        }
        SdkLogger.logDebug("----ad------onAdClick--------" + (ad != null ? ad.getName() : "") + ":::::" + listener);
    }

    @Override
    public final void onShowed(AdInfo ad, String placementId) {
        NativeAdListener listener = this.owner.listener;
        SdkLogger.logDebug("----ad------onAdShowed--------" + (ad != null ? ad.getName() : "") + ":::::" + listener);
        if (listener != null) {
            listener.onShowed(ad, placementId);
        }
    }
}
