/*
 * Decodes the icon and then the cover of an AdmobNativeAd on this thread, stores them in the
 * loader's iconBitmap and coverBitmap fields, and then calls the listener's loadSuccess. A null
 * URI skips that image without failing. A null or recycled bitmap calls loadFailed and ends the
 * thread, so a failed icon means the cover is never decoded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

final class BitmapLoadThread extends Thread {
    final Uri iconUri;
    final AdmobNativeAd.Listener callback;
    final Uri coverUri;
    final AdmobNativeAd loader;

    BitmapLoadThread(AdmobNativeAd imageLoader, Uri iconUri, AdmobNativeAd.Listener loadCallback, Uri coverUri) {
        this.loader = imageLoader;
        this.iconUri = iconUri;
        this.callback = loadCallback;
        this.coverUri = coverUri;
    }

    @Override
    public final void run() {
        // With both ads null no decoding happens and the callback is never called.
        if (this.loader.appInstallAd == null && this.loader.contentAd == null) {
            return;
        }
        if (this.iconUri != null) {
            Bitmap icon = AdmobNativeAd.decodeBitmap(this.iconUri, this.loader.iconSize);
            if (icon == null || icon.isRecycled()) {
                if (this.callback != null) {
                    this.callback.loadFailed(this.loader);
                }
                return;
            } else if (this.loader.appInstallAd == null && this.loader.contentAd == null) {
                return;
            } else {
                this.loader.iconBitmap = icon;
            }
        }
        if (this.coverUri != null) {
            Bitmap cover = AdmobNativeAd.decodeBitmap(this.coverUri, this.loader.coverSize);
            if (cover == null || cover.isRecycled()) {
                if (this.callback != null) {
                    this.callback.loadFailed(this.loader);
                }
                return;
            } else if (this.loader.appInstallAd == null && this.loader.contentAd == null) {
                return;
            } else {
                this.loader.coverBitmap = cover;
            }
        }
        // Reached only when every non-null URI decoded; with both URIs null this reports success
        // with no bitmaps set.
        if (this.callback != null) {
            this.callback.loadSuccess(this.loader);
        }
    }
}
