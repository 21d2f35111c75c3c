// Stand-in for a Google Mobile Ads (next-gen) native ad: plain text assets made from the request,
// no icon.
package com.google.android.gms.ads;

import android.net.Uri;

public final class NativeAd extends Ad {
    public static final class Image {
        private final Uri uri;

        public Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    NativeAd(AdRequest request) {
        super(request);
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return null;
    }
}
