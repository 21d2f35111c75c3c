// Stand-in for Google Mobile Ads banner sizes, in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    private final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    /** A full-width anchored banner: the standard 320x50 shape scaled to the given width. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, width * 50 / 320));
    }

    public int getHeight() {
        return height;
    }
}
