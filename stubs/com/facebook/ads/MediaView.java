/*
 * Stand-in for the ad SDK's MediaView: shows the cover image of a native ad (fetched from the
 * ad-service stand-in in the background). The stand-in ads carry no video, so playback never
 * starts and the listener is not called.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import adserver.AdServer;

public class MediaView extends ImageView {
    private ac nativeAd;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the ad's cover image. */
    public void a(final ac ad) {
        nativeAd = ad;
        setImageDrawable(null);
        final ac.a cover = ad == null ? null : ad.h();
        if (cover == null) {
            return;
        }
        setScaleType(ScaleType.CENTER_CROP);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    return AdServer.bitmap(cover.a());
                } catch (Exception e) {
                    Log.w("MediaView", "cover failed", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null && nativeAd == ad) {
                    setImageBitmap(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void a(MediaViewListener listener) {
    }
}
