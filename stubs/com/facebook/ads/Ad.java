/* Stand-in for the ad SDK's Ad: the type every ad object (native ad, interstitial) has. */
package com.facebook.ads;

public interface Ad {
}
