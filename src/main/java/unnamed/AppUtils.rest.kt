/*
 * Gathers static helpers behind one abstract class: battery readings, directional focus routing,
 * coroutine resumption, timeouts and delays, overflow-aware long arithmetic, ad JSON parsing and a
 * lazily built main-thread handler. The abstract members are callbacks and compare-and-set
 * operations that subclasses implement. The timeout helpers chain together: withTimeoutDuration
 * and delayDuration first convert a duration with toDelayMillis, then withTimeout and
 * withTimeoutOrNull hand a TimeoutTask to runCoroutineWithTimeout. toFocusDirection and
 * focusDirectionToEnum are inverses over the same six codes. The only mutable shared state is
 * mainHandler, plus the location array that getRectInWindow borrows.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.LayoutDirection
import android.view.DisplayCutout
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import com.calnerix.beautymirror.MainApplication
import java.io.Closeable
import java.lang.reflect.InvocationTargetException
import java.math.RoundingMode
import java.security.InvalidKeyException
import java.util.Locale

abstract class AppUtils : SharedContract {

    companion object {
        /**
         * Volatile so that the unlocked read in getMainHandler sees a handler that another thread
         * has fully published.
         */
        @Volatile
        @JvmField
        var mainHandler: Handler? = null

        @JvmField
        val UNDEFINED = MarkerSymbol("UNDEFINED", 5)

        @JvmField
        val REUSABLE_CLAIMED = MarkerSymbol("REUSABLE_CLAIMED", 5)

        @JvmField
        val INDEXED_LAMBDA = IndexedLambda(2)

        @JvmField
        val INDEXED_CALLBACK = IndexedCallback(17)

        /**
         * A null context or any RuntimeException yields BatteryStatus.DEFAULT, so callers always
         * get a value and never an exception.
         */
        @JvmStatic
        fun getBatteryStatus(context: Context?): BatteryStatus {
            if (context == null) return BatteryStatus.DEFAULT

            return try {
                // Registering a null receiver for the sticky battery broadcast returns the last
                // battery Intent without subscribing to later ones.
                val intent = context.registerReceiver(
                    null,
                    IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                )

                if (intent != null) {
                    val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                    val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                            status == BatteryManager.BATTERY_STATUS_FULL

                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

                    // The percentage uses integer division, so level 3 of scale 4 gives 75 and
                    // level 2 of scale 3 gives 66. A missing level or a non-positive scale still
                    // reports the charging flag, but with 0 percent and the third flag false.
                    if (level >= 0 && scale > 0) {
                        val percent = (level * 100) / scale

                        BatteryStatus(percent, isCharging, true)
                    } else {
                        BatteryStatus(0, isCharging, false)
                    }
                } else {
                    BatteryStatus.DEFAULT
                }
            } catch (e: RuntimeException) {
                LogUtils.logException(
                    "BatteryUtils",
                    "Could not retrieve battery status. The system may be unstable.",
                    e
                )
                BatteryStatus.DEFAULT
            }
        }

        /**
         * Moves focus into or within a view in the given direction. A null direction always means
         * a plain requestFocus(). For a ViewGroup the order is: already focused; focusable but not
         * holding focus; a SelfFocusingView; a search from the given rect; and finally a search
         * from the currently focused child.
         */
        @JvmStatic
        fun requestFocusInDirection(
            view: View,
            direction: Int?,
            previouslyFocusedRect: Rect?
        ): Boolean {
            if (view is ViewGroup) {
                if (view.isFocused) return true
                if (direction == null) return view.requestFocus()

                if (view.isFocusable && !view.hasFocus()) {
                    // A null direction is handled above as a plain focus request, so every path
                    // below can dereference direction.
                    return view.requestFocus(direction!!, previouslyFocusedRect)
                }
                if (view is SelfFocusingView) {
                    return view.requestFocus(direction!!, previouslyFocusedRect)
                }
                if (previouslyFocusedRect != null) {
                    // The next focus target is searched relative to the caller's rect. If none is
                    // found, the group itself is asked to take focus in that direction.
                    val target = FocusFinder.getInstance()
                        .findNextFocusFromRect(view, previouslyFocusedRect, direction!!)

                    return target?.requestFocus(direction, previouslyFocusedRect)
                        ?: view.requestFocus(direction, previouslyFocusedRect)
                }
                // With nothing focused inside the group, FocusFinder searches from the group's
                // edge, so for example direction 130 picks the topmost candidate.
                val focused = if (view.hasFocus()) view.findFocus() else null
                val target = FocusFinder.getInstance().findNextFocus(view, focused, direction!!)

                return target?.requestFocus(direction) ?: view.requestFocus(direction)

            } else {
                if (direction == null) return view.requestFocus()
                return view.requestFocus(direction, previouslyFocusedRect)
            }
        }

        // Resumes through the dispatcher when needed, otherwise runs the continuation in the unconfined event loop.
        @JvmStatic
        fun resumeCancellableWith(continuation: CoroutineContinuation, result: Any?) {
            // Only a ContinuationDispatchWrapper can be dispatched or run on the event loop; any
            // other continuation is resumed directly on this thread.
            if (continuation is ContinuationDispatchWrapper) {
                val dispatcher = continuation.dispatcher
                val delegate = continuation.delegate
                val exception = OutcomeValue.exceptionOrNull(result)
                // A failed result is wrapped in ExceptionHolder so that the dispatched run can
                // tell a failure apart from a normal value stored in state.
                val resultValue: Any? = if (exception == null) result else ExceptionHolder(exception, false)

                // If the dispatcher needs a thread switch, the result is stored on the
                // continuation with resume mode 1 and handed to the dispatcher, which runs it
                // later.
                if (isDispatchNeededSafely(dispatcher, delegate.context)) {
                    continuation.state = resultValue
                    continuation.resumeMode = 1
                    dispatchSafely(dispatcher, delegate.context, continuation)
                    return
                }
                val queue = EventLoopHolder.getEventLoop()
                when {
                    // When the count has reached 2^32, the continuation is only queued with its
                    // state set, and the caller already draining the loop runs it later. Otherwise
                    // this call marks the loop in use, runs the continuation itself, drains the
                    // queue and then unmarks it.
                    queue.useCount >= 4294967296L -> {
                        continuation.state = resultValue
                        continuation.resumeMode = 1
                        queue.enqueueUnconfined(continuation)
                    }

                    else -> {
                        queue.incrementUseCount(true)
                        try {
                            // A job that is no longer active turns the resume into a failure
                            // carrying its cancellation cause, so cancelled code does not continue
                            // with a stale value.
                            val job = delegate.context.get(TrieOwnership.KEY) as CoroutineJob?
                            if (job != null && !job.isJobActive()) {
                                continuation.resumeWith(ResultKt.createFailure(job.getCancellationCause()))
                            } else {
                                val countOrElement = continuation.countOrElement
                                val context = delegate.context
                                // The thread context is switched to the continuation's element
                                // before resuming. The finally block restores it unless a
                                // registered undispatched completion still claims that context.
                                val prevElement = RecyclerViewUtils.updateContext(context, countOrElement)
                                val registration =
                                    if (prevElement !== RecyclerViewUtils.NO_ELEMENTS) UndispatchedSupport.updateUndispatchedCompletion(
                                        delegate,
                                        context,
                                        prevElement
                                    ) else null

                                try {
                                    delegate.resumeWith(result)
                                } finally {
                                    if (registration == null || registration.clearThreadContext()) {
                                        RecyclerViewUtils.restoreContext(context, prevElement)
                                    }
                                }
                            }

                            // Runs every continuation that was queued while this one ran, so they
                            // execute in order on this thread rather than as nested calls.
                            while (queue.processNextUnconfined()) {
                            }
                        } catch (throwable: Throwable) {
                            try {
                                continuation.handleFatalException(throwable)
                            } catch (fallbackError: Throwable) {
                                // The use count is decremented here before a fallback error
                                // propagates. A normal exit decrements it below instead, so it is
                                // decremented exactly once on either path.
                                queue.decrementUseCount(true)
                                throw fallbackError
                            }
                        }

                        queue.decrementUseCount(true)
                    }
                }
                return
            }
            continuation.resumeWith(result)
        }

        @JvmStatic
        fun dispatchSafely(
            dispatcher: TaskDispatcher,
            context: ExecutionContext,
            runnable: Runnable
        ) {
            // Wraps any dispatcher failure in DispatchFailureException, together with the
            // dispatcher and context that caused it.
            try {
                dispatcher.dispatch(context, runnable)
            } catch (dispatchError: Throwable) {
                throw DispatchFailureException(dispatchError, dispatcher, context)
            }
        }

        @JvmStatic
        fun isDispatchNeededSafely(
            dispatcher: TaskDispatcher,
            context: ExecutionContext
        ): Boolean {
            try {
                return dispatcher.isDispatchNeeded(context)
            } catch (dispatchError: Throwable) {
                throw DispatchFailureException(dispatchError, dispatcher, context)
            }
        }

        // Multiplies, saturating at Long.MIN_VALUE or Long.MAX_VALUE on overflow.
        @JvmStatic
        fun saturatedMultiply(left: Long, right: Long): Long {
            // The four leading-zero counts add up to more than 65 only when the product is certain
            // to fit in 64 bits. In that case the plain product is returned without further
            // checks.
            val leadingZeros = java.lang.Long.numberOfLeadingZeros(left) +
                    java.lang.Long.numberOfLeadingZeros(left.inv()) +
                    java.lang.Long.numberOfLeadingZeros(right) +
                    java.lang.Long.numberOfLeadingZeros(right.inv())

            if (leadingZeros > 65) {
                return left * right
            }

            // The sign bit of left xor right is 0 for matching signs and 1 otherwise, so the
            // saturation value is Long.MAX_VALUE or, once the sum wraps, Long.MIN_VALUE.
            val saturated = (left xor right).ushr(63) + Long.MAX_VALUE
            // Borderline sizes are checked by division. For -1 times Long.MIN_VALUE the counts sum
            // to 65 and the guard excludes this pair, so the result is Long.MAX_VALUE. For 2^40
            // times 2^30 the sum is 56, which also gives Long.MAX_VALUE.
            if (leadingZeros >= 64 && (right != Long.MIN_VALUE || left >= 0)) {
                val product = left * right
                if (left == 0L || product / left == right) {
                    return product
                }
            }

            return saturated
        }

        @JvmStatic
        fun runCoroutineWithTimeout(
            coroutine: TimeoutTask,
            block: SuspendBlock
        ): Any? {
            // Schedules the timeout on the context's delay scheduler, and disposes of that
            // schedule once the coroutine completes in any way.
            val handle = getCoroutineDelay(coroutine.delegate.context)
                .invokeOnTimeout(coroutine.timeMillis, coroutine, coroutine.scopeContext)
            CompletionUtils.invokeOnCompletion(coroutine, true, DisposingHandler(0, handle))

            var blockResult: Any? = try {
                if (block !is SuspendLambdaBase) {
                    CoroutineHelpers.invokeSuspendBlock(block, coroutine, coroutine)
                } else {
                    block.invoke(coroutine, coroutine)
                }
            } catch (e: Throwable) {
                ExceptionHolder(e, false)
            }

            // A suspended block, or a coroutine already completing, returns COROUTINE_SUSPENDED.
            // Otherwise the block's result becomes the coroutine's completion.
            var completion: Any? = SuspensionState.COROUTINE_SUSPENDED
            if (blockResult !== completion) {
                val handled = coroutine.makeCompletingOnce(blockResult)
                if (handled !== StringUtils2.ALREADY_COMPLETING) {
                    if (handled is ExceptionHolder) {
                        val cause = handled.cause
                        // A failure is rethrown unless it is this coroutine's own timeout. In that
                        // case an exception thrown by the block itself is preferred, and a normal
                        // block value is returned as is.
                        if (cause !is CoroutineTimeoutException || cause.coroutine !== coroutine) {
                            throw cause
                        }
                        if (blockResult is ExceptionHolder) {
                            throw blockResult.cause
                        }
                    } else {
                        blockResult = StringUtils2.unboxState(handled)
                    }
                    completion = blockResult
                }
            }
            return completion
        }

        @JvmStatic
        fun toFocusDirection(direction: Int): Int? {
            // Maps the codes 1 to 6 to the focus values used with View.requestFocus in
            // requestFocusInDirection. For example, 5 becomes 33, and any other code gives null.
            return when (direction) {
                5 -> 33
                6 -> 130
                3 -> 17
                4 -> 66
                1 -> 2
                2 -> 1
                else -> null
            }
        }

        // Rounds a positive duration up to whole milliseconds; anything else becomes 0.
        @JvmStatic
        fun toDelayMillis(duration: Long): Long {
            val positive = DurationMath.isPositive(duration)
            if (positive) {
                // Adds 999,999 ns before truncating, so any fraction rounds up: 1.5 ms becomes 2
                // ms, and 1 ns becomes 1 ms.
                return DurationMath.inWholeMilliseconds(
                    DurationMath.plus(duration, CoroutineHelpers.toDuration(999999L, DurationUnitKind.NANOSECONDS))
                )
            }
            if (positive) {
                throw NoBranchException(0, 0)
            }
            return 0L
        }

        @JvmStatic
        fun focusDirectionToEnum(previousFocus: Int): FocusDirectionValue? {
            // Inverse of toFocusDirection: 33 gives FocusDirectionValue(5), and any unknown value
            // gives null.
            return when (previousFocus) {
                1 -> FocusDirectionValue(2)
                2 -> FocusDirectionValue(1)
                17 -> FocusDirectionValue(3)
                33 -> FocusDirectionValue(5)
                66 -> FocusDirectionValue(4)
                130 -> FocusDirectionValue(6)
                else -> null
            }
        }

        @JvmStatic
        fun withTimeout(
            timeMillis: Long,
            block: SuspendBlock,
            frame: CoroutineFrame
        ): Any? {
            // A zero or negative limit fails at once, before the block starts. By contrast,
            // withTimeoutOrNull returns null in that case.
            if (timeMillis <= 0L) {
                throw CoroutineTimeoutException("Timed out immediately", null)
            }
            return runCoroutineWithTimeout(TimeoutTask(timeMillis, frame), block)
        }

        @JvmStatic
        fun withTimeoutDuration(
            timeout: Long,
            block: SuspendBlock,
            frame: CoroutineFrame
        ): Any? {
            // Rounds the duration up to whole milliseconds first, so a sub-millisecond duration
            // still gets a 1 ms limit instead of timing out immediately.
            return withTimeout(toDelayMillis(timeout), block, frame)
        }

        @JvmStatic
        fun parseAdResponse(jsonObject: JsonObjectNode, mid: AdMetadata): dramerex.af1 {
            // Each step yields null when its key or first element is absent, so any missing level
            // leaves every later value null instead of throwing.
            val adJson: JsonObjectNode? = jsonObject.get("ad_json")?.toObjectNode()
            val slots: JsonArrayNode? =
                adJson?.let { dramerex.su1.e(it, "slots") }

            val firstSlot: JsonObjectNode? =
                slots?.let { dramerex.su1.a(it, 0) }

            val slotAds: JsonArrayNode? =
                firstSlot?.let { dramerex.su1.e(it, "ads") }

            val topLevelAds: JsonArrayNode? =
                dramerex.su1.e(adJson, "ads")

            val headAd: JsonObjectNode? =
                topLevelAds?.let { dramerex.su1.a(it, 0) }

            val headMid: String? =
                headAd?.let { dramerex.su1.a(it, "ad_mid", "") }

            val declaredSlotCount: Boolean =
                slots != null && slots.elements.size == 1

            val legacySlotAdNode: JsonObjectNode? =
                slotAds?.let { dramerex.su1.a(it, 0) }

            val legacySlotAdMid: String? =
                legacySlotAdNode?.let { dramerex.su1.a(it, "ad_mid", "") }

            val hasSlotAdMid = legacySlotAdMid != null && !legacySlotAdMid.isBlank()

            // The mid from the first top-level ad wins. The first slot's first ad supplies the mid
            // only when there is no top-level ad mid, exactly one slot exists, and that slot's mid
            // is not blank. hasSlotAdMid is passed on in every case.
            val slotAdMid: String?
            if (headMid == null && declaredSlotCount && hasSlotAdMid) {
                slotAdMid = legacySlotAdMid
            } else {
                slotAdMid = headMid
            }

            val html: String? = jsonObject.get("ad_html")?.getAsString()

            val baseUrl: String? = jsonObject.get("ad_base_url")?.getAsString()

            return dramerex.af1(
                html,
                mid,
                baseUrl,
                adJson,
                slotAdMid,
                hasSlotAdMid
            )
        }

        // Resumable form of withTimeout that yields null when this call's own timeout fires.
        @JvmStatic
        fun withTimeoutOrNull(
            timeMillis: Long,
            block: SuspendBlock,
            frame: CoroutineFrame
        ): Any? {
            val state: TimeoutOrNullFrame
            // A set sign bit in label marks a re-entry of this same frame on resumption. The bit
            // is cleared, and the saved label chooses where to continue.
            if (frame is TimeoutOrNullFrame && (frame.label and Int.MIN_VALUE) != 0) {
                frame.label -= Int.MIN_VALUE
                state = frame
            } else {
                state = TimeoutOrNullFrame(frame)
            }
            val pending = state.result
            val suspended = SuspensionState.COROUTINE_SUSPENDED
            val coroutineRef: ObjectHolder
            when (state.label) {
                0 -> {
                    ResultKt.throwOnFailure(pending)
                    // A non-positive limit returns null without running the block.
                    if (timeMillis <= 0L) {
                        return null
                    }
                    coroutineRef = ObjectHolder(0)
                    val outcome: Any?
                    try {
                        state.timeoutRef = coroutineRef
                        state.label = 1
                        val coroutine = TimeoutTask(timeMillis, state)
                        coroutineRef.value = coroutine
                        outcome = runCoroutineWithTimeout(coroutine, block)
                    } catch (timeout: CoroutineTimeoutException) {
                        // Only this call's own TimeoutTask turns a timeout into null. A timeout
                        // from a nested or outer withTimeout is rethrown.
                        if (timeout.coroutine !== coroutineRef.value) {
                            throw timeout
                        }
                        return null
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                    return outcome
                }

                1 -> {
                    // On resumption the stored result is returned. If that result is this call's
                    // own timeout, null is returned instead.
                    coroutineRef = state.timeoutRef
                    try {
                        ResultKt.throwOnFailure(pending)
                        return pending
                    } catch (timeout: CoroutineTimeoutException) {
                        if (timeout.coroutine !== coroutineRef.value) {
                            throw timeout
                        }
                        return null
                    }
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }

        @JvmStatic
        fun parseAdConfig(jsonObject: JsonObjectNode): dramerex.jr2 {
            // The extra query parameters arrive as a JSON string that defaults to "{}". Its
            // members are copied in order into a LinkedHashMap of string values.
            val extraJsonString: String =
                dramerex.su1.a(jsonObject, "extra_query_params", "{}")

            var extraParams: MutableMap<String, String>?
            try {
                val parsed = JsonMapper().fromJson(
                    extraJsonString,
                    TypeRef<JsonObjectNode>(JsonObjectNode::class.java)
                ) as JsonObjectNode

                extraParams = LinkedHashMap()
                for ((key, value) in parsed.members) {
                    extraParams[key] = value.getAsString()
                }
            } catch (error: Exception) {
                // A parse failure records the message, or the class name when there is no message,
                // in the error report, and the config then uses an empty map.
                val messages = CommonUtils.errorReportFor(error).messages
                val message = error.message
                messages.add(message ?: error.javaClass.name)
                extraParams = null
            }

            // Each flag and string falls back to false, "" or 0 when its key is missing, so the
            // config is always built.
            val enablePrewarming: Boolean =
                dramerex.su1.a(jsonObject, "enable_prewarming", false)

            val prefetchUrl: String =
                dramerex.su1.a(jsonObject, "prefetch_url", "")

            val skipOfflineNotificationFlow: Boolean =
                dramerex.su1.a(jsonObject, "skip_offline_notification_flow", false)

            val enableHsdp: Boolean =
                dramerex.su1.a(jsonObject, "enable_hsdp_service", false)

            val targetPackage: String =
                dramerex.su1.a(jsonObject, "target_package", "")

            val callbackBitmask: Int =
                dramerex.su1.a(jsonObject, "hsdp_invocation_callback_bitmask", 0)

            val referrer: String =
                dramerex.su1.a(jsonObject, "referrer", "")

            return dramerex.jr2(
                enablePrewarming,
                prefetchUrl,
                skipOfflineNotificationFlow,
                enableHsdp,
                targetPackage,
                callbackBitmask,
                referrer,
                extraParams ?: emptyMap()
            )
        }

        @JvmStatic
        fun View.getRectInWindow(): FloatBounds {
            // The shared location array is overwritten by every call, so its two values are copied
            // out right away. A view at window position (10, 20) and size 100×50 gives bounds (10,
            // 20, 110, 70).
            val location = ViewLocationCache.tmpLocation
            getLocationInWindow(location)

            val left = location[0].toFloat()
            val top = location[1].toFloat()

            val right = left + width
            val bottom = top + height

            return FloatBounds(left, top, right, bottom)
        }

        @JvmStatic
        fun checkedAdd(a: Long, b: Long): Long {
            val sum = a + b

            // Overflow is possible only when a and b share a sign, and it shows as a sum with the
            // opposite sign. Long.MAX_VALUE + 1 therefore throws, while MAX_VALUE + (-1) does not.
            val overflow = a xor b >= 0L && a xor sum < 0L
            if (overflow) {
                throw ArithmeticException("overflow: checkedAdd($a, $b)")
            }

            return sum
        }

        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            // Without a pending cause, a close failure propagates. With one, it is attached to the
            // cause as suppressed, so the original error is the one that surfaces.
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                    return
                }
                try {
                    closeable.close()
                } catch (closeError: Throwable) {
                    cause.addSuppressed(closeError)
                }
            }
        }

        @JvmStatic
        fun delayMillis(timeMillis: Long, frame: CoroutineContinuation): Any? {
            // A non-positive delay returns Unit at once without suspending.
            if (timeMillis > 0L) {
                val waiter = ContinuationBase(1, CoroutineHelpers.intercepted(frame))
                waiter.initCancellability()

                // Long.MAX_VALUE is never scheduled, so that waiter resumes only when it is
                // cancelled.
                if (timeMillis < Long.MAX_VALUE) {
                    getCoroutineDelay(waiter.context).scheduleResumeAfterDelay(timeMillis, waiter)
                }

                val completion = waiter.getResult()
                if (completion === SuspensionState.COROUTINE_SUSPENDED) {
                    return completion
                }
            }
            return Unit
        }

        @JvmStatic
        fun delayDuration(duration: Long, frame: CoroutineContinuation): Any? {
            val completion = delayMillis(toDelayMillis(duration), frame)
            if (completion === SuspensionState.COROUTINE_SUSPENDED) {
                return completion
            }
            return Unit
        }

        @JvmStatic
        fun divideRounded(x: Long, y: Long, roundingMode: RoundingMode): Long {
            val div = x / y
            val rem = x - (y * div)
            if (rem == 0L) {
                return div
            }

            // signum is -1 when x and y differ in sign and +1 otherwise, which is the direction
            // that rounding away from zero moves the quotient.
            val signum = (x xor y shr 63).toInt() or 1

            return when (roundingMode) {
                RoundingMode.UNNECESSARY -> {
                    if (rem != 0L) {
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                    div
                }

                // Java division already truncates toward zero, so DOWN keeps div. For example, -7
                // / 2 gives -3 with remainder -1, FLOOR gives -4 and CEILING keeps -3.
                RoundingMode.DOWN -> div

                RoundingMode.FLOOR -> {
                    if (signum < 0) {
                        div + signum
                    } else {
                        div
                    }
                }

                RoundingMode.UP -> div + signum

                RoundingMode.CEILING -> {
                    if (signum > 0) {
                        div + signum
                    } else {
                        div
                    }
                }

                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRem = Math.abs(rem)
                    // abs compares the remainder with its distance to the next multiple: 0 is an
                    // exact tie, and a positive value is past the halfway point. For 7 / 2, div 3
                    // has remainder 1 and abs 0, so HALF_UP gives 4, HALF_DOWN gives 3, and
                    // HALF_EVEN gives 4 because 3 is odd.
                    val abs = absRem - (Math.abs(y) - absRem)

                    val increment =
                        if (abs == 0L) roundingMode == RoundingMode.HALF_UP || roundingMode == RoundingMode.HALF_EVEN && (div and 1L) != 0L else abs > 0L
                    if (increment) {
                        div + signum
                    } else {
                        div
                    }
                }

                else -> throw AssertionError()
            }
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun readPrefetchOptions(bundle: Bundle) {
            // From API 33 the source origin is read through the typed ParcelableCompat lookup;
            // older releases use the deprecated untyped getParcelable.
            if (Build.VERSION.SDK_INT >= 33) {
                val source = ParcelableCompat.getParcelable(
                    bundle,
                    "androidx.browser.customtabs.PrefetchOptions.KEY_SOURCE_ORIGIN"
                ) as Uri?
            } else {
                val source = bundle.getParcelable<Uri>(
                    "androidx.browser.customtabs.PrefetchOptions.KEY_SOURCE_ORIGIN"
                )
            }

            bundle.getBoolean(
                "androidx.browser.customtabs.PrefetchOptions.KEY_REQUIRES_ANONYMOUS_IP_WHEN_CROSS_ORIGIN"
            )
        }

        // Binary (Stein's) GCD of two non-negative values.
        @JvmStatic
        fun gcd(a: Long, b: Long): Long {
            NumberChecks.checkNonNegative(a, "a")
            NumberChecks.checkNonNegative(b, "b")
            // gcd(0, b) is b and gcd(a, 0) is a, so gcd(0, 0) is 0.
            if (a == 0L) return b

            if (b == 0L) return a

            val xTwos = java.lang.Long.numberOfTrailingZeros(a)
            var aLong = a shr xTwos

            val yTwos = java.lang.Long.numberOfTrailingZeros(b)
            var bLong = b shr yTwos
            // Each pass replaces the larger odd value with their odd-reduced difference. For
            // gcd(12, 18): 12 reduces to 3 with two twos and 18 to 9 with one; 9 - 3 = 6 halves to
            // 3, giving 3 shl 1 = 6.
            while (aLong != bLong) {
                val delta = aLong - bLong
                val minDeltaOrZero = (delta shr 63) and delta

                val temp = delta - minDeltaOrZero - minDeltaOrZero
                bLong += minDeltaOrZero
                aLong = temp shr java.lang.Long.numberOfTrailingZeros(temp)
            }

            return aLong shl Math.min(xTwos, yTwos)
        }

        @JvmStatic
        fun getCoroutineDelay(context: ExecutionContext): DelayScheduler {
            // Uses the context's interceptor when it can schedule delays, and otherwise
            // DefaultDelayProvider.INSTANCE.
            val element = context.get(InterceptorKeys.KEY)
            if (element is DelayScheduler) return element

            return DefaultDelayProvider.INSTANCE
        }

        @JvmStatic
        fun getMainHandler(): Handler? {
            if (mainHandler != null) {
                return mainHandler
            }
            // Double-checked creation: the lock is taken only while no handler exists, and is
            // checked again inside the lock so that at most one handler is ever stored.
            synchronized(AppUtils::class.java) {
                if (mainHandler == null) {
                    mainHandler = StringUtils2.createAsyncHandler(Looper.getMainLooper())
                }
            }
            return mainHandler
        }

    }

    abstract fun setActive(v: Boolean)

    abstract fun onStateChanged(state: Int)

    open fun onReset() {}

    abstract fun onRelease()

    abstract fun onOwnerChanged(
        node: WaiterNode?,
        permission: Thread?
    )

    abstract fun onTransferState(
        transactor: WaiterNode?,
        new: WaiterNode?
    )

    abstract fun onProgress(
        all: Int
    )

    @Throws(InvalidKeyException::class)
    abstract fun createCipherSession(
        opmode: Int,
        key: ByteArray?
    ): CipherSession

    abstract fun casState(
        sync: SyncState?,
        expectedValue: ThreadNode?,
        newValue: ThreadNode?
    ): Boolean

    abstract fun casNode(
        sync: SyncState?,
        expectedValue: WaiterNode?,
        newValue: WaiterNode?
    ): Boolean

    abstract fun casValue(
        sync: SyncState?,
        expectedValue: Any?,
        newValue: Any?
    ): Boolean
}
