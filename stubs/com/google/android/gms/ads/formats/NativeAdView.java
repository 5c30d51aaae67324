/*
 * Stand-in for Google Mobile Ads' NativeAdView: the frame a native ad is shown in. The app
 * registers its asset views; setNativeAd makes them click through to the ad and places the
 * AdChoices badge in the corner the ad was loaded with.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {
    private final List<View> assets = new ArrayList<View>();
    private TextView adChoices;

    public NativeAdView(Context context) {
        super(context);
    }

    void addAsset(View view) {
        if (view != null && !assets.contains(view)) {
            assets.add(view);
        }
    }

    public void setHeadlineView(View view) {
        addAsset(view);
    }

    public void setBodyView(View view) {
        addAsset(view);
    }

    public void setCallToActionView(View view) {
        addAsset(view);
    }

    public void setImageView(View view) {
        addAsset(view);
    }

    public void setNativeAd(final NativeAd ad) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.performClick(v.getContext());
            }
        };
        for (View view : assets) {
            view.setOnClickListener(click);
        }
        if (adChoices != null) {
            removeView(adChoices);
        }
        adChoices = new TextView(getContext());
        adChoices.setText("AdChoices");
        adChoices.setTextSize(8);
        adChoices.setTextColor(Color.BLACK);
        adChoices.setBackgroundColor(Color.LTGRAY);
        int placement = ad.getAdChoicesPlacement();
        int gravity = Gravity.TOP | Gravity.RIGHT;
        if (placement == NativeAdOptions.ADCHOICES_TOP_LEFT) {
            gravity = Gravity.TOP | Gravity.LEFT;
        } else if (placement == NativeAdOptions.ADCHOICES_BOTTOM_RIGHT) {
            gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else if (placement == NativeAdOptions.ADCHOICES_BOTTOM_LEFT) {
            gravity = Gravity.BOTTOM | Gravity.LEFT;
        }
        // Raised above the ad's own views, which may be added after it.
        adChoices.setTranslationZ(1f);
        addView(adChoices, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
    }
}
