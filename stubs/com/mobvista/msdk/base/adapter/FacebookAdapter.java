/*
 * Stand-in for the Mobvista SDK's Facebook adapter: loads frameNum native ads for a placement
 * and hands them on as campaigns of source 3 whose native ad is the Facebook ad; several ads
 * go to the scroll-view listener as one AdGroup.
 */
package com.mobvista.msdk.base.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ac;
import com.facebook.ads.an;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.out.AdapterListener;
import com.mobvista.msdk.out.Campaign;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdapter {
    private Context context;
    private String placementId;
    private int frameNum;
    private OnLoadNativeAdScroViewListener scrollListener;
    private final List<ac> ads = new ArrayList<ac>();

    public interface OnLoadNativeAdScroViewListener {
        void onAdsLoaded(an nativeAd, List<CampaignEx> campaigns, int index);

        void onAdError(AdError error);
    }

    /** Several loaded ads, handed to the scroll view as one. */
    public static final class AdGroup implements an {
        public final List<CampaignEx> campaigns;

        AdGroup(List<CampaignEx> campaigns) {
            this.campaigns = campaigns;
        }
    }

    public boolean init(Context context, String placementId, int frameNum) {
        if (context == null || TextUtils.isEmpty(placementId)) {
            return false;
        }
        this.context = context;
        this.placementId = placementId;
        this.frameNum = Math.max(1, frameNum);
        return true;
    }

    public void setOnLoadNativeAdScroViewListener(OnLoadNativeAdScroViewListener listener) {
        scrollListener = listener;
    }

    public boolean loadAd(final AdapterListener listener) {
        if (context == null || listener == null) {
            return false;
        }
        final List<CampaignEx> loaded = new ArrayList<CampaignEx>();
        final int[] answered = new int[1];
        final AdError[] lastError = new AdError[1];
        for (int i = 0; i < frameNum; i++) {
            final ac ad = new ac(context, placementId);
            ads.add(ad);
            ad.a(new AdListener() {
                @Override
                public void onAdLoaded(Ad a) {
                    loaded.add(campaign(ad));
                    answer();
                }

                @Override
                public void onError(Ad a, AdError error) {
                    lastError[0] = error;
                    answer();
                }

                @Override
                public void onAdClicked(Ad a) {
                }

                @Override
                public void onLoggingImpression(Ad a) {
                }

                private void answer() {
                    if (++answered[0] < frameNum) {
                        return;
                    }
                    if (loaded.isEmpty()) {
                        listener.onError(String.valueOf(lastError[0]));
                        if (scrollListener != null) {
                            scrollListener.onAdError(lastError[0]);
                        }
                        return;
                    }
                    listener.onAdLoaded(new ArrayList<Campaign>(loaded));
                    if (scrollListener != null) {
                        an first = loaded.size() == 1 ? (an) loaded.get(0).getNativead() : new AdGroup(loaded);
                        scrollListener.onAdsLoaded(first, loaded, 0);
                    }
                }
            });
            ad.c();
        }
        return true;
    }

    private static CampaignEx campaign(ac ad) {
        CampaignEx campaign = new CampaignEx();
        campaign.setType(3);
        campaign.setNativead(ad);
        campaign.setId(ad.p());
        campaign.setAppName(ad.j());
        campaign.setAppDesc(ad.l());
        campaign.setAdCall(ad.m());
        campaign.setIconUrl(ad.g() == null ? null : ad.g().a());
        campaign.setImageUrl(ad.h() == null ? null : ad.h().a());
        return campaign;
    }

    public void release() {
        for (ac ad : ads) {
            ad.d();
        }
        ads.clear();
    }
}
