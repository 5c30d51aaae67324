/*
 * Stand-in for the Mobvista SDK's helpers: sizes, connectivity, installed packages and the list
 * of campaign ids sent with a wall request.
 */
package com.mobvista.msdk.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.mobvista.msdk.base.entity.CampaignEx;

import org.json.JSONArray;

public final class CommonUtil {
    private CommonUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The ids as one comma-separated value, e.g. "m01,m02". */
    public static String getExOrInsIds(JSONArray ids) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ids.length(); i++) {
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(ids.optString(i));
        }
        return out.toString();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A retarget offer advertises an app the user already has. */
    public static boolean isRetargetOffer(CampaignEx campaign) {
        return campaign != null && campaign.getRetargetOffer() == 1;
    }

    public static boolean isFBInstalled(Context context) {
        return isAppInstalled(context, "com.facebook.katana");
    }
}
