// Stand-in for the Google Mobile Ads error given when a full-screen ad cannot be shown.
package com.google.android.gms.ads;

public final class FullScreenContentError extends LoadAdError {
    public FullScreenContentError(int code, String message) {
        super(code, message);
    }
}
