/*
 * Receives fan results and user events for a single AdLoader and writes that loader's fields
 * directly. Load results set fanLoadState before posting to the loader's handler, so the state is
 * already in place when the message is read. Click and show events are passed on to the loader's
 * own listener. Each event is also reported with the request's placement pid as requestId and the
 * loader's placement id.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.os.Message;

import java.util.List;

/**
 * Receives the fan result for one AdLoader request, sets its fan state, passes the outcome to the
 * loader's main-thread handler and reports it through AdReporter.
 */
final class FanAdCallback implements NativeAdListener {

    final AdLoader adLoader;

    FanAdCallback(AdLoader adLoaderDelegation) {
        adLoader = adLoaderDelegation;
    }

    @Override
    public final void onLoaded(List<AdInfo> ads, String placementId) {
        SdkLogger.logDebug("----fan------onAdLoaded--------"
                + (ads != null ? ads.size() : ""));
        // A null or empty list changes nothing. fanLoadState stays at -1, so hotServer messages 3
        // and 4 keep waiting on fan, and only the timeout message ends the request.
        if (ads != null && !ads.isEmpty()) {
            adLoader.fanAds = ads;
            if (!adLoader.fanAds.isEmpty()) {
                // With the loader's adCount of 1, any non-empty list gives state 1; state 2 only
                // arises for larger counts.
                if (adLoader.fanAds.size() >= adLoader.adCount) {
                    adLoader.fanLoadState = 1;
                } else {
                    adLoader.fanLoadState = 2;
                }
                // Message 1 is handled in AdLoader.handleLoadMessage on the main looper.
                adLoader.handler.sendEmptyMessage(1);
                AdEventRecord record = new AdEventRecord();
                record.requestId = adLoader.adRequest.getPlacementPid();
                record.placementId = adLoader.placementId;
                record.status = "success";
                AdReporter.reportLoad(adLoader.contextRef.get(), record);
            }
        }
    }

    @Override
    public final void onError(AdException exception, String placementId) {
        SdkLogger.logError("----fan------onAdLoadFail--------" + placementId + "::::"
                + (exception == null ? "" : exception.code));
        adLoader.fanLoadState = 0;
        // The exception is carried as the message object so that message 2 can pass it to onError.
        Message msg = Message.obtain(adLoader.handler, 2, exception);
        adLoader.handler.sendMessage(msg);
        AdEventRecord record = new AdEventRecord();
        record.requestId = adLoader.adRequest.getPlacementPid();
        record.placementId = adLoader.placementId;
        record.status = "fail";
        // A null exception is reported as an empty error code.
        record.errorCode = (exception == null ? "" : exception.code) + "";
        AdReporter.reportLoad(adLoader.contextRef.get(), record);
    }

    @Override
    public final void onClick(AdInfo ad, String placementId) {
        if (adLoader.listener != null) {
            NativeAdListener listener = adLoader.listener;
            if (adLoader.listener != null) {
                // The loader's placement id is passed on rather than the one given with the click,
                // and the click is reported only when a listener is set.
                listener.onClick(ad, adLoader.placementId);
                AdEventRecord record = new AdEventRecord();
                record.requestId = adLoader.adRequest.getPlacementPid();
                record.placementId = adLoader.placementId;
                AdReporter.reportClick(adLoader.contextRef.get(), record);
            }
        }
    }

    @Override
    public final void onShowed(AdInfo ad, String placementId) {
        if (ad != null) {
            if (adLoader.listener != null) {
                NativeAdListener listener = adLoader.listener;
                if (listener != null) {
                    // Unlike onClick, this passes through the placement id it received.
                    listener.onShowed(ad, placementId);
                    AdEventRecord record = new AdEventRecord();
                    record.requestId = adLoader.adRequest.getPlacementPid();
                    record.placementId = adLoader.placementId;
                    AdReporter.reportShow(adLoader.contextRef.get(), record);
                }
            }
        }
    }

}
