/*
 * Stand-in for myTarget's content-stream ad view; the wall only checks that it is present.
 */
package ru.mail.android.mytarget.nativeads.views;

import android.content.Context;
import android.widget.RelativeLayout;

public class ContentStreamAdView extends RelativeLayout {
    public ContentStreamAdView(Context context) {
        super(context);
    }
}
