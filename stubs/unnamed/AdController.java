/*
 * Stand-in for the ad SDK's ad controller: requests the ad for a placement from the ad-service
 * stand-in (GET /ads/fan/ID with format and request type), hands the answer to the interstitial
 * adapter, shows it, and passes the adapter's events on to its listener.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.facebook.ads.AdError;
import com.facebook.ads.k;
import com.facebook.ads.internal.AdService;
import com.facebook.ads.internal.adapters.ad;
import com.facebook.ads.internal.adapters.d;
import com.facebook.ads.internal.adapters.e;

import java.util.HashMap;
import java.util.Map;

public class AdController {

    private final Context context;
    private final String placementId;
    private final AdFormat format;
    private final AdPlacementType placementType;
    private final RequestType requestType;
    private AdControllerListener listener;
    private AsyncTask<Void, Void, Object> task;
    private d adapter;

    public AdController(Context context, String placementId, AdFormat format, AdPlacementType placementType,
            k size, RequestType requestType, boolean unused) {
        this.context = context;
        this.placementId = placementId;
        this.format = format;
        this.placementType = placementType;
        this.requestType = requestType;
    }

    public void setListener(AdControllerListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String url = AdService.url("/ads/fan/" + Uri.encode(placementId) + "?format=" + format.getValue()
                + "&type=" + requestType.getValue());
        task = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                return AdService.getAd(url);
            }

            @Override
            protected void onPostExecute(Object result) {
                task = null;
                if (result instanceof AdError) {
                    if (listener != null) {
                        listener.a(new AdErrorResult((AdError) result));
                    }
                } else if (placementType != AdPlacementType.INTERSTITIAL) {
                    if (listener != null) {
                        listener.a(new AdErrorResult(AdError.e));
                    }
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("data", result);
                    adapter = new ad();
                    adapter.a(context, adapterListener, map, new AdLoadOptions());
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void show() {
        if (adapter != null) {
            adapter.c();
        }
    }

    public void destroy() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        if (adapter != null) {
            adapter.b();
            adapter = null;
        }
        listener = null;
    }

    private final e adapterListener = new e() {
        @Override
        public void a(d adapter) {
            if (listener != null) {
                listener.a();
            }
        }

        @Override
        public void a(d adapter, AdError error) {
            if (listener != null) {
                listener.a(new AdErrorResult(error));
            }
        }

        @Override
        public void a() {
            if (listener != null) {
                listener.c();
            }
        }

        @Override
        public void a(String url) {
            if (listener != null) {
                listener.b();
            }
        }

        @Override
        public void b(d adapter) {
            if (listener != null) {
                listener.d();
            }
        }

        @Override
        public void c(d adapter) {
            if (listener != null) {
                listener.e();
            }
        }
    };
}
