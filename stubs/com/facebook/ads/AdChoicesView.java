/*
 * Stand-in for the ad SDK's AdChoices view: a small label shown over a native ad. A click opens
 * the ad's "choices" link when its data has one; an expandable view first widens to its full
 * label.
 */
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    private final ac nativeAd;
    private final boolean expandable;
    private boolean expanded;

    public AdChoicesView(Context context, ac nativeAd) {
        this(context, nativeAd, false);
    }

    public AdChoicesView(Context context, ac nativeAd, boolean expandable) {
        super(context);
        this.nativeAd = nativeAd;
        this.expandable = expandable;
        setText("i");
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.GRAY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdChoicesView.this.expandable && !expanded) {
                    expanded = true;
                    setText("AdChoices");
                    return;
                }
                open();
            }
        });
    }

    private void open() {
        String link = nativeAd == null ? null : nativeAd.n();
        if (link == null || link.length() == 0) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            Log.w("AdChoicesView", "cannot open " + link, e);
        }
    }
}
