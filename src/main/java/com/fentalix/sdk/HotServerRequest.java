/*
 * Serves one placement's ads from the hot server. load queues fetch on the executor; fetch checks
 * for init and network, GETs the offer list, parses up to adCount offers, saves each to AdDatabase
 * and keeps it in the offers map. The result or the error is posted to the main thread. showAd
 * then uses that same map, keyed by the ad id, to wire a click to AdController and send the
 * impression addresses. destroy only silences the listener; it does not stop a fetch already in
 * progress.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hot-server request for one placement: fetches the offers from AdConfig.serverUrl, keeps them in
 * AdDatabase and delivers them as AdInfo on the main thread. showAd binds an ad to its view:
 * the impression is reported at once, a click is resolved by AdController.
 */
final class HotServerRequest {
    private static final String HOT_PATH = "/ads/hot/";

    /**
     * Soft, so the context can be cleared; the click then gets null from get().
     */
    private final SoftReference<Context> contextRef;
    private final String placementId;
    private final int adCount;
    /**
     * Every listener callback from the fetch is posted here, so it runs on the main thread
     * whatever thread the HTTP callback used.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 已加载的offer，key是广告id
    private final Map<String, AdOffer> offers = new HashMap<String, AdOffer>();
    private NativeAdListener listener;
    /**
     * Volatile because destroy may run on a different thread from the posted runnables and showAd
     * that read it.
     */
    private volatile boolean destroyed;

    HotServerRequest(Context context, String placementId, int adCount) {
        this.contextRef = new SoftReference<Context>(context);
        this.placementId = placementId;
        this.adCount = adCount;
    }

    /**
     * Only one listener is kept, so calling load again sends both fetches' results to the newest
     * listener.
     */
    final void load(NativeAdListener adListener) {
        this.listener = adListener;
        AdExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        });
    }

    private void fetch() {
        final Context appContext = AdSdkManager.getAppContext();
        // Without init or a server URL, nothing is requested and NOT_INITIALIZED is posted.
        if (appContext == null || TextUtils.isEmpty(AdConfig.serverUrl)) {
            deliverError(AdException.NOT_INITIALIZED);
            return;
        }
        if (!CacheUtils.isNetworkAvailable(appContext)) {
            deliverError(AdException.NET_ERROR);
            return;
        }
        String url;
        try {
            // The placement id is encoded as one path segment, so "a b" becomes "a+b"; a null id
            // makes encode throw, which is reported as CLIENT_ERROR.
            url = CacheUtils.formatUrl(AdConfig.serverUrl + HOT_PATH + URLEncoder.encode(placementId, "UTF-8"));
        } catch (Exception e) {
            deliverError(AdException.CLIENT_ERROR);
            return;
        }
        new SimpleHttpHelper().get(url, new RequestCallback() {
            @Override
            public void onSuccess(HttpResponse result) {
                List<AdInfo> ads = new ArrayList<AdInfo>();
                try {
                    JSONArray array = new JSONArray(result.body);
                    // Takes at most adCount entries; for example, with adCount 3 and 5 entries
                    // only the first 3 are used, and an adCount of 0 gives NO_FILL.
                    for (int i = 0; i < array.length() && ads.size() < adCount; i++) {
                        AdOffer offer = parseOffer(array.getJSONObject(i));
                        // Each offer is saved and mapped before delivery, so offers parsed before
                        // a bad entry stay in the database and the map even though an error is
                        // delivered.
                        saveOffer(offer);
                        synchronized (offers) {
                            // A duplicate app_info_id overwrites the earlier map entry, but both
                            // AdInfos are still delivered.
                            offers.put(String.valueOf(offer.getAppInfoId()), offer);
                        }
                        ads.add(toAdInfo(offer));
                    }
                } catch (JSONException e) {
                    // One malformed entry fails the whole response, and the ads parsed so far are
                    // not delivered.
                    deliverError(AdException.SERVER_ERROR);
                    return;
                }
                if (ads.isEmpty()) {
                    deliverError(AdException.NO_FILL);
                } else {
                    deliverLoaded(ads);
                }
            }

            @Override
            public void onFailure(HttpError error, Exception e) {
                // 404 means the server has no fill; code 0 means no answer came, so it is a
                // network error; any other code is a server error.
                if (error.code == HttpURLConnection.HTTP_NOT_FOUND) {
                    deliverError(AdException.NO_FILL);
                } else if (error.code == 0) {
                    deliverError(AdException.NET_ERROR);
                } else {
                    deliverError(AdException.SERVER_ERROR);
                }
            }
        });
    }

    private static AdOffer parseOffer(JSONObject json) throws JSONException {
        AdOffer offer = new AdOffer();
        // getInt throws when the id is missing or not a number; the optString fields give ""
        // instead.
        offer.setAppInfoId(json.getInt("app_info_id"));
        offer.setTitle(json.optString("title"));
        offer.setTransactionId(json.optString("transaction_id"));
        offer.setIconUrl(json.optString("icon_url"));
        offer.setCoverUrl(json.optString("cover_url"));
        offer.setDesc(json.optString("desc"));
        offer.setRating(json.optString("rating"));
        offer.setFavors(json.optString("favors"));
        offer.setPackageName(json.optString("package_name"));
        offer.setCategory(json.optString("category"));
        offer.setOfferId(json.optString("offer_id"));
        offer.setUuid(json.optString("uuid"));
        offer.setClickTemp(json.optString("click_temp"));
        offer.setImpTemp(json.optString("imp_temp"));
        JSONArray stats = json.optJSONArray("stats");
        // The array is written back to text and parsed into strings; a missing "stats" key gives
        // an empty list.
        offer.setStatsList(AdOffer.parseStatsList(stats == null ? null : stats.toString()));
        offer.setCreateTime(String.valueOf(System.currentTimeMillis()));
        return offer;
    }

    private static void saveOffer(AdOffer offer) {
        try {
            // A database failure is only printed, so the offer is still mapped and delivered.
            AdDatabase.getInstance();
            AdDatabase.insertAd(offer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static AdInfo toAdInfo(AdOffer offer) {
        AdInfo ad = new AdInfo();
        // This id is the key showAd looks up in offers.
        ad.adId = String.valueOf(offer.getAppInfoId());
        ad.appInfoId = offer.getAppInfoId();
        ad.title = offer.getTitle();
        ad.iconUrl = offer.getIconUrl();
        ad.coverUrl = offer.getCoverUrl();
        ad.desc = offer.getDesc();
        ad.category = offer.getCategory();
        ad.favors = offer.getFavors();
        ad.packageName = offer.getPackageName();
        ad.rating = offer.getRating();
        ad.adSource = ServerType.HotServer;
        return ad;
    }

    private void deliverLoaded(final List<AdInfo> ads) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, so a result that arrives after destroy is
                // dropped.
                if (!destroyed && listener != null) {
                    listener.onLoaded(ads, placementId);
                }
            }
        });
    }

    private void deliverError(final AdException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onError(error, placementId);
                }
            }
        });
    }

    /**
     * Binds the ad to the view: reports the impression now, and resolves and opens the click.
     */
    final void showAd(final AdInfo ad, View view) {
        final AdOffer offer;
        synchronized (offers) {
            // An ad this request did not load, or any ad after destroy, is ignored: it gets no
            // click listener, no impression and no onShowed.
            offer = offers.get(ad.getAdId());
        }
        if (offer == null || destroyed) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click makes a new AdController; the listener is read at click time, so
                // after destroy the click still goes through but onClick is skipped.
                new AdController(contextRef.get(), offer).click();
                if (listener != null) {
                    listener.onClick(ad, placementId);
                }
            }
        });
        // A copy, so adding the impression address leaves the offer's own stats list unchanged.
        final List<String> urls = new ArrayList<String>(offer.getStatsList());
        if (!TextUtils.isEmpty(offer.getImpTemp())) {
            // The filled impression template goes first, ahead of the stats addresses.
            urls.add(0, LoadTask.fillTemplate(offer.getImpTemp(), offer));
        }
        AdExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    // Plain GETs in list order on one task, with no callback and no retry.
                    new SimpleHttpHelper().get(url, null);
                }
            }
        });
        if (listener != null) {
            // Called right away, before any impression request has finished.
            listener.onShowed(ad, placementId);
        }
    }

    final void destroy() {
        // Does not cancel the HTTP request; any result still posted is dropped by the destroyed
        // check.
        destroyed = true;
        listener = null;
    }
}
