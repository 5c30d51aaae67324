/*
 * Acts as a banner adapter that loads a native ad and shows it in a custom layout. loadBanner
 * reads layout, size and listener options from the local extras and takes the ad unit id from the
 * server extras. It then asks one loader for either an app-install or a content ad. The nested
 * listener wraps the delivered ad in an AdmobNativeAd and loads its assets; on success it posts to
 * a main-thread handler that builds a NativeAdView and hands it to the banner listener.
 * onInvalidate clears context and uiHandler, and the ad and asset callbacks return early once
 * either is null.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.promote.AdPlatforms;
import com.cc.promote.R;
import com.cc.promote.utils.DisplayUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mopub.common.util.Views;

import java.util.Map;

import unnamed.AdMetadataLoadListener;
import unnamed.AdSourceManager;
import unnamed.AdmobNativeAd;
import unnamed.CoverSizeChangeListener;

/**
 * MoPub custom event banner that shows an AdMob native app-install or content ad
 * inside a custom layout.
 */
public class AdmobNativeBanner extends CustomEventBanner {

    /**
     * Server-extras key for the ad unit id; a missing or empty value fails the load with
     * ADAPTER_CONFIGURATION_ERROR.
     */
    public static final String AD_UNIT_ID_KEY = "adUnitID";
    /**
     * Layout resource inflated into the ad view; local extras may replace it under "admobLayoutId"
     * or, when that key is absent, under "LayoutId".
     */
    public int AD_LAYOUT_ID = R.layout.admob_native_ad;
    /**
     * AdChoices corner for the loader; -1 or any value other than the four NativeAdOptions corners
     * falls back to top-right in loadAd.
     */
    public int AD_CHOICE_POSITION = -1;

    /**
     * Layout params for the inflated content inside the ad view; width stays MATCH_PARENT unless
     * "adWidth" is given.
     */
    private int width = FrameLayout.LayoutParams.MATCH_PARENT;
    /**
     * Reset to 50dp in pixels on every load, before "adHeight" may override it.
     */
    private int height = FrameLayout.LayoutParams.MATCH_PARENT;

    /**
     * When true, the asset load is started through the two-argument load call.
     */
    private boolean loadCover = false;

    AdMetadataLoadListener mOnAdMetadataLoadListener;
    private CoverSizeChangeListener coverSizeChangeListener;

    CustomEventBannerListener mBannerListener;

    /**
     * View built by loadAdmobNativeAdView; onInvalidate detaches it from its parent.
     */
    private NativeAdView adView;
    /**
     * Wrapper whose assets feed the view; it is destroyed in onInvalidate.
     */
    private AdmobNativeAd customAdmobNativeAd;

    /**
     * context and uiHandler double as an alive flag: onInvalidate nulls both, and the load
     * callbacks return early when either is null.
     */
    Context context;
    Handler uiHandler;

    /**
     * Key used with AdSourceManager to record which platform served this ad; null skips that
     * bookkeeping.
     */
    String mopubAdId = null;

    @Override
    protected void loadBanner(final Context context,
                              final CustomEventBannerListener customEventBannerListener,
                              final Map<String, Object> localExtras,
                              final Map<String, String> serverExtras) {

        this.mBannerListener = customEventBannerListener;
        this.context = context;
        // On API level 18 the load fails at once with no fill, and no request is made.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }
        // Default height is 50dp converted to pixels, e.g. 100 px at density 2.0; it runs before
        // checkLocalExtras so an "adHeight" extra can override it.
        height = DisplayUtils.dpToPx(context, 50.0F);

        checkLocalExtras(localExtras);

        // An AdMob native ad is already registered for this MoPub ad id
        if (mopubAdId != null
                && AdSourceManager.getInstance().getPlatform(mopubAdId) == AdPlatforms.Platform.ADMOB_NATIVE) {
            // While the registry records ADMOB_NATIVE for this id, each new load reports no fill
            // instead of requesting another ad.
            mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }
        String adUnitId = null;
        if (serverExtras != null) {
            adUnitId = serverExtras.get(AD_UNIT_ID_KEY);
        }
        if (TextUtils.isEmpty(adUnitId)) {
            mBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        } else {
            // Binds to the main looper so view building in loadSuccess runs on the UI thread; with
            // a null context uiHandler stays null and later results are dropped.
            if (context != null) {
                uiHandler = new Handler(context.getMainLooper());
            }
            // Any Throwable from building or starting the request is reported as no fill rather
            // than passed to the caller.
            try {
                loadAd(context, adUnitId);
            } catch (Throwable e) {
                e.printStackTrace();
                mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }
    }

    /**
     * Each value is cast directly, so a value of the wrong type throws ClassCastException out of
     * loadBanner, and a null under an int key throws NullPointerException on unboxing.
     */
    private void checkLocalExtras(Map<String, Object> localExtras) {
        if (localExtras != null) {
            // "admobLayoutId" wins when both layout keys are present.
            if (localExtras.containsKey("admobLayoutId")) {
                AD_LAYOUT_ID = (int) localExtras.get("admobLayoutId");
            } else if (localExtras.containsKey("LayoutId")) {
                AD_LAYOUT_ID = (int) localExtras.get("LayoutId");
            }
            if (localExtras.containsKey("adWidth")) {
                width = (int) localExtras.get("adWidth");
            }
            if (localExtras.containsKey("adHeight")) {
                height = (int) localExtras.get("adHeight");
            }
            if (localExtras.containsKey("adChoicePosition")) {
                AD_CHOICE_POSITION = (int) localExtras.get("adChoicePosition");
            }

            if (localExtras.containsKey("adLoadCover")) {
                loadCover = (boolean) localExtras.get("adLoadCover");
            }
            if (localExtras.containsKey("adMopubId")) {
                mopubAdId = (String) localExtras.get("adMopubId");
            }
            if (localExtras.containsKey("metadataLoadListener")) {
                mOnAdMetadataLoadListener = (AdMetadataLoadListener) localExtras.get("metadataLoadListener");
            }
            if (localExtras.containsKey("coverSizeListener")) {
                coverSizeChangeListener = (CoverSizeChangeListener) localExtras.get("coverSizeListener");
            }
        }
    }

    @Override
    protected void onInvalidate() {
        // Removes the view from whatever holds it so it can be released along with the destroyed
        // ad.
        if (adView != null) {
            Views.removeFromParent(adView);
            adView = null;
        }
        if (customAdmobNativeAd != null) {
            customAdmobNativeAd.destroy();
        }
        customAdmobNativeAd = null;
        // With both cleared, any pending posted runnable or later callback returns without
        // touching the listener.
        context = null;
        uiHandler = null;
    }

    /**
     * One loader accepts both app-install and content ads, and the same listener object handles
     * delivery, failure and clicks.
     */
    private void loadAd(Context context, String adUnitId) {

        AdmobAdvancedNativeAdListener listener = new AdmobAdvancedNativeAdListener();
        int point = AD_CHOICE_POSITION;
        // Example: AD_CHOICE_POSITION left at -1 matches none of the four constants, so point
        // becomes ADCHOICES_TOP_RIGHT.
        if (point != NativeAdOptions.ADCHOICES_TOP_LEFT
                && point != NativeAdOptions.ADCHOICES_TOP_RIGHT
                && point != NativeAdOptions.ADCHOICES_BOTTOM_LEFT
                && point != NativeAdOptions.ADCHOICES_BOTTOM_RIGHT) {
            point = NativeAdOptions.ADCHOICES_TOP_RIGHT;
        }

        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forAppInstallAd(listener)
                .forContentAd(listener)
                .withAdListener(listener)
                .withNativeAdOptions(
                        new NativeAdOptions.Builder()
                                .setReturnUrlsForImageAssets(true)
                                .setRequestMultipleImages(false)
                                .setAdChoicesPlacement(point)
                                .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                                .build())
                .build();

        // Plain request with no targeting options.
        AdRequest adRequest = new AdRequest.Builder().build();

        adLoader.loadAd(adRequest);
    }

    /**
     * Also receives the asset-load result from AdmobNativeAd, and that result, not the loader's
     * delivery, is what completes the banner.
     */
    class AdmobAdvancedNativeAdListener extends AdListener
            implements AdmobNativeAd.Listener,
            NativeAppInstallAd.OnAppInstallAdLoadedListener,
            NativeContentAd.OnContentAdLoadedListener {

        private AdmobAdvancedNativeAdListener() {
        }

        @Override
        public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
            // The banner was invalidated, or never had a context, before the ad arrived, so the ad
            // is not wrapped.
            if (uiHandler == null || context == null) {
                return;
            }
            customAdmobNativeAd = new AdmobNativeAd(context, nativeAppInstallAd);

            // In this branch loadCover is always true, so the two-argument load always receives
            // true; otherwise the one-argument load is used.
            if (loadCover) {
                customAdmobNativeAd.load(loadCover, this);
            } else {
                customAdmobNativeAd.load(this);
            }
        }

        @Override
        public void onContentAdLoaded(NativeContentAd nativeContentAd) {
            if (uiHandler == null || context == null) {
                return;
            }
            // Same flow as the app-install path; loadAdmobNativeAdView chooses the view type by
            // which getter returns non-null.
            customAdmobNativeAd = new AdmobNativeAd(context, nativeContentAd);

            if (loadCover) {
                customAdmobNativeAd.load(loadCover, this);
            } else {
                customAdmobNativeAd.load(this);
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The loader's error code is not passed on; every loader failure maps to
            // NETWORK_NO_FILL.
            if (mBannerListener != null) {
                mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
            // Forwarded so the host can report the click that opened another app.
            if (mBannerListener != null) {
                mBannerListener.onLeaveApplication();
            }
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void loadSuccess(AdmobNativeAd customNativeAd) {
            if (uiHandler == null || context == null) {
                return;
            }
            // State is checked again inside the runnable because onInvalidate may run between
            // posting and running.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (uiHandler == null || context == null) {
                        return;
                    }

                    NativeAdView nativeAdView = loadAdmobNativeAdView();
                    if (nativeAdView != null) {
                        if (mopubAdId != null) {
                            // The platform is recorded only after a view is built, so a failed
                            // build leaves the id free for later loads.
                            AdSourceManager.getInstance().setPlatform((mopubAdId), AdPlatforms.Platform.ADMOB_NATIVE);
                        }
                        if (mBannerListener != null) {
                            mBannerListener.onBannerLoaded(nativeAdView);
                        }
                    } else {
                        if (mBannerListener != null) {
                            // A null view here means no ad was present, the layout failed to
                            // inflate, or binding threw.
                            mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
                        }
                    }
                }
            });
        }

        @Override
        public void loadFailed(AdmobNativeAd customNativeAd) {
            if (uiHandler == null || context == null) {
                return;
            }
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Same re-check after posting, so an invalidated banner gets no failure
                    // callback.
                    if (uiHandler == null || context == null) {
                        return;
                    }
                    if (mBannerListener != null) {
                        mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
                    }
                }
            });
        }
    }

    /**
     * Builds an app-install view when that ad is present, otherwise a content view, then inflates
     * the layout and fills whichever asset views it contains. It registers those views and returns
     * the ad view. It returns null when state is gone, no ad is present, inflation fails or
     * binding throws.
     */
    final NativeAdView loadAdmobNativeAdView() {
        if (customAdmobNativeAd == null || context == null) {
            return null;
        }
        if (customAdmobNativeAd.getAppInstallAd() == null && customAdmobNativeAd.getContentAd() == null) {
            return null;
        }

        // Create a NativeAdView
        adView = customAdmobNativeAd.getAppInstallAd() != null ?
                new NativeAppInstallAdView(context) :
                new NativeContentAdView(context);

        View adsContainerView = null;
        try {
            // attachToRoot is false because the content is added at the end with explicit width
            // and height params.
            adsContainerView = LayoutInflater.from(context).inflate(AD_LAYOUT_ID, adView, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adsContainerView == null) {
            return null;
        }

        // Each asset view is optional; a layout lacking an id just skips that asset.
        TextView titleTV = (TextView) adsContainerView.findViewById(R.id.ad_title);
        TextView bodyTV = (TextView) adsContainerView.findViewById(R.id.ad_body);
        View callActionButton = adsContainerView.findViewById(R.id.ad_action);
        ImageView iconIV = (ImageView) adsContainerView.findViewById(R.id.ad_icon);
        ImageView coverIV = (ImageView) adsContainerView.findViewById(R.id.ad_cover);
        ImageView adSign = (ImageView) adsContainerView.findViewById(R.id.ad_sign);
        // The ad marker is shown whenever the layout has one.
        if (adSign != null) {
            adSign.setVisibility(View.VISIBLE);
        }

        try {
            if (titleTV != null) {
                titleTV.setText(customAdmobNativeAd.getTitle());
            }
            if (bodyTV != null) {
                bodyTV.setText(customAdmobNativeAd.getBody());
            }
            if (callActionButton != null) {
                // Text is set only when the action view is a TextView; any other view keeps its
                // layout content.
                if (callActionButton instanceof TextView) {
                    ((TextView) callActionButton).setText(customAdmobNativeAd.getCallToAction());
                }
            }
            if (iconIV != null) {
                Bitmap iconBitmap = customAdmobNativeAd.getIconBitmap();
                // A missing or recycled bitmap hides the icon with GONE so it takes no space;
                // visibility is changed only when it differs.
                if (iconBitmap == null || iconBitmap.isRecycled()) {
                    if (iconIV.getVisibility() == View.VISIBLE) {
                        iconIV.setVisibility(View.GONE);
                    }
                } else {
                    iconIV.setImageBitmap(iconBitmap);
                    if (iconIV.getVisibility() != View.VISIBLE) {
                        iconIV.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (coverIV != null) {
                Bitmap coverBitmap = customAdmobNativeAd.getCoverBitmap();
                // Same rule as the icon: the cover is shown only for a usable bitmap.
                if (coverBitmap == null || coverBitmap.isRecycled()) {
                    if (coverIV.getVisibility() == View.VISIBLE) {
                        coverIV.setVisibility(View.GONE);
                    }
                } else {
                    if (coverSizeChangeListener != null) {
                        coverBitmap.getWidth();
                        coverBitmap.getHeight();
                    }
                    coverIV.setImageBitmap(coverBitmap);
                    if (coverIV.getVisibility() != View.VISIBLE) {
                        coverIV.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The whole inflated layout acts as the call-to-action
            if (adView instanceof NativeContentAdView) {
                NativeContentAdView contentAdView = (NativeContentAdView) adView;
                if (titleTV != null) {
                    contentAdView.setHeadlineView(titleTV);
                }
                if (bodyTV != null) {
                    contentAdView.setBodyView(bodyTV);
                }
                contentAdView.setCallToActionView(adsContainerView);
                if (iconIV != null) {
                    // Content ads have a logo rather than an app icon, so the icon view is
                    // registered as the logo.
                    contentAdView.setLogoView(iconIV);
                }
                // Called last, after all asset views are registered on the ad view.
                adView.setNativeAd(customAdmobNativeAd.getContentAd());
            } else {
                NativeAppInstallAdView appInstallBannerView = (NativeAppInstallAdView) adView;
                if (titleTV != null) {
                    appInstallBannerView.setHeadlineView(titleTV);
                }
                if (bodyTV != null) {
                    appInstallBannerView.setBodyView(bodyTV);
                }
                appInstallBannerView.setCallToActionView(adsContainerView);
                if (iconIV != null) {
                    appInstallBannerView.setIconView(iconIV);
                }
                adView.setNativeAd(customAdmobNativeAd.getAppInstallAd());

            }
            // Content is sized by width and height, by default MATCH_PARENT wide and 50dp in
            // pixels tall.
            adView.addView(adsContainerView, new FrameLayout.LayoutParams(width, height));
        } catch (Exception e) {
            // Any binding error returns null, but the adView field still holds the partly built
            // view until onInvalidate.
            return null;
        }
        return adView;
    }
}
