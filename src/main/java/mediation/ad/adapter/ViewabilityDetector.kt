/*
 * Decides whether an ad view stays viewable for one second and logs a valid or invalid analytics
 * event with a reason. startDetection, on the main thread, opens a session tagged with the current
 * generation. It checks visibility at once, on every pre-draw and every 100 ms, and keeps the
 * first failure reason. A finish task at 1000 ms runs a last check, calls reset to drop listeners
 * and tasks, and reports. stopDetection increments the generation, so pending callbacks of the old
 * session find a mismatch and return, then resets. Session fields are touched only on the main
 * thread; lock orders the generation increment against the report.
 */
package mediation.ad.adapter

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import java.util.concurrent.atomic.AtomicInteger
import unnamed.AnalyticsHelper

/**
 * 核心检测逻辑类
 */
class ViewabilityDetector(adView: View?, private val adId: String, private val scene: String) {
    private val adView: View? = adView
    /**
     * Every timer and every onMain post runs on this main-looper handler, so session state needs
     * no other locking.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each session and its callbacks capture this value when they are created; only stopDetection
     * increments it, which turns all older callbacks into no-ops.
     */
    private val generation = AtomicInteger()
    /**
     * Held both for the increment in stopDetection and for the generation check plus report, so no
     * report is logged after a stop has taken the lock.
     */
    private val lock = Any()

    private var treeObserver: ViewTreeObserver? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var attachListener: View.OnAttachStateChangeListener? = null

    // 本轮检测的任务
    private var finishTask: Runnable? = null
    private var periodicTask: Runnable? = null

    // 本轮检测的状态
    private var activeSession: Int? = null
    private var startTime = 0L
    /**
     * Only the first failure is kept; later checks never overwrite it.
     */
    private var invalidReason: String? = null
    /**
     * Set when any check in the session passes; a failure after that is reported as "scene_time".
     */
    private var everVisible: Boolean = false

    fun startDetection() {
        // Read on the caller's thread before any posting, so a stopDetection between this call and
        // the posted action cancels the start.
        val myGen = generation.get()
        onMain {
            // 检查世代是否匹配，防止过期检测
            if (myGen != generation.get()) return@onMain

            // 如果有正在进行的检测任务（属于旧世代），先清除
            if (activeSession != null && activeSession != myGen) {
                reset()
            }

            // 如果当前没有正在进行的检测任务，初始化状态
            if (activeSession == null) {
                // With no view, no session starts and nothing is ever reported.
                val view = adView ?: return@onMain
                activeSession = myGen
                invalidReason = null
                everVisible = false
                startTime = SystemClock.uptimeMillis()

                // 首次检查可见性
                checkVisibility(view)

                // 1. 监听 ViewTree Draw 事件（滚动等）
                val listener = object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        if (activeSession == myGen && generation.get() == myGen) {
                            checkVisibility(view)
                        }
                        // Returning true lets the frame draw; the listener only observes.
                        return true
                    }
                }
                preDrawListener = listener
                treeObserver = view.getViewTreeObserver().also { it.addOnPreDrawListener(listener) }

                // 2. 监听 Attach 状态（移除检测）
                attachListener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        val sess = activeSession
                        if (sess != null && sess == myGen && generation.get() == myGen) {
                            if (invalidReason == null) {
                                // A detach only records a reason; the timers keep running and the
                                // finish task still reports invalid at 1000 ms.
                                invalidReason = "not_visible"
                            }
                        }
                    }
                }.also { view.addOnAttachStateChangeListener(it) }

                // 3. 定时检查可见性
                val periodicCheck = object : Runnable {
                    override fun run() {
                        if (activeSession != myGen || generation.get() != myGen) return
                        checkVisibility(view)
                        // Reschedules itself every 100 ms until reset removes it or the session no
                        // longer matches.
                        handler.postDelayed(this, Companion.CHECK_INTERVAL_MS)
                    }
                }
                periodicTask = periodicCheck
                handler.postDelayed(periodicCheck, Companion.CHECK_INTERVAL_MS)

                // 4. 1秒后结束检测任务
                finishTask = object : Runnable {
                    override fun run() {
                        val session = activeSession ?: return
                        if (session != myGen || generation.get() != myGen) return

                        // 最终检查
                        checkVisibility(view)

                        // 取出计算可见性得到的结果
                        val finalReason = invalidReason
                        val duration = SystemClock.uptimeMillis() - startTime

                        // Reset runs before the report, so listeners and timers are removed even
                        // when the generation check below skips reporting.
                        reset()

                        // 上报结果
                        synchronized(lock) {
                            // Catches a stopDetection from another thread that incremented the
                            // generation after the check above.
                            if (generation.get() != myGen) return
                            // Example: no failure and a duration of 1002 ms gives a valid report.
                            if (finalReason == null && duration >= Companion.REQUIRED_DURATION_MS) {
                                reportViewability(true, null)
                            } else {
                                // An exception reason is kept; any other failure becomes
                                // "scene_time" if the view was visible at some point, for example
                                // visible and then scrolled below half, and keeps its own reason
                                // otherwise.
                                val detailedReason = when {
                                    finalReason == "scene_exception" -> finalReason
                                    finalReason != null && everVisible -> "scene_time"
                                    finalReason != null -> finalReason
                                    else -> "scene_time"
                                }
                                reportViewability(false, detailedReason)
                            }
                        }
                    }
                }.also { handler.postDelayed(it, Companion.REQUIRED_DURATION_MS) }
            }
        }
    }

    fun stopDetection() {
        // Any current session now belongs to an older generation, so the check below resets it.
        val newGen = synchronized(lock) { generation.incrementAndGet() }
        onMain {
            // 只在有会话时reset，重置所有状况
            if (activeSession != null && activeSession != newGen) reset()
        }
    }

    // 在主线程执行，不在主线程时投递到主线程
    private inline fun onMain(crossinline action: () -> Unit) {
        // On the main thread the action runs at once; otherwise it is posted and runs later, after
        // the caller has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            handler.post { action() }
        }
    }

    private fun checkVisibility(view: View) {
        try {
            // Null means every check passed.
            val res = getVisibilityIssue(view)
            if (res == null) { // 记录本轮检测中曾经可见
                everVisible = true
                return
            }
            if (invalidReason == null) {
                invalidReason = res
            }
        } catch (e: Exception) {
            // The failure is stored as "scene_exception", which the report keeps unchanged.
            Log.e("ViewabilityDetector", "Error calculating visibility for $adId", e)
            if (invalidReason == null) {
                invalidReason = "scene_exception"
            }
        }
    }

    private fun reportViewability(isValid: Boolean, reason: String?) {
        val s = scene
        try {
            val data = Bundle()
            // 上报原因
            if (!isValid) {
                // The reason is attached only to invalid results.
                data.putString("reason", reason)
            }
            // 上报场景
            if (s.isNotEmpty()) {
                // An empty scene is left out of the event.
                data.putString("scene", s)
            }
            // 结果上报
            AnalyticsHelper.getInstance().logEvent(
                data,
                if (isValid)
                    "ivt_viewability_valid"
                else
                    "ivt_viewability_invalid"
            )
        } catch (e: Exception) {
            Log.e("ViewabilityDetector", "Error reporting viewability for $adId", e)
        }
    }

    private fun reset() {
        // 清除定时任务
        finishTask?.let { handler.removeCallbacks(it) }
        periodicTask?.let { handler.removeCallbacks(it) }
        finishTask = null
        periodicTask = null

        // 清除监听
        val obs = treeObserver?.takeIf { it.isAlive } ?: adView?.viewTreeObserver
        val pdl = preDrawListener
        if (obs != null && obs.isAlive && pdl != null) obs.removeOnPreDrawListener(pdl)
        attachListener?.let { adView?.removeOnAttachStateChangeListener(it) }
        treeObserver = null
        preDrawListener = null
        attachListener = null

        // 清除会话
        activeSession = null
    }

    companion object {
        private const val REQUIRED_DURATION_MS = 1000L
        private const val CHECK_INTERVAL_MS = 100L

        /**
         * Runs the checks in order and returns the first failure's reason, or null when the view
         * counts as viewable.
         */
        private fun getVisibilityIssue(view: View): String? {
            // 1. 基本属性检查
            if (view.parent == null || !view.isAttachedToWindow) return "ad_view_no_parent"
            // 2. activity检查：沿 ContextWrapper 链查找 Activity，防止循环引用
            var context: Context? = view.context
            val visited = HashSet<Context>()
            // The visited set ends the walk if the wrapper chain loops back on itself.
            while (context is ContextWrapper && visited.add(context)) {
                if (context is Activity) break
                context = context.baseContext
            }
            val parentActivity = context as? Activity ?: return "activity_is_null"
            // The view must belong to MediaAdLoader.resumedActivity, not just any live activity.
            if (parentActivity.isFinishing || parentActivity.isDestroyed || parentActivity != MediaAdLoader.resumedActivity) return "not_in_current_activity"
            if (view.windowVisibility != View.VISIBLE || !view.isShown) return "not_visible"  // 验证该视图及其所有祖先在其层次结构中均可见。
            var f = 1.0f
            var currentView: View? = view
            // Alpha is multiplied up the hierarchy until a parent that is not a View; for example
            // a view at 0.5 under a parent at 0 gives 0 and fails.
            while (currentView != null) {
                f *= currentView.alpha
                if (f <= 0) return "not_visible"
                currentView = if (currentView.parent is View) currentView.parent as View else null
            }
            // 3. 尺寸检查（确保控件的渲染大小大于零）
            if (view.width <= 0 || view.height <= 0) return "ad_view_not_measured"
            // 4. 可见矩形检查（验证 view 是否仍在屏幕上绘制）。
            val visibleRect = Rect()
            if (!view.getGlobalVisibleRect(visibleRect)) return "not_visible"
            // 5. 裁剪：与 Activity 的 Window 进行健全检查
            val displayRect = Rect()
            parentActivity.window.decorView.getWindowVisibleDisplayFrame(displayRect)
            // intersect also shrinks visibleRect to the part inside the window frame, which the
            // area check below uses.
            if (!visibleRect.intersect(displayRect)) return "not_visible"
            // 6. 可见区域检查（曝光）
            val area = visibleRect.width().toLong() * visibleRect.height()
            val totalArea = view.width.toLong() * view.height.toLong()
            // totalArea is above zero because of the size check. Example: a 1000×500 view with
            // 1000×240 on screen gives 240000/500000 = 0.48, so the result is "scene_ratio".
            if (area.toDouble() / totalArea < 0.5) return "scene_ratio"
            return null
        }
    }
}
