/*
 * Stand-in for the Mobvista SDK's click handling: a click requests the campaign's click URL,
 * follows its redirects to the store link and opens that; a pre-click resolves the link ahead so
 * the click opens it at once; justDo302 requests a tracking URL (impressions).
 */
package com.mobvista.msdk.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.CommonLogUtil;

import adserver.AdServer;

public final class CommonClickControl {
    private static final String TAG = "CommonClickControl";
    /** Set while the clicks come from the app wall. */
    public static boolean isAppWall;

    private final Context context;
    private final String unitId;

    public CommonClickControl(Context context, String unitId) {
        this.context = context.getApplicationContext();
        this.unitId = unitId;
    }

    /** The campaign's own click mode when it has one, else the app's. */
    public static int getVBATtcType(int ttcMode, CampaignEx campaign) {
        return campaign != null && campaign.getTtcType() > 0 ? campaign.getTtcType() : ttcMode;
    }

    public void click(CampaignEx campaign) {
        if (campaign == null) {
            return;
        }
        if (!TextUtils.isEmpty(campaign.getResolvedClickURL())) {
            open(campaign.getResolvedClickURL());
            return;
        }
        resolve(campaign, true);
    }

    /** Resolves the click URL ahead of the click; open also opens the result. */
    public void preClick(CampaignEx campaign, boolean open, int ttcType) {
        if (campaign != null && TextUtils.isEmpty(campaign.getResolvedClickURL())) {
            resolve(campaign, open);
        }
    }

    private void resolve(final CampaignEx campaign, final boolean open) {
        final String url = campaign.getClickURL();
        if (TextUtils.isEmpty(url)) {
            CommonLogUtil.e(TAG, "campaign " + campaign.getId() + " has no click url");
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    return AdServer.follow(url);
                } catch (Exception e) {
                    CommonLogUtil.e(TAG, "click " + url + " failed: " + e.getMessage());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String target) {
                if (target == null) {
                    return;
                }
                campaign.setResolvedClickURL(target);
                if (open) {
                    open(target);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void open(String target) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            CommonLogUtil.e(TAG, "cannot open " + target + " for unit " + unitId, e);
        }
    }

    public static void justDo302(Context context, CampaignEx campaign, final String unitId, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    AdServer.follow(url);
                } catch (Exception e) {
                    CommonLogUtil.e(TAG, "tracking " + url + " of unit " + unitId + " failed: " + e.getMessage());
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
