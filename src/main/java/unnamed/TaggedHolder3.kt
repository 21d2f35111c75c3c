/*
 * Handles the result of a storage permission request for a MyPhotoActivity held in first. A grant
 * starts one background photo load, a permanent denial clears the photos and closes the activity,
 * and an ordinary denial clears them and then either closes or shows a dialog asking to grant
 * again.
 */
package unnamed

import android.content.Context

import com.calnerix.beautymirror.activity.MyPhotoActivity

import app.util.ExecutorPools

import mirrorapp.lightmirror.beautymirror.makeupmirror.R

class TaggedHolder3: PermissionCallback {
    public var tag = 1
    /**
     * Every callback casts this to MyPhotoActivity, so any other value throws ClassCastException.
     */
    public var first: Any? = null
    /**
     * Passed to LoadPhotosTask as a nullable Context, and only the grant path reads it.
     */
    public var second: Any? = null

    public constructor(first: Any?, tag: Int, second: Any?) {
        this.tag = tag

        this.first = first
        this.second = second
    }

    public override fun onPermissionGranted() {
        // loadingPhotos is set before the task is submitted, so a repeated grant does not start a
        // second load.
        if (!(this.first as MyPhotoActivity).loadingPhotos) {
            (this.first as MyPhotoActivity).loadingPhotos = true

            ExecutorPools.getLoadExecutor().execute(
                LoadPhotosTask(
                    this.first as MyPhotoActivity, 3,
                    this.second as Context?
                )
            )
        } else {
            return
        }
    }

    public override fun onPermissionDeniedForever() {
        (this.first as MyPhotoActivity).setPhotos(null)
        (this.first as MyPhotoActivity).finish()
        return
    }

    public override fun onPermissionDenied() {
        (this.first as MyPhotoActivity).setPhotos(null)
        // When pendingUpdate is set, the activity closes at once instead of asking again.
        if ((this.first as MyPhotoActivity).pendingUpdate) {
            (this.first as MyPhotoActivity).finish()
        } else {
            DialogUtils.createBuilder(this.first as MyPhotoActivity).apply {
                iconRes = R.drawable.ic_permission_storage
                titleRes = R.string.permission_storage_dialog_title
                messageRes = R.string.permission_storage_dialog_message
                negativeRes = R.string.common_action_cancel
                positiveRes = R.string.common_action_grant
                positiveListener = TaggedClickListener(this@TaggedHolder3.first as MyPhotoActivity, 1)
            }.show()
            return
        }
    }
}
