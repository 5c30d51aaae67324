/*
 * Adapts a native ad loader to MoPub's banner custom-event flow. loadBanner checks the network,
 * the SDK state, the local extras and the server extras, then starts a NativeAdLoader whose inner
 * listener receives the result. On update the ad data is stored and logged, and a runnable posted
 * to the main looper builds the view: it inflates the layout, fills title, description, action,
 * icon and cover, adds an AdChoices view for Facebook-sourced ads and registers the clickable
 * area. The runnable then reports loaded or failed. onInvalidate detaches the view, releases the
 * request and bitmaps, and clears context and uiHandler, so any callback still pending returns
 * early.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.promote.AdPlatforms;
import com.cc.promote.R;
import com.cc.promote.utils.AdEventLogger;
import com.cc.promote.utils.DisplayUtils;
import com.facebook.ads.AdChoicesView;
import com.fentalix.sdk.ServerType;
import com.mopub.common.DataKeys;
import com.mopub.common.util.Views;

import java.util.Map;

import unnamed.AdMetadataLoadListener;
import unnamed.AdSourceManager;
import unnamed.CoverSizeChangeListener;
import unnamed.NativeAdData;
import unnamed.NativeAdLoader;
import unnamed.NetworkUtils;

/**
 * MoPub banner adapter that loads an Talbenix native ad and renders it into a FrameLayout built
 * from AD_LAYOUT_ID. Success is reported through mBannerListener on the main looper.
 */
public class TalbenixNativeBanner extends CustomEventBanner {
    /**
     * Created anew by each loadAd call; onInvalidate sets it to null, and the release block in
     * onInvalidate runs only while it is non-null.
     */
    private NativeAdLoader mNativeAd;
    AdMetadataLoadListener mOnAdMetadataLoadListener;
    private NativeAdData mNativeAdData;

    /**
     * Key in serverExtras that holds the placement id; a missing or empty value fails the load as
     * ADAPTER_CONFIGURATION_ERROR.
     */
    public static final String PLACEMENT_ID_KEY = "talbenix_id";

    CustomEventBannerListener mBannerListener;

    Context context;

    /**
     * Layout inflated by loadNativeAdView; local extras can replace it before the load starts.
     */
    public int AD_LAYOUT_ID = R.layout.ad_native_banner;

    /**
     * 0 to 3 pick a corner for the AdChoices view; -1, the default, lands in the same case as 1
     * (top right); any other value leaves the gravity unset.
     */
    public int AD_CHOICE_POSITION = -1;

    /**
     * loadBanner overwrites height with 50dp in pixels before reading local extras, so only width
     * keeps MATCH_PARENT unless "adWidth" is given.
     */
    private int width = FrameLayout.LayoutParams.MATCH_PARENT, height = FrameLayout.LayoutParams.MATCH_PARENT;
    private FrameLayout nativeAdView;
    /**
     * Created in loadBanner only after every check passes and cleared in onInvalidate; listener
     * callbacks treat a null handler as a sign to drop the result.
     */
    Handler uiHandler;

    private boolean loadCover;
    private CoverSizeChangeListener coverSizeChangeListener;

    /**
     * When set, the load is refused if AdSourceManager already maps this id to TALBENIX, and a
     * successful load records that mapping.
     */
    String mopubAdId = null;

    @Override
    protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        this.context = context;
        mBannerListener = customEventBannerListener;

        // Fails before the SDK is initialised, so nothing needs releasing on this path.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }

        NativeAdLoader.initSdk(context);
        // Set before checkLocalExtras so that a value for "adHeight" overrides this 50dp default.
        height = DisplayUtils.dpToPx(context, 50.0F);

        checkLocalExtras(localExtras);

        // Fail when this MoPub ad unit is already recorded as served by Talbenix
        if (!NativeAdLoader.isSdkInitialized() || (mopubAdId != null && AdSourceManager.getInstance().getPlatform(mopubAdId) == AdPlatforms.Platform.TALBENIX)) {
            mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }

        // Checked after the platform check; both failures return before uiHandler or the loader
        // exist.
        if (!serverExtrasAreValid(serverExtras)) {
            mBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        String placementId = serverExtras.get(PLACEMENT_ID_KEY);
        // With no context, uiHandler stays null and the listener ignores every result, so MoPub
        // hears neither loaded nor failed.
        if (context != null) {
            uiHandler = new Handler(context.getMainLooper());
        }
        // Any throwable from starting the loader is reported as no fill rather than passed on to
        // MoPub.
        try {
            loadAd(context, placementId);
        } catch (Throwable e) {
            e.printStackTrace();
            mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }

    }

    /**
     * A missing key keeps the current default. A present key must hold the exact type cast below,
     * or the cast throws. "talbenixLayoutId" wins over "LayoutId" when both are present.
     */
    private void checkLocalExtras(Map<String, Object> localExtras) {
        if (localExtras != null) {
            if (localExtras.containsKey("talbenixLayoutId")) {
                AD_LAYOUT_ID = (Integer) localExtras.get("talbenixLayoutId");
            } else if (localExtras.containsKey("LayoutId")) {
                AD_LAYOUT_ID = (Integer) localExtras.get("LayoutId");
            }
            if (localExtras.containsKey("adWidth")) {
                width = (Integer) localExtras.get("adWidth");
            }

            if (localExtras.containsKey("adHeight")) {
                height = (Integer) localExtras.get("adHeight");
            }

            if (localExtras.containsKey("adChoicePosition")) {
                AD_CHOICE_POSITION = (Integer) localExtras.get("adChoicePosition");
            }

            if (localExtras.containsKey("adLoadCover")) {
                loadCover = (Boolean) localExtras.get("adLoadCover");
            }

            if (localExtras.containsKey("adMopubId")) {
                mopubAdId = (String) localExtras.get("adMopubId");
            }

            if (localExtras.containsKey("metadataLoadListener")) {
                mOnAdMetadataLoadListener = (AdMetadataLoadListener) localExtras.get("metadataLoadListener");
            }

            if(localExtras.containsKey("coverSizeListener")) {
                coverSizeChangeListener = (CoverSizeChangeListener) localExtras.get("coverSizeListener");
            }

        }
    }

    /**
     * The listener is an inner class, so its callbacks read and write this instance's fields such
     * as mNativeAdData and uiHandler.
     */
    private void loadAd(Context context, String placementId) {
        NativeAdLoader.Listener listener = new TalbenixNativeBannerAdListener();
        mNativeAd = new NativeAdLoader();
        mNativeAd.loadAd(context, placementId, listener, loadCover);
    }

    private boolean localExtrasAreValid(final Map<String, Object> localExtras) {
        final Object adWidth = localExtras.get(DataKeys.AD_WIDTH);
        final Object adHeight = localExtras.get(DataKeys.AD_HEIGHT);

        return adWidth instanceof Integer && adHeight instanceof Integer;
    }

    /**
     * Detaches the view first, then releases the ad data only when both the loader and the data
     * exist; clearing context and uiHandler last makes pending listener runnables return without
     * calling mBannerListener.
     */
    @Override
    protected void onInvalidate() {
        if (nativeAdView != null) {
            Views.removeFromParent(nativeAdView);
            nativeAdView = null;
        }
        if (mNativeAd != null && mNativeAdData != null) {
            NativeAdData nativeAdData = mNativeAdData;

            // 释放原生广告
            if (nativeAdData.request != null) {
                // The request is destroyed and dropped so that loadNativeAdView, which requires
                // it, returns null after this point.
                nativeAdData.request.destroy();
                nativeAdData.request = null;
            }

            if (nativeAdData.ad != null) {
                nativeAdData.ad = null;
            }

            // The isRecycled check avoids recycling a bitmap twice; a recycled icon or cover is
            // otherwise kept as it is.
            if (nativeAdData.icon != null && !nativeAdData.icon.isRecycled()) {
                nativeAdData.icon.recycle();
                nativeAdData.icon = null;
            }
            if (nativeAdData.cover != null && !nativeAdData.cover.isRecycled()) {
                nativeAdData.cover.recycle();
                nativeAdData.cover = null;
            }
            mNativeAdData = null;
        }
        mNativeAd = null;
        context = null;
        uiHandler = null;
    }

    /**
     * A missing key and an empty string both give false; for example {"talbenix_id": ""} fails the
     * load.
     */
    private boolean serverExtrasAreValid(final Map<String, String> serverExtras) {
        final String adUnitId = serverExtras.get(PLACEMENT_ID_KEY);
        return (adUnitId != null && adUnitId.length() > 0);
    }

    /**
     * Returns null when data, request or context is missing, when inflation fails, or when any
     * step below throws; the caller then reports INTERNAL_ERROR.
     */
    final View loadNativeAdView() {
        if (mNativeAdData == null || mNativeAdData.request == null || context == null) {
            return null;
        }
        // A null ad is not checked here; the getters below would throw and the catch turns that
        // into a null result.
        final com.fentalix.sdk.AdInfo adInfo = mNativeAdData.ad;

        nativeAdView = new FrameLayout(context);

        View adLayout;
        try {
            // Inflated without a parent; its size comes later from the width and height passed
            // when it is added to nativeAdView.
            adLayout = LayoutInflater.from(context).inflate(AD_LAYOUT_ID, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            // 找到上面layout中的几个view的id
            TextView tvTitle = (TextView) adLayout.findViewById(R.id.ad_title);
            TextView tvDesc = (TextView) adLayout.findViewById(R.id.ad_desc);
            View tvAction = adLayout.findViewById(R.id.ad_action);
            ImageView ivIcon = (ImageView) adLayout.findViewById(R.id.ad_icon);
            ImageView ivCover = (ImageView) adLayout.findViewById(R.id.ad_cover);

            // 设置上view展示内容，主要有Title,Desc,Action,Icon
            if (tvTitle != null) {
                tvTitle.setText(adInfo.getTitle());
            }
            if (tvDesc != null) {
                tvDesc.setText(adInfo.getDesc());
            }

            // Only a TextView gets the localized action text; any other view type keeps what the
            // layout defines.
            if (tvAction != null && tvAction instanceof TextView) {
                ((TextView) tvAction).setText(context.getString(R.string.ad_action));
            }

            // The icon is shown only for a live bitmap; otherwise it is set to GONE so the layout
            // closes the space.
            if (ivIcon != null) {
                Bitmap icon = mNativeAdData.icon;
                if (icon != null && !icon.isRecycled()) {
                    ivIcon.setImageBitmap(icon);
                    if (ivIcon.getVisibility() != View.VISIBLE) {
                        ivIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
            }

            // The cover follows the same rule as the icon: shown when the bitmap exists and is not
            // recycled, GONE otherwise.
            if (ivCover != null) {
                Bitmap cover = mNativeAdData.cover;
                if (cover != null && !cover.isRecycled()) {

                    if (coverSizeChangeListener != null) {
                        cover.getWidth();
                        cover.getHeight();
                    }
                    ivCover.setImageBitmap(cover);
                    if (ivCover.getVisibility() != View.VISIBLE) {
                        ivCover.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivCover.setVisibility(View.GONE);
                }
            }
            // 把上层的大Layout add进nativeAdView
            nativeAdView.addView(adLayout, new FrameLayout.LayoutParams(width, height));
            // 设置AdChoice
            if (adInfo.getAdSource().equals(ServerType.FACEBOOK)) {
                // Only ads whose source is FACEBOOK get an AdChoices view, built from the
                // request's Facebook ad for this AdInfo and placed 20dp wide above the ad layout.
                AdChoicesView adChoicesView = new AdChoicesView(context, mNativeAdData.request.getFanAd(adInfo), true);
                // 设置AdChoice位置
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 20.0F), FrameLayout.LayoutParams.WRAP_CONTENT);
                switch (AD_CHOICE_POSITION) {
                    case 0:// top left
                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                        break;
                    case -1:
                    case 1:// top right
                        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                        break;
                    case 2:// bottom right
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        break;
                    case 3:// bottom left
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        break;
                }
                nativeAdView.addView(adChoicesView, layoutParams);
            }
            // 注册可点击区域
            mNativeAdData.request.registerView(mNativeAdData.ad, adLayout);
            // Registration comes after all views are added, and the whole inflated layout becomes
            // the click area.
            return nativeAdView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bridges loader callbacks to mBannerListener; update and loadFailed hop to the main thread
     * through uiHandler.
     */
    class TalbenixNativeBannerAdListener implements NativeAdLoader.Listener {
        private TalbenixNativeBannerAdListener() {
        }

        @Override
        public void update(final NativeAdData nativeAdData) {
            // Checked once before posting and again inside the runnable, because onInvalidate may
            // run between the post and its execution.
            if (uiHandler == null || context == null) {
                return;
            }
            // Stored and logged on the calling thread before the post, so the runnable reads the
            // data through the field.
            mNativeAdData = nativeAdData;
            gaAdInfo();
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (uiHandler == null || context == null) {
                        return;
                    }
                    View view = loadNativeAdView();
                    if (view != null) {
                        if (mopubAdId != null) {
                            // Recorded before onBannerLoaded, so a later loadBanner with the same
                            // mopubAdId fails with NETWORK_NO_FILL.
                            AdSourceManager.getInstance().setPlatform(mopubAdId, AdPlatforms.Platform.TALBENIX);
                        }
                        if (mBannerListener != null) {
                            mBannerListener.onBannerLoaded(view);
                        }

                    } else {
                        if (mBannerListener != null) {
                            mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
                        }
                    }
                }
            });
        }

        @Override
        public void loadFailed() {
            // Same early return as update; after invalidation a failure is not reported.
            if (uiHandler == null || context == null) {
                return;
            }

            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (uiHandler == null || context == null) {
                        return;
                    }
                    if (mBannerListener != null) {
                        mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
                    }
                }
            });
        }

        @Override
        public void onShowed() {
        }

        /**
         * Forwarded at once on the calling thread, without uiHandler and without the context check
         * that the other callbacks use.
         */
        @Override
        public void onClicked() {
            if (mBannerListener != null) {
                mBannerListener.onBannerClicked();
            }
        }
    }


    /**
     * Logs getPackageName() when it is non-empty and falls back to getTitle() otherwise. Nothing
     * is logged without ad data.
     */
    private void gaAdInfo() {
        // Skips logging when no ad has arrived or the ad field was cleared.
        if (mNativeAdData == null || mNativeAdData.ad == null)
            return;

        com.fentalix.sdk.AdInfo adInfo = mNativeAdData.ad;

        // Example: an ad with package name "" and title "Game" logs "Game"; AdEventLogger.init
        // runs before each log call on both branches.
        if (!TextUtils.isEmpty(adInfo.getPackageName())) {
            AdEventLogger.init();
            AdEventLogger.logAdInfo(context, adInfo.getPackageName());
        } else {
            AdEventLogger.init();
            AdEventLogger.logAdInfo(context, adInfo.getTitle());
        }
    }
}
