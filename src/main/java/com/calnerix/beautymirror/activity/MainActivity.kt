package com.calnerix.beautymirror.activity

import androidx.appcompat.app.AlertDialog
import app.promo.ShareDialogBuilder
import com.calnerix.beautymirror.activity.base.BaseActivity
import recycler.DialogRef

class MainActivity : BaseActivity() {

    internal class DialogButtonListener(
        private val flag: Boolean,
        private val activity: MainActivity
    ) : ShareDialogBuilder.ShareDialogListener() {
        /**
         * Only the first button acts. With flag set, the frozen bitmap goes into the mirror state
         * and page 0 opens; otherwise the photo is saved once permission is granted.
         */
        override fun onDialogButtonClick(dialog: AlertDialog, baseViewHolder: DialogRef, index: Int) {
            if (index == 0) {
                if (flag) {
                    val state = activity.mirrorState
                    state.update(activity.frozenBitmap)
                    BaseActivity.startPage(activity, 0)
                } else {
                    activity.savePhotoWithPermission()
                }
            }
        }
    }
}
