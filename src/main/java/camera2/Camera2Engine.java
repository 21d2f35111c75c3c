/*
 * Runs the camera for the camera view by combining Camera2 lookups with a CameraX binding.
 * collectCameraInfo picks the first camera id whose lens facing matches and records its
 * characteristics. openCamera and getSupportedPreviewSizes read that id, so collectCameraInfo must
 * run first. startPreview checks the surface, then startPreviewSession runs later from the
 * provider future's callback, binds a session and a preview use case into boundCamera, and settles
 * the returned task; stopPreview clears those fields on an executor. applyZoom and applyExposure
 * always store their level but reach the camera only while boundCamera is set, and the stored
 * values are replayed after each bind.
 */
package camera2;

import android.content.Context;
import android.graphics.ImageFormat;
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
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraControl;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.calnerix.beautymirror.cameraview.CameraException;
import com.calnerix.beautymirror.cameraview.PictureParameters;
import com.calnerix.beautymirror.cameraview.controls.Facing;
import com.calnerix.beautymirror.cameraview.controls.Flash;
import com.calnerix.beautymirror.cameraview.controls.Hdr;
import com.calnerix.beautymirror.cameraview.controls.PictureFormat;
import com.calnerix.beautymirror.cameraview.controls.WhiteBalance;
import com.calnerix.beautymirror.cameraview.engine.offset.Axis;
import com.calnerix.beautymirror.cameraview.engine.offset.Reference;
import com.calnerix.beautymirror.cameraview.gesture.Gesture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import capture.CallbackRegistry;
import capture.CaptureCallback;
import capture.CaptureSession;
import capture.FrameInfo;
import image.ImageSource;
import mapper.LensFacingMapper;
import picture.PictureCaptureRunner;
import size.PictureSizeInfo;
import size.SizeInfo;
import surface.PreviewSurface;
import target.GestureTarget;
import touch.GestureHandler;
import y.i_2;
import y.j2_2;
import y.m1_2;
import y.p;
import y.q_2;

// 相机对应实现类
public class Camera2Engine extends CameraEngine implements ImageReader.OnImageAvailableListener,
        CaptureCallback {

    /**
     * Created fresh in each startPreviewSession and opened after binding. It is closed and nulled
     * on a bind failure and in stopPreviewSession.
     */
    public CaptureSession captureSession;

    /**
     * Turns a Facing into the integer that collectCameraInfo compares against
     * CameraCharacteristics.LENS_FACING.
     */
    public final LensFacingMapper lensFacingMapper;
    public final CameraManager cameraManager;
    /**
     * Built in startPreviewSession with the preview's surface provider attached, and nulled by
     * stopPreviewSession.
     */
    public m1_2 previewUseCase;
    /**
     * Set only by collectCameraInfo on a facing match, together with cameraCharacteristics. It is
     * left unchanged when no camera matches.
     */
    public String cameraId;
    public CameraCharacteristics cameraCharacteristics;
    /**
     * Result of binding in startPreviewSession. While this is null, applyZoom and applyExposure
     * only store their levels.
     */
    public i_2 boundCamera;
    /**
     * True while the stored zoomLevel is still a percentage from a call without points, so
     * startPreviewSession replays it through the percentage path. It is cleared once a level has
     * been turned into index times step.
     */
    private boolean zoomLevelIsPercent;

    /**
     * getView() must be usable right after super(params), because the camera service is fetched
     * from the view's context. The CallbackRegistry is created, given this engine and not kept in
     * a field.
     */
    public Camera2Engine(CameraViewBase.CameraViewParams params) {
        super(params);
        lensFacingMapper = LensFacingMapper.create();
        cameraManager = (CameraManager) getView().getContext().getSystemService(Context.CAMERA_SERVICE);

        new CallbackRegistry().register(this);

    }

    /**
     * Reads one characteristic and substitutes defaultValue when the camera does not report the
     * key. Callers cast the result, so the default must match the key's value type.
     */
    private Object getCharacteristicOrDefault(
            @NonNull CameraCharacteristics characteristics,
            @NonNull CameraCharacteristics.Key key,
            Object defaultValue) {
        Object value = characteristics.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * Drives CameraControl.setExposureCompensationIndex. Without points, level is a percentage of
     * half the upper bound; with points, level is divided by the step. Example: an upper bound of
     * 12 and a level of 50 give round(12*0.5*50/100)=3, and with a step of 0.5 the stored
     * zoomLevel becomes 1.5. With points, a level of 1.5 and a step of 0.5 also give index 3. The
     * index is then clamped to the lower and upper bounds read from t().c().
     */
    @Override
    public void applyZoom(float level, float[] newPoints, PointF[] fingers, boolean notify) {
        // Stored before the bound check, so a level set while no camera is bound is kept for
        // startPreviewSession to replay.
        zoomLevel = level;
        zoomLevelIsPercent = newPoints == null;
        if(boundCamera != null) {
            final CameraControl cameraControl = boundCamera.a();
            final p cameraInfoHolder = boundCamera.b();

            final int minEv = cameraInfoHolder.t().c().getLower();
            final int maxEv = cameraInfoHolder.t().c().getUpper();

            // Nothing is applied or converted unless t().b() is true, and the stored level then
            // stays as given.
            if (cameraInfoHolder.t().b()) {
                float step = cameraInfoHolder.t().a().floatValue();
                // With a step of zero or less, level / step has no usable meaning, so the call
                // returns with the raw level stored.
                if (step <= 0f) {
                    return;
                }
                int index;
                if (newPoints == null) {
                    index = Math.round((float) maxEv * 0.5f * level / 100f);
                } else {
                    index = Math.round(level / step);
                }
                index = Math.max(minEv, Math.min(maxEv, index));
                // Rewrites the stored level to the value actually applied, so a later replay
                // through level / step lands on the same clamped index.
                zoomLevel = index * step;
                zoomLevelIsPercent = false;
                cameraControl.setExposureCompensationIndex(index);

                // Only calls that came with points notify the view; percentage calls and replays
                // stay silent.
                if (notify && newPoints != null) {
                    getView().setZoom(zoomLevel, newPoints, fingers);
                }
            }
        }
    }

    // flash
    @Override
    public void setFlash(@NonNull Flash flash) {
    }

    // 手势(触摸)
    @Nullable
    @Override
    public GestureHandler getGestureHandler(int controlId) {
        return null;
    }

    // 角度(旋转角度)
    @Override
    public void setSensorOffset(int offset) {

    }

    @Override
    public void resetPreview() {

    }

    // 拍照参数
    @Override
    public void onPictureParametersSet(PictureParameters.Options parameters, boolean willCapture) {

    }

    /**
     * Writes rotation and size into the caller's options, then hands them, with the engine and the
     * preview, to a new PictureCaptureRunner and starts it at once. preview must be a
     * PreviewSurface or the cast throws. The new runner replaces any previous one held in
     * pictureCaptureRunner.
     */
    @Override
    public void prepareCapture(PictureParameters.Options baseOptions,
                               @NonNull PictureSizeInfo baseSizeInfo, boolean snapshot) {
        baseOptions.rotation = getAngle(Reference.OUTPUT);
        baseOptions.size = getOffsetCalculator().getOffset(Reference.VIEW, Reference.OUTPUT, Axis.ABSOLUTE);
        pictureCaptureRunner = new PictureCaptureRunner(baseOptions, this, (PreviewSurface) preview, baseSizeInfo);
        pictureCaptureRunner.start();
    }

    // 白平衡
    @Override
    public void setWhiteBalance(@NonNull WhiteBalance whiteBalance) {

    }

    // 人脸检测
    @Override
    public void setFaceDetector(boolean facesDetect) {

    }

    // 聚焦
    @Override
    public void setFocusDepth(float depth) {

    }

    // hdr
    @Override
    public void setHdr(@NonNull Hdr hdr) {

    }


    @Override
    public void setLocation(Location location) {

    }


    // 图片格式
    @Override
    public void setPictureFormat(@NonNull PictureFormat pictureFormat) {

    }

    // snapshot
    @Override
    public void setSnapshotEnabled(boolean enabled) {

    }

    /**
     * Throws when the surface is not ready or the VIEW preview stream size is missing, and
     * startPreview turns those throws into a failed task. Otherwise this method settles nothing
     * itself: it passes startPreviewSession, which settles the task, to cameraProviderFuture.j
     * together with the executor from t3.c_2.h.
     */
    public void dispatchPreviewStreamSizeChanged(final TaskCompletionSource<Void> task) {
        getView().requireSurfaceReady();
        if(getPreviewStreamSize(Reference.VIEW) == null) {
            throw new IllegalStateException("previewStreamSize should not be null at this point.");
        }

        ed.a_2 cameraProviderFuture =
                v0.k_2.f(getView().getContext());
        cameraProviderFuture.j(() -> startPreviewSession(cameraProviderFuture, task),
                                    t3.c_2.h(getView().getContext()));
    }

    /**
     * Binds one session per call. Exposure and zoom are replayed only after boundCamera is
     * assigned, because both methods skip the camera while it is null. On success null goes to
     * task.e; any failure closes and drops the new session and passes a CameraException with code
     * 2 to task.d.
     */
    public final void startPreviewSession(@NonNull final ed.a_2 cameraProviderFuture,
                                     @NonNull TaskCompletionSource<Void> task) {
        try {
            v0.k_2 cameraProvider = (v0.k_2) cameraProviderFuture.get();
            // The selector argument is 0 for the front facing and 1 for every other facing.
            q_2 cameraSelector = new q_2.a_2()
                    .b(getFacing() == Facing.FRONT ? 0 : 1)
                    .a();
            captureSession = new CaptureSession();
            previewUseCase = new m1_2.a_2()
                    .f();

            previewUseCase.q0((m1_2.c_2) preview.getSurfaceProvider());

            // Metering regions and weights are applied before binding, and only when a meter
            // exists.
            if (hasMeter()) {
                getMeter().apply(meteringRegions, meteringWeights, getOffsetCalculator());
            }
            CameraViewBase.LOGGER.log("onStartPreview:", "Starting preview.");

            boundCamera =
                    cameraProvider.d(captureSession, cameraSelector, previewUseCase);
            CameraViewBase.LOGGER.debug("preview.getResolutionInfo(): = ", previewUseCase.m0());
            captureSession.open();
            applyExposure(exposureLevel, null, false);
            // A stored percentage is replayed without points; otherwise the empty array takes the
            // level / step path and restores the index applied before the camera was bound.
            applyZoom(zoomLevel, zoomLevelIsPercent ? null : new float[0], null, false);

            task.e(null);
        } catch (Exception e) {
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            task.d(new CameraException(e, 2));
        }
    }

    /**
     * Closes the session if there is one and clears the session, the bound camera and the use
     * case, so later zoom and exposure calls only store values. If close throws, the fields keep
     * their values and the raw exception, not a CameraException, goes to task.d.
     */
    public final void stopPreviewSession(@NonNull TaskCompletionSource<Void> task) {
        try {
            if (captureSession != null) {
                captureSession.close();
            }
            captureSession = null;
            boundCamera = null;
            previewUseCase = null;
            task.e(null);
        } catch (Exception e) {
            task.d(e);
        }

    }

    /**
     * Clamps level to the range 0 to 1, then maps it linearly between the two values read from
     * b().A().getValue(), as minZoom + (maxZoom - minZoom) * level, and passes the result to
     * cameraControl.e. Example: minZoom 1, maxZoom 4 and level 0.5 give 2.5; level 1.7 is first
     * clamped to 1 and gives 4. If that state is null, nothing is applied and the view is not
     * notified.
     */
    @Override
    public void applyExposure(float level, PointF[] newPoints, boolean notify) {
        exposureLevel = Math.max(0f, Math.min(1.0f, level));

        if(boundCamera != null){
            final CameraControl cameraControl = boundCamera.a();
            j2_2 zoomState = boundCamera.b().A().getValue();

            if(zoomState != null) {
                final float maxZoom = zoomState.a();
                final float minZoom = zoomState.c();
                cameraControl.e(minZoom + (maxZoom - minZoom) * exposureLevel);

                if(notify) {
                    getView().setExposure(exposureLevel, newPoints);
                }
            }
        }

    }

    /**
     * Images from an ImageReader are not consumed here.
     */
    @Override
    public void onImageAvailable(ImageReader imageReader) {

    }

    /**
     * Computes the photo and video sizes. A failure in either comes back as a failed task holding
     * a CameraException with code 2, and photoSize may already hold its new value by then.
     */
    @Override
    public Task startPreviewResources()
    {
        try {
            photoSize = getPhotoSize();
            videoSize = getVideoSize();
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(new CameraException(e, 2));
        }
    }

    /**
     * Drops both sizes and always succeeds.
     */
    @Override
    public Task releasePreviewResources() {
        photoSize = null;
        videoSize = null;
        return Tasks.forResult(null);
    }

    /**
     * Uses the cameraId chosen by collectCameraInfo. The new ImageSource is stored and also
     * returned as the task result, and construction failures give code 1.
     */
    @Override
    public Task openCamera() {
        try {
            imageSource = new ImageSource(cameraManager, cameraId, false, ImageFormat.JPEG);
            return Tasks.forResult(imageSource);
        } catch (Exception e) {
            return Tasks.forException(new CameraException(e, 1));
        }

    }

    /**
     * Takes the first listed camera whose LENS_FACING equals the mapped facing; a camera without
     * that key reports -99. A failure to list cameras throws a CameraException with code 1, while
     * an access failure on one camera just skips it. On a match it records the id and
     * characteristics and passes the sensor orientation, or 0 when unreported, to the offset
     * calculator.
     */
    @Override
    public boolean collectCameraInfo(@NonNull Facing facing) {
        int internalFacing = lensFacingMapper.map(facing);
        String[] ids;
        try {
            ids = cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            throw new CameraException(e, 1);
        }
        CameraViewBase.LOGGER.log("collectCameraInfo",
                "Facing:", facing,
                "Internal:", internalFacing,
                "Cameras:", ids.length);
        for (String id : ids) {
            try {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer internalFacing2 = (Integer) getCharacteristicOrDefault(characteristics,
                        CameraCharacteristics.LENS_FACING, -99);
                // Compares the int with the Integer by unboxing, and the -99 default keeps this
                // from ever unboxing a null.
                if (internalFacing == internalFacing2) {
                    cameraId = id;
                    cameraCharacteristics = characteristics;
                    int sensorOffset = (int) getCharacteristicOrDefault(characteristics,
                            CameraCharacteristics.SENSOR_ORIENTATION, 0);
                    getOffsetCalculator().setFacing(facing, sensorOffset);
                    return true;
                }
            } catch (CameraAccessException ignored) {
            }
        }
        return false;
    }

    /**
     * Only drops imageSource; the session is left to stopPreview.
     */
    @Override
    public Task releaseCamera() {
        imageSource = null;
        return Tasks.forResult(null);
    }

    /**
     * The returned task completes later, in startPreviewSession. Only synchronous throws from
     * dispatch fail it here, with code 2.
     */
    @Override
    public Task startPreview() {
        final TaskCompletionSource<Void> callback = new TaskCompletionSource<>();
        CameraViewBase.LOGGER.log("onStartPreview:",
                "Dispatching onCameraPreviewStreamSizeChanged.");

        try{
            dispatchPreviewStreamSizeChanged(callback);
        }catch (Exception e) {
            callback.d(new CameraException(e, 2));
        }
        return callback.getTask();
    }

    /**
     * Ignores isMirror and delegates to refreshPreview(true).
     */
    @Override
    public void restartPreview(final boolean isMirror) {
        refreshPreview(true);
    }

    /**
     * Runs stopPreviewSession on the executor returned by t3.c_2.h, the same call used to schedule
     * startPreviewSession.
     */
    @Override
    public Task stopPreview() {
        TaskCompletionSource<Void> callback = new TaskCompletionSource<>();
        t3.c_2.h(getView().getContext()).execute(()
                -> stopPreviewSession(callback));

        return callback.getTask();
    }


    /**
     * Reports no stabilization modes.
     */
    @NonNull
    @Override
    public List getSupportedVideoStabilizationModes() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Reads the characteristics for cameraId again rather than using the cached field, then lists
     * the SurfaceTexture output sizes in order, skipping any SizeInfo that contains already finds
     * in the list. A missing stream map throws a RuntimeException, and a CameraAccessException
     * gives an empty list.
     */
    @NonNull
    @Override
    public List<SizeInfo> getSupportedPreviewSizes() {
        StreamConfigurationMap map;
        try{
            map = cameraManager.getCameraCharacteristics(cameraId).
                    get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
           if(map == null) {
               throw new RuntimeException("StreamConfigurationMap is null. Should not happen.");
           }
            Size[] library_sizes = map.getOutputSizes(SurfaceTexture.class);
            List<SizeInfo> sizes = new ArrayList<>(library_sizes.length);
            for(Size size : library_sizes) {
                SizeInfo info = new SizeInfo(size.getWidth(), size.getHeight());
                if(!sizes.contains(info)){
                    sizes.add(info);
                }
            }
            return sizes;

        }catch (CameraAccessException e){
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * These CaptureCallback methods are empty or return null, so frames report nothing back to
     * this engine.
     */
    @Override
    public void onCaptureStarted(@NonNull FrameInfo info) {

    }

    @Nullable
    @Override
    public CaptureRequest.Builder createCaptureRequestBuilder(@NonNull FrameInfo info) {
        return null;
    }

    @Override
    public void configureCaptureRequest(@NonNull FrameInfo info, CaptureRequest.Builder builder) {

    }

    @Nullable
    @Override
    public CameraCharacteristics getCameraCharacteristics(@NonNull FrameInfo info) {
        return null;
    }

    @Nullable
    @Override
    public TotalCaptureResult getCaptureResult(@NonNull FrameInfo info) {
        return null;
    }

    @Override
    public void onCaptureProgressed(@NonNull FrameInfo info) {

    }

    @Override
    public void onCaptureCompleted(@NonNull FrameInfo info) {

    }


    @Override
    public void onGesture(final Gesture gesture, final GestureTarget target, final PointF event) {
    }

    @Override
    public void onPreviewDestroyed() {

    }

}
