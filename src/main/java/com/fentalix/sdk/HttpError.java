package com.fentalix.sdk;

/**
 * A failed HTTP exchange: status code (0 when no answer came).
 */
public class HttpError {
    public final int code;

    HttpError(int code) {
        this.code = code;
    }
}
