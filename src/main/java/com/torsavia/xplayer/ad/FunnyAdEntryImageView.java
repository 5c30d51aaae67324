package com.torsavia.xplayer.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The funny-ad entry icon. FunnyAdHelper binds it and keeps what it shows in the image info. With
 * the layout attribute defaultIconOnly="true" it shows only the default icons.
 */
public class FunnyAdEntryImageView extends ImageView {

    private FunnyAdHelper.ImageInfo imageInfo;
    private boolean adImage;
    private boolean defaultIconOnly;

    public FunnyAdEntryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultIconOnly = attrs != null && attrs.getAttributeBooleanValue(null, "defaultIconOnly", false);
    }

    /**
     * A copy of the ad bitmap that this view owns, since unbind recycles what the view shows; null
     * for a missing or recycled bitmap.
     */
    static Bitmap prepareBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    final boolean isDefaultIconOnly() {
        return defaultIconOnly;
    }

    /** Whether the view shows an ad bitmap (true) or a default icon (false). */
    public final boolean isAdImage() {
        return adImage;
    }

    final void setImageInfo(FunnyAdHelper.ImageInfo info, boolean adImage) {
        this.imageInfo = info;
        this.adImage = adImage;
    }

    final FunnyAdHelper.ImageInfo getImageInfo() {
        return imageInfo;
    }
}
