/*
 * Shared Retrofit/OkHttp setup, plus stream and file utilities. The singleton's constructor builds
 * TLS parameters, an OkHttpClient with fixed timeouts and pool, and the ApiService proxy that the
 * request methods use. A download goes execute or enqueue, then retrofitSaveFileInner, which opens
 * the file; retrofitSaveToStream, which opens the body stream; and copyStream, which moves bytes
 * in 16 KB chunks and reports progress. Each layer closes only the stream it opened, through
 * closeCloseables. The static copy and delete helpers work on local files apart from the network
 * code.
 */
package com.calnerix.beautymirror.manager;

import android.content.Context;
import android.net.Uri;

import com.calnerix.beautymirror.listener.ProgressListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description Retrofit管理类
 *
 */
public class RetrofitHelper {
    /**
     * Timeouts are in seconds: 20 to connect, and 60 for each socket read or write.
     */
    public static final int CONNECT_TIMEOUT = 20;
    public static final int DEFAULT_TIMEOUT = 60;
    /**
     * 16,384-byte buffer for copyStream; each read fills at most this many bytes and triggers one
     * progress report.
     */
    public static final int DEFAULT_BUFFER_SIZE = 1024 * 16;
    public ApiService mApiService;

    /**
     * Double-checked locking on the volatile sRetrofitHelper: the first caller builds the client,
     * and later callers skip the lock and get the same instance.
     */
    public static RetrofitHelper getInstance() {
        if (sRetrofitHelper == null) {
            synchronized (RetrofitHelper.class) {
                if (sRetrofitHelper == null) {
                    sRetrofitHelper = new RetrofitHelper();
                }
            }
        }
        return sRetrofitHelper;
    }

    public static volatile RetrofitHelper sRetrofitHelper;

    public RetrofitHelper() {
        // With no arguments this yields the platform's default certificate validation and no
        // custom client key store.
        SSLParams sslParams = getSslSocketFactory();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(6, 5, TimeUnit.MINUTES))
                .build();

        // ROOT_URL is only the base; each ApiService call supplies its own @Url, which Retrofit
        // resolves against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ResourceManager.ROOT_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        mApiService = retrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return mApiService;
    }

    /**
     * Synchronous, so it blocks the calling thread. An HTTP 403, or any error status without a
     * body, yields null.
     */
    public String readRemoteConfigJson(String url) throws Exception {
        String jsonConfig = null;
        Response<ResponseBody> response = mApiService.readRemoteJson(url).execute();

        if (response.code() == 403 || response.body() == null) {
            return jsonConfig;
        }
        ResponseBody resBody = response.body();
        // string() reads the whole body into memory and closes it.
        jsonConfig = resBody.string();
        return jsonConfig;
    }

    /**
     * Only execute() can throw IOException here, because retrofitSaveFileInner catches its own
     * exceptions and returns false. progressListener may be null, since copyStream checks for it.
     */
    public boolean downloadFile(String url, File outFile, ProgressListener progressListener) throws IOException {
        Response<ResponseBody> response = mApiService.downloadFile(url).execute();
        return retrofitSaveFileInner(response, outFile, progressListener);
    }

    /**
     * Returns at once. On Android, Retrofit by default delivers onResponse on the main thread, and
     * the file is written there.
     */
    public void downloadFileAsync(String url, final File outFile) {
        mApiService.downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    retrofitSaveFileInner(response, outFile, new ProgressListener() {
                        @Override
                        public void onProgress(long progress, long total) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    public static SSLParams getSslSocketFactory() {
        // The empty varargs and null arguments mean no custom trust manager, key store or
        // certificates, so the platform trust store decides which servers are accepted.
        return getSslSocketFactoryBase(null, null, null);
    }

    /**
     * Trust comes from a caller-supplied trustManager if given; otherwise from the certificate
     * streams; otherwise from the platform default. Client keys come from a BKS store only when
     * both the stream and the password are given.
     */
    public static SSLParams getSslSocketFactoryBase(X509TrustManager trustManager, InputStream bksFile, String password, InputStream... certificates) {
        SSLParams sslParams = new SSLParams();
        try {
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            TrustManager[] trustManagers = prepareTrustManager(certificates);
            if (trustManager == null) {
                if (trustManagers != null) {
                    trustManager = chooseTrustManager(trustManagers);
                } else {
                    // Fall back to the platform's default certificate validation
                    TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    defaultFactory.init((KeyStore) null);
                    trustManager = chooseTrustManager(defaultFactory.getTrustManagers());
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Only the chosen trust manager is installed, and the same object goes into SSLParams
            // so OkHttp can pair it with the factory. A null SecureRandom uses the default source.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (NoSuchAlgorithmException e) {
            // Checked setup errors are rethrown as the unchecked AssertionError, so the
            // constructor needs no try/catch.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns null, meaning no custom key managers, when either argument is null or loading fails.
     * One password unlocks both the store and its keys.
     */
    public static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        try {
            if (bksFile == null || password == null) return null;
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads each stream into an empty in-memory store under aliases "0", "1", and so on, in
     * argument order. Returns null for no streams or any exception, and getSslSocketFactoryBase
     * then uses the platform default.
     */
    public static TrustManager[] prepareTrustManager(InputStream... certificates) {
        if (certificates == null || certificates.length <= 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store, which must happen before entries can be set.
            trustStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                trustStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                // Each stream is closed right after its certificate is parsed, so callers cannot
                // reuse it.
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first X509TrustManager in array order, or null if none; the array itself must
     * not be null.
     */
    public static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * Returns true when the status is successful and retrofitSaveToStream returns without
     * throwing. An unsuccessful status leaves the file untouched, and any exception is printed and
     * becomes false.
     */
    public static boolean retrofitSaveFileInner(Response<ResponseBody> response, File outFilePath, ProgressListener progressListener) {
        FileOutputStream outputStream = null;
        try {
            if (response.isSuccessful()) {
                if (!outFilePath.exists()) {
                    outFilePath.createNewFile();
                }
                // FileOutputStream truncates an existing file, so a retry overwrites it rather
                // than appending.
                outputStream = new FileOutputStream(outFilePath);
                retrofitSaveToStream(response, outputStream, progressListener);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCloseables(outputStream);
        }
        return false;
    }

    /**
     * Closes the body's input stream but not outputStream, which stays with the caller. A null
     * body or unsuccessful status writes nothing and returns normally.
     */
    public static void retrofitSaveToStream(Response<ResponseBody> response, OutputStream outputStream, ProgressListener progressListener) throws Exception {
        InputStream inputStream = null;
        try {
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody == null) return;
                inputStream = responseBody.byteStream();
                int length = inputStream.available();
                long contentLength = responseBody.contentLength();
                // Without a Content-Length, contentLength() is -1. The progress total then falls
                // back to available(), the bytes readable without blocking at that moment, not the
                // body size.
                copyStream(inputStream, outputStream, contentLength == -1 ? length : contentLength, progressListener);
            }
        } finally {
            closeCloseables(inputStream);
        }
    }

    /**
     * Copies the contents recursively, creating target directories as needed; for example,
     * source/a/b.txt becomes target/a/b.txt. Returns false for a null or missing source, and stops
     * at the first failure, leaving earlier copies in place. An empty source returns true.
     */
    public static boolean copyDir(File sourceDir, File targetDir) {
        if (sourceDir == null || sourceDir.exists() == false) return false;
        File[] files = sourceDir.listFiles();
        if (files == null || files.length <= 0) return true;
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        boolean done;
        for (File file : files) {
            if (file.isDirectory()) {
                File subDir = new File(targetDir, file.getName());
                if (!copyDir(file, subDir)) {
                    return false;
                }
            } else {
                File subDir = new File(targetDir, file.getName());
                done = copyFile(file, subDir);
                if (!done) return false;
            }
        }
        return true;
    }

    /**
     * Returns false for a null, missing or non-regular source, or on any exception while copying.
     * Existing target content is replaced.
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        if (sourceFile == null || sourceFile.isFile() == false || sourceFile.exists() == false) return false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(targetFile);
            copyStream(inputStream, outputStream);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCloseables(outputStream, inputStream);
        }
        return false;
    }

    /**
     * Unlike copyFile, exceptions propagate instead of becoming false, so true is the only value
     * it returns.
     */
    public static boolean copyUriToFile(Context context, Uri fileUri, File file) throws Exception {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            inputStream = context.getContentResolver().openInputStream(fileUri);
            outputStream = new FileOutputStream(file);
            copyStream(inputStream, outputStream);
        } finally {
            closeCloseables(outputStream, inputStream);
        }

        return true;
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws Exception {
        copyStream(inputStream, outputStream, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Passes total 0 and a null listener, so no progress is reported.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream, int bufferSize) throws Exception {
        copyStream(inputStream, outputStream, bufferSize, 0, null);
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream, long totalLength, ProgressListener progressListener) throws Exception {
        copyStream(inputStream, outputStream, DEFAULT_BUFFER_SIZE, totalLength, progressListener);
    }

    /**
     * Reads to end of stream and reports the running count after each write. For example, 40,000
     * bytes with a 16,384-byte buffer take at least three reads, and the last report is (40000,
     * totalLength). totalLength is only passed to the listener.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream, int bufferSize, long totalLength, ProgressListener progressListener) throws Exception {
        byte[] buffer = new byte[bufferSize];
        int read;
        long soFar = 0;
        while (-1 != (read = inputStream.read(buffer))) {
            outputStream.write(buffer, 0, read);
            soFar += read;
            if (progressListener != null) {
                progressListener.onProgress(soFar, totalLength);
            }
        }
        // Flushes but closes neither stream; closing is the caller's job.
        outputStream.flush();
    }

    /**
     * Closes the arguments in the order given and skips nulls. A failing close does not stop the
     * rest, because closeCloseable swallows IOException.
     */
    public static void closeCloseables(Closeable... closeables) {
        if (closeables == null || closeables.length <= 0) return;
        for (Closeable closeable : closeables) {
            closeCloseable(closeable);
        }
    }

    /**
     * Only IOException is swallowed; runtime exceptions from close() still propagate.
     */
    public static void closeCloseable(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }

    public static void deleteFile(String filePath) {
        deleteFile(new File(filePath));
    }

    /**
     * Deletes a file, or a directory tree depth first. A null or missing path counts as success;
     * the first child that fails stops the walk and returns false, leaving the rest in place.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File subFile : files) {
                    boolean delete = deleteFile(subFile);
                    if (delete == false) {
                        return false;
                    }
                }
                return file.delete();
            }
        } else {
            return file.delete();
        }
        return true;
    }

    /**
     * Pairs the socket factory with the trust manager it was built from, as OkHttp's
     * sslSocketFactory takes both.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }
}
