/*
 * Draws the camera preview on a GLSurfaceView, keeping its state on the shared CameraPreview. When
 * the surface is created, it ensures a filter exists, builds a TextureTransform drawer and wraps
 * the drawer's texture in a SurfaceTexture that receives frames. It also queues a RendererEvent on
 * the GL thread and attaches a FrameListener. Surface changes resize the viewport and filter and
 * notify the preview. Each frame latches the newest image, adjusts the drawer's transform matrix
 * for rotation and crop, draws, and then hands every pending snapshot task to a worker thread.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.calnerix.beautymirror.cameraview.filter.NoFilter;

import java.util.concurrent.CopyOnWriteArraySet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class PreviewRenderer implements GLSurfaceView.Renderer {
    public PreviewRenderer(CameraPreview preview) {
        this.preview = preview;
    }

    public final CameraPreview preview;

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        if (preview.filter == null) {
            // A filter must exist here because the drawer takes it below and onSurfaceChanged
            // calls setSize on it.
            preview.filter = new NoFilter(0);
        }
        TextureTransform drawer = new TextureTransform();
        preview.drawer = drawer;
        drawer.filter = preview.filter;

        int textureId = drawer.texture.id;
        // The SurfaceTexture streams camera frames into the drawer's texture, so both share one
        // texture id.
        preview.surfaceTexture = new SurfaceTexture(textureId);
        ((GLSurfaceView) preview.view).queueEvent(new RendererEvent(textureId, 3, this));
        preview.surfaceTexture.setOnFrameAvailableListener(new FrameListener(this));
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        unused.glViewport(0, 0, width, height);
        preview.filter.setSize(width, height);
        // The flag makes the surface-available callback fire only once. Later calls report a
        // change only when the size differs from outputWidth and outputHeight.
        if (!preview.surfaceDispatched) {
            preview.dispatchOnSurfaceAvailable(width, height);
            preview.surfaceDispatched = true;
        } else if (width != preview.outputWidth || height != preview.outputHeight) {
            // Surface size has changed
            preview.dispatchOnSurfaceSizeChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        if (null == preview.surfaceTexture) return;
        // Frames are skipped until the input size is known.
        if (preview.inputWidth <= 0 || preview.inputHeight <= 0) return;
        float[] mtx = preview.drawer.transformMatrix;
        // updateTexImage must come before getTransformMatrix so the matrix matches the latched
        // frame. mtx is the drawer's own array and is edited in place.
        preview.surfaceTexture.updateTexImage();
        preview.surfaceTexture.getTransformMatrix(mtx);

        if (preview.drawRotation != 0) {
            // Translating to the centre, rotating about z and translating back turns the texture
            // about (0.5, 0.5) rather than about its corner.
            Matrix.translateM(mtx, 0, 0.5F, 0.5F, 0.0F);
            Matrix.rotateM(mtx, 0, preview.drawRotation, 0.0F, 0.0F, 1.0F);
            Matrix.translateM(mtx, 0, -0.5F, -0.5F, 0.0F);
        }
        if (preview.cropping) {
            // With cropScaleX 0.8, the offset is 0.1 and the scale is 0.8, so only the central 80%
            // of the width is sampled.
            Matrix.translateM(mtx, 0, (1 - preview.cropScaleX) / 2F, (1 - preview.cropScaleY) / 2F, 0f);
            Matrix.scaleM(mtx, 0, preview.cropScaleX, preview.cropScaleY, 1F);
        }
        // SurfaceTexture timestamps are in nanoseconds, and dividing by 1000 passes microseconds.
        preview.drawer.draw(preview.surfaceTexture.getTimestamp() / 1000);
        // A copy-on-write set lets each task remove itself while the loop iterates.
        for (PendingTask task : (CopyOnWriteArraySet<PendingTask>) preview.frameCallbacks) {
            SurfaceTexture surfaceTexture = preview.surfaceTexture;
            int rotation = preview.drawRotation;
            float scaleX = preview.cropScaleX;
            float scaleY = preview.cropScaleY;
            SnapshotTask snapshot = task.owner;
            ((CameraPreview) snapshot.preview).frameCallbacks.remove(task);
            // The current EGL context is captured on the GL thread so the snapshot work on the
            // worker thread can use it.
            EGLContext context = EGL14.eglGetCurrentContext();
            SnapshotRunnable runnable = new SnapshotRunnable(snapshot, surfaceTexture, rotation, scaleX, scaleY, context);
            WorkerHandler.get("FallbackCameraThread").handler.post(runnable);
        }
    }
}
