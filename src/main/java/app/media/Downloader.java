/*
 * Fetches files over HTTP and writes each one to disk. download runs the call synchronously on the
 * caller's thread. saveResponse prepares the target file, and writeBody and copyStream copy the
 * body in 16 KB chunks while reporting progress. Every stream and body is closed through
 * closeQuietly, which swallows close errors.
 */
package app.media;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import com.calnerix.beautymirror.listener.ProgressListener;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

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
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        OkHttpClient httpClient = httpBuilder.connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(6, 5, TimeUnit.MINUTES))
                .build();
        Retrofit.Builder completeBuilder = new Retrofit.Builder()
                .baseUrl("https://www.download-host.example/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = completeBuilder.build();
        api = retrofit.create(DownloadApi.class);
    }

    /**
     * Blocks until the response arrives. Network failures from execute propagate to the caller as
     * IOException.
     */
    public boolean download(String url, File outputFile, ProgressListener progressListener) throws IOException {
        Call<ResponseBody> response = api.fetchFile(url);
        return saveResponse(response.execute(), outputFile, progressListener);
    }

    /**
     * Returns true only when the response succeeded, has a body, the parent directory exists or
     * was created, and the copy finished. Any exception is printed and gives false. An existing
     * file is overwritten, and the file stream and both bodies are closed in every case.
     */
    public static boolean saveResponse(Response<ResponseBody> response, File outputFile, ProgressListener progressListener) {
        boolean result = false;
        FileOutputStream fos = null;
        try {
            if (response.isSuccessful() && response.body() != null) {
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
            closeAll(fos, response.body(), response.errorBody());
        }
        return result;
    }

    public static void writeBody(Response<ResponseBody> response, OutputStream fos, ProgressListener progressListener) throws IOException {
        InputStream in = null;
        try {
            if (response.isSuccessful()) {
                ResponseBody respBody = response.body();
                if (respBody != null) {
                    in = respBody.byteStream();

                    // contentLength is -1 when the length is unknown. The total then falls back to
                    // the bytes readable without blocking, so progress totals are only estimates
                    // in that case.
                    int available = in.available();
                    long maxLength = respBody.contentLength();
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
        copyStream(source, output, 16384, maxLength, progressListener);
    }

    /**
     * The listener gets a running total after each chunk; a 40000-byte body reads 16384, 32768 and
     * then 40000 when each read fills the buffer. The caller owns and closes both streams.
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
     * Null or empty input does nothing. Each closeable is closed on its own, so one failure does
     * not skip the rest.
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
