/*
 * Stand-in for the ad SDK's click actions: "fbad://open?link=URL&click=REPORT" and plain http(s)
 * links open the link; the open action is a click and sends the click report when given.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.ads.internal.AdService;

import java.util.Map;

public final class AdActionFactory {
    private AdActionFactory() {
    }

    public static boolean isClickAction(String authority) {
        return "open".equals(authority);
    }

    public static AdAction create(final Context context, final String requestId, Uri uri, final Map<String, String> params) {
        final String link;
        if ("fbad".equals(uri.getScheme())) {
            link = isClickAction(uri.getAuthority()) ? params.get("link") : null;
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            link = uri.toString();
        } else {
            link = null;
        }
        if (link == null) {
            return null;
        }
        return new AdAction() {
            @Override
            public void execute() {
                Log.d("AdAction", requestId + " opens " + link);
                AdService.ping(params.get("click"));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };
    }
}
