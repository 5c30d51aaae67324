/*
 * Drives an app-wall entry widget inside a host container. showEntry builds the entry view through
 * the handler, reports a page view, renders cached entry data, requests fresh data and attaches a
 * click listener. A click is reported and posted to the handler, which stores the click time and
 * calls openWall. openWall sets the type param and launches the wall activity with the host's
 * customisation params as intent extras. Container and context are held weakly, so each step
 * checks them and does nothing once they are collected.
 */
package com.mobvista.msdk.appwall.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobvista.msdk.appwall.report.WallReportController;
import com.mobvista.msdk.appwall.request.EntryRequest;
import com.mobvista.msdk.base.cache.sharedperference.SharedPerferenceManager;
import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.base.utils.CommonLogUtil;
import com.mobvista.msdk.setting.Setting;
import com.mobvista.msdk.setting.SettingManager;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * A class that handle open and update portal message.
 */
public class WallEntry {
	
	/**
	 * Attributes
	 */
    static final String TAG = WallEntry.class.getSimpleName();
	/**
	 * Caller-supplied options: unit_id and wall_entry are read in the constructor, type is written
	 * by openWall, and the other keys become intent extras.
	 */
	public Map<String,Object> params;
	/**
	 * Set from wall_entry, or filled in by EntryHandler code 0.
	 */
	public View entryView;
	public WeakReference<ViewGroup> containerRef;
	WeakReference<Context> contextRef;
    private WallReportController reportController;
    /**
     * Found by EntryHandler code 0 and given its bitmap by the image listeners.
     */
    public ImageView iconView;
	/**
	 * Null when the entry is a bare ImageView or has no newtip child; each user checks for null.
	 */
	public ViewGroup newTipArea;
	String unitId;
	/**
	 * Bound to the main looper, so view updates posted through it run on the UI thread in the
	 * order they were sent.
	 */
	Handler handler;
	private Resources resources;

    public WallEntry(ViewGroup container, Map<String,Object> param, Resources res) {
        handler = new EntryHandler(this, Looper.getMainLooper());
        params = param;
        // params must not be null here; unit_id is cast to String, and if it is absent unitId
        // stays null and the cache keys end in "null".
        if (params.containsKey("unit_id")) {
        	unitId = (String) params.get("unit_id");
        }
        if (params.containsKey("wall_entry")) {
        	entryView = (View) params.get("wall_entry");
        }
        // With a null container, containerRef, contextRef and reportController stay null, and the
        // later steps that check them do nothing.
        if (container != null) {
            containerRef = new WeakReference<ViewGroup>(container);
        	contextRef = new WeakReference<Context>(container.getContext());
        	// The SDK context is filled in only when unset, so an earlier context is kept.
        	if (MVSDKContext.getInstance().getContext() == null && contextRef != null) {
        		MVSDKContext.getInstance().setmContext(contextRef.get());
        	}
            reportController = new WallReportController(container.getContext());
        }
        resources = res;
    }

	public void openWall(Context context, int wallIcon) {
		if(contextRef != null && contextRef.get() != null && params != null){
			// Icon values 0 and 1 open the plain wall; any other value needs the native controller
			// class on the classpath and opens the shuffle type, otherwise an error is logged and
			// nothing opens.
			if ((wallIcon!= 1) && (wallIcon != 0)) {
				try {
					Class.forName("com.mobvista.msdk.mvnative.controller.NativeController");
					params.put("type", "shuffle");
				} catch (Exception e) {
					CommonLogUtil.e(TAG, "please make sure that mobvista_native.jar in the project");
					return;
				}
			} else {
				if (params == null) {
					CommonLogUtil.e(TAG, "appwall map is null");
					return;
				}
				params.put("type", "wall");
			}
			startWallActivity(contextRef.get(), params);
		}
	}

	public void showEntry() {
		String appId = MVSDKContext.getInstance().getAppId();
		// Falls back to the default setting when the app has none; a wicon of 0 hides a live
		// container, and any other value shows the entry and reaches openWall through the click
		// listener.
		Setting setting = SettingManager.getInstance().getSettingByAppId(appId);
		if (setting == null) {
			setting = SettingManager.getInstance().getDefaultSetting();
		}
		int wallIcon = setting.getWicon();
		if (wallIcon == 0 && containerRef != null && containerRef.get() != null) {
			containerRef.get().setVisibility(View.INVISIBLE);
		} else {
			// Code 0 is only queued, so the view lookup happens after this method returns; code 1
			// posted by refreshEntry is queued behind it and sees the views it found.
			handler.sendEmptyMessage(0);
	        refreshEntry(iconView, newTipArea);
	        if (containerRef != null && containerRef.get() != null) {
	            containerRef.get().setOnClickListener(new EntryClickListener(this, wallIcon));
	        }
		}
	}

	public void handleEntryClick(ViewGroup newTipArea, Context context, Map<String, Object> params, int wallIcon) {
		// The click is reported first, then code 3 is posted so the click time is stored and the
		// wall opened on the main looper.
		reportController.reportEntryClick(MVSDKContext.getInstance().getAppId(), unitId);
		Message message = handler.obtainMessage();
		message.what = 3;
		message.obj = newTipArea;
		message.arg1 = wallIcon;
		handler.sendMessage(message);
	}

	public void refreshEntry(final ImageView iconView, ViewGroup newTipArea) {
        // Without a container there is no entry view, so no page view is reported.
        if (reportController != null) {
            reportController.reportEntryPv(unitId, MVSDKContext.getInstance().getAppId());
        }

        // get local portal message
        String entryKey = "entry" + "_" + MVSDKContext.getInstance().getAppId() + "_" + unitId;
        String info = SharedPerferenceManager.getInstance().get(entryKey);
        // Cached data, if any, is rendered first through code 1; the network reply later arrives
        // as code 2 and replaces both the cache and the view.
        if (!TextUtils.isEmpty(info)) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = info;
            handler.sendMessage(message);
        }
        if (contextRef != null && contextRef.get() != null) {
        	// get online portal message
            new EntryRequest(contextRef.get()).requestEntry(unitId, new EntryRequestCallback(this));
        }

	}

	/**
	 * np is the show flag, npt the last click time in epoch milliseconds and rpt an interval in
	 * seconds. For example, a click at 1,000,000 ms with rpt 60 shows the area only after
	 * 1,060,000 ms. A false flag always hides it, while a true flag before the interval has passed
	 * leaves visibility unchanged.
	 */
	public void updateVisibility(boolean np, ViewGroup newTipArea, long npt, long rpt) {
		if (newTipArea != null) {
			if (np) {
				long currentTime = System.currentTimeMillis();
				if (currentTime > (npt + (rpt * 1000))) {
					newTipArea.setVisibility(View.VISIBLE);
				}
			} else {
				newTipArea.setVisibility(View.GONE);
			}
		}
	}

	public void startWallActivity(Context context, Map<String, Object> params) {
		try {
			// The activity class is looked up by name; if it is absent or any step below throws,
			// the exception is logged and no activity starts.
			Class<?> cls = Class.forName("com.mobvista.msdk.shell.MVActivity");
			final Intent activityIntent = new Intent(context, cls);
			// NEW_TASK lets the activity start from a non-activity context such as the application
			// context.
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activityIntent.putExtra("unit_id", unitId);
			// Each option is copied only when its key is present; a value of the wrong type throws
			// ClassCastException and aborts the whole launch through the catch below.
			if (params.containsKey("wall_title_background")) {
				activityIntent.putExtra("wall_title_background", (Bitmap) params.get("wall_title_background"));
			}
			if (params.containsKey("wall_title_logo")) {
				activityIntent.putExtra("wall_title_logo", (Bitmap) params.get("wall_title_logo"));
			}
			if (params.containsKey("wall_title_background_id")) {
				activityIntent.putExtra("wall_title_background_id", ((Integer) params.get("wall_title_background_id")).intValue());
			}
			if (params.containsKey("wall_title_logo_id")) {
				activityIntent.putExtra("wall_title_logo_id", ((Integer) params.get("wall_title_logo_id")).intValue());
			}
			if (params.containsKey("wall_main_background_id")) {
				activityIntent.putExtra("wall_main_background_id", ((Integer) params.get("wall_main_background_id")).intValue());
			}
			if (params.containsKey("wall_tab_background_id")) {
				activityIntent.putExtra("wall_tab_background_id", ((Integer) params.get("wall_tab_background_id")).intValue());
			}
			if (params.containsKey("wall_tab_line_background_id")) {
				activityIntent.putExtra("wall_tab_line_background_id", ((Integer) params.get("wall_tab_line_background_id")).intValue());
			}
			if (params.containsKey("wall_button_background_id")) {
				activityIntent.putExtra("wall_button_background_id", ((Integer) params.get("wall_button_background_id")).intValue());
			}
			if (params.containsKey("wall_load_id")) {
				activityIntent.putExtra("wall_load_id", ((Integer) params.get("wall_load_id")).intValue());
			}
			// A color counts when it is not 0; 0 means unset. Opaque ARGB values such as 0xFFFF0000
			// are negative as int and are passed too.
			if (params.containsKey("wall_status_color")) {
				int statusColor = (Integer) params.get("wall_status_color");
				if (statusColor != 0) { // set to a non-zero color as the in effect condition
					activityIntent.putExtra("wall_status_color", statusColor);
				}
			}
			if (params.containsKey("wall_navigation_color")) {
				int navigationColor = (Integer) params.get("wall_navigation_color");
				if (navigationColor != 0) { // set to a non-zero color as the in effect condition
					activityIntent.putExtra("wall_navigation_color", navigationColor);
				}
			}
			if (params.containsKey("wall_title_background_color")) {
				int backgroundColor = (Integer) params.get("wall_title_background_color");
				if (backgroundColor != 0) { // set to a non-zero color as the in effect condition
					activityIntent.putExtra("wall_title_background_color", backgroundColor);
				}
			}
			// Empty placement ids are skipped like absent keys.
			if (params.containsKey("wall_facebook_placement_id")) {
				String placementId = (String) params.get("wall_facebook_placement_id");
				if (!TextUtils.isEmpty(placementId)) {
					activityIntent.putExtra("wall_facebook_placement_id", placementId);
				}
			}
			if (params.containsKey("wall_current_tab_id")) {
				int wallTabID = (Integer) params.get("wall_current_tab_id");
				if (wallTabID >= 0) { // set to non-negative number as the in effect condition
					activityIntent.putExtra("wall_current_tab_id", wallTabID);
				}
			}
			// Tab text colors are passed as strings without checks, even when null.
			if (params.containsKey("wall_tab_selected_text_color")) {
				String selectedTextColor = (String) params.get("wall_tab_selected_text_color");
				activityIntent.putExtra("wall_tab_selected_text_color", selectedTextColor);
			}
			if (params.containsKey("wall_tab_unselected_text_color")) {
				String unselectedTextColor = (String) params.get("wall_tab_unselected_text_color");
				activityIntent.putExtra("wall_tab_unselected_text_color", unselectedTextColor);
			}
			if (params.containsKey("wall_title_logo_text")) {
				String logoText = (String) params.get("wall_title_logo_text");
				if (!TextUtils.isEmpty(logoText)) {
					activityIntent.putExtra("wall_title_logo_text", logoText);
				}
			}
			if (params.containsKey("wall_title_logo_text_color")) {
				int logoTextColor = (Integer) params.get("wall_title_logo_text_color");
				if (logoTextColor != 0) { // set to a non-zero color as the in effect condition
					activityIntent.putExtra("wall_title_logo_text_color", logoTextColor);
				}
			}
			if (params.containsKey("wall_title_logo_text_size")) {
				int logoTextSize = (Integer) params.get("wall_title_logo_text_size");
				if (logoTextSize > 0) { // set to positive number as the in effect condition
					activityIntent.putExtra("wall_title_logo_text_size", logoTextSize);
				}
			}
			if (params.containsKey("wall_title_logo_text_typeface")) {
				int logoTextTypeface = (Integer) params.get("wall_title_logo_text_typeface");
				if (logoTextTypeface > 0) { // set to positive number as the in effect condition
					activityIntent.putExtra("wall_title_logo_text_typeface", logoTextTypeface);
				}
			}
			// Only a real Boolean is copied; a value of another type is ignored instead of
			// aborting the launch.
			if (params.containsKey("cancel_admob_audo_download_image")) {
                if (params.get("cancel_admob_audo_download_image") instanceof Boolean) {
                    activityIntent.putExtra("cancel_admob_audo_download_image", ((Boolean) params.get("cancel_admob_audo_download_image")).booleanValue());
                }
			}
			// When reached through openWall, type has just been set to wall or shuffle.
			if (params.containsKey("type")) {
				String adStyle = (String) params.get("type");
				if (!TextUtils.isEmpty(adStyle)) {
					activityIntent.putExtra("type", adStyle);
				}
			}

			if (params.containsKey("wall_current_tab_id")) {
				int wallTabID = (Integer) params.get("wall_current_tab_id");
				if (wallTabID >= 0) { // set to non-negative number as the in effect condition
					activityIntent.putExtra("wall_current_tab_id", wallTabID);
				}
			}
			// context is the caller's argument; openWall passes the weakly held context it has
			// just checked.
			context.startActivity(activityIntent);
		} catch (Exception e) {
			CommonLogUtil.e("MVActivity", "", e);
		}
	}
}
