package unnamed;

import com.calnerix.beautymirror.activity.MyPhotoActivity;

/**
 * Kind 1, the photo grid's storage permission dialog: Grant (button 0) opens the app settings and
 * marks that the user was sent there, so a later denial closes the screen; the other button closes
 * it at once.
 */
public final class TaggedClickListener extends ActionBase {
    public final MyPhotoActivity activity;
    public final int kind;

    public TaggedClickListener(MyPhotoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChoice(DialogHost dialogHost, BaseViewHolder2 holder, int which) {
        if (which == 0) {
            AppHelper.openAppSettings(activity);
            activity.pendingUpdate = true;
        } else {
            activity.finish();
        }
    }
}
