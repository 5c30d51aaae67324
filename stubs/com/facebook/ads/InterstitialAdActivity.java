/* Stand-in for the ad SDK's older full-screen ad activity: the same as AudienceNetworkActivity. */
package com.facebook.ads;

public class InterstitialAdActivity extends AudienceNetworkActivity {
}
