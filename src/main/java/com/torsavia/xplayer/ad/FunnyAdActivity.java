/*
 * Shows the funny ad's cover, icon, title and description above stacked particle views, with a
 * close button. On create it takes an ad from FunnyAdManager and shows it at once if it is loaded.
 * Otherwise the content stays hidden, and if an ad object came back, the page listens to it, loads
 * it and shows it in onAdReady. Subclasses change the effects by overriding createEffects.
 * Finishing the page dismisses the ad.
 */
package com.torsavia.xplayer.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.promote.effects.BitmapProvider;
import com.cc.promote.effects.ParticleView;
import com.torsavia.xplayer.R;

import unnamed.LargeParticleSource;
import unnamed.ParticleSource;
import unnamed.SmallParticleSource;

/**
 * The funny-ad page: the loaded funny ad over particle effects. Without a loaded ad it loads one
 * of its own. Closing the page reports the ad dismissed.
 */
public class FunnyAdActivity extends Activity implements AdListener<FunnyAd>, View.OnClickListener {

    private FunnyAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funny_ad_page);

        ViewGroup effects = (ViewGroup) findViewById(R.id.funny_ad_effects);
        ParticleSource[] sources = createEffects(new EffectSprites(this));
        // Each source gets its own full-size ParticleView, stacked in the effects container.
        for (int i = 0; i < sources.length; i++) {
            ParticleView view = new ParticleView(this);
            view.setParticleSource(sources[i]);
            effects.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        findViewById(R.id.funny_ad_close).setOnClickListener(this);

        ad = FunnyAdManager.getInstance().getOrCreateAd();
        // A null ad leaves only the effects and the close button on screen.
        if (ad != null && ad.isLoaded()) {
            showAd();
        } else {
            // INVISIBLE keeps the content's layout space while the ad loads.
            findViewById(R.id.funny_ad_content).setVisibility(View.INVISIBLE);
            if (ad != null) {
                // A new ad that the manager does not hold: this page loads it and hears its result.
                ad.setListener(this);
                ad.load();
            }
        }
    }

    /** Small and large particles. */
    protected ParticleSource[] createEffects(BitmapProvider sprites) {
        return new ParticleSource[]{new LargeParticleSource(this, sprites), new SmallParticleSource(this, sprites)};
    }

    private void showAd() {
        setImage((ImageView) findViewById(R.id.funny_ad_cover), ad.getCover());
        setImage((ImageView) findViewById(R.id.funny_ad_icon), ad.getBitmap());
        ((TextView) findViewById(R.id.funny_ad_title)).setText(ad.getTitle());
        ((TextView) findViewById(R.id.funny_ad_desc)).setText(ad.getDescription());
        View content = findViewById(R.id.funny_ad_content);
        content.setVisibility(View.VISIBLE);
        // The whole content block is registered, so a tap anywhere on it reaches the ad.
        ad.registerView(content);
    }

    private static void setImage(ImageView view, Bitmap bitmap) {
        // A recycled bitmap cannot be drawn, so it hides the view just as a missing one does.
        if (bitmap != null && !bitmap.isRecycled()) {
            view.setImageBitmap(bitmap);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button has this listener; finish leads to onDestroy with isFinishing
        // true.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A destroy that is not finishing, such as for a configuration change, leaves the ad
        // alone; the ad is dismissed only when the page really closes.
        if (isFinishing() && ad != null) {
            // Clears the images before the ad recycles its bitmaps.
            ((ImageView) findViewById(R.id.funny_ad_cover)).setImageBitmap(null);
            ((ImageView) findViewById(R.id.funny_ad_icon)).setImageBitmap(null);
            // dismiss tells the ad's listener and then destroys the ad, recycling its bitmaps.
            // Nulling the field keeps later callbacks from touching it.
            ad.dismiss();
            ad = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAdReady(FunnyAd loaded) {
        // The identity check ignores results for any other ad, including one after the field was
        // nulled on finish.
        if (loaded == ad) {
            showAd();
        }
    }

    /**
     * Nothing to do here, since this page's own onDestroy causes the dismissal.
     */
    @Override
    public void onAdDismissed(FunnyAd dismissed) {
    }

    @Override
    public void onAdRemoved(FunnyAd removed) {
    }
}
