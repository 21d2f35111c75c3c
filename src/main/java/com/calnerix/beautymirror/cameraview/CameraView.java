package com.calnerix.beautymirror.cameraview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.engine.CameraEngine;

/**
 * The mirror's camera view: the cameraview library's view with the members the app adds on top
 * (mirror flip, exposure on a 0..100 scale, screen brightness and the engine whose state the app
 * reads).
 */
public class CameraView extends com.otaliastudios.cameraview.CameraView {

    /**
     * The running engine. Its getState / getTargetState and isTakingPicture tell the app whether
     * the preview is live and a capture is in flight. Set from the super constructor, so it has no
     * initializer of its own.
     */
    public CameraEngine cameraEngine;

    public CameraView(@NonNull Context context) {
        super(context);
    }

    public CameraView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    protected CameraEngine instantiateCameraEngine(@NonNull Engine engine, @NonNull CameraEngine.Callback callback) {
        cameraEngine = super.instantiateCameraEngine(engine, callback);
        return cameraEngine;
    }

    /**
     * Flips the preview horizontally when on. The front camera's own preview is the mirror image,
     * so on shows the face as others see it.
     */
    public void setMirrorReflection(boolean mirrored) {
        setScaleX(mirrored ? -1f : 1f);
    }

    /**
     * value 0..100 maps onto 0..half of the camera's top exposure correction, e.g. 100 on a camera
     * with +2 EV gives +1 EV. Nothing happens before the camera has opened.
     */
    public void setExposureCorrection100(float value) {
        CameraOptions options = getCameraOptions();
        if (options != null) {
            setExposureCorrection(options.getExposureCorrectionMaxValue() * 0.5f * value / 100f);
        }
    }

    /**
     * Sets the brightness (0..1) of the window that shows the preview.
     */
    public void setScreenBrightness(float brightness) {
        if (getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.screenBrightness = brightness;
            window.setAttributes(params);
        }
    }
}
