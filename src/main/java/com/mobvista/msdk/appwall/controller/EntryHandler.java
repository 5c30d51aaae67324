/*
 * Runs the wall entry's UI work on the looper it is given, which WallEntry sets to the main
 * looper, by dispatching on message codes. Code 0 attaches or inflates the entry view and finds
 * its icon and new-tip area. Code 1 parses cached entry JSON and loads its image, while code 2
 * caches freshly fetched JSON, updates the new-tip area and loads its image. Code 3 records a
 * click time, hides the new-tip area and opens the wall. The entry_click_time value written by
 * code 3 is read back by code 2 and by both image listeners to decide when the new-tip area may
 * reappear.
 */
package com.mobvista.msdk.appwall.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobvista.msdk.appwall.entity.EntryInfo;
import com.mobvista.msdk.base.cache.sharedperference.SharedPerferenceManager;
import com.mobvista.msdk.base.common.image.CommonImageLoader;
import com.mobvista.msdk.base.controller.MVSDKContext;

import org.json.JSONObject;

class EntryHandler extends Handler {
    final WallEntry entry;
    
    EntryHandler(WallEntry entry, Looper looper) {
        super(looper);
        this.entry = entry;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // With a non-null root, View.inflate attaches the layout to the container and
                // returns the container itself, so entryView then refers to the container; nothing
                // happens unless both context and container are still alive.
                if (entry.entryView == null) {
                    if (entry.contextRef != null && entry.contextRef.get() != null && entry.containerRef != null && entry.containerRef.get() != null) {
                        entry.entryView = View.inflate(entry.contextRef.get(), entry.contextRef.get().getResources().getIdentifier("mobvista_wall_layout_handler_entry", "layout", MVSDKContext.getInstance().getPackageName()), entry.containerRef.get());
                    }
                } else if (entry.entryView != null && entry.entryView.getParent() == null) {
                    if (entry.containerRef != null && entry.containerRef.get() != null) {
                        entry.containerRef.get().addView(entry.entryView);
                        entry.containerRef.get().setTag("cs");
                    }
                } else if (entry.containerRef != null && entry.containerRef.get() != null) {
                    entry.containerRef.get().setTag("cs");
                }

                // a custom entry view is searched by tags, the SDK layout by resource ids
                entry.newTipArea = null;
                if (entry.containerRef != null && entry.containerRef.get() != null) {
                    if (entry.containerRef.get().getTag() != null && entry.containerRef.get().getTag().toString().equals("cs")) {
                        if (entry.entryView != null) {
                            // An ImageView entry is itself the icon and has no new-tip area, so
                            // newTipArea stays null.
                            if (entry.entryView instanceof ImageView) {
                                entry.iconView = (ImageView) entry.entryView;
                            } else {
                                entry.iconView = (ImageView) entry.entryView.findViewWithTag("imageview");
                                entry.newTipArea = (ViewGroup) entry.entryView.findViewWithTag("newtip");
                            }
                        }
                    } else if (entry.contextRef != null && entry.contextRef.get() != null) {
                        // The SDK layout's views are found by resource ids resolved by name in the
                        // host package, and the new-tip image is set to the SDK drawable the same
                        // way.
                        entry.iconView = entry.entryView.findViewById(entry.contextRef.get().getResources().getIdentifier("mobvista_handle_imageview", "id", MVSDKContext.getInstance().getPackageName()));
                        ((ImageView) entry.entryView.findViewById(entry.contextRef.get().getResources().getIdentifier("mobvista_handle_newtip_iv", "id", MVSDKContext.getInstance().getPackageName())))
                                .setImageResource(entry.contextRef.get().getResources().getIdentifier("mobvista_wall_new_tip", "drawable", MVSDKContext.getInstance().getPackageName()));
                        entry.newTipArea = entry.entryView.findViewById(entry.contextRef.get().getResources().getIdentifier("mobvista_handle_newtip_area", "id", MVSDKContext.getInstance().getPackageName()));
                    }
                }
                // The area starts hidden; updateVisibility later decides whether it appears.
                if (entry.newTipArea != null) {
                    entry.newTipArea.setVisibility(View.GONE);
                }
                break;

            case 3:
                // Code 3 is posted by WallEntry.handleEntryClick with the wall icon in arg1 and
                // the new-tip area in obj.
                int wallIcon = msg.arg1;
                ViewGroup newTipArea = (ViewGroup)msg.obj;
                Long now = System.currentTimeMillis();
                String entryClickKey = new StringBuilder().append("entry_click_time")
                        .append("_").append(MVSDKContext.getInstance().getAppId())
                        .append("_").append(entry.unitId).toString();
                // Stored as a decimal string of epoch milliseconds, keyed per app id and unit id;
                // readers parse it back with Long.parseLong.
                SharedPerferenceManager.getInstance().put(entryClickKey, String.valueOf(now));
                if (newTipArea != null) {
                    newTipArea.setVisibility(View.GONE);
                }
                if (entry.contextRef != null) {
                    // openWall itself does nothing if the context has been collected.
                    entry.openWall(entry.contextRef.get(), wallIcon);
                }
                break;

            case 1:
                // Code 1 carries the cached JSON string from WallEntry.refreshEntry; a parse
                // failure is printed and the message dropped without any image load.
                String obj = (String) msg.obj;
                EntryInfo info;
                try {
                    info = EntryInfo.parse(new JSONObject(obj));
                    String imgUrl = info.getImageUrl();
                    if (entry.contextRef != null && entry.contextRef.get() != null) {
                        CommonImageLoader.getInstance(entry.contextRef.get()).load(imgUrl, new EntryImageListener(this, info));
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                // Code 2 carries the JSON from EntryRequestCallback.onSuccess; a null object is
                // ignored.
                JSONObject entryJson = (JSONObject) msg.obj;
                if (entryJson != null) {
                    String key = new StringBuilder().append("entry").append("_")
                            .append(MVSDKContext.getInstance().getAppId())
                            .append("_").append(entry.unitId).toString();
                    // Caching under the entry key lets the next refreshEntry render this data
                    // through code 1 before any network reply arrives.
                    SharedPerferenceManager.getInstance().put(key, entryJson.toString());
                    String imgUrl = entryJson.optString("image");
                    
                    // The new-tip area is updated here only if an icon image is already shown;
                    // otherwise JsonImageListener does it after the image loads.
                    if (entry.iconView != null
                            && entry.iconView.getDrawable() != null) {
                        String clickTimeKey = new StringBuilder().append(
                                "entry_click_time").append("_")
                                .append(MVSDKContext.getInstance().getAppId())
                                .append("_").append(entry.unitId).toString();
                        String clickTime = SharedPerferenceManager.getInstance().get(clickTimeKey);
                        // With no stored click time npt stays 0, so updateVisibility effectively
                        // compares the current time against rpt seconds alone.
                        long npt = 0L;
                        if (!TextUtils.isEmpty(clickTime)) {
                            npt = Long.parseLong(clickTime);
                        }
                        entry.updateVisibility(entryJson.optBoolean("rp"), entry.newTipArea, npt, entryJson.optLong("rpt"));
                    }
                    if (entry.contextRef != null && entry.contextRef.get() != null) {
                        CommonImageLoader.getInstance(entry.contextRef.get()).load(imgUrl, new JsonImageListener(this, entryJson));
                    }
                }
                break;
                
            default:
                break;
        }
    }
}
