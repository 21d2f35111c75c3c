package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The dialog that DialogBuilder shows, as its actions see it: ActionBase gets it to find views in it
 * or dismiss it.
 */
public class DialogHost extends AlertDialog {

    public DialogHost(Context context) {
        super(context);
    }
}
