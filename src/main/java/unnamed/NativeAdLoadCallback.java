/*
 * Receives the result of one native ad request started by NativeAdLoader.loadAd and routes it
 * onward. On success it takes the first ad, wraps it with its request in a new NativeAdData and
 * passes it to startIconLoad, which downloads the images and sends the final update. An error
 * calls notifyLoadFailed. Clicks and impressions go straight to the listener captured at
 * construction and do not check the loader's callbackSent flag.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.cc.promote.utils.AdEventLogger;

import java.util.List;

final class NativeAdLoadCallback implements com.fentalix.sdk.NativeAdListener {
    final NativeAdLoader.Listener listener;
    final NativeAdLoader loader;
    final com.fentalix.sdk.AdLoader adRequest;
    final Context context;
    final long startTime;

    NativeAdLoadCallback(NativeAdLoader nativeAdLoader, long startTime, com.fentalix.sdk.AdLoader adRequest, Context context, NativeAdLoader.Listener adListener) {
        this.loader = nativeAdLoader;
        this.startTime = startTime;
        this.adRequest = adRequest;
        this.context = context;
        this.listener = adListener;
    }

    @Override
    public final void onLoaded(List<com.fentalix.sdk.AdInfo> list, String placementId) {

        // A null list, an empty list or a null first element is treated as a failure, and nothing
        // is sent to AdEventLogger.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            this.loader.notifyLoadFailed();
            return;
        }


        // startTime is taken in loadAd just before the request, so elapsed is the request's round
        // trip in milliseconds.
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - this.startTime;

        Log.e("talbenix", "load end:" + currentTimeMillis);
        Log.e("talbenix", "load elapse:" + elapsed);


        com.fentalix.sdk.AdInfo adInfo = list.get(0);
        Log.e("talbenix", "onAdLoaded:AD.size=" + list.size() + ",app_info_id=" + adInfo.getAppInfoId() + ",title=" + adInfo.getTitle() + ",icon_url=" + adInfo.getIconUrl() + ",cover_url=" + adInfo.getCoverUrl() + ",desc=" + adInfo.getDesc() + ",category=" + adInfo.getCategory() + ",favors=" + adInfo.getFavors() + ",package_name=" + adInfo.getPackageName() + ",rating=" + adInfo.getRating());


        NativeAdData nativeAd = new NativeAdData();
        nativeAd.request = this.adRequest;
        // Only the first ad is used even when several arrive.
        nativeAd.ad = list.get(0);
        // The listener's update comes later from the image tasks, not from this method.
        this.loader.startIconLoad(this.context, nativeAd);
        AdEventLogger.getInstance();
        AdEventLogger.logLoaded(this.context, "Talbenix Native");
    }

    @Override
    public final void onError(com.fentalix.sdk.AdException error, String placementId) {
        // These two error kinds only add a diagnostic log line; the load fails the same way as for
        // any other error.
        if (error != null && (error == com.fentalix.sdk.AdException.NOT_INITIALIZED || error == com.fentalix.sdk.AdException.CHECKOUT_FAILED)) {
            Log.e("Ads", "使用Altamob必须先调用AltamobNativeAd.init方法初始化sdk");
        }
        this.loader.notifyLoadFailed();
        AdEventLogger.getInstance();
        // A null error is logged as the text "null" from the string concatenation.
        AdEventLogger.logLoadFailed(this.context, "Talbenix Native", "" + (error != null ? error.getMessage() : null));
    }

    @Override
    public final void onClick(com.fentalix.sdk.AdInfo adInfo, String placementId) {
        if (this.listener != null) {
            this.listener.onClicked();
        }
    }

    @Override
    public final void onShowed(com.fentalix.sdk.AdInfo adInfo, String placementId) {
        if (this.listener != null) {
            this.listener.onShowed();
        }
    }
}
