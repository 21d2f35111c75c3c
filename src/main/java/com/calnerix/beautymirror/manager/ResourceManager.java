/*
 * Singleton that downloads resource files in the background and skips URLs already in flight.
 * Constructing it queues an AssetCache preload on the config single-thread pool.
 * downloadResFileAsync checks connectivity and moves the work to the cached pool. downloadResFile
 * claims the URL, downloads through RetrofitHelper into tempFile, renames that file to outFile on
 * success, and then releases the URL.
 */
package com.calnerix.beautymirror.manager;

import android.os.Handler;
import android.os.Looper;

import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.utils.AssetCache;
import com.calnerix.beautymirror.utils.ExecutorUtils;
import com.calnerix.beautymirror.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResourceManager {
    public static final String ROOT_URL = "https://";
    public static final String MATERIAL_ASSET_PATH = "file:///android_asset/material/";
    /**
     * Holds the URLs whose download is running. Adds and removes go through the synchronized
     * methods below, so the contains-then-add check is atomic.
     */
    public final List<String> downloadingUrl = Collections.synchronizedList(new ArrayList<>());

    public static volatile ResourceManager resourceServerConfig;

    public static ResourceManager getInstance() {
        if (resourceServerConfig == null) {
            synchronized (ResourceManager.class) {
                if (resourceServerConfig == null) {
                    resourceServerConfig = new ResourceManager();
                }
            }
        }
        return resourceServerConfig;
    }

    public Handler mHandler = new Handler(Looper.getMainLooper());

    public ResourceManager() {
        init();
    }

    public final void init() {
        ExecutorUtils.getConfigSingleThreadPool().execute(() -> AssetCache.getInstance().preload());
    }

    public void downloadResFileAsync(String relativeUrl, File tempFile, File outFile) {
        // When offline it returns with no callback or error; otherwise the download runs on the
        // cached pool, off the caller's thread.
        if (!NetworkUtils.isNetworkConnected(MainApplication.Companion.getInstance())) {
            return;
        }
        ExecutorUtils.getCacheThreadPool().execute(() -> downloadResFile(relativeUrl, tempFile, outFile));
    }

    public void downloadResFile(String url, File tempFile, File outFile) {
        if (addRequestUrl(url)) {
            try {
                boolean success = RetrofitHelper.getInstance().downloadFile(url, tempFile, null);
                // outFile appears only by rename after the download call reports success, so it is
                // not written to while bytes are still arriving.
                if (success && tempFile.exists()) {
                    tempFile.renameTo(outFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit, including an uncaught exception, which frees the URL for a
                // later retry.
                removeRequestUrl(url);
            }
        }
    }

    /**
     * Returns true only for the first claimant. For example, if two threads pass the same URL, the
     * second gets false and skips the download until removeRequestUrl runs.
     */
    public synchronized boolean addRequestUrl(String url) {
        if (!downloadingUrl.contains(url)) {
            downloadingUrl.add(url);
            return true;
        }
        return false;
    }

    public synchronized void removeRequestUrl(String url) {
        downloadingUrl.remove(url);
    }
}
