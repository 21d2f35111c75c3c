// TEMPORARY integration shim, not part of the app: the members the mirror and photos areas call of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package com.calnerix.beautymirror.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calnerix.beautymirror.cameraview.CameraView;

import unnamed.FrameFragment;
import unnamed.MirrorSettings;
import unnamed.MirrorViewModel;

public class MainActivity extends AppCompatActivity {
    public static boolean isActive;
    public FrameFragment frameFragment;
    public static boolean sFlagR;
    public Handler handler;
    public CameraView cameraView;
    public SeekBar brightnessSeekBar;
    public SeekBar zoomSeekBar;
    public MirrorSettings settings;
    public boolean skipCameraCheck;
    public boolean flagP;
    public boolean capturing;
    public long cameraOpenStartTime;
    public long frameWaitStartTime;
    public long cameraRecoverTime;

    public static float percentToScale(int zoomPercent) {
        return 0f;
    }

    public final MirrorSettings getSettingsCopy() {
        return null;
    }

    public final MirrorViewModel getMirrorViewModel() {
        return null;
    }

    public final void setBrightness(float brightness) {
    }

    public final void showFrozenImage(Bitmap bitmap) {
    }

    public final void scheduleAutoHide() {
    }

    public final void refreshCameraUi() {
    }

    public final void pushFragment(Fragment fragment) {
    }

    public final void updateBottomIcons() {
    }

    public static final void showCameraPermissionDialog(MainActivity activity) {
    }
}
