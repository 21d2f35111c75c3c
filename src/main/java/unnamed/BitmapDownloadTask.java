/*
 * Runs one bitmap loading job on whatever thread executes it and reports failures to its
 * BitmapLoader. Kind 0 downloads over HTTP, refuses bodies whose declared length exceeds the
 * limit, and picks the SVG or raster decoder from the response content type. Any other kind
 * decodes a local file path. Every failure becomes an SdkException with a numeric code, passed to
 * loader.reportError.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

public final class BitmapDownloadTask implements Runnable {
    /**
     * Zero selects the HTTP download; every other value selects the local-file branch.
     */
    public final int taskKind;
    public final BitmapLoader loader;

    public BitmapDownloadTask(BitmapLoader bitmapLoader, int kind) {
        this.taskKind = kind;
        this.loader = bitmapLoader;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
        case 0: {
            ByteBuffer byteBuffer = null;
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) new URL(null).openConnection();
                // This is the server's declared size, not a measured one, and the same value is
                // handed to readBuffer as its size hint.
                int contentLength = httpURLConnection.getContentLength();
                // Responses above 5 MB are not read
                if (contentLength <= 5242880) {
                    try (InputStream inputStream = httpURLConnection.getInputStream()) {
                        byteBuffer = BitmapLoader.readBuffer(inputStream, contentLength);
                    }
                }
                // A null buffer covers both the oversized case, where no stream was opened, and
                // any case where readBuffer returned null; both report code 28.
                if (byteBuffer == null) {
                    SdkException error = new SdkException("Image exceeds the maximum allowed size");
                    error.errorCode = 28;
                    this.loader.reportError(error);
                } else {
                    // The content type must equal the SVG type exactly, so a value with extra
                    // parameters such as a charset suffix goes to the raster decoder.
                    Bitmap bitmap = "image/svg+xml".equals(httpURLConnection.getContentType()) ? BitmapLoader.decodeSvg(byteBuffer) : BitmapLoader.decodeBitmap(this.loader, byteBuffer);
                    new CallbackTask(this.loader, 8, bitmap);
                    throw null;
                }
            }
            catch (RuntimeException runtimeException) {
                // RuntimeException must be caught before Exception. OutOfMemoryError is an Error
                // and needs its own clause; it maps to code 28, while other failures map to 22.
                SdkException error = new SdkException("An internal error has occurred in the HyBid SDK", runtimeException);
                error.errorCode = 22;
                this.loader.reportError(error);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                SdkException error = new SdkException("The device has run out of resources to complete the operation", outOfMemoryError);
                error.errorCode = 28;
                this.loader.reportError(error);
            }
            catch (Exception exception) {
                SdkException error = new SdkException("An internal error has occurred in the HyBid SDK", exception);
                error.errorCode = 22;
                this.loader.reportError(error);
            }
            finally {
                // The connection is released on every exit path, including after an error has been
                // reported.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return;
        }
        default: {
            try {
                Bitmap bitmap = BitmapLoader.decodeFile(this.loader, Uri.parse(null).getEncodedPath());
                new CallbackTask(this.loader, 8, bitmap);
                throw null;
            }
            catch (RuntimeException runtimeException) {
                SdkException error = new SdkException("An internal error has occurred in the HyBid SDK", runtimeException);
                error.errorCode = 22;
                this.loader.reportError(error);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                SdkException error = new SdkException("The device has run out of resources to complete the operation", outOfMemoryError);
                error.errorCode = 28;
                this.loader.reportError(error);
            }
            catch (Exception exception) {
                SdkException error = new SdkException("An internal error has occurred in the HyBid SDK", exception);
                error.errorCode = 22;
                this.loader.reportError(error);
            }
            return;
        }
        }
    }
}
