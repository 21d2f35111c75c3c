package com.calnerix.beautymirror.listener;

/**
 * Reports a single int value, unlike ProgressListener, which passes bytes done and a total.
 */
public interface OnProgressListener {
    /**
     * 下载进度
     *
     * @param progress 下载进度
     */
    void onProgress(int progress);
}
