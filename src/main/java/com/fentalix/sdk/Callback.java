package com.fentalix.sdk;

/**
 * Result of resolving a click: the address to open, or the error.
 */
interface Callback {
    void onResolved(AdOffer ad, String url);

    void onFailed(AdOffer ad, AdException error);
}
