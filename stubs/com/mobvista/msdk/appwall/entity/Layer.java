/*
 * Stand-in for the Mobvista SDK's wall layer: a section type ("B" grid, "C" row, "D" list) and
 * its title.
 */
package com.mobvista.msdk.appwall.entity;

import org.json.JSONObject;

public final class Layer {
    private final String type;
    private final String name;

    public Layer(JSONObject json) {
        type = json.optString("type");
        name = json.optString("name");
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
