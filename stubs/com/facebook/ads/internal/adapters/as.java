/* Stand-in for the ad SDK's load result that a loader hands to its AdLoadListener. */
package com.facebook.ads.internal.adapters;

public class as {
}
