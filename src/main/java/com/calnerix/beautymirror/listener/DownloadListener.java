/*
 * Generic callbacks for a download's start, progress, and finish with error text.
 */
package com.calnerix.beautymirror.listener;

public interface DownloadListener<T> {
    void downloadStart(T t);

    void downloadProgress(T t);

    void downloadFinish(T t, boolean success, String error);
}
