package com.calnerix.beautymirror.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.otaliastudios.cameraview.engine.Camera1Engine;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.otaliastudios.cameraview.engine.orchestrator.CameraState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as the launcher does, on a device with one front camera (Robolectric's shadow
 * camera). Robolectric has no compositor: where the preview's surface would become available, the
 * test hands it over.
 */
final class MainScreen {

    static void frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
            ShadowCamcorderProfile.createProfile(30, 2, 64000, 1, 44100, 2, 1, 30, 2, 384000, 320, 240));
        // The camera zooms (Robolectric's camera does not by default).
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "100");
        camera.setParameters(parameters);
        camera.release();
    }

    static void grantCamera() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The application whose manifest provider has started the process lifecycle. */
    private static Application processStarted;

    /**
     * The launcher's intent, resolved from the manifest, started, resumed and given the focus. As
     * on a device, the manifest's lifecycle provider is created first, once per process. The
     * process lifecycle is a static of the test JVM: it first forgets the screens and observers
     * of earlier tests' applications, as a new process would.
     */
    static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        if (processStarted != app) {
            processStarted = app;
            try {
                LifecycleOwner process = ProcessLifecycleOwner.get();
                for (String field : new String[]{"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
                    Field counter = ProcessLifecycleOwner.class.getDeclaredField(field);
                    counter.setAccessible(true);
                    counter.set(process, field.endsWith("Sent") ? (Object) true : (Object) 0);
                }
                Field observers = LifecycleRegistry.class.getDeclaredField("mObserverMap");
                observers.setAccessible(true);
                List<LifecycleObserver> earlier = new ArrayList<>();
                for (Map.Entry<?, ?> observer : (Iterable<Map.Entry<?, ?>>) observers.get(process.getLifecycle())) {
                    if (observer.getKey() != app) {
                        earlier.add((LifecycleObserver) observer.getKey());
                    }
                }
                earlier.forEach(process.getLifecycle()::removeObserver);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (!MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("launcher opens " + intent.getComponent());
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true);
    }

    /** The camera engine works on its own thread and reports on the main one. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Plays a slide (the drawer's): the drawer moves on each frame drawn, which Robolectric does
     * not draw by itself.
     */
    static void animate(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            idleFor(20);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Opens the camera and plays the preview's surface becoming available. */
    static void livePreview(MainActivity activity) {
        waitFor(() -> activity.cameraView.isOpened());
        Shadows.shadowOf(findSurface(activity.cameraView)).getFakeSurfaceHolder().emitSurfaceChanged(0, 480, 640);
        waitFor(() -> activity.cameraView.cameraEngine.getState() == CameraState.PREVIEW);
    }

    /** The camera hands over the JPEG of the picture that the app asked it to take. */
    static void deliverPicture(MainActivity activity) throws ReflectiveOperationException {
        Field cameraField = Camera1Engine.class.getDeclaredField("mCamera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(activity.cameraView.cameraEngine);
        Field jpegField = Camera.class.getDeclaredField("mJpegCallback");
        jpegField.setAccessible(true);
        waitFor(() -> {
            try {
                return jpegField.get(camera) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        Bitmap still = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        still.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        still.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ((Camera.PictureCallback) jpegField.get(camera)).onPictureTaken(jpeg.toByteArray(), camera);
    }

    static SurfaceView findSurface(View view) {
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
}
