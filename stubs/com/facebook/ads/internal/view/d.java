/*
 * Stand-in for the ad SDK's markup view: a WebView showing the ad's markup; the links the markup
 * opens go to the listener with their query parameters, and the page's progress and end too.
 */
package com.facebook.ads.internal.view;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.ads.internal.AdService;

import java.util.HashMap;
import java.util.Map;

public class d extends WebView {
    private final b listener;

    public d(Context context, b listener) {
        super(context);
        this.listener = listener;
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                a(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                d.this.listener.a();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                d.this.listener.a(progress);
            }
        });
    }

    /** Shows the markup. */
    public void b(String markup) {
        loadDataWithBaseURL(AdService.url("/"), markup, "text/html", "utf-8", null);
    }

    /** A link opened by the markup. */
    public void a(String url) {
        Map<String, String> params = new HashMap<String, String>();
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        listener.a(url, params);
    }

    public interface b {
        /** The page finished loading. */
        void a();

        /** Load progress, 0 to 100. */
        void a(int progress);

        void a(String url, Map<String, String> params);
    }
}
