package unnamed;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.calnerix.beautymirror.activity.MainActivity;

import app.util.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * The main screen's callbacks, by kind: 0 the purchases have loaded (the home offers may now be
 * checked); 1 a save's result, 2 whether a save runs, 3 a message, from the view model.
 */
public final class MainCallbacks implements Function1<Object, Unit>, Observer<Object> {

    public final MainActivity activity;
    public final int kind;

    public MainCallbacks(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object loaded) {
        onChanged(loaded);
        return Unit.INSTANCE;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                activity.timelineReady = true;
                activity.applyFrameTimelineCheck();
                return;
            case 1:
                // null: no save to report (none yet, or the result was already shown).
                if (value != null) {
                    ViewUtils.showToast(activity, Boolean.TRUE.equals(value) ? R.string.mirror_save_success : R.string.mirror_save_failed);
                    activity.getMirrorViewModel().saveResult.setValue(null);
                }
                return;
            case 2:
                if (activity.saveIcon != null) {
                    activity.saveIcon.setEnabled(!Boolean.TRUE.equals(value));
                }
                return;
            default:
                if (value != null) {
                    Toast.makeText(activity, (String) value, Toast.LENGTH_SHORT).show();
                }
        }
    }
}
