/*
 * Stand-in for Google Mobile Ads' NativeAdOptions: the options a native ad is loaded with.
 * The AdChoices corners are numbered 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
 * The ad-service stand-in's ads have one landscape image, and image assets are always their URLs,
 * so the URL, multiple-image and orientation options change nothing and are not kept.
 */
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;
    public static final int ORIENTATION_LANDSCAPE = 2;

    int adChoicesPlacement = ADCHOICES_TOP_RIGHT;

    private NativeAdOptions() {
    }

    public static final class Builder {
        private final NativeAdOptions options = new NativeAdOptions();

        public Builder setReturnUrlsForImageAssets(boolean value) {
            return this;
        }

        public Builder setRequestMultipleImages(boolean value) {
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            options.adChoicesPlacement = placement;
            return this;
        }

        public Builder setImageOrientation(int orientation) {
            return this;
        }

        public NativeAdOptions build() {
            return options;
        }
    }
}
