/*
 * Stand-in for Google Mobile Ads' NativeAdOptions: the options a native ad is loaded with.
 * The AdChoices corners are numbered 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
 */
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;
    public static final int ORIENTATION_ANY = 0;
    public static final int ORIENTATION_LANDSCAPE = 2;

    boolean returnUrlsForImageAssets;
    boolean requestMultipleImages;
    int adChoicesPlacement = ADCHOICES_TOP_RIGHT;
    int imageOrientation = ORIENTATION_ANY;

    private NativeAdOptions() {
    }

    public static final class Builder {
        private final NativeAdOptions options = new NativeAdOptions();

        public Builder setReturnUrlsForImageAssets(boolean value) {
            options.returnUrlsForImageAssets = value;
            return this;
        }

        public Builder setRequestMultipleImages(boolean value) {
            options.requestMultipleImages = value;
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            options.adChoicesPlacement = placement;
            return this;
        }

        public Builder setImageOrientation(int orientation) {
            options.imageOrientation = orientation;
            return this;
        }

        public NativeAdOptions build() {
            return options;
        }
    }
}
