/*
 * Downloads the cover image of a loaded ad over HTTP GET, decodes it into NativeAdData.cover and
 * hands the data to the loader's listener through update. IconLoadTask starts it on a new thread
 * once the icon is stored and the loader's coverEnabled is set. Every failure path calls
 * NativeAdLoader.notifyLoadFailed: a missing ad, an empty URL, a non-200 status, a bad decode, an
 * exception or an Error. The loader's callbackSent flag lets only the first of update or
 * loadFailed reach the listener for this load.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.cc.promote.utils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class CoverLoadTask implements Runnable {
    final NativeAdData adData;
    final Context context;
    final NativeAdLoader loader;

    CoverLoadTask(NativeAdLoader loader, NativeAdData adData, Context context) {
        this.loader = loader;
        this.adData = adData;
        this.context = context;
    }

    @Override
    public final void run() {
        if (this.adData == null || this.adData.ad == null) {
            this.loader.notifyLoadFailed();
        } else {
            String coverUrl = this.adData.ad.getCoverUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                InputStream inputStream = null;
                HttpURLConnection httpURLConnection = null;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(coverUrl).openConnection();
                    // Waits up to 10 s to connect and 30 s between reads; a timeout throws and is
                    // caught below as a failure.
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(30000);
                    httpURLConnection.setRequestMethod("GET");
                    switch (httpURLConnection.getResponseCode()) {
                        case HttpURLConnection.HTTP_OK:
                            inputStream = httpURLConnection.getInputStream();
                            // The screen width in pixels is passed as both size arguments, and
                            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
                            Bitmap bitmap = BitmapUtils.decodeBitmap(this.context.getResources().getDisplayMetrics().widthPixels, this.context.getResources().getDisplayMetrics().widthPixels, inputStream, Bitmap.Config.RGB_565);
                            // A zero-width or zero-height bitmap counts as a failed decode, the
                            // same as null.
                            if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                                this.loader.notifyLoadFailed();
                            } else if (this.adData != null) {
                                this.adData.cover = bitmap;
                                // With no listener, the bitmap stays in adData but the outcome
                                // goes to notifyLoadFailed, which also sends nothing without a
                                // listener.
                                if (this.adData.cover == null || this.adData.cover.isRecycled() || this.loader.listener == null) {
                                    this.loader.notifyLoadFailed();
                                } else {
                                    // callbackSent is set before update runs, so any later
                                    // notifyLoadFailed for this load is ignored.
                                    if (this.loader.listener != null && !this.loader.callbackSent) {
                                        this.loader.callbackSent = true;
                                        this.loader.listener.update(this.adData);
                                    }
                                    Log.e("Ads", "native cover bitmap load success");
                                }
                            } else {
                                this.loader.notifyLoadFailed();
                            }
                            break;
                        // Any final status other than 200 fails without reading the body.
                        default:
                            this.loader.notifyLoadFailed();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.loader.notifyLoadFailed();
                } catch (Error e) {
                    e.printStackTrace();
                    this.loader.notifyLoadFailed();
                } finally {
                    // The stream is closed and the connection released on every path, including
                    // failures.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            } else {
                // An empty or null cover URL fails the whole load even though the icon is already
                // set.
                this.loader.notifyLoadFailed();
            }
        }
    }
}
