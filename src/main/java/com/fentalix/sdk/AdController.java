package com.fentalix.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.ref.SoftReference;

/**
 * Runs one click on a hot-server offer: shows the progress dialog on the activity, resolves the
 * click template through ClickLoader and opens the result. Backing out of the dialog cancels it.
 */
final class AdController implements ProgressDialogCallback, Callback {
    private final SoftReference<Context> contextRef;
    private final AdOffer offer;
    private AdProgressDialog dialog;

    AdController(Context context, AdOffer offer) {
        this.contextRef = new SoftReference<Context>(context);
        this.offer = offer;
    }

    final void click() {
        if (offer == null || TextUtils.isEmpty(offer.getClickTemp()) || TextUtils.isEmpty(offer.getImpTemp())) {
            return;
        }
        offer.setFinished(false);
        offer.setCanceled(false);
        dialog = new AdProgressDialog(contextRef, this);
        dialog.showDialog();
        new ClickLoader(this, offer).startLoad(this);
    }

    @Override
    public final void onCancel() {
        offer.setCanceled(true);
    }

    @Override
    public final void onResolved(AdOffer ad, String url) {
        ad.setFinished(true);
        dialog.dismissDialog();
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SdkLogger.logError("no activity for " + url);
        }
    }

    @Override
    public final void onFailed(AdOffer ad, AdException error) {
        ad.setFinished(true);
        dialog.dismissDialog();
        SdkLogger.logError("click failed: " + error);
    }
}
