/*
 * Sends GET, POST and multipart upload requests through HttpURLConnection and reports the outcome
 * to the RequestCallback. get and post pass straight to request. upload first builds the whole
 * multipart body in memory, then posts it the same way. request opens the connection, writes any
 * body and reads the response text as UTF-8. It maps a 2xx code to onSuccess, any other code to
 * onFailure with that code, and an exception to onFailure with code 0, dropping the result when
 * the callback is null.
 */
package com.fentalix.sdk;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls of the SDK on the caller's thread; the result goes to the RequestCallback.
 */
public final class SimpleHttpHelper {
    /**
     * Timeouts are in ms: 10 s to connect and 30 s between reads of the response.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;

    public final void get(String url, RequestCallback callback) {
        request(url, "GET", null, null, callback);
    }

    public final void post(String url, String contentType, byte[] body, RequestCallback callback) {
        request(url, "POST", contentType, body, callback);
    }

    /**
     * Posts the files as one multipart/form-data request, each as a part named field.
     */
    public final void upload(String url, String field, File[] files, RequestCallback callback) {
        // The boundary must not appear inside the part data; it is built from the call time in ms.
        String boundary = "----fentalix" + System.currentTimeMillis();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream out = new DataOutputStream(bytes);
            for (File file : files) {
                // Null entries, directories and missing paths are skipped, so an array with no
                // usable file still posts a body holding only the closing boundary.
                if (file == null || !file.isFile()) {
                    continue;
                }
                out.writeBytes("--" + boundary + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"" + field + "\"; filename=\""
                        + file.getName() + "\"\r\n");
                out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                // Each file is read whole into memory, and the finally closes the stream even when
                // the read fails.
                FileInputStream in = new FileInputStream(file);
                try {
                    out.write(readAll(in));
                } finally {
                    in.close();
                }
                out.writeBytes("\r\n");
            }
            // The closing delimiter is the boundary followed by two dashes, and it ends the
            // multipart body.
            out.writeBytes("--" + boundary + "--\r\n");
            out.flush();
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure(new HttpError(0), e);
            }
            return;
        }
        request(url, "POST", "multipart/form-data; boundary=" + boundary, bytes.toByteArray(), callback);
    }

    private void request(String url, String method, String contentType, byte[] body, RequestCallback callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                // Fixed-length mode sends a Content-Length of body.length and streams the body
                // without buffering it, so the bytes written must match that length exactly.
                conn.setFixedLengthStreamingMode(body.length);
                conn.getOutputStream().write(body);
                conn.getOutputStream().close();
            }
            int code = conn.getResponseCode();
            // For codes of 400 and above the body is on the error stream, which may be null; the
            // text then stays empty.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? "" : new String(readAll(in), "UTF-8");
            if (in != null) {
                in.close();
            }
            if (callback != null) {
                if (code >= 200 && code < 300) {
                    callback.onSuccess(new HttpResponse(text));
                } else {
                    // A non-2xx code such as 404 fails with that code and a null exception, and
                    // the body text read above is not passed on.
                    callback.onFailure(new HttpError(code), null);
                }
            }
        } catch (Exception e) {
            // Any exception is reported with code 0, from a malformed URL to a timeout.
            if (callback != null) {
                callback.onFailure(new HttpError(0), e);
            }
        } finally {
            // Disconnect runs on every path and releases the connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Reads in 4096-byte chunks until end of stream and returns all the bytes; the caller closes
     * the stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
