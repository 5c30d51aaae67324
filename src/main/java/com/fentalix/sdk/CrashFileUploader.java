/*
 * Uploads crash files from a background AsyncTask and deletes them once the upload succeeds.
 * doInBackground stores the batch in crashFiles, capped at ten, and starts the upload with this
 * object as the callback. onSuccess deletes exactly that batch, and onFailure leaves the files
 * where they are.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

public final class CrashFileUploader extends AsyncTask<File[], Void, Void> implements
        RequestCallback {

    private File[] crashFiles;
    private final Context context;
    private final int maxFileCount = 10;

    public CrashFileUploader(Context context) {
        this.context = context;
    }

    @Override
    protected final Void doInBackground(File[]... params) {
        if (params != null) {
            try {
                // Without a network connection nothing is uploaded or deleted.
                if (CacheUtils.isNetworkAvailable(AdSdkManager.getAppContext())) {
                    File[] files = params[0];
                    if (files == null) {
                        return null;
                    }
                    /** 最多上传maxFileCount个文件 */
                    if (files.length > maxFileCount) {
                        // Takes the first ten in array order; for example, 14 files give entries 0
                        // to 9, and the other 4 are left untouched.
                        File[] newFiles = new File[maxFileCount];
                        for (int i = 0; i < newFiles.length; i++) {
                            newFiles[i] = files[i];
                        }
                        crashFiles = newFiles;
                    } else {
                        crashFiles = files;
                    }
                    // The endpoint is serverUrl plus a path decoded by CacheUtils.decode, then
                    // passed through formatUrl, and the files are sent under the form field
                    // crash[].
                    String keyUrl = AdConfig.serverUrl + CacheUtils.decode("WClPqUwBDM/gra/QDBuQqX==");
                    new SimpleHttpHelper().upload(CacheUtils.formatUrl(keyUrl), "crash[]", crashFiles,
                            this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void onSuccess(HttpResponse result) {
        try {
            /** 上传成功后,删除文件 */
            if (crashFiles != null && crashFiles.length > 0) {
                for (int i = 0; i < crashFiles.length; i++) {
                    // Files are deleted only while the app's external cache directory is
                    // available.
                    if (context.getExternalCacheDir() != null) {
                        CacheUtils.deleteFile(new File(crashFiles[i].getAbsolutePath()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(HttpError error, Exception e) {

    }

}
