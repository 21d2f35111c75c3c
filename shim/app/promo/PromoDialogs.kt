// TEMPORARY integration shim, not part of the app: the members that app/util/RedPointHelper, the
// main screen and its drawer call
// of src/main/java/app/promo/PromoDialogs.kt (the VIP, lifetime and rating dialogs), so that it
// compiles before that file comes in. Deleted when the real object enters the build.
package app.promo

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.lorberio.googlebilling.AppSkuDetails
import com.calnerix.beautymirror.activity.MainActivity
import com.calnerix.beautymirror.activity.base.VipBaseActivity

object PromoDialogs {
    @JvmStatic
    fun isLifetimeDialogShown(): Boolean = false

    @JvmStatic
    fun dismissLifetimeDialog(rejectPurchase: Boolean) {
    }

    @JvmStatic
    fun showDonateDialog(activity: MainActivity): AlertDialog? = null

    fun getYearlyPriceLabel(skuDetails: AppSkuDetails): String = ""

    @JvmStatic
    fun showRatingDialog(activity: Activity?) {
    }

    fun openVipBilling(activity: VipBaseActivity) {
    }

    fun showNewFrameDialog(activity: VipBaseActivity): AlertDialog? = null

    fun showLifetimeOffer(activity: VipBaseActivity): AlertDialog? = null
}
