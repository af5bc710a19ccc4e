/*
 * Routes links whose URL starts with "event:" to the listener and lets the WebView load every
 * other URL itself. The listener is optional: with none set, page loads go unreported and event
 * links are still kept from loading.
 */
package com.drarenex.lunarsigns;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells its listener when a page has loaded, and turns links of the form "event:NAME" into
 * OnEvent(NAME) instead of loading them.
 */
public class CustomWebViewClient extends WebViewClient {
    private static final String EVENT_SCHEME = "event:";

    public interface OnEventsListener {
        void OnDocumentLoaded();

        void OnEvent(String name);
    }

    private OnEventsListener listener;

    public void setEventsListener(OnEventsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.OnDocumentLoaded();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request overload hands the URL string to the string overload, so both overloads
        // route links the same way.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL. Returning true consumes it, for example
        // "event:share" becomes OnEvent("share").
        if (url == null || !url.startsWith(EVENT_SCHEME)) {
            return false;
        }
        if (listener != null) {
            listener.OnEvent(url.substring(EVENT_SCHEME.length()));
        }
        return true;
    }
}
