/*
 * Stand-in for the Mobvista SDK's image loader: downloads an image URL on a worker thread, decodes
 * it, keeps it in a memory cache of soft references and hands it to the listener on the main
 * thread. Two listener kinds are served, the wall's ImageLoadingListener and the entry's
 * CommonImageLoaderListener.
 */
package com.mobvista.msdk.base.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import adserver.AdServer;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class CommonImageLoader {
    private static CommonImageLoader sInstance;
    private final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    public interface ImageLoadingListener {
        void onLoadingFailed(String imageUri, Throwable throwable);

        void onLoadingComplete(String imageUri, Bitmap bitmap);
    }

    private CommonImageLoader() {
    }

    public static synchronized CommonImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CommonImageLoader();
        }
        return sInstance;
    }

    public void load(final String url, final ImageLoadingListener listener) {
        new LoadTask(url) {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (listener == null) {
                    return;
                }
                if (bitmap == null) {
                    listener.onLoadingFailed(url, error);
                } else {
                    listener.onLoadingComplete(url, bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void load(final String url, final CommonImageLoaderListener listener) {
        new LoadTask(url) {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (listener == null) {
                    return;
                }
                if (bitmap == null) {
                    listener.onFailedLoad(error == null ? "no image" : error.getMessage(), url);
                } else {
                    listener.onSuccessLoad(bitmap, url);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private synchronized Bitmap cached(String url) {
        SoftReference<Bitmap> ref = cache.get(url);
        Bitmap bitmap = ref == null ? null : ref.get();
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    private synchronized void keep(String url, Bitmap bitmap) {
        cache.put(url, new SoftReference<Bitmap>(bitmap));
    }

    private abstract class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        final String url;
        Throwable error;

        LoadTask(String url) {
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            if (TextUtils.isEmpty(url)) {
                error = new IOException("empty url");
                return null;
            }
            Bitmap bitmap = cached(url);
            if (bitmap != null) {
                return bitmap;
            }
            try {
                bitmap = AdServer.bitmap(url);
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                keep(url, bitmap);
                return bitmap;
            } catch (Exception e) {
                error = e;
                return null;
            }
        }
    }
}
