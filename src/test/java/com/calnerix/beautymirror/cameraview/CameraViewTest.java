package com.calnerix.beautymirror.cameraview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.engine.orchestrator.CameraState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * The mirror's camera view on Robolectric's shadow camera (a device with one front camera), with
 * the attributes the mirror screen's layout gives it: the Camera1 engine, the front camera, a
 * SurfaceView preview and no audio.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {

    private CameraView view;
    private CameraOptions opened;

    @Before
    public void setUp() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
            ShadowCamcorderProfile.createProfile(30, 2, 64000, 1, 44100, 2, 1, 30, 2, 384000, 320, 240));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CameraView(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.cameraEngine, "camera1")
            .addAttribute(R.attr.cameraFacing, "front")
            .addAttribute(R.attr.cameraPreview, "surface")
            .addAttribute(R.attr.cameraAudio, "off")
            .build());
        activity.setContentView(view);
        view.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {
                opened = options;
            }
        });
    }

    /** The engine works on its own thread and reports on the main one. */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void openReachesOnCameraOpenedWithTheEngineInView() throws Exception {
        view.open();
        waitFor(() -> opened != null);
        assertNotNull(opened);
        assertSame(view.getCameraOptions(), opened);
        assertEquals(CameraState.ENGINE, view.cameraEngine.getState());
    }

    @Test
    public void thePreviewStartsOnceItsSurfaceIsThere() throws Exception {
        view.open();
        waitFor(() -> opened != null);
        // Robolectric has no compositor: the test hands the preview its surface.
        SurfaceView surface = findSurface(view);
        Shadows.shadowOf(surface).getFakeSurfaceHolder().emitSurfaceChanged(0, 480, 640);
        waitFor(() -> view.cameraEngine.getState() == CameraState.PREVIEW);
        assertEquals(CameraState.PREVIEW, view.cameraEngine.getTargetState());
        assertEquals(CameraState.PREVIEW, view.cameraEngine.getState());
    }

    private static SurfaceView findSurface(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = findSurface(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void exposureCorrection100MapsOntoHalfTheTopCorrection() throws Exception {
        view.open();
        waitFor(() -> opened != null);
        float max = opened.getExposureCorrectionMaxValue();
        view.setExposureCorrection100(100f);
        assertEquals(max * 0.5f, view.getExposureCorrection(), 1e-4f);
        view.setExposureCorrection100(0f);
        assertEquals(0f, view.getExposureCorrection(), 1e-4f);
    }

    @Test
    public void mirrorReflectionFlipsThePreview() {
        view.setMirrorReflection(true);
        assertEquals(-1f, view.getScaleX(), 0f);
        view.setMirrorReflection(false);
        assertEquals(1f, view.getScaleX(), 0f);
    }
}
