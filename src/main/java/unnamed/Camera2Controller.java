/*
 * Camera backend built on the platform CameraManager. It picks a camera id by lens facing and
 * reports the preview sizes the device can stream to a SurfaceTexture. It maps normalized zoom and
 * exposure values onto the ranges that cameraSession exposes, and starts preview through an
 * initialization future that is shared across callers. Lifecycle hooks return tasks that are
 * either already complete or completed later, by startPreviewSession or by a runnable posted to
 * the context's executor. collectCameraInfo must run first, because R and o read cameraId. G and w
 * only store their value until cameraSession is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.location.Location;
import android.media.ImageReader;
import android.util.Rational;
import android.util.Size;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.calnerix.beautymirror.cameraview.CameraView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Camera2Controller extends e80 implements ImageReader.OnImageAvailableListener, w4 {
    public String cameraId;
    public final CameraManager cameraManager;
    public final v70 cameraInfoCache;
    public zt0 captureSession;
    public xi2 cameraSession;
    public ph3 previewStream;

    /**
     * Reads the camera system service from the CameraView held in c.b, so c.b must already hold a
     * CameraView when super returns. The new an2 is handed this and is not kept.
     */
    public Camera2Controller(mb0 callback) {
        super(callback);
        cameraInfoCache = v70.a();
        cameraManager = (CameraManager) ((CameraView) c.b).getContext().getSystemService("camera");
        new an2().l(this);
    }

    /**
     * Lists the distinct SurfaceTexture output sizes of the camera in cameraId, in the order the
     * map reports them. Duplicates are dropped by va4 equality, so two 1920x1080 entries become
     * one. An access failure yields an empty list, while a missing configuration map throws.
     */
    @Override
    public final List R() {
        try {
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (streamConfigurationMap != null) {
                Size[] surfaceSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
                List result = new ArrayList(surfaceSizes.length);
                for (Size surfaceSize : surfaceSizes) {
                    va4 streamSize = new va4(surfaceSize.getWidth(), surfaceSize.getHeight());
                    if (!result.contains(streamSize)) {
                        result.add(streamSize);
                    }
                }
                return result;
            } else {
                throw new RuntimeException("StreamConfigurationMap is null. Should not happen.");
            }
        } catch (CameraAccessException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public final void W() {
    }

    /**
     * Maps facing to a lens-facing constant through v70.b and logs the request. It then scans
     * camera ids in list order and keeps the first whose LENS_FACING matches, storing it in
     * cameraId and passing its sensor orientation (0 when absent) to C.g. Returns false when
     * nothing matches. A failure listing ids is rethrown as o90 with code 1, while a failure
     * reading one id just skips that id.
     */
    @Override
    public final boolean collectCameraInfo(sh1 facing) {
        Object[] logArgs = new Object[7];
        logArgs[0] = "collectCameraInfo";
        logArgs[1] = "Facing:";
        logArgs[2] = facing;
        logArgs[3] = "Internal:";
        Integer internalFacing = (Integer) v70.b.get(facing);
        logArgs[4] = internalFacing;
        logArgs[5] = "Cameras:";
        // A facing with no entry in v70.b gives null here, and the unboxing throws.
        int lensFacing = internalFacing;
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            logArgs[6] = cameraIds.length;
            n90.e.b(1, logArgs);
            for (String cameraIdStr : cameraIds) {
                try {
                    CameraCharacteristics lCameraCharacteristics = cameraManager.getCameraCharacteristics(cameraIdStr);
                    Integer lensFacingInt = lCameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    // A missing LENS_FACING becomes -99, which matches none of the platform facing
                    // constants.
                    if (lensFacing == (lensFacingInt != null ? lensFacingInt : -99)) {
                        cameraId = cameraIdStr;
                        Integer sensorOrientationInt = lCameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                        int sensorOrientation = sensorOrientationInt != null ? sensorOrientationInt : 0;
                        C.g(facing, sensorOrientation);
                        return true;
                    }
                } catch (CameraAccessException ignored) {
                }
            }
            return false;
        } catch (CameraAccessException accessException) {
            o90 cameraException = new o90(accessException, 1);
            throw cameraException;
        }
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
    }

    @Override
    public final void A(my1 value) {
    }

    @Override
    public final void B(Location location) {
    }

    @Override
    public final void C(de3 flash) {
    }

    @Override
    public final void D(boolean enabled) {
    }

    @Override
    public final void E(float exposureCorrection) {
    }

    @Override
    public final void F(g35 whiteBalance) {
    }

    @Override
    public final void e() {
    }

    @Override
    public final CameraCharacteristics c() {
        return null;
    }

    @Override
    public final CaptureRequest.Builder d() {
        return null;
    }

    @Override
    public final TotalCaptureResult g() {
        return null;
    }

    @Override
    public final ir1 V(int type) {
        return null;
    }

    @Override
    public final void I(xt1 point, d42 valueFloat, PointF touchPoint) {
    }

    @Override
    public final void x(ql1 hdr) {
    }

    @Override
    public final void y(int i) {
    }

    @Override
    public final void z(boolean enabled) {
    }

    @Override
    public final void b(CaptureRequest.Builder builder) {
    }

    @Override
    public final void f(qv action) {
    }

    @Override
    public final void h(qv action) {
    }

    /**
     * Ignores value and always calls K(true).
     */
    @Override
    public final void l(boolean value) {
        K(true);
    }

    /**
     * Clamps zoomFactor into 0..1 and stores it in u. When a session exists, it maps u linearly
     * onto the session's zoom range; with min 1 and max 8, u 0.5 gives 1 + 7 * 0.5 = 4.5.
     * Listeners on c are told only when notify is set and a range was found.
     */
    @Override
    public final void G(float zoomFactor, PointF[] points, boolean notify) {
        u = Math.max(0.0F, Math.min(1.0F, zoomFactor));
        if (this.cameraSession != null) {
            d90 session = this.cameraSession.i();
            e75 range = (e75) ((k8) this.cameraSession.b()).b.p().d();
            if (range != null) {
                float max = range.a();
                float min = range.b();
                float zoomRatio = (((max - min) * u) + min);
                ((j8) session).b(zoomRatio);
                if (notify) {
                    this.c.n(u, points);
                }
            }
        }
    }

    @Override
    public final void X(je3 result, boolean enabled) {
    }

    /**
     * Fills the result from U(4) and C.a(3, 4), then builds an xc4 recorder over it, keeps it in h
     * and starts it.
     */
    @Override
    public final void Y(je3 result, gm outputOption, boolean enabled) {
        result.e = this.U(4);
        result.d = this.C.a(3, 4);
        xc4 recorder = new xc4(result, this, (ub0) this.f);
        this.h = recorder;
        recorder.f();
    }

    /**
     * Stores exposure in v. It goes further only when there is a session, the exposure info
     * reports i() true, and the compensation step is positive. Then it turns exposure into an
     * index clamped to [lower, upper], applies the index through h, and rewrites v as index times
     * step.
     */
    @Override
    public final void w(float exposure, float[] bounds, PointF[] pointFArr, boolean notify) {
        this.v = exposure;
        if (this.cameraSession == null) {
            return;
        }
        d90 control = cameraSession.i();
        t90 sessionInfo = this.cameraSession.b();
        int lower = (Integer) ((k8) sessionInfo).b.g().g().getLower();
        t90 cameraInfo = ((k8) sessionInfo).b;
        int upper = (Integer) cameraInfo.g().g().getUpper();
        if (cameraInfo.g().i()) {
            nv2 valueRange = cameraInfo.g();
            Rational rational = valueRange.i() ? (Rational) ((x80) valueRange.d).a(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP) : Rational.ZERO;
            float step = rational.floatValue();
            if (!(step <= 0.0F)) {
                // Without bounds, exposure is a percentage of half the upper limit: upper 12 and
                // exposure 50 give round(12 * 0.5 * 50 / 100) = 3. With bounds, exposure is an
                // absolute value divided by step: 1.0 with step 1/3 gives index 3 and v 1.0.
                if (bounds == null) {
                    int value = Math.max(lower, Math.min(upper, Math.round((upper * 0.5F * exposure) / 100.0F)));
                    this.v = value * step;
                    ((j8) control).h(value);
                } else {
                    int value = Math.max(lower, Math.min(upper, Math.round(exposure / step)));
                    this.v = value * step;
                    ((j8) control).h(value);
                }
                // Listeners hear of the change only on the bounds path with notify set.
                if (notify && bounds != null) {
                    this.c.l(this.v, bounds, pointFArr);
                }
            }
        }
    }

    /**
     * Computes i from N(H) and j from O(). On any exception the returned task fails with o90 code
     * 2.
     */
    @Override
    public final lj6 n() {
        try {
            this.i = N(this.H);
            this.j = O();
            return com.google.android.gms.tasks.Tasks.e(null);
        } catch (Exception exception) {
            return com.google.android.gms.tasks.Tasks.d(new o90(exception, 2));
        }
    }

    /**
     * Builds the a60 wrapper for the current cameraId, stores it in g and completes the task with
     * it; a failure yields o90 code 1.
     */
    @Override
    public final lj6 o() {
        try {
            this.g = new a60(cameraManager, cameraId);
            return com.google.android.gms.tasks.Tasks.e(g);
        } catch (Exception exception) {
            return com.google.android.gms.tasks.Tasks.d(new o90(exception, 1));
        }
    }

    /**
     * Returns a task that startPreviewSession completes later. An exception thrown synchronously
     * while starting fails it at once with o90 code 2.
     */
    @Override
    public final lj6 p() {
        TaskCompletionSource source = new TaskCompletionSource();
        Object[] logArgs = new Object[]{"onStartPreview:", "Dispatching onCameraPreviewStreamSizeChanged."};
        n90.e.b(1, logArgs);
        try {
            startPreviewSession(source);
        } catch (Exception ex) {
            o90 error = new o90(ex, 2);
            source.c(error);
        }
        return source.a;
    }

    /**
     * Calls c.x() and requires a preview size from S(3). It then gets or creates the shared
     * initialization future and transforms its result through ca3 on t00.d(). Finally it registers
     * AppOpenAdPostTask, which receives source, on the executor that ToastUtils.y returns for the
     * view's context.
     */
    public final void startPreviewSession(TaskCompletionSource source) {
        this.c.x();
        if (this.S(3) == null) {
            throw new IllegalStateException("previewStreamSize should not be null at this point.");
        }
        Context context = ((CameraView) c.b).getContext();
        ri3 instance = ri3.b;
        dr state = ri3.b.a;
        ListenableFuture future;
        // Initialization is created once and shared by later callers
        synchronized (state.c) {
            future = (ss1) state.d;
            // Only the first caller builds the chain, on top of state.e. It stores the future in
            // state.d before registering the yb1 completion, so later callers reuse that future
            // instead of starting another initialization.
            if (future == null) {
                pb0 initializer = new pb0(context, null);
                ss1 pending = ss1.a((ListenableFuture) state.e);
                i0 initStep = new i0(3, initializer);
                ss1 initFuture = AppOpenAdStateUtils.x(pending, new il1(4, initStep), t00.d());
                state.d = initFuture;
                yb1 completion = new yb1(state, initializer, context, 16, false);
                g41 executor = t00.d();
                initFuture.d(new xs1(initFuture, 0, completion), executor);
                future = AppOpenAdStateUtils.l(initFuture);
            }
        }
        // Each call builds its own transform, even when the initialization future is shared.
        pq0 config = new pq0(1);
        ca3 transform = new ca3(config);
        g41 directExecutor = t00.d();
        ss1 providerFuture = AppOpenAdStateUtils.x(future, new hv3(10, transform), directExecutor);
        providerFuture.d(new AppOpenAdPostTask(16, this, providerFuture, source), ToastUtils.y(((CameraView) c.b).getContext()));
    }

    /**
     * Clears i and j, which n set, and completes at once.
     */
    @Override
    public final lj6 q() {
        this.i = null;
        this.j = null;
        return com.google.android.gms.tasks.Tasks.e(null);
    }

    /**
     * Clears g, which o set, and completes at once.
     */
    @Override
    public final lj6 r() {
        this.g = null;
        return com.google.android.gms.tasks.Tasks.e(null);
    }

    /**
     * Posts an ActionRunnable with code 1, which receives source, to the context executor. The
     * task is returned before the runnable runs.
     */
    @Override
    public final lj6 s() {
        TaskCompletionSource source = new TaskCompletionSource();
        ToastUtils.y(((CameraView) c.b).getContext()).execute(new ActionRunnable(this, 1, source));
        return source.a;
    }
}
