/*
 * Shows a retention offer dialog whose confirm button keeps pulsing and whose subtitle can show
 * the annual subscription price. showDialog picks a layout from newuser, reads prices from
 * PurchaseManager's subscription details, builds and sizes the AlertDialog, then starts the pulse
 * loop. Each pulse schedules the next one. A tap on the confirm view dismisses the dialog and
 * reports through Callback.onRetainPurchaseClicked. mContext must be an Activity, because
 * showDialog casts it to one to get the screen width.
 */
package app.promo

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import app.billing.PurchaseManager

import app.util.StringUtils
import com.calnerix.beautymirror.MainApplication
import com.calnerix.beautymirror.R
import app.util.ViewUtils

class RetainDialog(
    @JvmField
    val mContext: Context,
    var newuser: Boolean,
    @JvmField
    var listener: Callback
) : View.OnClickListener {

    /**
     * onCancelClick has an empty default, so an implementer only has to supply
     * onRetainPurchaseClicked.
     */
    interface Callback {
        fun onCancelClick() {}
        fun onRetainPurchaseClicked()
    }

    /**
     * Null until showDialog runs, which creates a new dialog on every call.
     */
    var mPermissionDialog: AlertDialog? = null
    private var mConfirmTv: View? = null
    private var mColse: View? = null

    private var priveTv: TextView? = null
    private var titleTextView: TextView? = null

    private var imageView: ImageView? = null


    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    fun showDialog() {
        // New users keep this layout; anyone else gets the common layout below, and a view id
        // missing from the chosen layout leaves its field null.
        var view = LayoutInflater.from(mContext).inflate(R.layout.dialog_purchase_free_trail, null, false)
        if (!newuser) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_purchase_common_free_trail, null, false)
        }
        mConfirmTv = view.findViewById(R.id.tv_allow)
        titleTextView = view.findViewById(R.id.tv_title)
        imageView = view.findViewById(R.id.iv_main)
        priveTv = view.findViewById(R.id.tv_allow_sub)
        mConfirmTv?.setOnClickListener(this)
        mColse?.setOnClickListener(this)


        // Stays empty unless the annual SKU has a nonblank price, in which case the subtitle keeps
        // its layout text.
        var tempPrice = ""

        val subList = PurchaseManager.fetchSubsSkuDetails()
        subList?.forEach {
            val sku = it?.sku
            val priceSub = it?.let { it1 -> PurchaseManager.getDisplayPrice(it1) }
            when {
                // Blank prices map to "" and others lose leading and trailing spaces or control
                // characters, so " $9.99 " becomes "$9.99".
                StringUtils.isBlank(priceSub) -> {
                    ""
                }

                else -> {
                    priceSub?.trim { c -> c <= ' ' }
                }
            }.let { price ->
                if ("beautymirror_annual_01" == sku) {
                    // If several entries share this SKU, the last one wins.
                    tempPrice = price ?: ""

                }
            }
        }
        if (!TextUtils.isEmpty(tempPrice)) {

            val priceFormat = mContext.getString(R.string.free_trail_price)
            val price = String.format(priceFormat, tempPrice)

            priveTv?.setText(price)
        }

        mPermissionDialog = AlertDialog.Builder(mContext).create()
        mPermissionDialog?.setCanceledOnTouchOutside(false)
        mPermissionDialog?.setView(view)
        val activity = mContext as Activity
        mPermissionDialog?.show()
        // The window is read only after show(), which is why show is called first.
        val window = mPermissionDialog?.window!!
        window.let {
            it.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(MainApplication.instance!!, R.color.transparent)))
            it.setDimAmount(0.85f)
        }
        val margin = ViewUtils.dpToPxRounded(30)
        // With a margin of 90 px on each side and a 1080 px screen, the dialog is 900 px wide.
        window.setLayout(ViewUtils.getScreenWidth(activity) - margin * 2, LinearLayout.LayoutParams.WRAP_CONTENT)
        onScaleAnimationBySpringWayOne()
    }


    /**
     * Scales the confirm view 1.0 to 1.14 and back over 700 ms, then queues the next run 500 ms
     * after it ends, giving a 1200 ms cycle. Each extra call starts another loop.
     */
    fun onScaleAnimationBySpringWayOne() {

        val objectAnimatorX = ObjectAnimator.ofFloat(mConfirmTv, "scaleX", 1.0f, 1.14f, 1.0f)
        val objectAnimatorY = ObjectAnimator.ofFloat(mConfirmTv, "scaleY", 1.0f, 1.14f, 1.0f)
        //同时播放两个动画
        val scaleAnimator = AnimatorSet()
        scaleAnimator.duration = 700
        scaleAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleAnimator.playTogether(objectAnimatorX, objectAnimatorY)
        scaleAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // If mConfirmTv is null, nothing is posted and the loop ends.
                mConfirmTv?.postDelayed(Runnable {
                    onScaleAnimationBySpringWayOne()
                }, 500)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        scaleAnimator.start()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_allow -> {
                // The dialog is dismissed before the listener runs. Clicks on any other view are
                // ignored.
                mPermissionDialog?.dismiss()
                listener.onRetainPurchaseClicked()
            }
        }
    }

}
