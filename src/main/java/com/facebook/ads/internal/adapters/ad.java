package com.facebook.ads.internal.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Surface;
import android.view.WindowManager;

import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.InterstitialAdActivity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONObject;

import unnamed.AdDataValidator;
import unnamed.AdLoadOptions;

/**
 * Interstitial adapter that either reads markup inline or delegates to a loader, then launches an
 * activity keyed by a random id.
 */
public final class ad extends d
{
    private Context c;
    private ao g;
    private s d;
    int orientation;
    e e;
    final String uniqueId;
    boolean f;
    /**
     * Maps an adapter's id to the view registered by its loader. A present entry makes c() launch
     * the NATIVE view type.
     */
    static final ConcurrentMap<String, com.facebook.ads.internal.view.h> nativeViews;
    
    public ad() {
        // Each instance gets a fresh random id, the nativeViews key, sent to the activity as
        // uniqueId.
        this.uniqueId = UUID.randomUUID().toString();
        this.f = false;
    }
    
    @Override
    public final boolean c() {
        // Before a successful load, c() only reports an error and returns false.
        if (!this.f) {
            if (this.e != null) {
                this.e.a(this, com.facebook.ads.AdError.e);
            }
            return false;
        }
        final Intent intent = new Intent(this.c, AudienceNetworkActivity.class);
        final int rotation = ((WindowManager)this.c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // Screen orientation from the requested orientation and the current display rotation
        int n = 0;
        // With a.a it is unspecified. With a.c, rotation 180 or 270 gives reverse landscape and any
        // other landscape. Otherwise rotation 180 gives reverse portrait and any other portrait.
        if (this.orientation == a.a) {
            n = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        else if (this.orientation == a.c) {
            switch (rotation) {
                default: {
                    n = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                }
                case Surface.ROTATION_180: {
                    n = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                }
                case Surface.ROTATION_270: {
                    n = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                }
            }
        }
        else {
            switch (rotation) {
                default: {
                    n = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                }
                case Surface.ROTATION_180: {
                    n = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                }
            }
        }
        intent.putExtra("predefinedOrientationKey", n);
        intent.putExtra("uniqueId", this.uniqueId);
        // Only the DISPLAY branch hands the intent to g. The NATIVE branch relies on uniqueId to
        // find the view in nativeViews.
        if (ad.nativeViews.containsKey(this.uniqueId)) {
            intent.putExtra("viewType", AudienceNetworkActivity.b.NATIVE);
        }
        else {
            intent.putExtra("viewType", AudienceNetworkActivity.b.DISPLAY);
            this.g.a(intent);
        }
        // The flag is added before the first attempt, so the fallback launch reuses it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.c.startActivity(intent);
            return true;
        }
        catch (ActivityNotFoundException ex) {
            // The same intent is retried with the other activity class. A failure on this second
            // attempt propagates to the caller.
            intent.setClass(this.c, InterstitialAdActivity.class);
            this.c.startActivity(intent);
            return true;
        }
    }
    
    public static com.facebook.ads.internal.view.h a(final String s) {
        return ad.nativeViews.get(s);
    }
    
    /**
     * Removes every id mapped to this exact instance, compared by reference. The concurrent map
     * allows removal while iterating.
     */
    public static void a(final com.facebook.ads.internal.view.h view) {
        for (final Map.Entry<String, com.facebook.ads.internal.view.h> entry : ad.nativeViews.entrySet()) {
            if (entry.getValue() == view) {
                ad.nativeViews.remove(entry.getKey());
            }
        }
    }
    
    @Override
    public final void a(final Context context, final e listener, final Map<String, Object> map, final AdLoadOptions options) {
        this.c = context;
        this.e = listener;
        final JSONObject jsonObject = (JSONObject) map.get("data");
        // Markup present in the data object is handled here. Without it, loading is delegated to a
        // separate loader.
        if (jsonObject.has("markup")) {
            this.g = ao.a(jsonObject);
            // Invalid data fails the load with h.b and returns with f still false.
            if (AdDataValidator.isInvalid(context, this.g)) {
                listener.a(this, com.facebook.ads.AdError.b);
                return;
            }
            (this.d = new s(context, this.uniqueId, this, listener)).a();
            final Map<String, String> properties = this.g.b();
            if (properties.containsKey("orientation")) {
                // The value must parse as an integer, or NumberFormatException leaves this call.
                // Without the property, orientation stays 0, which c() handles like a.b.
                this.orientation = a.a(Integer.parseInt(properties.get("orientation")));
            }
            // Set only after the orientation is read, so c() never launches before it is known on
            // this path.
            this.f = true;
            if (listener != null) {
                listener.a(this);
            }
        }
        else {
            (this.d = new s(context, this.uniqueId, this, listener)).a();
            final af loader = new af();
            // On this path f and orientation are set later by the ae callbacks.
            loader.a(context, new ae(this, loader), map, options);
        }
    }
    
    @Override
    public final void b() {
        if (this.d != null) {
            this.d.b();
        }
    }
    
    static {
        nativeViews = new ConcurrentHashMap<String, com.facebook.ads.internal.view.h>();
    }
    
    /**
     * Orientation values derived from the "orientation" entry of the ad markup.
     */
    public static final class a
    {
        public static final int a = 1;
        public static final int b = 2;
        public static final int c = 3;
        private static final int[] d;
        
        /**
         * Maps markup values: 0 gives a (1), 2 gives c (3), and any other value gives b (2).
         */
        public static int a(final int n) {
            int orientation;
            if (n == 0) {
                orientation = ad.a.a;
            }
            else if (n == 2) {
                orientation = ad.a.c;
            }
            else {
                orientation = ad.a.b;
            }
            return orientation;
        }
        
        protected a() {
        }
        
        static {
            d = new int[] { ad.a.a, ad.a.b, ad.a.c };
        }
    }
}
