package com.fentalix.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves the click of an offer in the background: the address cached in the "mt" table while
 * valid, else the click template followed through its redirects to where it ends, which is then
 * cached. The result reaches the callback only while the offer is neither finished nor canceled.
 */
final class LoadTask extends AsyncTask<Void, Void, Void> {
    private static final int MAX_REDIRECTS = 10;

    private final ClickLoader loader;
    private final Callback callback;
    private String resolvedUrl;

    LoadTask(ClickLoader loader, Callback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    /**
     * Puts the offer's values in place of {offer_id}, {uuid} and {transaction_id}.
     */
    static String fillTemplate(String template, AdOffer ad) {
        return template.replace("{offer_id}", Uri.encode(nonNull(ad.getOfferId())))
                .replace("{uuid}", Uri.encode(nonNull(ad.getUuid())))
                .replace("{transaction_id}", Uri.encode(nonNull(ad.getTransactionId())));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        AdOffer ad = loader.ad;
        Context context = AdSdkManager.getAppContext();
        boolean dbOpen = false;
        try {
            AdDatabase.getInstance();
            dbOpen = true;
            if (AdDatabase.isCacheValid(context, "mt", ad.getPackageName())) {
                resolvedUrl = AdDatabase.getCachedValue(context, ad.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resolvedUrl == null && ClickLoader.shouldContinue(loader)) {
            resolvedUrl = follow(fillTemplate(ad.getClickTemp(), ad));
            if (resolvedUrl != null && dbOpen) {
                AdDatabase.insertMtRecord(ad.getPackageName(), resolvedUrl, ad.getClickTemp(),
                        String.valueOf(System.currentTimeMillis()));
            }
        }
        return null;
    }

    /**
     * Follows http(s) redirects; the first address that is not one, or that answers 200, is the
     * result. Stops (null) when the offer is finished or canceled on the way.
     */
    private String follow(String url) {
        String current = url;
        for (int i = 0; i < MAX_REDIRECTS && ClickLoader.shouldContinue(loader); i++) {
            if (!current.startsWith("http://") && !current.startsWith("https://")) {
                return current;
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(current).openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                int code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                if (code >= 300 && code < 400 && !TextUtils.isEmpty(location)) {
                    // An absolute Location (market://, http://) is taken as it is.
                    current = Uri.parse(location).getScheme() != null ? location
                            : new URL(new URL(current), location).toString();
                } else if (code == HttpURLConnection.HTTP_OK) {
                    return current;
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        if (!ClickLoader.shouldContinue(loader)) {
            return;
        }
        if (resolvedUrl != null) {
            callback.onResolved(loader.ad, resolvedUrl);
        } else {
            callback.onFailed(loader.ad, AdException.AD_CLICK_ERROR);
        }
    }
}
