/*
 * Stand-in for the ad SDK's parsed interstitial data: the "markup" of the ad's JSON and its other
 * fields as properties; the markup goes to the ad activity in its intent.
 */
package com.facebook.ads.internal.adapters;

import android.content.Intent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ao {
    private final String markup;
    private final Map<String, String> properties = new HashMap<String, String>();

    private ao(String markup) {
        this.markup = markup;
    }

    public static ao a(JSONObject json) {
        ao data = new ao(json.optString("markup"));
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!"markup".equals(key)) {
                data.properties.put(key, json.optString(key));
            }
        }
        return data;
    }

    public Map<String, String> b() {
        return properties;
    }

    public String c() {
        return markup;
    }

    public void a(Intent intent) {
        intent.putExtra("markup", markup);
    }
}
