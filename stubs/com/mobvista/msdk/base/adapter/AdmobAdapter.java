/*
 * Stand-in for the Mobvista SDK's AdMob adapter: loads one AdMob native ad (app install and/or
 * content, per adTypes "install", "content" or "both") and hands it on as a campaign of source 6
 * whose sub type says the format and whose native ad is the AdMob ad.
 */
package com.mobvista.msdk.base.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.out.AdapterListener;
import com.mobvista.msdk.out.Campaign;

import java.util.ArrayList;
import java.util.List;

public class AdmobAdapter {
    private Context context;
    private String unitId;
    private String adTypes;
    private boolean urlsOnly;

    /** cancelAutoDownloadImage asks AdMob for image URLs only. */
    public boolean init(Context context, String unitId, String adTypes, boolean cancelAutoDownloadImage) {
        if (context == null || TextUtils.isEmpty(unitId)) {
            return false;
        }
        this.context = context;
        this.unitId = unitId;
        this.adTypes = adTypes == null ? "both" : adTypes;
        this.urlsOnly = cancelAutoDownloadImage;
        return true;
    }

    public boolean loadAd(final AdapterListener listener) {
        if (context == null || listener == null) {
            return false;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
        if (!"content".equals(adTypes)) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    deliver(listener, ad, "admob_type", ad.getIcon());
                }
            });
        }
        if (!"install".equals(adTypes)) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    deliver(listener, ad, "admob_content", ad.getLogo());
                }
            });
        }
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onError("admob error " + errorCode);
            }
        });
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(urlsOnly).build());
        builder.build().loadAd(new AdRequest.Builder().build());
        return true;
    }

    private void deliver(AdapterListener listener, NativeAd ad, String subType, NativeAd.Image icon) {
        CampaignEx campaign = new CampaignEx();
        campaign.setType(6);
        campaign.setSubType(subType);
        campaign.setNativead(ad);
        campaign.setAppName(String.valueOf(ad.getHeadline()));
        campaign.setAppDesc(String.valueOf(ad.getBody()));
        campaign.setAdCall(String.valueOf(ad.getCallToAction()));
        campaign.setIconUrl(icon == null ? null : icon.getUri().toString());
        List<NativeAd.Image> images = ad.getImages();
        campaign.setImageUrl(images.isEmpty() ? null : images.get(0).getUri().toString());
        List<Campaign> list = new ArrayList<Campaign>();
        list.add(campaign);
        listener.onAdLoaded(list);
    }
}
