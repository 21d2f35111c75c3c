package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import androidx.activity.OnBackPressedCallback;

import com.calnerix.beautymirror.activity.AppExitActivity;
import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.activity.MyPhotoActivity;

/**
 * Back handlers of the screens, chosen by kind: 1 on the main screen closes the drawer, else the
 * frame panel, else the frozen still, and at home opens the exit screen; 2 on the photo grid
 * leaves select mode first, and only then closes the screen; 3 closes the VIP screen (its close
 * button goes back too).
 */
public final class OnBackListener extends OnBackPressedCallback {
    public final Object target;
    public final int kind;

    public OnBackListener(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 1: {
                MainActivity activity = (MainActivity) target;
                if (activity.drawerLayout != null && activity.drawerLayout.isDrawerOpen(Gravity.START)) {
                    activity.closeDrawer();
                } else if (activity.frameFragment.isAdded()) {
                    activity.onDismiss();
                } else if (MainActivity.hasFrozenImage) {
                    activity.unfreeze();
                } else {
                    activity.startActivity(new Intent(activity, AppExitActivity.class));
                }
                break;
            }
            case 2:
                MyPhotoActivity activity = (MyPhotoActivity) target;
                PhotoAdapter adapter = activity.adapter;
                if (adapter != null && adapter.selectMode) {
                    activity.exitSelectMode();
                    return;
                }
                activity.finish();
                break;
            case 3:
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}
