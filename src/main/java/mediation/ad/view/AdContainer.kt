/*
 * A FrameLayout that holds the view of one ad adapter at a time. attachAd takes the view from
 * adapter.createView. If that view sits in another container, attachAd moves it here and leaves a
 * bitmap snapshot behind, unless the ad is visible in a different activity. The visibility checks
 * need the app in the foreground, the view in the resumed activity, and enough on-screen area.
 * attachAd can also set the container height to a banner height scaled from screen width.
 * onInterceptTouchEvent records where a touch starts but never takes events from children.
 */
package mediation.ad.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import mediation.ad.NetworkUtils
import mediation.ad.adapter.AbstractAdAdapter
import mediation.ad.adapter.IAdMediationAdapter
import mediation.ad.adapter.MediaAdLoader

class AdContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The adapter whose ad view this container holds. */
    var adapter: IAdMediationAdapter? = null


    /**
     * Set on ACTION_DOWN by onInterceptTouchEvent.
     */
    private var touchStartX: Float = 0f
    private var touchStartY: Float = 0f


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.dispatchTouchEvent(ev)
        return handled
    }

    /**
     * 创建广告的快照
     */
    fun wrapView(view: View): FrameLayout {
        // The frame takes the view's current size, so a view that has not been laid out gives a
        // 0×0 frame.
        val parent = FrameLayout(context)
        parent.layoutParams = ViewGroup.LayoutParams(view.width, view.height)
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache(true)
        val drawingCache = view.drawingCache
        // When the view has no drawing cache, the frame is returned empty.
        if (null != drawingCache) {
            val snapshot = ImageView(context)
            val cacheBitmap = Bitmap.createBitmap(drawingCache)
            snapshot.setImageBitmap(cacheBitmap)
            snapshot.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            parent.addView(snapshot)
        }
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = false
        return parent
    }


    /**
     * The result is in dp: screen width in dp times 50/320, clamped to 50–64. For example, 1080 px
     * at density 2.75 gives 392 dp, then 61.25, then 61, and 360 dp gives 56. A context that is
     * not an Activity throws.
     */
    fun getAdHeight(adapter: IAdMediationAdapter?): Int {
        val context = context
        val display = (context as Activity).windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var height =
            ((outMetrics.widthPixels / density).toInt() * 1.0f) / 320 * 50
        if (height < 50.0f) {
            height = 50.0f
        }
        if (height > 64.0f) {
            height = 64.0f
        }
        return height.toInt()
    }

    fun isAdVisible(view: View?): Boolean {
        if (!MediaAdLoader.inForeground) return false
        if (null != view) {
            return isVisibleOnScreen(view)
        }
        return false
    }


    /**
     * The result is true only when the view has a non-zero size, belongs to the resumed activity,
     * and its visible rect, clipped to the display, covers at least view.width pixels. For
     * example, a 1000×150 view showing a 1000×1 strip has area 1000 and counts as visible.
     */
    fun isVisibleOnScreen(view: View?): Boolean {
        if (view == null || view.width == 0 || view.height == 0) {
            return false
        }
        val top = view.context
        if (top is Activity) {
            if (MediaAdLoader.resumedActivity == top) {
                val rect = Rect()
                val isVisibleOnScreen = view.getGlobalVisibleRect(rect)
                if (isVisibleOnScreen) {
                    rect.intersect(
                        0,
                        0,
                        view.resources.displayMetrics.widthPixels,
                        view.resources.displayMetrics.heightPixels
                    )
                    val area = rect.width() * rect.height()
                    // the visible area is compared with the view's width in pixels
                    val minVisibleArea = view.width
                    if (area >= minVisibleArea) {
                        return true
                    }
                }
                return false
            } else {
                return false
            }
        } else {
            return false
        }
    }

    /**
     * Returns the attached ad view, or null when the adapter is null or any step throws.
     */
    fun attachAd(
        context: Context?,
        adapter: IAdMediationAdapter?,
        isResizeHeight: Boolean,
        scence: String?,
        isLogLoaded: Boolean
    ): View? {
        try {
            val mediaAd: View?
            if (adapter != null) {
                if (!scence.isNullOrEmpty() && (adapter is AbstractAdAdapter)) {
                    adapter.adTag = scence
                }

                // A non-Activity context or a null view throws here, and the catch turns that into
                // null.
                mediaAd = adapter.createView(context as Activity)!!
                // Already in this container: the view is only re-shown and muted, with no
                // re-adding and no show log.
                if (mediaAd.parent == this) {
                    this.adapter = adapter
                    visibility = View.VISIBLE
                    adapter.setMuted(true)
                    return mediaAd
                }
                if (mediaAd.parent != null) {
                    // A parent that is not an AdContainer throws here, and the result is null.
                    val parentContainer = mediaAd.parent as AdContainer
                    // an ad still visible in another screen's container stays there
                    if (isAdVisible(parentContainer)) {
                        if (parentContainer.context != context) {
                            return mediaAd
                        }
                    }
                    // The snapshot is taken before removal, so the old container shows a still
                    // image and drops its adapter.
                    val freezeFrame = wrapView(mediaAd)
                    parentContainer.removeView(mediaAd)
                    parentContainer.addView(
                        freezeFrame,
                        LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.CENTER
                        })
                    parentContainer.adapter = null
                }
                // This clears whatever was here before, including any earlier snapshot.
                removeAllViews()
                addView(
                    mediaAd,
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    })
                this.adapter = adapter
                visibility = View.VISIBLE
                if (isLogLoaded) {
                    AbstractAdAdapter.logAdShow(scence ?: "", adapter)
                }
                adapter.setMuted(true)
            } else {
                // A null adapter hides the container, but the height resize below still runs.
                visibility = View.GONE
                mediaAd = null
            }


            if (isResizeHeight) {
                // The dp height is converted to px, and assigning layoutParams back makes the new
                // height take effect. If the container has no layout params, this throws and null
                // is returned.
                layoutParams.height = NetworkUtils.dpToPx(getAdHeight(adapter)).toInt()
                layoutParams = layoutParams
            }
            return mediaAd
        } catch (e: Exception) {
            return null
        }
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = ev.x
                touchStartY = ev.y
            }
        }
        // Returning false lets every touch reach the child ad view.
        return false
    }

    interface InterceptActionListener

    fun setInterceptActionListener(interceptActionListener: InterceptActionListener?) {
    }

    companion object {
        /** A container keeps its ad while that ad is on screen in the resumed activity. */
        @JvmStatic
        fun isPinned(container: AdContainer): Boolean = container.isAdVisible(container)
    }
}
