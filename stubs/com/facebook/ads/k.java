/* Stand-in for the ad SDK's ad size; k.b is the full-screen size interstitials are requested in. */
package com.facebook.ads;

public final class k {
    public static final k b = new k(-1, -1);

    private final int width;
    private final int height;

    k(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
