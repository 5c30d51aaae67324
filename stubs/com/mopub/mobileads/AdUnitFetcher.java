/*
 * Part of the MoPub stand-in: reads an ad unit's data from the ad-service stand-in
 * (GET {AdServer.url()}/ads/mopub/UNIT).
 */
package com.mopub.mobileads;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;

import adserver.AdServer;

final class AdUnitFetcher {
    private AdUnitFetcher() {
    }

    /** The unit's data, or null when the server has no ad for it; IOException when unreachable. */
    static JSONObject fetch(String adUnitId) throws IOException {
        try {
            return new JSONObject(new String(AdServer.get(AdServer.url() + "/ads/mopub/"
                    + URLEncoder.encode(adUnitId, "UTF-8")), "UTF-8"));
        } catch (AdServer.HttpError e) {
            return null;
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }
}
