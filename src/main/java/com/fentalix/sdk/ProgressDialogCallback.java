package com.fentalix.sdk;

/**
 * Told when the user cancels the progress dialog with the back key.
 */
interface ProgressDialogCallback {
    void onCancel();
}
