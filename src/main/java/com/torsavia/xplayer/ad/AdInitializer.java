/*
 * Initializes the native ad SDK at most once, and only while ad support reports available; an
 * unavailable result or any Throwable from initialization leaves ads disabled for the rest of the
 * process.
 */
package com.torsavia.xplayer.ad;

import android.content.Context;

import com.torsavia.xplayer.application.MyApplication;

import unnamed.AdSupport;
import unnamed.NativeAdLoader;

public final class AdInitializer {
   private static boolean initialized = false;
   private static boolean enabled =  true;

   public static void init(Context context)
   {
      if(!initialized && (enabled&=AdSupport.isAvailable(MyApplication.getAppContext())))
      {
         try
         {
            NativeAdLoader.initSdk(context.getApplicationContext());
            initialized = true;
         }
         catch (Throwable e){
            enabled = false;
         }
      }
   }
}
