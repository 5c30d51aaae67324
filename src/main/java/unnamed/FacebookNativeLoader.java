package unnamed;

import android.content.Context;

import com.cc.promote.utils.DisplayUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.ac;

/**
 * Loads one Facebook native ad for a placement, then downloads its icon (and its cover when
 * asked) on a worker thread and hands the ad with its bitmaps to the listener from that thread.
 * An image the ad names that cannot be downloaded fails the load.
 */
public final class FacebookNativeLoader {

    public interface AdListener {
        void update(NativeAdData nativeAdData);

        void loadFailed();
    }

    public final void load(Context context, String placementId, final AdListener listener, final boolean loadCover) {
        final int iconSize = DisplayUtils.dpToPx(context, 48f);
        final int coverSize = context.getResources().getDisplayMetrics().widthPixels;
        final ac nativeAd = new ac(context, placementId);
        nativeAd.a(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                listener.loadFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                new Thread("FacebookNativeLoader") {
                    @Override
                    public void run() {
                        NativeAdData data = new NativeAdData();
                        data.nativeAd = nativeAd;
                        if (nativeAd.g() != null) {
                            data.iconBitmap = NetworkUtils.downloadBitmap(nativeAd.g().a(), iconSize);
                            if (data.iconBitmap == null) {
                                listener.loadFailed();
                                return;
                            }
                        }
                        if (loadCover && nativeAd.h() != null) {
                            data.coverBitmap = NetworkUtils.downloadBitmap(nativeAd.h().a(), coverSize);
                            if (data.coverBitmap == null) {
                                listener.loadFailed();
                                return;
                            }
                        }
                        listener.update(data);
                    }
                }.start();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.c();
    }
}
