package com.fentalix.sdk;

/**
 * A failed HTTP exchange: status code (0 when no answer came) and body.
 */
public class HttpError2 {
    public final int code;
    public final String body;

    HttpError2(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
