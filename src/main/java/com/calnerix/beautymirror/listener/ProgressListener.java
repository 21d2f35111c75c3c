/*
 * Receives the bytes copied so far and the expected total length.
 */
package com.calnerix.beautymirror.listener;

/**
 * Description Retrofit下载进度监听器
 *
 */
public interface ProgressListener {
    void onProgress(long progress, long total);
}
