/*
 * Wraps one AdMob app-install or content native ad and exposes its headline, body and call to
 * action along with icon and cover bitmaps. load picks the icon image (the install icon or the
 * content logo) and, when asked, the first of the ad's images as the cover. It then starts a
 * BitmapLoadThread with these URIs and the listener. iconSize and coverSize are worked out once
 * from the display. destroy clears the ad and frees the bitmaps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cc.promote.utils.DisplayUtils;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.List;

/**
 * One AdMob native ad (app-install or content) with its icon, and optionally its cover,
 * downloaded on a BitmapLoadThread. The listener is called on that thread.
 */
public final class AdmobNativeAd {
    /**
     * Each public constructor sets exactly one of these two, and destroy clears both.
     */
    NativeAppInstallAd appInstallAd;
    NativeContentAd contentAd;
    final int iconSize;
    final int coverSize;
    Bitmap iconBitmap;
    Bitmap coverBitmap;

    public AdmobNativeAd(Context context, NativeAppInstallAd ad) {
        this(context);
        appInstallAd = ad;
    }

    public AdmobNativeAd(Context context, NativeContentAd ad) {
        this(context);
        contentAd = ad;
    }

    private AdmobNativeAd(Context context) {
        // iconSize is 48 dp converted to pixels; coverSize is the full screen width in pixels.
        iconSize = DisplayUtils.dpToPx(context, 48f);
        coverSize = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void load(Listener listener) {
        // Icon only; no cover URI is passed.
        load(false, listener);
    }

    public void load(boolean loadCover, Listener listener) {
        // A content ad's logo stands in for the icon. With neither ad set, as after destroy, the
        // icon URI passed on is null.
        NativeAd.Image icon = appInstallAd != null ? appInstallAd.getIcon()
                : contentAd != null ? contentAd.getLogo() : null;
        Uri coverUri = null;
        if (loadCover) {
            NativeAd ad = appInstallAd != null ? appInstallAd : contentAd;
            List<NativeAd.Image> images = ad == null ? null : ad.getImages();
            // Only the first image is used, and an ad with no images leaves the cover URI null.
            if (images != null && !images.isEmpty()) {
                coverUri = images.get(0).getUri();
            }
        }
        new BitmapLoadThread(this, icon == null ? null : icon.getUri(), listener, coverUri).start();
    }

    /** Downloads the image, decoded down to about maxSize pixels; null on any failure. */
    static Bitmap decodeBitmap(Uri uri, int maxSize) {
        // uri must be non-null, since toString is called on it.
        return NetworkUtils.downloadBitmap(uri.toString(), maxSize);
    }

    public NativeAppInstallAd getAppInstallAd() {
        return appInstallAd;
    }

    public NativeContentAd getContentAd() {
        return contentAd;
    }

    private NativeAd ad() {
        // The install ad is preferred. After destroy both ads are null, so the text getters return
        // null.
        return appInstallAd != null ? appInstallAd : contentAd;
    }

    public CharSequence getTitle() {
        return ad() == null ? null : ad().getHeadline();
    }

    public CharSequence getBody() {
        return ad() == null ? null : ad().getBody();
    }

    public CharSequence getCallToAction() {
        return ad() == null ? null : ad().getCallToAction();
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    /** Drops the ad, so a download still running reports nothing, and frees the bitmaps. */
    public void destroy() {
        appInstallAd = null;
        contentAd = null;
        // Already-recycled bitmaps are skipped so that recycle runs once per bitmap. The fields
        // are then nulled, so the getters return null.
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
        }
        iconBitmap = null;
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
        }
        coverBitmap = null;
    }

    public interface Listener {
        void loadSuccess(AdmobNativeAd ad);

        void loadFailed(AdmobNativeAd ad);
    }
}
