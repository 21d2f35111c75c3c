/*
 * Handles a choice from the gallery's popup menu for the currently selected media item. The
 * clicked item is read as a menu entry and the stored payload as the gallery activity, which
 * supplies the selection and the popup holder. Entry 0 closes the popup and asks for confirmation
 * before deleting the item. Entry 1 closes the popup and shares the item's image through a
 * chooser. Any other entry, or no selection, does nothing.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import com.calnerix.beautymirror.activity.GalleryActivity;
import com.calnerix.beautymirror.activity.base.BaseActivity;

import java.io.File;

import app.util.StringUtils;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * Multi-purpose holder whose behaviour is selected by {@code tag} and the type of {@code payload}.
 */
public class TaggedHolder implements OnItemClickListener, ProgressTouchListener {

    public final int tag;
    /**
     * When this holder serves as an item-click listener, payload must be a GalleryActivity, or the
     * cast in onItemClick throws ClassCastException.
     */
    public Object payload;

    @Override
    public void onItemClick(int position, Object item) {
        // The entry's id picks the action, so the item must be a PopupItemData.
        PopupItemData action = (PopupItemData) item;
        GalleryActivity activity = (GalleryActivity) this.payload;
        MediaItem selected = activity.getSelectedItem();
        PopupHolder popupHolder = activity.popupHolder;
        // With no selected item the popup is left open and nothing else happens.
        if (selected != null) {
            switch (action.id) {
                case 0: {
                    PopupWindow popup = popupHolder.window;
                    // Any exception from dismissing is swallowed, so the confirmation dialog still
                    // opens.
                    if (popup != null && popup.isShowing()) {
                        try {
                            popupHolder.window.dismiss();
                        } catch (Exception ignored) {
                        }
                    }

                    DialogBuilder dialog = DialogUtils.createDialog(activity);
                    dialog.messageRes = R.string.gallery_delete_dialog_message;
                    dialog.negativeRes = R.string.common_action_cancel;
                    dialog.positiveRes = R.string.common_action_delete;
                    // The listener receives this holder and the selected item, so deletion waits
                    // for the positive button.
                    dialog.positiveListener = new DeleteConfirmListener(this, selected);
                    dialog.show();
                    break;
                }
                case 1: {
                    PopupWindow popup = popupHolder.window;
                    if (popup != null && popup.isShowing()) {
                        try {
                            popupHolder.window.dismiss();
                        } catch (Exception ignored) {
                        }
                    }

                    Uri uri = selected.getUri();
                    // With a null URI the popup is still closed, but nothing is shared.
                    if (uri != null) {
                        try {
                            String scheme = uri.getScheme();
                            String path = uri.getPath();
                            // Only file-scheme URIs that have a path are converted; content URIs
                            // are shared unchanged.
                            if (path != null && "file".equals(scheme)) {
                                // File URIs are exposed to other apps through the FileProvider
                                uri = FileProvider.getUriForFile(activity, "mirrorapp.lightmirror.beautymirror.makeupmirror.provider", new File(path));
                            }
                        } catch (Exception e) {
                            ErrorReporter.getInstance().report(e);
                            // If the conversion fails, the error is reported and break leaves the
                            // switch without sharing.
                            break;
                        }

                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/*");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        // Lets the receiving app read the shared URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The URI is also set as ClipData so the read-permission flag covers it.
                        intent.setClipData(ClipData.newRawUri("Photo", uri));
                        BaseActivity.startActivitySafely(activity, Intent.createChooser(intent, StringUtils.getStringOrEmpty(activity, R.string.share_sheet_title)));
                    }

                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    public TaggedHolder(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }
}
