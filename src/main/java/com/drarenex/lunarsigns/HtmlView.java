package com.drarenex.lunarsigns;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A WebView that opens its default document from assets/html/, in the app language's folder
 * where the document has a copy there, and passes the page's events to its listener.
 */
public abstract class HtmlView extends WebView {
    private static final String ROOT_DIR = "html/";

    public interface OnEventListener {
        void OnEvent(String name);
    }

    private OnEventListener eventListener;

    public HtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        CustomWebViewClient client = new CustomWebViewClient();
        client.setEventsListener(new CustomWebViewClient.OnEventsListener() {
            @Override
            public void OnDocumentLoaded() {
            }

            @Override
            public void OnEvent(String name) {
                if (eventListener != null) {
                    eventListener.OnEvent(name);
                }
            }
        });
        setWebViewClient(client);
        loadDocument(getDefaultDocument());
    }

    public abstract String getDefaultDocument();

    public void setEventListener(OnEventListener listener) {
        eventListener = listener;
    }

    public void loadDocument(String doc) {
        loadUrl(getDocumentUrl(doc));
    }

    /**
     * For example, "welcome.html" gives "file:///android_asset/html/de/welcome.html" when that
     * file exists, else "file:///android_asset/html/welcome.html".
     */
    protected String getDocumentUrl(String doc) {
        String localizedDoc = ROOT_DIR + Lang.getSimplifiedLanguageCode() + "/" + doc;
        try (InputStream in = getContext().getAssets().open(localizedDoc)) {
            return "file:///android_asset/" + localizedDoc;
        } catch (IOException e) {
            return "file:///android_asset/" + ROOT_DIR + doc;
        }
    }
}
