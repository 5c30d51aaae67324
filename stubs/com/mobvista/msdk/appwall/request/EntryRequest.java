/*
 * Stand-in for the Mobvista SDK's entry request: asks the ad service for a unit's entry info
 * (GET /ads/mobvista/entry-UNIT) on a worker thread and answers on the main thread.
 */
package com.mobvista.msdk.appwall.request;

import android.content.Context;
import android.os.AsyncTask;

import com.mobvista.msdk.base.common.net.HttpUtil;
import com.mobvista.msdk.base.controller.MVSDKContext;

import org.json.JSONObject;

public final class EntryRequest {
    public EntryRequest(Context context) {
    }

    public void requestEntry(final String unitId, final EntryRequestListener listener) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    return new JSONObject(HttpUtil.get(HttpUtil.url("/ads/mobvista/entry-" + HttpUtil.encode(unitId)
                            + "?app_id=" + HttpUtil.encode(MVSDKContext.getInstance().getAppId()))));
                } catch (Exception e) {
                    return e.getMessage();
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (listener == null) {
                    return;
                }
                if (result instanceof JSONObject) {
                    listener.onSuccess((JSONObject) result);
                } else {
                    listener.onFailed(String.valueOf(result));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
