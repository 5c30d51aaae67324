/*
 * Stand-in for Google Mobile Ads' NativeCustomTemplateAd: only probed for by name
 * (Class.forName) to tell that the SDK is present.
 */
package com.google.android.gms.ads.formats;

public interface NativeCustomTemplateAd {
}
