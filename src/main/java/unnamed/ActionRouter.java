/*
 * Turns toolbar clicks on the photo gallery screen into select-mode actions, working directly on
 * that screen's adapter, view model and empty view. Apart from exit, clicks are ignored while the
 * view model reports loading. Delete and share also need at least one selected item, or a toast is
 * shown instead. Sharing collects the selected photos' URIs, turns file URIs into provider URIs,
 * and opens a chooser for a single or multiple send that grants read access.
 */
package unnamed;

import app.util.StringUtils;
import app.util.ViewUtils;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;

import androidx.core.content.FileProvider;

import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.activity.MyPhotoActivity;
import com.calnerix.beautymirror.activity.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

public final class ActionRouter implements ToolbarClickListener
{
    /**
     * The switch below has only a default branch, so every value of type takes the same path.
     */
    public final int type;
    /**
     * Cast to MyPhotoActivity on each click, so any other object here throws ClassCastException at
     * click time.
     */
    public final Object payload;

    public ActionRouter(int type, Object payload)
    {
        this.type = type;
        this.payload = payload;
    }

    /**
     * The photo actions: 0 exits select mode, 1 deletes after confirmation, 2 shares. (Type 1, the
     * old frame panel's toolbar, is in ActionRouter.rest.java.)
     */
    @Override
    public void onToolbarClick(int i, View view) {
        switch (type) {
            default:
                MyPhotoActivity myPhotoActivity = (MyPhotoActivity) payload;
                int flag = MyPhotoActivity.initialFlag;

                // Exit is checked before the loading and selection checks, so it still works while
                // loading or with nothing selected.
                if (i == 0) {
                    myPhotoActivity.exitSelectMode();
                    return;
                }

                // areEqual with Boolean.TRUE also treats a null loading value as not loading.
                if (Intrinsics.areEqual(myPhotoActivity.getViewModel().loadingState.getValue(), Boolean.TRUE)) {
                    return;
                }

                PhotoAdapter photoAdapter = myPhotoActivity.adapter;

                boolean z = false;

                // A null adapter or an empty selection falls through to the toast below. With
                // items selected, a click index other than 1 or 2 just returns.
                if (photoAdapter != null && photoAdapter.selectedItems.size() > 0) {
                    if (i == 1) {
                        if (myPhotoActivity.adapter == null) {
                            return;
                        }
                        DialogBuilder dialogBuilder = DialogUtils.createDialog(myPhotoActivity);

                        dialogBuilder.messageRes = R.string.gallery_delete_dialog_message;
                        dialogBuilder.negativeRes = R.string.common_action_cancel;
                        dialogBuilder.positiveRes = R.string.common_action_delete;
                        // z is still false here, so the confirm action always gets 0.
                        dialogBuilder.positiveListener = new DeleteConfirmAction(myPhotoActivity, z ? 1 : 0);
                        dialogBuilder.show();

                        // Runs right after show() returns, so the empty view follows the item list
                        // as it is when the dialog opens. Example: 0 items makes z true and shows
                        // it.
                        View view2 = myPhotoActivity.emptyView;

                        PhotoAdapter adapter = myPhotoActivity.adapter;
                        Intrinsics.checkNotNull(adapter);

                        if (adapter.items.size() <= 0) {
                            z = true;
                        }

                        ViewUtils.setVisible(view2, z);
                        return;
                    } else if (i == 2) {

                        ArrayList<Uri> arrayList = new ArrayList<>();
                        PhotoAdapter adapter2 = myPhotoActivity.adapter;
                        Intrinsics.checkNotNull(adapter2);
                        Iterator it = adapter2.selectedItems.iterator();
                        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");

                        // Items with no media or no URI are skipped. Example: 3 selected with one
                        // lacking media gives 2 URIs.
                        while (it.hasNext()) {
                            MediaItem media = ((PhotoItem) it.next()).media;
                            Uri uri = media != null ? media.getUri() : null;

                            if (uri != null) {
                                arrayList.add(uri);
                            }
                        }

                        shareBlock:
                        {
                            try {
                                Intent intent = new Intent("android.intent.action.SEND");
                                ArrayList arrayList2 = new ArrayList();
                                Iterator<Uri> it2 = arrayList.iterator();

                                while (it2.hasNext()) {
                                    Uri uri2 = it2.next();

                                    if (uri2 != null) {

                                        // File URIs are shared through the FileProvider.
                                        if ("file".equalsIgnoreCase(uri2.getScheme())
                                                && uri2.getPath() != null) {
                                            // The authority must match a provider declared by the
                                            // app, or getUriForFile throws and the catch below
                                            // handles it.
                                            uri2 = FileProvider.getUriForFile(myPhotoActivity, "mirrorapp.lightmirror.beautymirror.makeupmirror.provider", new File(uri2.getPath()));
                                        }

                                        arrayList2.add(uri2);
                                    }
                                }

                                // One URI uses ACTION_SEND with a single stream extra. Two or more
                                // use SEND_MULTIPLE with a list.
                                if (arrayList2.size() == 1) {
                                    intent.setType("image/*");
                                    intent.putExtra("android.intent.extra.STREAM", (Parcelable) arrayList2.get(0));
                                } else {
                                    // With no usable URI no chooser opens, but select mode is
                                    // still exited.
                                    if (arrayList2.size() < 1) {
                                        break shareBlock;
                                    }

                                    intent = new Intent("android.intent.action.SEND_MULTIPLE");
                                    intent.setType("image/*");
                                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList2);
                                }

                                Uri uri3 = (Uri) arrayList2.get(0);
                                // The clip data holds every URI, so the read grant added below
                                // covers each one and not only the first.
                                ClipData clipData = ClipData.newRawUri("Photos", uri3);

                                for (int i3 = 1; i3 < arrayList2.size(); i3++) {
                                    Uri uri4 = (Uri) arrayList2.get(i3);
                                    ClipData.Item item = new ClipData.Item(uri4);
                                    clipData.addItem(item);
                                }

                                intent.setClipData(clipData);
                                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the
                                // receiving app open the provider URIs.
                                intent.addFlags(1);

                                String title = StringUtils.getStringOrEmpty(myPhotoActivity, R.string.share_sheet_title);
                                Intent startIntentSafely = Intent.createChooser(intent, title);

                                BaseActivity.startActivitySafely(myPhotoActivity, startIntentSafely);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        myPhotoActivity.exitSelectMode();
                    }
                    return;
                }

                ViewUtils.showToast(myPhotoActivity, R.string.gallery_selection_error_none);
                return;
        }
    }
}
