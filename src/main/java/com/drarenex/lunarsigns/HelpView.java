package com.drarenex.lunarsigns;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The help page; a bookmark opens it at that anchor.
 */
public class HelpView extends HtmlView {
    public HelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getDefaultDocument() {
        return "help.html";
    }

    /**
     * A null bookmark keeps the page at its top.
     */
    public void setBookmark(String bookmark) {
        if (bookmark != null) {
            loadUrl(getDocumentUrl(getDefaultDocument()) + "#" + bookmark);
        }
    }
}
