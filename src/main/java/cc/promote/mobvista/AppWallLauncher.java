package cc.promote.mobvista;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mobvista.msdk.appwall.controller.WallEntry;
import com.mobvista.msdk.base.controller.MVSDKContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app wall the way a click on the wall entry does. The ids are the promote library's
 * wall app and unit at the ad service.
 */
public final class AppWallLauncher {
    public static String appId = "31004";
    public static String unitId = "1805";

    private AppWallLauncher() {
    }

    public static void open(Activity activity) {
        if (MVSDKContext.getInstance().getAppId() == null) {
            MVSDKContext.getInstance().setAppId(appId);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("unit_id", unitId);
        // icon mode 1 is the plain wall
        new WallEntry(new FrameLayout(activity), params, activity.getResources()).openWall(activity, 1);
    }
}
