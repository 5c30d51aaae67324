package com.fentalix.sdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Passes the back key of the progress dialog to its callback; the dialog then cancels itself.
 */
final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    private final AdProgressDialog progressDialog;

    DialogBackKeyListener(AdProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && progressDialog.callback != null) {
            progressDialog.callback.onCancel();
        }
        return false;
    }
}
