/*
 * Stand-in for MoPub's DataKeys: the local-extras keys under which the host hands a custom
 * event the size of its ad view.
 */
package com.mopub.common;

public final class DataKeys {
    public static final String AD_WIDTH = "com_mopub_ad_width";
    public static final String AD_HEIGHT = "com_mopub_ad_height";

    private DataKeys() {
    }
}
