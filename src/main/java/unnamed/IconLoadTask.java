/*
 * Downloads and scales the icon of a loaded ad as the first image step of a NativeAdLoader load,
 * on the thread that startIconLoad starts. A 200 response is decoded, scaled to 48 dp wide and
 * stored in NativeAdData.icon. Then either CoverLoadTask is started on another thread, or, when
 * coverEnabled is false, the listener gets update at once. Every failure path calls
 * notifyLoadFailed, and the finally block closes the stream and disconnects the connection.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.cc.promote.utils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class IconLoadTask implements Runnable {
    final NativeAdData adData;
    final Context context;
    final NativeAdLoader loader;

    IconLoadTask(NativeAdLoader loader, NativeAdData adData, Context context) {
        this.loader = loader;
        this.adData = adData;
        this.context = context;
    }


    @Override
    public final void run() {
        if (adData == null || adData.ad == null) {
            loader.notifyLoadFailed();
        } else {
            String iconUrl = adData.ad.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                InputStream inputStream = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(iconUrl).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    connection.setRequestMethod("GET");

                    switch (connection.getResponseCode()) {
                        case HttpURLConnection.HTTP_OK:
                            inputStream = connection.getInputStream();
                            // Decoded at full size with no sampling, unlike the cover, so a very
                            // large image can throw OutOfMemoryError, which the Error catch turns
                            // into a failure.
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                                loader.notifyLoadFailed();
                            } else {
                                Resources resources = context.getResources();
                                // The target width is 48 dp in pixels: density 2.0 gives 96 px.
                                float iconWidth = (48.0f * resources.getDisplayMetrics().density);
                                Log.e("talbenix", "bitmap.width=" + bitmap.getWidth() + ",iconWidth=" + iconWidth);
                                // One factor is used for both axes to keep the aspect ratio: at
                                // density 2, a 192 px wide source gives 0.5 and a 64 px one gives
                                // 1.5, so small icons are enlarged.
                                float scale = iconWidth / bitmap.getWidth();
                                adData.icon = BitmapUtils.scaleBitmap(bitmap, scale, scale);
                                // With covers enabled, only CoverLoadTask reports success, and a
                                // cover failure fails the whole load.
                                if (loader.coverEnabled) {
                                    new Thread(new CoverLoadTask(loader, adData, context)).start();
                                } else if (loader.listener != null) {
                                    if (loader.listener != null && !loader.callbackSent) {
                                        loader.callbackSent = true;
                                        loader.listener.update(adData);
                                    }
                                } else {
                                    // Without a listener, notifyLoadFailed finds nothing to call,
                                    // so no outcome is reported.
                                    loader.notifyLoadFailed();
                                }
                                // This line is logged after every good decode, including the
                                // no-listener branch.
                                Log.e("Ads", "native icon bitmap load success");
                                break;
                            }
                            break;
                        // Non-200 responses fail without reading the body.
                        default:
                            loader.notifyLoadFailed();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loader.notifyLoadFailed();
                } catch (Error e) {
                    e.printStackTrace();
                    loader.notifyLoadFailed();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            } else {
                // A null or empty icon URL fails the load, and the cover is then never tried.
                loader.notifyLoadFailed();
            }
        }
    }
}
