/*
 * Runs a camera through CameraX inside CameraView's engine lifecycle. Camera lookup and stream
 * sizes come from Camera2's CameraManager, while the preview is bound through
 * ProcessCameraProvider to a CustomLifecycle owner. The start and bind steps wait for the provider
 * future on the main executor and then complete a Task. onStartPreview calls bindCameraX, which
 * creates a fresh lifecycle owner, unbinds everything and binds the preview. onStopPreview
 * destroys that owner and sets isDestory, so onResumePreview rebinds only after a stop, and zoom
 * and exposure act on the bound Camera once it exists.
 */
package com.otaliastudios.cameraview.engine;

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
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;
import androidx.camera.camera2.interop.ExperimentalCamera2Interop;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.ListenableFuture;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.engine.action.Action;
import com.otaliastudios.cameraview.engine.action.ActionHolder;
import com.otaliastudios.cameraview.engine.action.CustomLifecycle;
import com.otaliastudios.cameraview.engine.action.LogAction;
import com.otaliastudios.cameraview.engine.mappers.Camera2Mapper;
import com.otaliastudios.cameraview.engine.offset.Axis;
import com.otaliastudios.cameraview.engine.offset.Reference;
import com.otaliastudios.cameraview.engine.options.CameraXOptions;
import com.otaliastudios.cameraview.frame.FrameManager;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.metering.MeteringRegions;
import com.otaliastudios.cameraview.picture.SnapshotXPictureRecorder;
import com.otaliastudios.cameraview.preview.CameraXPreview;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraXEngine extends CameraBaseEngine implements ImageReader.OnImageAvailableListener, ActionHolder {

    /**
     * Maps the library's Facing values to the Camera2 LENS_FACING constants compared in
     * collectCameraInfo.
     */
    public final Camera2Mapper mMapper = Camera2Mapper.get();

    /**
     * Taken from the callback's context in the constructor; it is the source of the camera id list
     * and of per-camera characteristics.
     */
    public final CameraManager mManager;

    /**
     * Set by collectCameraInfo to the first id whose lens facing matches, then passed to
     * CameraManager by onStartEngine's options and by getPreviewStreamAvailableSizes.
     */
    @SuppressWarnings("NullableProblems")
    public String mCameraId;
    /**
     * Source for the two-argument readCharacteristic overload.
     */
    @SuppressWarnings("NullableProblems")
    public CameraCharacteristics mCameraCharacteristics;

    /**
     * Owner that bindToLifecycle ties the preview to; bindCameraX replaces it on every bind, and
     * onStopPreview and onStopEngine destroy it.
     */
    public CustomLifecycle customLifecycleOwner;
    /**
     * True once onStopPreview has destroyed the owner, false again after bindCameraX;
     * onResumePreview reads it to decide whether to rebind.
     */
    public boolean isDestory = false;

    /**
     * Gets the CameraManager from the callback's context and starts a LogAction with this engine
     * as its holder.
     */
    public CameraXEngine(@NonNull final Callback callback) {
        super(callback);
        mManager = (CameraManager)getCallback().getContext().getSystemService(Context.CAMERA_SERVICE);
        new LogAction().start(this);
    }


    @Override
    public void onTakePicture(@NonNull PictureResult.Stub stub, boolean b) {

    }

    /**
     * Fills the stub with the uncropped snapshot size in the OUTPUT reference and the
     * VIEW-to-OUTPUT rotation, then hands it to SnapshotXPictureRecorder. The cast needs mPreview
     * to be a CameraXPreview, otherwise it throws ClassCastException.
     */
    @Override
    public void onTakePictureSnapshot(@NonNull PictureResult.Stub lockStub, @NonNull AspectRatio viewAspectRatio, boolean b) {
        lockStub.size = getUncroppedSnapshotSize(Reference.OUTPUT);
        lockStub.rotation = getAngles().offset(Reference.VIEW, Reference.OUTPUT, Axis.ABSOLUTE);
        mPictureRecorder = new SnapshotXPictureRecorder(
                lockStub, this, (CameraXPreview) mPreview, viewAspectRatio
        );
        mPictureRecorder.take();
    }

    @Override
    public void onTakeVideo(@NonNull VideoResult.Stub videoResult) {

    }

    @Override
    public void onTakeVideoSnapshot(@NonNull VideoResult.Stub videoResult, @NonNull AspectRatio viewAspectRatio) {

    }


    /**
     * Scans ids in the order CameraManager reports them and keeps the first whose LENS_FACING
     * equals the mapped facing, recording its sensor orientation. Returns false when the id list
     * can't be read or nothing matches. An access error on one camera only skips that camera.
     */
    @Override
    public boolean collectCameraInfo(@NonNull com.otaliastudios.cameraview.controls.Facing facing) {
        int internalFacing = mMapper.mapFacing(facing);
        String[] cameraIds = null;
        try {
            cameraIds = mManager.getCameraIdList();
        } catch (CameraAccessException ignore) { return false; }
        // cameraIds is non-null here because a failed getCameraIdList already returned false.
        LOG.i("collectCameraInfo", "Facing:", facing, "Internal:", internalFacing, "Cameras:", cameraIds.length);
        for (String cameraId : cameraIds) {
            try {
                CameraCharacteristics temp = mManager.getCameraCharacteristics(cameraId);
                // -99 is the value used when a camera reports no LENS_FACING, so such a camera
                // matches only if the mapped facing were -99.
                int internal = readCharacteristic(temp, CameraCharacteristics.LENS_FACING, -99);
                if (internalFacing == internal) {
                    mCameraId = cameraId;
                    int sensorOffset = readCharacteristic(temp,
                            CameraCharacteristics.SENSOR_ORIENTATION, 0);
                    // Sensor orientation falls back to 0 degrees when absent and is stored per
                    // facing in the angles.
                    getAngles().setSensorOffset(facing, sensorOffset);
                    return true;
                }
            } catch (CameraAccessException ignore) { }
        }
        return false;
    }

    /**
     * Waits for the ProcessCameraProvider future on the main executor and then completes the task
     * with CameraXOptions built from mManager and mCameraId. A throw inside the listener fails the
     * task. The outer catch covers exceptions thrown synchronously by getInstance or addListener.
     */
    @NonNull
    @Override
    public Task<CameraOptions> onStartEngine() {
        final TaskCompletionSource<CameraOptions> task = new TaskCompletionSource<>();
        try {

            final ListenableFuture<ProcessCameraProvider> instance = ProcessCameraProvider.getInstance(this.getCallback().getContext());

            instance.addListener(() -> {
                try {
                    ProcessCameraProvider processCameraProvider = instance.get();

                    CameraSelector cameraSelector = new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                            .build();

                    Preview preview = new Preview.Builder()
                            .build();

                    ImageCapture.Builder builder = new ImageCapture.Builder();
                    builder.setTargetRotation(Surface.ROTATION_0);
                    ImageCapture imageCapture = builder
                            .build();

                    // mCameraOptions is assigned before the task completes, so listeners of the
                    // task already see it.
                    mCameraOptions = new CameraXOptions(mManager, mCameraId, false, ImageFormat.JPEG);
                    task.trySetResult(mCameraOptions);
                } catch (Exception e) {
                    task.trySetException(e);
                }
            }, ContextCompat.getMainExecutor(this.getCallback().getContext()));

        } catch (Exception e) {
            task.trySetException(e);
        }
        return task.getTask();
    }

    /**
     * Destroys the current lifecycle owner if a bind has created one, and reports completion at
     * once.
     */
    @NonNull
    @Override
    public Task<Void> onStopEngine() {
        if ( customLifecycleOwner!= null) {
            customLifecycleOwner.doOnDestroy();
        }
        return Tasks.forResult(null);
    }

    /**
     * Sizes must be computed before the listener runs, because it reads mPreviewStreamSize to size
     * the preview output buffer. The task completes only after that resize, on the main executor.
     */
    @NonNull
    @Override
    public Task<Void> onStartBind() {
        LOG.i("onStartBind:", "Started");
        mCaptureSize = computeCaptureSize();
        mPreviewStreamSize = computePreviewStreamSize();
        final TaskCompletionSource<Void> task = new TaskCompletionSource<>();

        try {
            final ListenableFuture<ProcessCameraProvider> instance = ProcessCameraProvider.getInstance(this.getCallback().getContext());
            instance.addListener(() -> {
                try {
                    ProcessCameraProvider processCameraProvider = instance.get();

                    CameraSelector cameraSelector = new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                            .build();

                    Preview preview = new Preview.Builder()
                            .build();

                    Object output = mPreview.getOutput();
                    // A SurfaceHolder gets a fixed size and a SurfaceTexture gets a default buffer
                    // size. Any other output type is left untouched.
                    if (output instanceof SurfaceHolder) {
                        ((SurfaceHolder) output).setFixedSize(
                                mPreviewStreamSize.getWidth(),
                                mPreviewStreamSize.getHeight()
                        );
                    } else if (output instanceof SurfaceTexture) {
                        ((SurfaceTexture) output).setDefaultBufferSize(
                                mPreviewStreamSize.getWidth(),
                                mPreviewStreamSize.getHeight()
                        );
                    }
                    LOG.i("onStartBind:", "Completed");
                    task.trySetResult(null);

                } catch (Exception e) {

                    task.trySetException(e);
                }
            }, ContextCompat.getMainExecutor(this.getCallback().getContext()));

        } catch (Exception e) {
            task.trySetException(e);
        }
        return task.getTask();
    }

    @Override
    public void onPreviewStreamSizeChanged() {
    }


    @NonNull
    @Override
    public Task<Void> onStopBind() {
        return null;
    }

    /**
     * The task completes right after bindCameraX registers its listener, before binding has
     * happened. Binding failures are reported through dispatchError, not through this task.
     */
    @NonNull
    @OptIn(markerClass = ExperimentalCamera2Interop.class)
    @Override
    public Task<Void> onStartPreview() {
        final TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        LOG.i("onStartPreview:", "Dispatching onCameraPreviewStreamSizeChanged.");
        bindCameraX();
        task.trySetResult(null);
        return task.getTask();
    }

    /**
     * Preview use case rebuilt on every bindCameraX.
     */
    public Preview preview;

    /**
     * Result of bindToLifecycle; null until the first bind finishes, and while null, setZoom and
     * setExposureCorrection return early.
     */
    public Camera mCamera;

    /**
     * ImageCapture built in bindCameraX with minimum-latency capture mode.
     */
    public ImageCapture mImageCapture;

    /**
     * Dispatches a preview-stream size change, then requires a VIEW-reference preview stream size.
     * If it is null, IllegalStateException reaches the caller synchronously, before any listener
     * is registered. The actual binding then runs later on the main executor.
     */
    public void bindCameraX() {

        getCallback().onCameraPreviewStreamSizeChanged();
        if (null == getPreviewStreamSize(Reference.VIEW)) {
            throw new IllegalStateException("previewStreamSize should not be null at this point.");
        }
        final ListenableFuture<ProcessCameraProvider> instance = ProcessCameraProvider.getInstance(this.getCallback().getContext());
        instance.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = instance.get();

                CameraSelector cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(getFacing() == Facing.FRONT
                                ? CameraSelector.LENS_FACING_FRONT
                                : CameraSelector.LENS_FACING_BACK)
                        .build();

                // A new owner per bind keeps an owner already destroyed by onStopPreview from
                // being reused.
                customLifecycleOwner = new CustomLifecycle();
                preview = new Preview.Builder()
                        .build();

                Object output = mPreview.getOutput();
                // Requires the preview output to implement Preview.SurfaceProvider. Otherwise
                // ClassCastException is caught below and dispatched as
                // REASON_FAILED_TO_START_PREVIEW.
                preview.setSurfaceProvider((Preview.SurfaceProvider) output);

                // Frame processors are computationally expensive, so they are only
                // set up when some are registered.
                if (hasFrameProcessors()) {
                    // Uses the current frame-processing format and size with the engine's angles.
                    getFrameManager().setUp(mFrameProcessingFormat, mFrameProcessingSize, getAngles());
                }
                LOG.i("onStartPreview:", "Starting preview.");
                ImageCapture.Builder builder = new ImageCapture.Builder();

                WindowManager windowManager = (WindowManager)getCallback().getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();

                int rotation = display.getRotation();

                mImageCapture = builder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build();

                // ProcessCameraProvider is a per-process singleton, so unbinding first clears use
                // cases bound to an earlier owner before the new owner is bound.
                cameraProvider.unbindAll();
                // The selector picks the front lens for Facing.FRONT and the back lens for any
                // other facing.
                mCamera = cameraProvider.bindToLifecycle(customLifecycleOwner,cameraSelector,preview);
                LOG.e("preview.getResolutionInfo(): = ", preview.getResolutionInfo());
                preview.getResolutionInfo();
                // Resumes the new owner after binding. CameraX runs bound use cases only while the
                // owner's lifecycle is at least STARTED.
                customLifecycleOwner.doOnResume();

            } catch (Exception e) {
                // Any failure during binding, including a failed provider future, is reported
                // through the callback rather than thrown.
                getCallback().dispatchError(new CameraException(e,
                        CameraException.REASON_FAILED_TO_START_PREVIEW));
            }
        },ContextCompat.getMainExecutor(this.getCallback().getContext()));
        // Cleared synchronously when the listener is registered, before the binding itself has
        // run.
        isDestory = false;
    }


    /**
     * Rebinds only when onStopPreview destroyed the owner; otherwise it does nothing.
     */
    @Override
    public void onResumePreview() {
        if (isDestory){
            bindCameraX();
        }
    }

    /**
     * Marks isDestory only when an owner existed. Before any bind, the flag stays false, so a
     * later onResumePreview won't bind.
     */
    @NonNull
    @Override
    public Task<Void> onStopPreview() {

        if (customLifecycleOwner != null){
            customLifecycleOwner.doOnDestroy();
            isDestory = true;
        }
        return null;
    }

    @Override
    public void setPlaySounds(boolean b) {

    }

    @Override
    public void setLocation(@Nullable Location location) {

    }

    @Override
    public void setWhiteBalance(@NonNull WhiteBalance whiteBalance) {

    }

    @Override
    public void setHdr(@NonNull Hdr hdr) {

    }

    @Override
    public void setFlash(@NonNull Flash flash) {

    }

    @Override
    public void setPreviewFrameRate(float v) {

    }

    @Override
    public void setZoom(float zoom, @Nullable PointF[] points, boolean notify) {
        // The requested zoom is kept even when no camera is bound yet.
        mZoomValue = zoom;
        if (mCamera == null){
            return;
        }
        CameraControl cameraControl = mCamera.getCameraControl();

        CameraInfo cameraInfo = mCamera.getCameraInfo();
        LiveData<ZoomState> zoomState = cameraInfo.getZoomState();
        float maxZoomRatio = zoomState.getValue().getMaxZoomRatio();
        float minZoomRatio = zoomState.getValue().getMinZoomRatio();
        // Maps zoom linearly from [0,1] onto the camera's ratio range. For example, with min 1 and
        // max 8, zoom 0.5 gives 1 + 7 × 0.5 = 4.5, zoom 0 gives the minimum and zoom 1 gives the
        // maximum.
        cameraControl.setZoomRatio((minZoomRatio + ((maxZoomRatio-minZoomRatio)*zoom)));
    }

    @Override
    public void setExposureCorrection(float v, float[] floats, @Nullable PointF[] points, boolean notify) {


        if (mCamera == null){
            return;
        }
        CameraControl cameraControl = mCamera.getCameraControl();
        CameraInfo cameraInfo = mCamera.getCameraInfo();
        int min = cameraInfo.getExposureState().
                getExposureCompensationRange().getLower();
        int max  = cameraInfo.getExposureState().
                getExposureCompensationRange().getUpper();
        // Index is max × 0.5 / 100 × v, truncated toward zero. For example, with max 12 and v 50:
        // 12 × 0.5 = 6, 6 / 100 = 0.06, 0.06 × 50 = 3. With v -30 the result is -1.8, which
        // truncates to -1.
        cameraControl.setExposureCompensationIndex((int) (max*0.5f/100*v));

    }

    @Override
    public void startAutoFocus(@Nullable Gesture gesture, @NonNull MeteringRegions meteringRegions, @NonNull PointF pointF) {

    }

    @Override
    public void setPictureFormat(@NonNull PictureFormat pictureFormat) {

    }

    /**
     * Reads the SurfaceTexture output sizes of mCameraId and converts them to library Sizes.
     * Duplicates are dropped while the first occurrence keeps its order. A CameraAccessException
     * yields an empty list.
     */
    @NonNull
    @Override
    public List<Size> getPreviewStreamAvailableSizes() {
        try {
            CameraCharacteristics characteristics = mManager.getCameraCharacteristics(mCameraId);
            StreamConfigurationMap streamMap = characteristics
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (streamMap == null) {
                throw new RuntimeException("StreamConfigurationMap is null. Should not happen.");
            }
            android.util.Size[] sizes = streamMap.getOutputSizes(SurfaceTexture.class);
            List<Size> candidates = new ArrayList<>(sizes.length);
            for (android.util.Size size : sizes) {
                Size add = new Size(size.getWidth(), size.getHeight());
                if (!candidates.contains(add)) candidates.add(add);
            }
            //noinspection UnnecessaryLocalVariable
            List<Size> output = candidates;
            return output;
        } catch (CameraAccessException e) {
            return Collections.emptyList();
        }
    }

    @NonNull
    @Override
    public List<Size> getFrameProcessingAvailableSizes() {
        // No frame-processing sizes are offered.
        return Collections.emptyList();
    }

    /**
     * Reads from mCameraCharacteristics through the private overload.
     */
    @NonNull
    @VisibleForTesting
    public  <T> T readCharacteristic(@NonNull CameraCharacteristics.Key<T> key, @NonNull T fallback) {
        return readCharacteristic(mCameraCharacteristics, key, fallback);
    }

    @NonNull
    private  <T> T readCharacteristic(@NonNull CameraCharacteristics characteristics,
                                             @NonNull CameraCharacteristics.Key<T> key,
                                             @NonNull T fallback) {
        // CameraCharacteristics.get returns null for keys the device does not report, which is
        // when the fallback is returned.
        T value = characteristics.get(key);
        return value != null ? value : fallback;
    }

    @Override
    public void setFrameProcessingFormat(int i) {

    }

    @Override
    public void setHasFrameProcessors(boolean b) {

    }

    @NonNull
    @Override
    public FrameManager instantiateFrameManager(int i) {
        return null;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {

    }

    @Override
    public void addAction(@NonNull Action action) {

    }

    @Override
    public void removeAction(@NonNull Action action) {

    }

    @Nullable
    @Override
    public TotalCaptureResult getLastResult(@NonNull Action action) {
        return null;
    }

    @NonNull
    @Override
    public CaptureRequest.Builder getBuilder(@NonNull Action action) {
        return null;
    }

    @Override
    public void applyBuilder(@NonNull Action action) {

    }

    @Override
    public void applyBuilder(@NonNull Action action, @NonNull CaptureRequest.Builder builder) throws CameraAccessException {

    }

    @NonNull
    @Override
    public CameraCharacteristics getCharacteristics(@NonNull Action action) {
        return null;
    }



}
