package com.fentalix.sdk;

/**
 * Result of one SimpleHttpHelper request.
 */
public interface RequestCallback {
    void onSuccess(HttpError result);

    void onFailure(HttpError2 error, Exception e);
}
