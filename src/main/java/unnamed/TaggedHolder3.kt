package unnamed

import android.content.Context

import com.calnerix.beautymirror.activity.MyPhotoActivity

import mirrorapp.lightmirror.beautymirror.makeupmirror.R

/**
 * Which objects first and second hold depends on the constructor used. Each method casts them to
 * the types its own constructor stored, so calling it on an instance built another way fails with
 * a ClassCastException or NullPointerException. Only onFailure reads tag.
 */
class TaggedHolder3: PermissionListener {
    public var tag = 1
    public var first: Any? = null
    public var second: Any? = null

    public constructor(first: Any?, tag: Int, second: Any?) {
        this.tag = tag

        this.first = first
        this.second = second
    }

    public override fun onGranted() {
        // loadStarted is set before the task is submitted, so a repeated grant does not start a
        // second load.
        if (!(this.first as MyPhotoActivity).loadStarted) {
            (this.first as MyPhotoActivity).loadStarted = true

            AppExecutors.ioExecutor().execute(
                TaggedRunnable(
                    this.first as MyPhotoActivity, 3,
                    this.second as Context?
                )
            )
        } else {
            return
        }
    }

    public override fun onCancelled() {
        (this.first as MyPhotoActivity).setPhotos(null)
        (this.first as MyPhotoActivity).finish()
        return
    }

    public override fun onDenied() {
        (this.first as MyPhotoActivity).setPhotos(null)
        // Photos are cleared first either way. With pendingUpdate the activity closes; otherwise a
        // dialog offers to grant storage access.
        if ((this.first as MyPhotoActivity).pendingUpdate) {
            (this.first as MyPhotoActivity).finish()
        } else {
            DialogFactory.createPermissionDialog(this.first as MyPhotoActivity).apply {
                iconRes = R.drawable.ic_permission_storage
                titleRes = R.string.permission_storage_dialog_title
                messageRes = R.string.permission_storage_dialog_message
                negativeTextRes = R.string.common_action_cancel
                positiveTextRes = R.string.common_action_grant
                positiveListener = TaggedClickListener(this@TaggedHolder3.first as MyPhotoActivity, 1)
            }.show()
            return
        }
    }
}
