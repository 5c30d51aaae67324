/*
 * Serves a Facebook native ad as a MoPub custom banner: FacebookNativeLoader fetches the ad, and
 * this class inflates it into a banner-sized FrameLayout. loadBanner reads the local extras and
 * fails early when AdSourceManager already records FAN_NATIVE for the same MoPub id; otherwise it
 * checks the placement id and starts the loader. The loader calls back into the inner listener,
 * which stores the NativeAdData and posts work to a main-looper Handler that builds the view and
 * reports loaded or failed. onInvalidate removes the view, releases the ad and its bitmaps, and
 * nulls the context and handler, so callbacks that arrive later do nothing.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.promote.AdPlatforms;
import com.cc.promote.R;
import com.cc.promote.utils.DisplayUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ac;
import com.mopub.common.util.Views;

import java.util.Map;

import unnamed.AdMetadataLoadListener;
import unnamed.AdSourceManager;
import unnamed.CoverSizeChangeListener;
import unnamed.FacebookNativeLoader;
import unnamed.NativeAdData;

public class FacebookNativeBanner extends CustomEventBanner {
    public static final String PLACEMENT_ID_KEY = "placement_id";
    /**
     * Default layout; the local extras can replace it in checkLocalExtras.
     */
    public int AD_LAYOUT_ID = R.layout.a;
    /**
     * Read by the switch in loadFacebookNativeAdView: -1 (the default) and 1 give top-right, 0
     * top-left, 2 bottom-right, 3 bottom-left; any other value leaves the AdChoices gravity unset.
     */
    public int AD_CHOICE_POSITION = -1;

    // size of the inflated ad layout inside the banner frame
    private int width = FrameLayout.LayoutParams.MATCH_PARENT;

    /**
     * loadBanner resets this to 50dp before reading the extras, so only an adHeight extra changes
     * it; width stays MATCH_PARENT unless adWidth is given.
     */
    private int height = FrameLayout.LayoutParams.MATCH_PARENT;

    @Override
    protected void loadBanner(Context context,
                              CustomEventBannerListener customEventBannerListener,
                              Map<String, Object> localExtras,
                              Map<String, String> serverExtras)
    {
        this.context = context;
        mBannerListener = customEventBannerListener;

        // Set before checkLocalExtras runs, so an adHeight local extra still overrides this 50dp
        // default.
        height = DisplayUtils.dpToPx(context, 50f);

        checkLocalExtras(localExtras);
        // update records FAN_NATIVE for this id after a successful render, so a later load with
        // the same adMopubId fails here with NETWORK_NO_FILL instead of requesting again.
        if (mopubAdId != null &&
                AdSourceManager.getInstance().getPlatform(mopubAdId) == AdPlatforms.Platform.FAN_NATIVE){
            mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }else {
            // serverExtrasAreValid reads from the map directly, so a null serverExtras throws
            // rather than failing with a configuration error.
            if (serverExtrasAreValid(serverExtras)) {
                final String placementId = serverExtras.get(PLACEMENT_ID_KEY);

                // Without a context no handler is made, and the listener callbacks then drop their
                // results; loadAd also throws on a null context, and the catch below turns that
                // into a no-fill failure.
                if (context != null) {
                    uiHandler = new Handler(context.getMainLooper());
                }

                // Any Throwable from the loader, including runtime errors, is reported to MoPub as
                // NETWORK_NO_FILL.
                try {
                    loadAd(context, placementId);
                } catch (Throwable t) {
                    t.printStackTrace();
                    mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
                }
            } else {
                mBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        }
    }

    // reads layout, sizes, AdChoices position and listeners from the local extras
    private void checkLocalExtras(Map<String, Object> localExtras) {
        // The casts below throw on a value of the wrong type, or on null for the primitive ones,
        // and nothing here catches that.
        if (null != localExtras) {
            // facebookLayoutId wins when both layout keys are present; LayoutId is read only as a
            // fallback.
            if (localExtras.containsKey("facebookLayoutId")) {
                AD_LAYOUT_ID = (int) localExtras.get("facebookLayoutId");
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
            if (localExtras.containsKey("adLoadCover")){
                loadCover = (boolean) localExtras.get("adLoadCover");
            }
            // Used as the key for the AdSourceManager platform check in loadBanner and the
            // platform record in update.
            if (localExtras.containsKey("adMopubId")){
                mopubAdId = (String) localExtras.get("adMopubId");
            }

            if (localExtras.containsKey("metadataLoadListener")) {
                mOnAdMetadataLoadListener =
                        (AdMetadataLoadListener)localExtras.get("metadataLoadListener");
            }

            if (localExtras.containsKey("coverSizeListener")) {
                coverSizeChangeListener =
                        (CoverSizeChangeListener)localExtras.get("coverSizeListener");
            }
        }
    }

    private void loadAd(final Context context, final String placementId) {
        FacebookNativeLoader.AdListener adListener = new FacebookNativeBannerAdListener();
        mFacebookNative = new FacebookNativeLoader();
        // The loader gets the application context, not the caller's, and loadCover is passed
        // through unchanged.
        mFacebookNative.load(context.getApplicationContext(), placementId, adListener, loadCover);
    }

    @Override
    protected void onInvalidate() {
        // Detaching the view first means its ImageViews are off screen before the bitmaps they
        // show are recycled below.
        if (nativeAdView != null){
            Views.removeFromParent(nativeAdView);
            nativeAdView = null;
        }

        // The data is only released when the loader also exists; the listener is set back to null
        // so the click callback added in loadFacebookNativeAdView no longer reaches
        // mBannerListener.
        if (mFacebookNative != null && mNativeAdData != null) {
            // release the native ad and its bitmaps
            NativeAdData nativeAdData = mNativeAdData;
            if (nativeAdData.nativeAd != null) {
                nativeAdData.nativeAd.a((AdListener) null);
                nativeAdData.nativeAd.d();
                nativeAdData.nativeAd = null;
            }
            // Recycling is guarded by isRecycled, so a bitmap that was already recycled is
            // skipped.
            if (nativeAdData.iconBitmap != null && !nativeAdData.iconBitmap.isRecycled()) {
                nativeAdData.iconBitmap.recycle();
                nativeAdData.iconBitmap = null;
            }
            if (nativeAdData.coverBitmap != null && !nativeAdData.coverBitmap.isRecycled()) {
                nativeAdData.coverBitmap.recycle();
                nativeAdData.coverBitmap = null;
            }
            mNativeAdData = null;
        }

        // Nulling context and uiHandler makes the checks inside any runnable still queued fail, so
        // it neither builds a view nor reports to the listener.
        mFacebookNative = null;
        context = null;
        uiHandler = null;
    }

    class FacebookNativeBannerAdListener implements FacebookNativeLoader.AdListener {
        private FacebookNativeBannerAdListener() {}

        @Override
        public void update(NativeAdData nativeAdData) {
            // Checked once here on the loader's thread and again inside run, because onInvalidate
            // can run between posting and execution.
            if (uiHandler != null && context != null) {
                // Stored before posting, so onInvalidate can still release the ad and bitmaps even
                // if the runnable never builds a view.
                mNativeAdData = nativeAdData;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiHandler != null && context != null) {
                            final View nativeAdView = loadFacebookNativeAdView();
                            if (nativeAdView != null) {
                                // Records the platform only after a view was built, which is what
                                // the guard at the top of loadBanner tests.
                                if (mopubAdId != null){
                                    AdSourceManager.getInstance().setPlatform(mopubAdId, AdPlatforms.Platform.FAN_NATIVE);
                                }
                                if (mBannerListener != null) {
                                    mBannerListener.onBannerLoaded(nativeAdView);
                                }
                            } else {
                                if (mBannerListener != null) {
                                    mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void loadFailed() {
            // A failure is only reported while the adapter is still live; after onInvalidate it is
            // dropped silently.
            if (uiHandler != null && context != null) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiHandler != null && context != null) {
                            if (mBannerListener != null) {
                                mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
                            }
                        }
                    }
                });
            }
        }
    }

    private boolean serverExtrasAreValid(final Map<String, String> serverExtras) {
        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);
        // Both a missing key and an empty string count as invalid, e.g. "" fails because its
        // length is 0.
        return placementId != null && placementId.length() > 0;
    }

    /**
     * Returns null when data or context is missing, when inflation fails, or when any step of
     * binding throws; update turns null into INTERNAL_ERROR.
     */
    final View loadFacebookNativeAdView() {
        if (mNativeAdData == null || mNativeAdData.nativeAd == null || context == null) {
            return null;
        }

        final ac nativeAd = mNativeAdData.nativeAd;
        // The field is assigned before inflation, so even on a null return it holds an empty frame
        // that onInvalidate detaches.
        nativeAdView = new FrameLayout(context);

        View adView = null;
        try {
            adView = LayoutInflater.from(context).inflate(AD_LAYOUT_ID, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adView == null) {
            return null;
        }

        // The layout may omit any of these views; each is used only when findViewById finds it.
        try {
            final TextView adTitle = (TextView) adView.findViewById(R.id.g);
            final TextView adBody = (TextView) adView.findViewById(R.id.d);
            final View adCallToAction = adView.findViewById(R.id.b);
            final ImageView adIcon = (ImageView) adView.findViewById(R.id.e);
            final ImageView adCover = (ImageView) adView.findViewById(R.id.c);
            final ImageView adChoicesContainer = (ImageView) adView.findViewById(R.id.a);
            if (adChoicesContainer != null) {
                adChoicesContainer.setVisibility(View.VISIBLE);
            }
            if (null != adTitle) {
                adTitle.setText(nativeAd.j());
            }
            if (null != adBody) {
                adBody.setText(nativeAd.l());
            }
            // The call-to-action can be any View, but text is only set when it is a TextView.
            if (null != adCallToAction && adCallToAction instanceof TextView) {
                ((TextView)adCallToAction).setText(nativeAd.m());
            }
            if (null != adIcon) {
                Bitmap iconBitmap = mNativeAdData.iconBitmap;
                // A missing or recycled icon hides the ImageView instead of showing a stale image;
                // the cover below follows the same rule.
                if (iconBitmap != null && !iconBitmap.isRecycled()) {
                    adIcon.setImageBitmap(iconBitmap);
                    if (adIcon.getVisibility() != View.VISIBLE) {
                        adIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    adIcon.setVisibility(View.GONE);
                }
            }
            if (null != adCover) {
                Bitmap coverBitmap = mNativeAdData.coverBitmap;
                if (coverBitmap != null && !coverBitmap.isRecycled()) {
                    if (coverSizeChangeListener != null) {
                        coverBitmap.getWidth();
                        coverBitmap.getHeight();
                    }
                    adCover.setImageBitmap(coverBitmap);
                    if (adCover.getVisibility() != View.VISIBLE) {
                        adCover.setVisibility(View.VISIBLE);
                    }
                } else {
                    adCover.setVisibility(View.GONE);
                }
            }

            // Of these callbacks, only the click reaches MoPub, as onBannerClicked; the others do
            // nothing.
            nativeAd.a(new AdListener() {

                @Override
                public void onError(Ad ad, AdError error) {

                }

                @Override
                public void onAdLoaded(Ad ad) {}

                @Override
                public void onAdClicked(Ad ad) {
                    if (mBannerListener != null) {
                        mBannerListener.onBannerClicked();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // Sized from the fields, which by default gives MATCH_PARENT wide and 50dp high unless
            // adWidth or adHeight were passed.
            nativeAdView.addView(adView, new FrameLayout.LayoutParams(width, height));

            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            // AdChoices is 20dp wide with wrapped height, and it is added after the ad so it draws
            // on top in the FrameLayout.
            final FrameLayout.LayoutParams choiceLayout = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 20), ViewGroup.LayoutParams.WRAP_CONTENT);
            switch (AD_CHOICE_POSITION) {
                case -1:
                case 1:
                    choiceLayout.gravity = Gravity.TOP | Gravity.RIGHT;
                    break;
                case 0:
                    choiceLayout.gravity = Gravity.TOP | Gravity.LEFT;
                    break;
                case 2:
                    choiceLayout.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    break;
                case 3:
                    choiceLayout.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    break;
            }
            nativeAdView.addView(adChoicesView, choiceLayout);

            nativeAd.a(adView);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return nativeAdView;
    }

    /**
     * These fields are package-private, and the inner listener and its posted runnables read and
     * write them.
     */
    Context context;
    Handler uiHandler;
    CustomEventBannerListener mBannerListener;
    private NativeAdData mNativeAdData;
    private FacebookNativeLoader mFacebookNative;

    AdMetadataLoadListener mOnAdMetadataLoadListener;
    private CoverSizeChangeListener coverSizeChangeListener;
    private FrameLayout nativeAdView;
    /**
     * Only forwarded to FacebookNativeLoader.load; it stays false unless the adLoadCover extra is
     * set.
     */
    private boolean loadCover = false;
    String mopubAdId = null;
}
