/*
 * Stand-in for the Mobvista SDK's feed setting of a wall tab: the header ad's unit id, the
 * ordered ad sources to try (1/2 the SDK's own, 3 Facebook, 6 AdMob, 7 myTarget), each network's
 * id, the number of Facebook ads and whether the call-to-action zooms.
 */
package com.mobvista.msdk.appwall.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Feed {
    private final String unitId;
    private final List<Integer> adSourceList = new ArrayList<Integer>();
    private final String fbPlacementId;
    private final String admobUnitId;
    private final String myTargetUnitId;
    private final int frameNum;
    private final boolean scale;

    public Feed(JSONObject json) {
        unitId = json.optString("unit_id", null);
        JSONArray sources = json.optJSONArray("ad_sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            adSourceList.add(sources.optInt(i));
        }
        fbPlacementId = json.optString("fb_placement_id", null);
        admobUnitId = json.optString("admob_unit_id", null);
        myTargetUnitId = json.optString("mytarget_unit_id", null);
        frameNum = json.optInt("frame_num", 1);
        scale = json.optBoolean("scale");
    }

    public String getUnitId() {
        return unitId;
    }

    public List<Integer> getAdSourceList() {
        return adSourceList;
    }

    public String getFbPlacementId() {
        return fbPlacementId;
    }

    public String getAdmobUnitId() {
        return admobUnitId;
    }

    public String getMyTargetUnitId() {
        return myTargetUnitId;
    }

    public int getFrameNum() {
        return frameNum;
    }

    public boolean isScale() {
        return scale;
    }
}
