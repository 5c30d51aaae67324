/*
 * Stand-in for MoPub's error codes, as its custom events and interstitial report them.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL("No ads found."),
    ADAPTER_CONFIGURATION_ERROR("Adapter configuration error."),
    INTERNAL_ERROR("Unable to serve ad due to invalid internal state.");

    private final String message;

    MoPubErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
