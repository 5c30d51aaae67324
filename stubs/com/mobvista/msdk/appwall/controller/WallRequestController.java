/*
 * Stand-in for the Mobvista SDK's wall requests to the ad service, each on a worker thread with
 * the answer on the main thread:
 *   tabs      GET /ads/mobvista/tabs-UNIT                  {"tabs": [...]}
 *   a page    GET /ads/mobvista/wall-UNIT-CATEGORY-LOADTYPE {"request_id": .., "campaigns": [...]}
 *             (load type 0 or 2 the first page, 3 and 4 the next ones; the ids already shown go
 *             along as ex_ids, and the page leaves those campaigns out, as the service does)
 *   feed ad   GET /ads/mobvista/feed-FEEDUNIT               same form as a page
 * A page the service has no fill for is an empty page. preload stores each tab's first page in the
 * campaign cache for the wall's next opening.
 */
package com.mobvista.msdk.appwall.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.mobvista.msdk.appwall.CampaignLoadListener;
import com.mobvista.msdk.appwall.entity.Tab;
import com.mobvista.msdk.base.common.net.HttpUtil;
import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.base.db.CampaignDao;
import com.mobvista.msdk.base.db.CommonSDKDBHelper;
import com.mobvista.msdk.base.entity.CampaignEx;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

public final class WallRequestController {
    private final Context context;
    private final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<AsyncTask<?, ?, ?>>();
    private boolean released;

    public interface TabLoadListener {
        void onTabsLoaded(List<Tab> tabs, String json);

        void onTabsFailed(String message);
    }

    public WallRequestController(Context context) {
        this.context = context;
    }

    public void loadTabs(String unitId, final TabLoadListener listener) {
        run(new Request("/ads/mobvista/tabs-" + HttpUtil.encode(unitId)) {
            @Override
            void done(String json, String error) {
                if (error != null) {
                    listener.onTabsFailed(error);
                    return;
                }
                List<Tab> tabs = new ArrayList<Tab>();
                try {
                    JSONArray array = new JSONObject(json).getJSONArray("tabs");
                    for (int i = 0; i < array.length(); i++) {
                        tabs.add(new Tab(array.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    listener.onTabsFailed("bad tabs: " + e.getMessage());
                    return;
                }
                listener.onTabsLoaded(tabs, json);
            }
        });
    }

    public void load(int category, String unitId, int loadType, String exIds, Tab tab, CampaignLoadListener listener,
            String requestType) {
        run(new CampaignRequest("/ads/mobvista/wall-" + HttpUtil.encode(unitId) + "-" + category + "-" + loadType
                + "?app_id=" + HttpUtil.encode(MVSDKContext.getInstance().getAppId()) + "&tab=" + tab.getId()
                + "&ex_ids=" + HttpUtil.encode(exIds) + "&req=" + requestType, exIds, listener));
    }

    public void loadFead(String feedUnitId, int adSourceType, CampaignLoadListener listener) {
        run(new CampaignRequest("/ads/mobvista/feed-" + HttpUtil.encode(feedUnitId) + "?app_id="
                + HttpUtil.encode(MVSDKContext.getInstance().getAppId()) + "&ad_source=" + adSourceType, "", listener));
    }

    /** Replaces each tab's cached campaigns with its first page from the service. */
    public void preload(final String unitId, List<Tab> tabs) {
        for (final Tab tab : tabs) {
            final int loadType = tab.getCategory() != 0 ? 2 : 0;
            load(tab.getCategory(), unitId, loadType, "", tab, new CampaignLoadListener() {
                @Override
                public void onLoadSuccess(List<CampaignEx> campaigns) {
                    CampaignDao dao = CampaignDao.getInstance(CommonSDKDBHelper.getInstance(context));
                    dao.deleteTab(tab.getCategory(), unitId);
                    dao.insert(campaigns, tab.getCategory(), unitId);
                }

                @Override
                public void onLoadFailed(String message) {
                }
            }, "1");
        }
    }

    /** Drops the requests still running; their answers are not delivered. */
    public void release() {
        released = true;
        for (AsyncTask<?, ?, ?> task : tasks) {
            task.cancel(true);
        }
        tasks.clear();
    }

    private void run(Request request) {
        if (released) {
            return;
        }
        tasks.add(request);
        request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private abstract class Request extends AsyncTask<Void, Void, String> {
        private final String path;
        private String error;
        boolean noFill;

        Request(String path) {
            this.path = path;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return HttpUtil.get(HttpUtil.url(path));
            } catch (AdServer.HttpError e) {
                noFill = e.code == 404;
                error = e.getMessage();
                return null;
            } catch (Exception e) {
                error = e.getMessage() == null ? e.toString() : e.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String json) {
            tasks.remove(this);
            if (!released) {
                done(json, error);
            }
        }

        abstract void done(String json, String error);
    }

    private class CampaignRequest extends Request {
        private final List<String> exIds;
        private final CampaignLoadListener listener;

        CampaignRequest(String path, String exIds, CampaignLoadListener listener) {
            super(path);
            this.exIds = Arrays.asList(exIds.split(","));
            this.listener = listener;
        }

        @Override
        void done(String json, String error) {
            List<CampaignEx> campaigns = new ArrayList<CampaignEx>();
            if (noFill) {
                // nothing (more) for this page
                listener.onLoadSuccess(campaigns);
                return;
            }
            if (error != null) {
                listener.onLoadFailed(error);
                return;
            }
            try {
                JSONObject page = new JSONObject(json);
                JSONArray array = page.getJSONArray("campaigns");
                for (int i = 0; i < array.length(); i++) {
                    CampaignEx campaign = CampaignEx.parse(array.getJSONObject(i), page.optString("request_id"));
                    if (!exIds.contains(campaign.getId())) {
                        campaigns.add(campaign);
                    }
                }
            } catch (Exception e) {
                listener.onLoadFailed("bad campaigns: " + e.getMessage());
                return;
            }
            listener.onLoadSuccess(campaigns);
        }
    }
}
