// TEMPORARY integration shim, not part of the app: the members that callers use of the real
// src/main/java/app/media/DownloadQueue.java (material downloads), so that other files compile
// before it comes in. Deleted when the real class enters the build.
package app.media;

import java.io.File;

public class DownloadQueue {
    public static DownloadQueue getInstance() {
        return new DownloadQueue();
    }

    public void enqueue(final String fileName, final File tmpFile, final File destFile) {
    }
}
