/*
 * Stand-in for the Mobvista SDK's wall click event.
 */
package com.mobvista.msdk.appwall.report.eventcache;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickModel {
    private int cellId;
    private String cid;
    private int tabId;
    private String unitId;
    private String layerId;
    private int adSource;
    private String requestId;

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("event", "click").put("cell", cellId).put("cid", cid).put("tab", tabId)
                .put("unit_id", unitId).put("layer", layerId).put("ad_source", adSource).put("request_id", requestId);
    }
}
