package unnamed;

import android.app.Activity;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * Builders of the app's dialogs. The general layout has an icon, a title, a message, a confirm and
 * a secondary button; a caller sets the texts and may give its own layout and ids.
 */
public final class DialogUtils {

    public static DialogBuilder createBuilder(Activity activity) {
        DialogBuilder builder = new DialogBuilder(activity, R.layout.dialog_general);
        builder.imageId = R.id.dialog_pic;
        builder.titleId = R.id.dialog_title;
        builder.descId = R.id.dialog_desc;
        builder.confirmId = R.id.dialog_confirm;
        builder.secondaryId = R.id.dialog_cancel;
        return builder;
    }

    /**
     * The subscription offers: their layouts hold the plan views, which the caller names.
     */
    public static DialogBuilder createVipBuilder(Activity activity) {
        return createBuilder(activity);
    }

    public static DialogBuilder createDialog(Activity activity) {
        return createBuilder(activity);
    }
}
