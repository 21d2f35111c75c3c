/*
 * Static helpers used across the app: reading text from assets, files and HTTPS responses with
 * optional decryption through AESHelper, writing text files, copying and deleting files and
 * directory trees, and looking up MIME types from a fixed extension table. It also holds
 * argument-count checks and usage text for a set of command words: zip, unzip, encrypt, decrypt,
 * filterHeader, packFilter and unpackFilter. The reading helpers all go through readString or
 * readByteArray, and the ones that catch failures record them to Crashlytics and return null.
 * Several helpers need MainApplication's instance for assets, the package name, the content
 * resolver and the files directory.
 */
package com.calnerix.beautymirror.utils;

import android.net.Uri;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.utils.encrypt.AESHelper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class FileUtils {

    /**
     * Category labels used in the third column of MIME_MAP_TABLE.
     */
    public static final String ZIP = "zip";
    public static final String HTML = "html";
    public static final String APK = "apk";
    public static final String PIC = "pic";
    public static final String AUDIO = "audio";
    public static final String VIDEO = "video";
    public static final String DOC = "doc";
    public static final String OTHER = "other";
    /**
     * Column indexes into each MIME_MAP_TABLE row: FIX_N is the extension with its leading dot,
     * MIME_N is the MIME type and TYPE_N is the category label.
     */
    public static final int TYPE_N = 2;
    public static final int MIME_N = 1;
    public static final int FIX_N = 0;
    /**
     * Rows are {extension, MIME type, category}. Extensions are written in lowercase with the dot
     * because getMIMEType lowercases the suffix before comparing it.
     */
    public static final String[][] MIME_MAP_TABLE = {
            //{后缀名，MIME类型}
            {".3gp", "video/3gpp", VIDEO},
            {".3gpp", "video/3gpp", VIDEO},
            {".aiff", "audio/x-aiff", OTHER},
            {".apk", "application/vnd.android.package-archive", OTHER},
            {".apk.1", "application/vnd.android.package-archive", OTHER},
            {".asf", "video/x-ms-asf", VIDEO},
            {".au", "audio/basic", OTHER},
            {".avi", "video/x-msvideo", VIDEO},
            {".bin", "application/octet-stream", OTHER},
            {".bmp", "image/bmp", PIC},
            {".c", "text/plain", OTHER},
            {".class", "application/octet-stream", OTHER},
            {".conf", "text/plain", OTHER},
            {".cpp", "text/plain", OTHER},
            {".doc", "application/msword", OTHER},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", OTHER},
            {".dot", "application/msword", OTHER},
            {".dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template", OTHER},
            {".exe", "application/octet-stream", OTHER},
            {".flv", "video/x-flv", VIDEO},
            {".gif", "image/gif", PIC},
            {".psd", "image/psd", PIC},
            {".raf", "image/x-fuji-raf", PIC},
            {".nef", "image/x-nikon-nef", PIC},
            {".kdc", "image/kdc", PIC},
            {".orf", "image/x-olympus-orf", PIC},
            {".dng", "image/dng", PIC},
            {".arw", "image/arw", PIC},
            {".webp", "image/webp", PIC},
            {".gtar", "application/x-gtar", OTHER},
            {".gz", "application/x-gzip", OTHER},
            {".h", "text/plain", OTHER},
            {".htm", "text/html", OTHER},
            {".html", "text/html", OTHER},
            {".mht", "text/html", OTHER},
            {".jar", "application/java-archive", OTHER},
            {".java", "text/plain", OTHER},
            {".jpeg", "image/jpeg", PIC},
            {".jpg", "image/jpeg", PIC},
            {".js", "application/x-javascript", OTHER},
            {".log", "text/plain", OTHER},
            {".m3u", "audio/x-mpegurl", OTHER},
            {".m4a", "audio/mp4a-latm", OTHER},
            {".m4b", "audio/mp4a-latm", OTHER},
            {".m4p", "audio/mp4a-latm", OTHER},
            {".m4u", "video/vnd.mpegurl", VIDEO},
            {".m4v", "video/x-m4v", VIDEO},
            {".mid", "audio/midi", OTHER},
            {".midi", "audio/midi", OTHER},
            {".mp1", "audio/mp1", OTHER},
            {".ra", "audio/x-realaudio", OTHER},
            {".ram", "audio/x-pn-realaudio", OTHER},
            {".ape", "audio/ape", OTHER},
            {".aac", "audio/aac", OTHER},
            {".aif", "audio/aiff", OTHER},
            {".cda", "audio/cda", OTHER},
            {".flac", "audio/flac", OTHER},
            {".mov", "video/quicktime", VIDEO},
            {".mp2", "audio/x-mpeg", OTHER},
            {".mp3", "audio/x-mpeg", OTHER},
            {".mp4", "video/mp4", VIDEO},
            {".webm", "video/webm", VIDEO},
            {".ts", "video/MP2T", VIDEO},
            {".rm", "video/rm", VIDEO},
            {".f4v", "video/f4v", VIDEO},
            {".3g2", "video/3gpp2", VIDEO},
            {".navi", "video/navi", VIDEO},
            {".mkv", "video/mkv", VIDEO},
            {".mpc", "application/vnd.mpohun.certificate", OTHER},
            {".mpe", "video/mpeg", VIDEO},
            {".mpeg", "video/mpeg", VIDEO},
            {".mpg", "video/mpeg", VIDEO},
            {".mpg4", "video/mp4", VIDEO},
            {".mpga", "audio/mpeg", OTHER},
            {".msg", "application/vnd.ms-outlook", OTHER},
            {".ogg", "audio/ogg", OTHER},
            {".pdf", "application/pdf", OTHER},
            {".png", "image/png", PIC},
            {".pps", "application/vnd.ms-powerpoint", OTHER},
            {".ppt", "application/vnd.ms-powerpoint", OTHER},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", OTHER},
            {".prop", "text/plain", OTHER},
            {".rar", "application/rar", OTHER},
            {".rc", "text/plain", OTHER},
            {".rmvb", "application/vnd.rn-realmedia-vbr", VIDEO},
            {".rtf", "application/rtf", OTHER},
            {".sh", "text/plain", OTHER},
            {".tar", "application/x-tar", OTHER},
            {".tif", "image/tiff", PIC},
            {".tiff", "image/tiff", PIC},
            {".tgz", "application/x-compressed", OTHER},
            {".txt", "text/plain", OTHER},
            {".v", "video/*", VIDEO},
            {".wmv", "video/x-ms-wmv", VIDEO},
            {".wav", "audio/x-wav", OTHER},
            {".wma", "audio/x-ms-wma", OTHER},
            {".wps", "application/vnd.ms-works", OTHER},
            {".xls", "application/vnd.ms-excel", OTHER},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", OTHER},
            {".xml", "text/xml", OTHER},
            {".xml", "text/plain", OTHER},
            {".z", "application/x-compress", OTHER},
            {".zip", "application/zip", OTHER},
            {".7z", "application/x-7z-compressed", OTHER},
            {".cab", "application/vnd.ms-cab-compressed", OTHER},
            {".vob", "video/x-ms-vob", VIDEO},
            {"", "*/*", OTHER}
    };
    /**
     * Both values are in milliseconds (60 seconds). The one-argument connectionUrl passes them on,
     * while httpsGetJson sets the same 60-second values directly.
     */
    public static final int CONNECT_TIMEOUT = 60 * 1000;
    public static final int READ_TIMEOUT = 60 * 1000;
    /**
     * Usage lines printed by tipAll and, when the argument count is wrong, by isCommandRight. Each
     * names the command word followed by the arguments it expects.
     */
    public static String CRYPT_TIP = "encrypt|decrypt secretKey sourceFile destFile";
    public static String ZIP_TIP = "zip|unzip sourceFile destFile";
    public static String FILTERHEADER_TIP = "filterHeader cmd file1#file2#file3#... destFile";
    public static String PACKFILTER_TIP = "packFilter secretKey headerFile#file2#file3,... destFile";
    public static String UNPACKFILTER_TIP = "unpackFilter secretKey filterFile outDir";
    /**
     * Matches the '#' that joins several file names in the filterHeader and packFilter usage
     * lines.
     */
    public static String SPLIT_CHAR = "#";

    public FileUtils() {
    }

    /**
     * Matches the seven command words exactly and case-sensitively. A null cmd gives false because
     * each check calls equals on the literal.
     */
    public static boolean isSupport(String cmd) {
        return isZip(cmd) || isUnzip(cmd) || isEncrypt(cmd) || isDecrypt(cmd) || isFilterHeader(cmd) || isPackFilter(cmd) || isUnpackFilter(cmd);
    }

    public static boolean isZip(String cmd) {
        return "zip".equals(cmd);
    }

    public static boolean isUnzip(String cmd) {
        return "unzip".equals(cmd);
    }

    public static boolean isEncrypt(String cmd) {
        return "encrypt".equals(cmd);
    }

    public static boolean isDecrypt(String cmd) {
        return "decrypt".equals(cmd);
    }

    public static boolean isFilterHeader(String cmd) {
        return "filterHeader".equals(cmd);
    }

    public static boolean isPackFilter(String cmd) {
        return "packFilter".equals(cmd);
    }

    public static boolean isUnpackFilter(String cmd) {
        return "unpackFilter".equals(cmd);
    }

    /**
     * Prints the five usage lines numbered 1 to 5. Encrypt and decrypt share one line, and zip and
     * unzip share another.
     */
    public static void tipAll() {
        System.out.println("1." + CRYPT_TIP);
        System.out.println("2." + ZIP_TIP);
        System.out.println("3." + FILTERHEADER_TIP);
        System.out.println("4." + PACKFILTER_TIP);
        System.out.println("5." + UNPACKFILTER_TIP);
    }

    /**
     * argLength counts the command word itself, so "zip src dst" is 3 and "encrypt key src dst" is
     * 4. A wrong count prints an error and the matching usage line, then returns false. A word
     * this method does not recognise falls through and returns true.
     */
    public static boolean isCommandRight(String cmd, int argLength) {
        if (isZip(cmd) || isUnzip(cmd)) {
            if (argLength != 3) {
                System.out.println("Params error!");
                System.out.println(ZIP_TIP);
                return false;
            }
        } else if (isEncrypt(cmd) || isDecrypt(cmd)) {
            if (argLength != 4) {
                System.out.println("Params error!");
                System.out.println(CRYPT_TIP);
                return false;
            }
        } else if (isFilterHeader(cmd)) {
            if (argLength != 4) {
                System.out.println("Params error!");
                System.out.println(FILTERHEADER_TIP);
                return false;
            }
        } else if (isPackFilter(cmd)) {
            if (argLength != 4) {
                System.out.println("Params error!");
                System.out.println(PACKFILTER_TIP);
                return false;
            }
        } else if (isUnpackFilter(cmd)) {
            if (argLength != 4) {
                System.out.println("Params error!");
                System.out.println(UNPACKFILTER_TIP);
                return false;
            }
        }
        return true;
    }

    /**
     * Copies length bytes in reads of up to 1024 bytes and then a final short block. For example,
     * length 2500 runs as two full blocks (1024 + 1024) and then a 452-byte tail. Only the bytes
     * actually read are written, and reaching end of stream early throws errorTip. The output is
     * flushed but not closed; the caller owns both streams.
     */
    public static void readAndWriteStream(long length, InputStream inputStream,
                                          FileOutputStream fileOutputStream, String errorTip) throws Exception {
        byte[] buf = new byte[1024];
        while (length > 0) {
            // Full 1024-byte reads happen only while more than a block remains. A single read may
            // return fewer bytes, and length drops by whatever count came back.
            if (length > 1024) {
                int result = inputStream.read(buf);
                if (result == -1) {
                    throw new RuntimeException(errorTip);
                }
                length -= result;
                fileOutputStream.write(buf, 0, result);
            } else {
                // Sized to the remaining count so the last read cannot take bytes past length from
                // the input.
                byte[] tmpBuf = new byte[(int) length];
                int result = inputStream.read(tmpBuf);
                if (result == -1) {
                    throw new RuntimeException(errorTip);
                }
                fileOutputStream.write(tmpBuf, 0, result);
                length -= result;
            }
        }
        fileOutputStream.flush();
    }

    /**
     * Big-endian, with the most significant byte first, so 258 (0x00000102) becomes {0x00, 0x00,
     * 0x01, 0x02}. Negative values keep their two's-complement bits, so -1 gives four 0xFF bytes.
     */
    public static byte[] intToBytes(int value) {
        byte[] src = {
                (byte) ((value >> 24) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF)};
        return src;
    }

    /**
     * Inverse of intToBytes: reads four bytes from offset in big-endian order, and needs offset +
     * 3 < bytes.length or the array access throws. Masking each byte with 0xFF stops sign
     * extension; without it a 0xFF byte would become -1 and set every higher bit.
     */
    public static int bytesToInt(byte[] bytes, int offset) {
        int value;
        value = (int) (((bytes[offset] & 0xFF) << 24)
                | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8)
                | (bytes[offset + 3] & 0xFF));
        return value;
    }

    /**
     * Opens the asset by name from the application's AssetManager. With isEncrypt set, the whole
     * asset is read into memory, passed to AESHelper.decrypt with the package name as the first
     * argument, and decoded as UTF-8; otherwise the stream is read as UTF-8 text. Any exception is
     * printed, recorded to Crashlytics and turned into a null return, and the stream is closed
     * either way.
     */
    public static String readAssetFile(String fileName, boolean isEncrypt) {
        InputStream in = null;
        try {
            in = MainApplication.Companion.getInstance().getAssets().open(fileName);
            if (isEncrypt) {
                byte[] decData = readByteArray(in);
                byte[] fileData = AESHelper.decrypt(MainApplication.Companion.getInstance().getPackageName(), decData);
                return new String(fileData, StandardCharsets.UTF_8);
            } else {
                return readString(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            closeStream(in);
        }
        return null;
    }

    /**
     * Returns null without opening anything when the file does not exist. Otherwise it reads the
     * file like readAssetFile: whole-file AESHelper decryption keyed by the package name when
     * isEncrypt is set, plain UTF-8 text otherwise. Failures are logged to Crashlytics and
     * reported as null.
     */
    public static String readJsonFromFile(File file, boolean isEncrypt) {
        InputStream in = null;
        if (file.exists()) {
            try {
                in = new FileInputStream(file);
                if (isEncrypt) {
                    byte[] encryptData = readByteArray(in);
                    byte[] decData = AESHelper.decrypt(MainApplication.Companion.getInstance().getPackageName(), encryptData);
                    return new String(decData, StandardCharsets.UTF_8);
                } else {
                    return readString(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                closeStream(in);
            }
        }
        return null;
    }

    /**
     * Follows the same steps and gives the same results as readJsonFromFile.
     */
    public static String readFile(File file, boolean isEncrypt) {
        InputStream in = null;
        if (file.exists()) {
            try {
                in = new FileInputStream(file);
                if (isEncrypt) {
                    byte[] encryptData = readByteArray(in);
                    byte[] decData = AESHelper.decrypt(MainApplication.Companion.getInstance().getPackageName(), encryptData);
                    return new String(decData, StandardCharsets.UTF_8);
                } else {
                    return readString(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                closeStream(in);
            }
        }
        return null;
    }

    /**
     * Decodes the stream as UTF-8 in 1024-char chunks until end of stream, so an empty stream
     * gives "". The stream is not closed here; callers close it.
     */
    public static String readString(InputStream in) throws IOException {
        InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        char[] buffer = new char[1024];
        StringBuilder builder = new StringBuilder();
        int length = 0;
        while ((length = reader.read(buffer, 0, buffer.length)) != -1) {
            builder.append(buffer, 0, length);
        }
        return builder.toString();
    }

    /**
     * Buffers the entire stream in memory, so the input size bounds memory use. This is how the
     * whole payload is handed to AESHelper.decrypt at once. The input stream is left open for the
     * caller.
     */
    public static byte[] readByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream bo = null;
        try {
            bo = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = in.read(buffer, 0, buffer.length)) != -1) {
                bo.write(buffer, 0, length);
            }
            bo.flush();
            byte[] result = bo.toByteArray();
            bo.close();
            return result;
        } finally {
            closeStream(bo);
        }
    }

    /**
     * Resolves fileName against the app's internal files directory. A name containing separators
     * points into subdirectories, which must already exist for the file to be created.
     */
    public static boolean saveJsonToFile(String data, String fileName) {
        File file = new File(getAppInternalDir(), fileName);
        return saveJsonToFile(data, file);
    }

    /**
     * FileWriter opens the file in overwrite mode, so earlier content is replaced by data. Returns
     * true only after the write and flush succeed. Any exception is logged to Crashlytics and
     * reported as false, and the writer is closed in every case.
     */
    public static boolean saveJsonToFile(String data, File file) {
        FileWriter writer = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new FileWriter(file);
            writer.write(data);
            writer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            closeStream(writer);
        }
        return false;
    }

    /**
     * Builds a TLS context whose only trust manager is the platform default X509 one from
     * getX509TrustManager. It opens the URL with Proxy.NO_PROXY, so system proxy settings are
     * skipped, and issues a GET with 60-second connect and read timeouts. The body is decrypted
     * through AESHelper when isEncrypt is set and read as UTF-8 otherwise. Any failure gives null,
     * including a non-HTTPS URL, whose connection cannot be cast to HttpsURLConnection.
     */
    public static String httpsGetJson(String urlString, boolean isEncrypt, String errorTip) {
        HttpsURLConnection conn = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{getX509TrustManager()}, null);
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            URL url = new URL(urlString);
            // 创建连接
            conn = (HttpsURLConnection) url.openConnection(Proxy.NO_PROXY);
            conn.setSSLSocketFactory(ssf);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("content-type", "application/json");
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);

            // getInputStream throws for HTTP error status codes; that exception lands in the catch
            // block and the method returns null.
            conn.connect();
            InputStream in = conn.getInputStream();
            if (isEncrypt) {
                byte[] decData = readByteArray(in);
                byte[] fileData = AESHelper.decrypt(MainApplication.Companion.getInstance().getPackageName(), decData);
                return new String(fileData, StandardCharsets.UTF_8);
            } else {
                return readString(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            // disconnect releases the connection after the try block has read the whole body. An
            // exception from disconnect is ignored, so it cannot replace the returned value.
            try {
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Uses the 60-second defaults for both timeouts.
     */
    public static HttpsURLConnection connectionUrl(String urlString) throws Exception {
        return connectionUrl(urlString, CONNECT_TIMEOUT, READ_TIMEOUT);
    }

    /**
     * Uses the same TLS and no-proxy setup as httpsGetJson but returns the connected connection
     * instead of reading it. The caller reads the body, for example sizing it with getContentSize,
     * and disconnects. Exceptions propagate rather than being caught.
     */
    public static HttpsURLConnection connectionUrl(String urlString, int connectTimeout, int readTimeout) throws Exception {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{getX509TrustManager()}, null);
        SSLSocketFactory ssf = sslContext.getSocketFactory();
        URL url = new URL(urlString);
        // 创建连接
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection(Proxy.NO_PROXY);
        conn.setSSLSocketFactory(ssf);
        conn.setUseCaches(false);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("content-type", "application/octet-stream");
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.connect();
        return conn;
    }

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's default trust
     * store. The first X509TrustManager it offers is returned, and a KeyStoreException is thrown
     * if there is none.
     */
    public static TrustManager getX509TrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return trustManager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    public static File getAppInternalDir() {
        return MainApplication.Companion.getInstance().getFilesDir();
    }

    /**
     * True for null, "" and whitespace-only text such as "  ", because the text is trimmed before
     * its length is checked.
     */
    public static boolean isTextEmpty(String text) {
        if (text != null && text.trim().length() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Parses time as yyyy-MM-dd at midnight UTC and returns true once the current instant is
     * strictly later than that midnight, that is, from the start of the named day onward. Text
     * that fails to parse is printed and treated as not expired. DateFormat.parse reads only the
     * leading date, so any trailing text is ignored.
     */
    public static boolean isTimeInvalidate(String time) {
        try {
            if (!StringUtils.isEmpty(time)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date limitDate = simpleDateFormat.parse(time);
                Date curDate = new Date(System.currentTimeMillis());
                if (curDate.getTime() > limitDate.getTime()) {
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the Content-Length header as a long, so a header of "2048" gives 2048. It returns -1
     * when the connection is null, the header is missing or blank, or the value is not a number.
     */
    public static long getContentSize(HttpsURLConnection conn) {
        long result = -1;
        if (conn == null) {
            return result;
        }
        String strFileSize = conn.getHeaderField("Content-Length");
        if (strFileSize == null || isTextEmpty(strFileSize)) {
        } else {
            try {
                result = Long.parseLong(strFileSize);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns the suffix from the last dot, dot included: "a.tar.gz" gives ".gz", "name" gives ""
     * and "name." gives ".". Null input returns null.
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dotIndex = fileName.lastIndexOf(".");
        return (dotIndex >= 0) ? fileName.substring(dotIndex) : "";
    }

    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    /**
     * Deletes depth-first: each child is removed through the String overload before the directory
     * itself, because File.delete removes only empty directories. If listFiles returns null, as it
     * does on an I/O error, the directory is left in place.
     */
    public static void deleteFile(File file) {
        if (file == null)
            return;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File subFile : files) {
                        deleteFile(subFile.getAbsolutePath());
                    }
                    file.delete();
                }
            } else {
                file.delete();
            }
        }
    }

    /**
     * Creates dst and any missing parents, then mirrors src entry by entry, recursing into
     * subdirectories and copying files with copyFile. A src that cannot be listed gives a null
     * listing, so only dst is created. Files in dst with the same names are overwritten.
     */
    public static void copyDir(File src, File dst) {
        if (!dst.exists()) {
            dst.mkdirs();
        }
        File[] files = src.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    copyDir(file, new File(dst, file.getName()));
                } else {
                    copyFile(file, new File(dst, file.getName()));
                }
            }
        }
    }

    /**
     * Returns true only when src exists, is a regular file and the whole copy finishes. A missing
     * src, a directory or any exception gives false. Opening the FileOutputStream truncates dst,
     * so its earlier content is replaced. Both streams are closed in finally, output first.
     */
    public static boolean copyFile(File src, File dst) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            if (src.exists()) {
                if (src.isFile()) {
                    if (!dst.exists()) {
                        dst.createNewFile();
                    }
                    in = new FileInputStream(src);
                    out = new FileOutputStream(dst);
                    copyStream(in, out);

                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(out);
            closeStream(in);
        }
        return false;
    }

    /**
     * Reads the content URI through the app's ContentResolver and writes it to dst, replacing its
     * content. Unlike copyFile, it does not catch exceptions; they reach the caller after both
     * streams are closed.
     */
    public static boolean copyUriToFile(Uri src, File dst) throws Exception {
        FileOutputStream out = null;
        InputStream in = null;
        try {
            if (!dst.exists()) {
                dst.createNewFile();
            }
            in = MainApplication.Companion.getInstance().getContentResolver().openInputStream(src);
            out = new FileOutputStream(dst);
            copyStream(in, out);

            return true;
        } finally {
            closeStream(out);
            closeStream(in);
        }
    }

    /**
     * Copies in 1024-byte chunks until end of stream, then flushes. Neither stream is closed, so
     * the caller keeps ownership of both.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[1024];
        int len = 0;
        while (-1 != (len = is.read(buf))) {
            os.write(buf, 0, len);
        }
        os.flush();
    }

    /**
     * Closes quietly: null is ignored and an IOException from close is swallowed, so finally
     * blocks can call it without a try of their own.
     */
    public static void closeStream(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Closes each non-null stream in list order. An IOException ends the loop and is swallowed.
     */
    public static void closeStream(List<Closeable> streams) {
        try {
            for (Closeable stream : streams) {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (IOException e) {
        }
    }

    public static String getMIMEType(File file) {
        String type = "*/*";
        String fName = file.getName();
        int dotIndex = fName.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        String end = fName.substring(dotIndex).toLowerCase();
        if (end.equals("")) {
            return type;
        }
        // The loop has no break, so a later row overwrites an earlier match. That is why ".xml",
        // listed twice, resolves to "text/plain" rather than "text/xml".
        for (int i = 0; i < MIME_MAP_TABLE.length; i++) {
            if (end.equals(MIME_MAP_TABLE[i][FIX_N])) {
                type = MIME_MAP_TABLE[i][MIME_N];
            }
        }
        return type;
    }

    /**
     * True as soon as any file in the array exists. An empty array gives false, and a null element
     * would throw.
     */
    public static boolean isFileExists(File[] files) {
        for (File file : files) {
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }
}
