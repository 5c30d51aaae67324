/*
 * Stand-in for the ad SDK's reward server call: GETs the reward URL; a JSON answer with "ok" true
 * is a granted reward, another answer a refused one, no answer a failure.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import adserver.AdServer;

public class RewardServerRequest {
    private final String url;
    private final Listener listener;

    public interface Listener {
        /** The request failed. */
        void a();

        void a(RewardServerResponse response);
    }

    public RewardServerRequest(String url, Listener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void a() {
        new AsyncTask<Void, Void, RewardServerResponse>() {
            @Override
            protected RewardServerResponse doInBackground(Void... params) {
                try {
                    return new RewardServerResponse(new JSONObject(new String(AdServer.get(url), "UTF-8")).optBoolean("ok"));
                } catch (AdServer.HttpError e) {
                    return new RewardServerResponse(false);
                } catch (Exception e) {
                    Log.w("RewardServerRequest", "failed: " + url, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(RewardServerResponse response) {
                if (response == null) {
                    listener.a();
                } else {
                    listener.a(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
