/*
 * Stand-in for the Mobvista SDK's myTarget adapter: loads one promo ad for a numeric slot id and
 * hands it on as a campaign of source 7 whose native ad is the myTarget ad.
 */
package com.mobvista.msdk.base.adapter;

import android.content.Context;

import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.out.AdapterListener;
import com.mobvista.msdk.out.Campaign;

import java.util.ArrayList;
import java.util.List;

import ru.mail.android.mytarget.nativeads.NativePromoAd;

public class MyTargetAdapter {
    private Context context;
    private int slotId;

    public boolean init(Context context, String unitId) {
        try {
            slotId = Integer.parseInt(unitId);
        } catch (NumberFormatException e) {
            return false;
        }
        this.context = context;
        return context != null;
    }

    public boolean loadAd(final AdapterListener listener) {
        if (context == null || listener == null) {
            return false;
        }
        final NativePromoAd ad = new NativePromoAd(slotId, context);
        final CampaignEx campaign = new CampaignEx();
        ad.setListener(new NativePromoAd.NativePromoAdListener() {
            @Override
            public void onLoad(NativePromoAd promoAd) {
                campaign.setType(7);
                campaign.setNativead(promoAd);
                campaign.setId(promoAd.getId());
                campaign.setAppName(promoAd.getTitle());
                campaign.setAppDesc(promoAd.getDescription());
                campaign.setAdCall(promoAd.getCtaText());
                campaign.setIconUrl(promoAd.getIconUrl());
                campaign.setImageUrl(promoAd.getImageUrl());
                List<Campaign> list = new ArrayList<Campaign>();
                list.add(campaign);
                listener.onAdLoaded(list);
            }

            @Override
            public void onNoAd(String reason, NativePromoAd promoAd) {
                listener.onError(reason);
            }

            @Override
            public void onClick(NativePromoAd promoAd) {
                listener.onAdClicked(campaign);
            }
        });
        ad.load();
        return true;
    }
}
