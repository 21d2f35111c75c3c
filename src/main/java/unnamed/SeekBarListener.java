package unnamed;

import android.widget.SeekBar;

import com.calnerix.beautymirror.activity.MainActivity;

/**
 * The main screen's sliders: kind 0 brightness (0..120, above 100 the camera's exposure), kind 1
 * zoom (0..100, applied squared). Each drag keeps the controls up for another 5 s.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;
    public final int kind;

    public SeekBarListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (kind == 0) {
            // setBrightness moves the bar itself, so only the user's moves are applied here.
            if (fromUser) {
                activity.setBrightness(progress);
            }
        } else if (activity.cameraView != null) {
            // The swipe and the pinch move this bar too, and the zoom follows it.
            activity.cameraView.setZoom(MainActivity.percentToScale(progress));
        }
        if (fromUser) {
            activity.scheduleAutoHide();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        AnalyticsQrHelper.reportClick(kind == 0 ? "longtime_user_sclighten" : "longtime_user_zoom");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (kind == 0 && activity.handler != null) {
            activity.handler.post(new MirrorTask(activity, 7));
        }
    }
}
