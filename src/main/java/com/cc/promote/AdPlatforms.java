/*
 * Lists the ad sources a caller can name when choosing which network to use.
 */
package com.cc.promote;

public final class AdPlatforms {

    public enum Platform {
        ADMOB,
        MOPUB,
        FAN,
        UNKNOW,
        ADMOB_NATIVE,
        FAN_NATIVE,
        TALBENIX,
        MOBVISTA_NATIVE,
        ADMOB_EXPRESS_NATIVE,
        MOPUB_NATIVE
    }
}
