/*
 * Downloads files in the background into a temporary file and renames each one to its destination
 * when it completes. enqueue checks for a network and hands the work to the cache executor.
 * downloadTo admits one download per file name at a time through the shared pending list. Building
 * the queue also starts the asset checker's warm-up on the config executor.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import com.calnerix.beautymirror.MainApplication;

import app.util.AssetChecker;
import app.util.ExecutorPools;
import app.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadQueue {
    public Handler mainHandler;

    public static volatile DownloadQueue instance;
    public static DownloadQueue getInstance() {
        if (instance == null) {
            synchronized (DownloadQueue.class) {
                if (instance == null)
                    instance = new DownloadQueue();
            }
        }
        return instance;
    }

    public DownloadQueue() {
        mainHandler = new Handler(Looper.getMainLooper());
        initialize();
    }

    public final List pending = Collections.synchronizedList(new ArrayList());

    /**
     * The check and the add run under one lock. A second call for a name already pending gets
     * false and is skipped; it does not wait.
     */
    public synchronized boolean markPending(String material) {
        if (pending.contains(material)) {
            return false;
        }
        pending.add(material);
        return true;
    }

    public synchronized void removePending(String material) {
        pending.remove(material);
    }

    /**
     * The file name is passed to the downloader as its URL. The rename happens only after a
     * reported success, and the finally block clears the name so a failed download can be tried
     * again.
     */
    public void downloadTo(String fileName, File tmpFile, File destFile) {
        if (markPending(fileName)) {
            boolean downloaded = false;
            try {
                downloaded = Downloader.getInstance().download(fileName, tmpFile, null);
                if (downloaded && tmpFile.exists()) {
                    tmpFile.renameTo(destFile);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                removePending(fileName);
            }
        }
    }

    public void enqueue(final String fileName, final File tmpFile, final File destFile) {
        if (!NetworkUtils.isNetworkAvailable(MainApplication.Companion.getInstance())) {
            return;
        }

        ExecutorPools.getCacheExecutor().execute(() -> downloadTo(fileName, tmpFile, destFile));
    }

    public final void initialize() {
        ExecutorPools.getConfigExecutor().execute(() -> AssetChecker.getInstance().warmUp());
    }
}
