/*
 * Completes code 1 of EntryHandler. Once the image named by the cached entry info loads, it
 * becomes the entry icon, and the new-tip area is shown or hidden from the info's new-tip flag and
 * interval, counted from the last stored click time. A failed load is only logged, leaving the
 * icon and the new-tip area as they were.
 */
package com.mobvista.msdk.appwall.controller;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mobvista.msdk.appwall.entity.EntryInfo;
import com.mobvista.msdk.base.cache.sharedperference.SharedPerferenceManager;
import com.mobvista.msdk.base.common.image.CommonImageLoaderListener;
import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.base.utils.CommonLogUtil;

class EntryImageListener implements CommonImageLoaderListener {
    final EntryHandler owner;
    final EntryInfo info;
    
    EntryImageListener(EntryHandler handler, EntryInfo entryInfo) {
        super();
        owner = handler;
        info = entryInfo;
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
        String clickTimeKey = (new StringBuilder()).append("entry_click_time_").append(MVSDKContext.getInstance().getAppId()).append("_").append(owner.entry.unitId).toString();
        String clickTime = SharedPerferenceManager.getInstance().get(clickTimeKey);
        // No stored click time leaves 0, so the interval is counted from epoch zero.
        long npt = 0L;
        if (!TextUtils.isEmpty(clickTime)) {
            npt = Long.parseLong(clickTime);
        }
        owner.entry.updateVisibility(info.isShowNewTip(), owner.entry.newTipArea, npt, info.getNewTipInterval());
    }
}
