package com.torsavia.xplayer.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.torsavia.xplayer.R;
import com.torsavia.xplayer.ad.FullScreenAdManager;
import com.torsavia.xplayer.ad.FunnyAdEntryImageView;
import com.torsavia.xplayer.ad.FunnyAdHelper;
import com.torsavia.xplayer.ad.FunnyAdManager;

/**
 * The activity the ad managers create their ads with. While it lives it is the instance; on
 * create it runs the loads that were asked for before it existed. It shows the funny-ad entry icon.
 */
public class DummyActivity extends Activity implements View.OnClickListener {

    public static DummyActivity instance;
    public static boolean fullScreenAdPending;
    public static boolean funnyAdPending;

    private FunnyAdEntryImageView entryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_dummy);

        if (fullScreenAdPending) {
            FullScreenAdManager.getInstance().loadAd();
        }
        if (funnyAdPending) {
            FunnyAdManager.getInstance().loadAd();
        }

        entryView = (FunnyAdEntryImageView) findViewById(R.id.funny_ad_entry);
        entryView.setOnClickListener(this);
        FunnyAdHelper.bind(entryView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the home shows, the managers may replace a dropped or expired ad.
        FullScreenAdManager.getInstance().loadAd();
        FunnyAdManager.getInstance().loadAd();
        FunnyAdHelper.startAnimation(entryView);
    }

    @Override
    protected void onPause() {
        FunnyAdHelper.stopAnimation(entryView);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        FunnyAdHelper.openFunnyAd(this, "Home");
    }

    @Override
    public void onBackPressed() {
        // Leaving is a break, where a full-screen ad may show if its interval has passed.
        FullScreenAdManager.getInstance().tryShowAd();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        FunnyAdHelper.unbind(entryView);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
