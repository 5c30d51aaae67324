/*
 * Stand-in for the ad services: the ad networks' servers and the SDK's own hot server,
 * report and crash endpoints. A small HTTP server bound to 127.0.0.1 on a free port.
 *   GET|POST /ads/SECTION/ID  the ad data of section SECTION for placement or unit ID, from
 *                             ads.json beside this file; an ID it has no ad for answers 404
 *                             {"error":"no fill"}. "{base}" in the data becomes this server's URL.
 *   GET /images/NAME          a placeholder image from images/
 *   GET /r?to=URL             a click: redirects (302) to URL
 *   anything else             accepted and answered {"ok":true}
 * Every request is kept (method, path, query and body size) so a run can print it.
 * The code reaches the server only through settings: the URL is in the system property
 * "adservice.url" once started. The SDK stand-ins share the client side here: read, get,
 * bitmap and follow.
 */
package adserver;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public final class AdServer implements HttpHandler {
    public static final String URL_PROPERTY = "adservice.url";
    private static AdServer sInstance;

    private final HttpServer mServer;
    private final JSONObject mData;
    private final String mBase;
    private final List<String> mReceived = Collections.synchronizedList(new ArrayList<String>());
    private final List<byte[]> mBodies = Collections.synchronizedList(new ArrayList<byte[]>());

    private AdServer() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mData = new JSONObject(new String(read(AdServer.class.getResourceAsStream("ads.json")), "UTF-8"));
        mServer.createContext("/", this);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.start();
    }

    /** Starts the server once and returns its URL. */
    public static synchronized String start() {
        if (sInstance == null) {
            try {
                sInstance = new AdServer();
            } catch (Exception e) {
                throw new IllegalStateException("ad-service stand-in failed to start", e);
            }
        }
        System.setProperty(URL_PROPERTY, sInstance.mBase);
        return sInstance.mBase;
    }

    /** The setting the SDK stand-ins read. */
    public static String url() {
        return System.getProperty(URL_PROPERTY);
    }

    /** What the server received, one line a request: "METHOD path?query (N bytes)". */
    public static List<String> received() {
        synchronized (sInstance.mReceived) {
            return new ArrayList<String>(sInstance.mReceived);
        }
    }

    /** The bodies of the requests, in the order of received(). */
    public static List<byte[]> bodies() {
        synchronized (sInstance.mBodies) {
            return new ArrayList<byte[]>(sInstance.mBodies);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = read(exchange.getRequestBody());
        synchronized (mReceived) {
            mReceived.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                    + " (" + body.length + " bytes)");
            mBodies.add(body);
        }
        String[] parts = path.split("/");
        if (parts.length == 4 && "ads".equals(parts[1])) {
            JSONObject section = mData.optJSONObject(parts[2]);
            Object ad = section == null ? null : section.opt(URLDecoder.decode(parts[3], "UTF-8"));
            if (ad == null) {
                send(exchange, 404, "application/json", "{\"error\":\"no fill\"}".getBytes("UTF-8"));
            } else {
                send(exchange, 200, "application/json", ad.toString().replace("{base}", mBase).getBytes("UTF-8"));
            }
        } else if (parts.length == 3 && "images".equals(parts[1])) {
            InputStream in = AdServer.class.getResourceAsStream("images/" + parts[2]);
            if (in == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "image/png", read(in));
            }
        } else if ("/r".equals(path) && query != null && query.startsWith("to=")) {
            exchange.getResponseHeaders().set("Location", URLDecoder.decode(query.substring(3), "UTF-8"));
            send(exchange, 302, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "application/json", "{\"ok\":true}".getBytes("UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** An answer other than 200 to get. */
    public static final class HttpError extends IOException {
        public final int code;

        public HttpError(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    /** GETs the URL and returns the body; throws HttpError for an answer other than 200. */
    public static byte[] get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new HttpError(code);
            }
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    /** GETs an image; null when the answer is not one. */
    public static Bitmap bitmap(String url) throws IOException {
        byte[] data = get(url);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Requests url without following redirects and returns where it leads: the Location of a
     * redirect that leaves http(s), or the last http(s) URL that answered. At most 10 hops.
     */
    public static String follow(String url) throws IOException {
        String current = url;
        for (int i = 0; i < 10; i++) {
            if (!current.startsWith("http")) {
                return current;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(current).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try {
                int code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                if (code < 300 || code >= 400 || location == null) {
                    return current;
                }
                // an absolute location (any scheme) is taken as it is, a relative one is resolved
                current = location.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") ? location
                        : new URL(new URL(current), location).toString();
            } finally {
                conn.disconnect();
            }
        }
        return current;
    }

    /** Reads a stream to its end; the SDK stand-ins read the server's answers with it. */
    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
