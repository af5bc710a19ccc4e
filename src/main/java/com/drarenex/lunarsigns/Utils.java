/*
 * Static drawable and colour helpers: inflating a drawable straight from its XML resource with
 * fallbacks, tinting, a small draw-and-discard pass, and converting colour strings.
 */
package com.drarenex.lunarsigns;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Utilities.
 */

public class Utils {

    static Drawable createVectorDrawable(Resources res, int vectorDrawableResourceId) {
        return createVectorDrawable(res, vectorDrawableResourceId, false);
    }

    static Drawable createVectorDrawable(Resources res, int vectorDrawableResourceId, boolean fixColors) {
        try (XmlResourceParser parser = res.getXml(vectorDrawableResourceId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // Skips the prolog up to the first start tag, which createFromXmlInner needs as the
            // parser's current position.
            while ((type=parser.next()) != XmlPullParser.START_TAG &&
                    type != XmlPullParser.END_DOCUMENT) {
                // Empty loop
            }
            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found");
            }
            return Drawable.createFromXmlInner(res, parser, attrs, null);
        } catch (XmlPullParserException | IOException ex) {
            return null;
        } catch (Exception e) {
            if (fixColors) {
                return res.getDrawable(vectorDrawableResourceId, null).mutate();
            } else {
                return res.getDrawable(vectorDrawableResourceId, null);
            }
        }
    }

    static void clearDrawingCache(Drawable drawable) {
        if (drawable == null)
            return;

        // Draws the drawable once on a throwaway 10x10 bitmap, then frees the bitmap and requests
        // garbage collection.
        Bitmap bitmap = Bitmap.createBitmap(
                10, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.mutate().draw(canvas);
        bitmap.recycle();
        System.gc();
    }

    public static Drawable colorizeDrawable(Drawable drawable, int Colour) {
        if (drawable != null) {
            drawable.setColorFilter(Colour, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    public static String toHtmlColor(String colourValue) {
        // Strings over seven characters lose their first three: "#FF112233" becomes "#112233";
        // shorter ones pass through unchanged.
        return (colourValue.length() > 7) ? "#" + colourValue.substring(3) : colourValue;
    }
}
