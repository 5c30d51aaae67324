package com.fentalix.sdk;

/**
 * A finished HTTP exchange: the body of its answer.
 */
public class HttpError {
    public final String body;

    HttpError(String body) {
        this.body = body;
    }
}
