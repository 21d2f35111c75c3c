package unnamed;

import android.content.Intent;
import android.view.Gravity;

import androidx.activity.OnBackPressedCallback;

import com.calnerix.beautymirror.activity.AppExitActivity;
import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.activity.MyPhotoActivity;

/**
 * The back key of a screen, by kind. 1, the main screen: it closes the drawer, else the frame
 * panel, else the frozen still; at home it opens the exit screen. 2, the photo grid: it leaves
 * select mode first, and only then closes the screen.
 */
public final class OnBackListener extends OnBackPressedCallback {

    public final Object host;
    public final int kind;

    public OnBackListener(Object host, int kind) {
        super(true);
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 1: {
                MainActivity activity = (MainActivity) host;
                if (activity.drawerLayout != null && activity.drawerLayout.isDrawerOpen(Gravity.START)) {
                    activity.closeDrawer();
                } else if (activity.frameFragment.isAdded()) {
                    activity.onDismiss();
                } else if (MainActivity.hasFrozenImage) {
                    activity.unfreeze();
                } else {
                    activity.startActivity(new Intent(activity, AppExitActivity.class));
                }
                return;
            }
            default: {
                MyPhotoActivity activity = (MyPhotoActivity) host;
                PhotoAdapter adapter = activity.adapter;
                if (adapter != null && adapter.selectMode) {
                    activity.exitSelectMode();
                    return;
                }
                activity.finish();
            }
        }
    }
}
