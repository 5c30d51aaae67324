/*
 * Stand-in for the Mobvista SDK's app setting: the wall entry icon mode ("wicon", 0 hides the
 * entry), whether the Facebook source needs the Facebook app ("cfb") and the click mode ("ttc").
 */
package com.mobvista.msdk.setting;

import org.json.JSONObject;

public final class Setting {
    private final int wicon;
    private final boolean cfb;
    private final int ttc;

    public Setting(JSONObject json) {
        wicon = json.optInt("wicon", 1);
        cfb = json.optBoolean("cfb", false);
        ttc = json.optInt("ttc", 0);
    }

    public int getWicon() {
        return wicon;
    }

    public boolean isCfb() {
        return cfb;
    }

    public int getTtc() {
        return ttc;
    }
}
