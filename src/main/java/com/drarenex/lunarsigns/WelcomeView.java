/*
 * An HtmlView whose only change is a default document of welcome.html.
 */
package com.drarenex.lunarsigns;

import android.content.Context;
import android.util.AttributeSet;

public class WelcomeView extends HtmlView
{
    public WelcomeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public String getDefaultDocument() {
        return "welcome.html";
    }
}
