package unnamed

import com.calnerix.beautymirror.activity.MainActivity

/**
 * The storage dialog's button (the main screen's save without the storage permission).
 */
class StoragePermissionAction(
    private val activity: MainActivity,
    private val flag: Boolean
) : ActionBase() {
    /**
     * Only the first button acts. With flag set (the system no longer asks), the frozen still is
     * kept for the save and the app settings open; otherwise the photo is saved once permission is
     * granted.
     */
    override fun onChoice(dialogHost: DialogHost, holder: BaseViewHolder2, index: Int) {
        if (index == 0) {
            if (flag) {
                activity.mirrorViewModel.setPending(activity.frozenBitmap, true)
                AppHelper.openAppSettings(activity)
            } else {
                activity.checkStoragePermissionAndSave()
            }
        }
    }
}
