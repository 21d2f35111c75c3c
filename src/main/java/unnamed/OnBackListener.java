package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.calnerix.beautymirror.activity.MyPhotoActivity;

/**
 * Kind 2: back on the photo grid leaves select mode first, and only then closes the screen.
 */
public final class OnBackListener extends OnBackPressedCallback {
    public final MyPhotoActivity activity;
    public final int kind;

    public OnBackListener(MyPhotoActivity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        PhotoAdapter adapter = activity.adapter;
        if (adapter != null && adapter.selectMode) {
            activity.exitSelectMode();
            return;
        }
        activity.finish();
    }
}
