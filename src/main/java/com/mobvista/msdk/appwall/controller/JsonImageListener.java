/*
 * Completes code 2 of EntryHandler for freshly fetched JSON. After the image loads, it sets the
 * entry icon and applies the rp flag and rpt interval to the new-tip area, counting from the
 * stored click time. It mirrors EntryImageListener but reads raw JSON, where missing keys give
 * false and 0 through optBoolean and optLong.
 */
package com.mobvista.msdk.appwall.controller;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mobvista.msdk.base.cache.sharedperference.SharedPerferenceManager;
import com.mobvista.msdk.base.common.image.CommonImageLoaderListener;
import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.base.utils.CommonLogUtil;

import org.json.JSONObject;

class JsonImageListener implements CommonImageLoaderListener {
    final EntryHandler owner;
    final JSONObject json;
    
    JsonImageListener(EntryHandler handler, JSONObject jsonObject) {
        super();
        owner = handler;
        json = jsonObject;
    }
    
    @Override
    public void onFailedLoad(String reason, String url) {
        CommonLogUtil.e(WallEntry.TAG, "load entry error!");
    }
    
    @Override
    public void onSuccessLoad(Bitmap bitmap, String url) {
        if (owner.entry.iconView != null) {
            owner.entry.iconView.setImageBitmap(bitmap);
        }
        // Same key that EntryHandler writes on click, with the first underscore folded into the
        // literal.
        String clickTimeKey = (new StringBuilder()).append("entry_click_time_").append(MVSDKContext.getInstance().getAppId()).append("_").append(owner.entry.unitId).toString();
        String clickTime = SharedPerferenceManager.getInstance().get(clickTimeKey);
        long npt = 0L;
        if (!TextUtils.isEmpty(clickTime)) {
            npt = Long.parseLong(clickTime);
        }
        owner.entry.updateVisibility(json.optBoolean("rp"), owner.entry.newTipArea, npt, json.optLong("rpt"));
    }
}
