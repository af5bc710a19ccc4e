// Stand-in for the Google Mobile Ads SDK: banner sizes in dp and their heights in pixels.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
    private static final int AUTO_HEIGHT = -2;

    /**
     * Full width; 32, 50 or 90 dp high for screens up to 400 dp, up to 720 dp and taller.
     */
    public static final AdSize SMART_BANNER = new AdSize(AUTO_HEIGHT);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    /**
     * An anchored banner as wide as asked: a sixth of the width high, no more than 15% of the
     * screen height, kept within 50 to 90 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int maxHeight = (int)(dm.heightPixels / dm.density * 0.15f);
        return new AdSize(Math.max(50, Math.min(90, Math.min(width / 6, maxHeight))));
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int dp = heightDp;
        if (dp == AUTO_HEIGHT) {
            float screenDp = dm.heightPixels / dm.density;
            dp = screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
        }
        return (int)(dp * dm.density + 0.5f);
    }
}
