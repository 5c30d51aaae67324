package com.fentalix.sdk;

/**
 * A finished HTTP exchange: status code and body.
 */
public class HttpError {
    public final int code;
    public final String body;

    HttpError(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
