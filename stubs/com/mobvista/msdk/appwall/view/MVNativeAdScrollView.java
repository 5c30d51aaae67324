/*
 * Stand-in for the Mobvista SDK's row of several Facebook ads: one card (icon, title, call to
 * action) per ad of the group, side by side in a horizontal scroll, scrolled to the card at index.
 * Each card is registered with its ad, and a click also goes to the click listener.
 */
package com.mobvista.msdk.appwall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.ac;
import com.facebook.ads.an;
import com.facebook.ads.h;
import com.mobvista.msdk.appwall.FacebookCardViewClickListener;
import com.mobvista.msdk.base.adapter.FacebookAdapter;
import com.mobvista.msdk.base.common.image.CommonImageLoader;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MVNativeAdScrollView extends HorizontalScrollView {

    public MVNativeAdScrollView(Context context, an nativeAd, final FacebookCardViewClickListener listener, final int index) {
        super(context);
        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
        List<CampaignEx> campaigns = nativeAd instanceof FacebookAdapter.AdGroup
                ? ((FacebookAdapter.AdGroup) nativeAd).campaigns : new ArrayList<CampaignEx>();
        int width = CommonUtil.getScreenWidth(context) * 2 / 3;
        int pad = CommonUtil.dip2px(context, 8);
        for (final CampaignEx campaign : campaigns) {
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackgroundColor(Color.WHITE);
            card.setPadding(pad, pad, pad, pad);
            final ImageView icon = new ImageView(context);
            card.addView(icon, new LinearLayout.LayoutParams(CommonUtil.dip2px(context, 48), CommonUtil.dip2px(context, 48)));
            CommonImageLoader.getInstance(context).load(campaign.getIconUrl(), new CommonImageLoader.ImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, Throwable throwable) {
                }

                @Override
                public void onLoadingComplete(String imageUri, Bitmap bitmap) {
                    icon.setImageBitmap(bitmap);
                }
            });
            TextView title = new TextView(context);
            title.setText(campaign.getAppName());
            title.setTextColor(Color.BLACK);
            card.addView(title);
            TextView cta = new TextView(context);
            cta.setText(campaign.getAdCall());
            cta.setTextColor(Color.WHITE);
            cta.setBackgroundColor(0xFF2E9E4F);
            card.addView(cta);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = pad;
            row.addView(card, params);
            ac ad = (ac) campaign.getNativead();
            ad.a(new h() {
                @Override
                public void onClick(an a) {
                    if (listener != null) {
                        listener.onAdClick(campaign);
                    }
                }

                @Override
                public void onLoggingImpression(an a) {
                }

                @Override
                public void onMediaDownloaded(an a) {
                }

                @Override
                public void onAdLoaded(an a) {
                }
            });
            ad.a(card);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (index >= 0 && index < row.getChildCount()) {
                    scrollTo(row.getChildAt(index).getLeft(), 0);
                }
            }
        });
    }
}
