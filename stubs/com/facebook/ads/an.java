/* Stand-in for the ad SDK's native-ad type that the native-ad listener h receives. */
package com.facebook.ads;

public interface an extends Ad {
}
