/*
 * Stand-in for the Mobvista SDK's wall tab: id, category, title, section layers, optional feed
 * and "aqn" (ask the service when the cache has nothing).
 */
package com.mobvista.msdk.appwall.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Tab {
    private final int id;
    private final int category;
    private final String name;
    private final int aqn;
    private final List<Layer> layers = new ArrayList<Layer>();
    private final Feed feed;

    public Tab(JSONObject json) {
        id = json.optInt("id");
        category = json.optInt("category");
        name = json.optString("name");
        aqn = json.optInt("aqn");
        JSONArray array = json.optJSONArray("layers");
        for (int i = 0; array != null && i < array.length(); i++) {
            layers.add(new Layer(array.optJSONObject(i)));
        }
        feed = json.optJSONObject("feed") == null ? null : new Feed(json.optJSONObject("feed"));
    }

    public int getId() {
        return id;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getAqn() {
        return aqn;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    public Feed getFeed() {
        return feed;
    }
}
