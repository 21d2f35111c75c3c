package com.calnerix.beautymirror.bean;

import android.net.Uri;

/**
 * A saved photo: its content Uri (kept as text), display name and MIME type.
 */
public class MediaInfo {
    public final String contentUri;
    public final String displayName;
    public final String mimeType;

    public MediaInfo(Uri uri, String displayName, String mimeType) {
        this.contentUri = uri != null ? uri.toString() : null;
        this.displayName = displayName;
        this.mimeType = mimeType;
    }

    public Uri parseContentUri() {
        return contentUri != null ? Uri.parse(contentUri) : null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }
}
