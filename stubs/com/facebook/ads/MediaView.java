/*
 * Stand-in for the ad SDK's MediaView: shows the cover image of a native ad (fetched from the
 * ad-service stand-in in the background). The stand-in ads carry no video, so the listener is
 * kept but playback never starts.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.facebook.ads.internal.AdService;

public class MediaView extends ImageView {
    private ac nativeAd;
    private MediaViewListener listener;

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
                    byte[] bytes = AdService.get(cover.a());
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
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
        this.listener = listener;
    }
}
