package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.calnerix.beautymirror.activity.MainActivity;

/**
 * The main screen's small dialog and toolbar actions, by kind: 1 back on the frame offer closes
 * it; 2 the still's toolbar, whose back returns to the live mirror; 3 back on the camera
 * permission dialog, which cannot be cancelled, leaves the app (no mirror without the camera).
 */
public final class DialogAction implements DialogInterface.OnKeyListener, ToolbarClickListener {

    public final MainActivity activity;
    public final int kind;

    public DialogAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            if (kind == 3) {
                activity.finish();
            }
        }
        return true;
    }

    @Override
    public void onToolbarClick(int index, View view) {
        if (kind == 2 && index == 0) {
            activity.unfreeze();
        }
    }
}
