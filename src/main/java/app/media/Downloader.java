package app.media;

import ck.b_2;
import ck.x_2;
import ck.y_2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import app.progress.ProgressListener;

import pj.b0_2;
import pj.g0_2;
import pj.l_2;

/**
 * Singleton that holds one API instance built over a shared HTTP client.
 */
public class Downloader {
    public DownloadApi api;

    public static volatile Downloader instance;
    public static Downloader getInstance() {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null)
                    instance = new Downloader();
            }
        }
        return instance;
    }

    public Downloader() {
        b0_2.b_2 httpBuilder = new b0_2.b_2();
        b0_2 httpClient = httpBuilder.f(20, TimeUnit.SECONDS)
                .l(60, TimeUnit.SECONDS)
                .j(60, TimeUnit.SECONDS)
                .g(new l_2(6, 5, TimeUnit.MINUTES))
                .c();
        y_2.b_2 completeBuilder = new y_2.b_2()
                .b("https://www.download-host.example/")
                .f(httpClient)
                .a(dk.a_2.f());
        y_2 retrofit = completeBuilder.d();
        api = retrofit.b(DownloadApi.class);
    }

    /**
     * Returns false for an unsuccessful response or one with no body. IOException from the call
     * propagates.
     */
    public boolean download(String url, File outputFile, ProgressListener progressListener) throws IOException {
        b_2<g0_2> response = api.fetchFile(url);
        return saveResponse(response.b(), outputFile, progressListener);
    }

    /**
     * Returns true only after the whole body was written. An existing file is overwritten, a
     * missing parent directory is created, and any failure returns false. The finally block closes
     * the file and response streams on every path.
     */
    public static boolean saveResponse(x_2<g0_2> response, File outputFile, ProgressListener progressListener) {
        boolean result = false;
        FileOutputStream fos = null;
        try {
            if (response.e() && response.a() != null) {
                File parent = outputFile.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    // parent directory could not be created
                } else {
                    if (!outputFile.exists()) {
                        outputFile.createNewFile();
                    }

                    fos = new FileOutputStream(outputFile);
                    writeBody(response, fos, progressListener);
                    result = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeAll(fos, response.a(), response.d());
        }
        return result;
    }

    public static void writeBody(x_2<g0_2> response, OutputStream fos, ProgressListener progressListener) throws IOException {
        InputStream in = null;
        try {
            if (response.e()) {
                g0_2 respBody = response.a();
                if (respBody != null) {
                    in = respBody.c();

                    int available = in.available();
                    long maxLength = respBody.h();
                    // An unknown length of -1 falls back to available(), which counts only the
                    // bytes readable without blocking. So the progress total can be smaller than
                    // the bytes written.
                    if (maxLength == -1) {
                        maxLength = available;
                    }

                    copyStreamDefault(in, fos, maxLength, progressListener);
                }
            }
        } finally {
            closeAll(in);
        }
    }

    public static void copyStreamDefault(InputStream source, OutputStream output, long maxLength, ProgressListener progressListener) throws IOException {
        // Copies with a 16 KB buffer.
        copyStream(source, output, 16384, maxLength, progressListener);
    }

    /**
     * Copies until end of stream. maxLength goes only to the listener and does not limit the copy.
     * The caller closes both streams.
     */
    public static void copyStream(InputStream source, OutputStream output, int bufferSize, long maxLength, ProgressListener progressListener) throws IOException {
        byte[] buffer = new byte[bufferSize];
        int readCount = 0;
        long totalReadCount = 0;

        while (-1 != (readCount = source.read(buffer))) {
            output.write(buffer, 0, readCount);
            totalReadCount += readCount;

            if (progressListener != null) {
                progressListener.onProgress(totalReadCount, maxLength);
            }
        }

        output.flush();
    }

    /**
     * Null entries and close failures are skipped, so one failing close still lets the rest run.
     */
    public static void closeAll(Closeable... closeables) {
        if (closeables == null || closeables.length <= 0) {
            return;
        }

        for (Closeable closeable : closeables) {
            closeQuietly(closeable);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
            }
        }
    }
}
