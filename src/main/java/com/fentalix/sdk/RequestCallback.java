package com.fentalix.sdk;

/**
 * Result of one SimpleHttpHelper request.
 */
public interface RequestCallback {
    void onSuccess(HttpResponse result);

    void onFailure(HttpError error, Exception e);
}
