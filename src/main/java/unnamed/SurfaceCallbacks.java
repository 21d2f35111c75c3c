/*
 * Groups SurfaceHolder lifecycle callbacks and SurfaceTexture callbacks in one interface, so one
 * object can serve either kind of surface; only the texture-destroyed callback returns a value.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public interface SurfaceCallbacks {
    void onSurfaceCreated(SurfaceHolder holder);

    void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void onSurfaceDestroyed(SurfaceHolder holder);

    void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height);

    void onSurfaceTextureUpdated(SurfaceTexture surface);

    boolean onSurfaceTextureDestroyed(SurfaceTexture surface);
}
