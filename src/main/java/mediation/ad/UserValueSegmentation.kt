/*
 * Keeps a rolling record of interstitial ad requests and fills for each tier (h, m, l) and turns
 * it into one of the ad_user_* labels. It mirrors that data to SharedPreferences and reports
 * events and a user property through AdTracker. getOrCreateInstance builds the one process-wide
 * instance, whose init loads the stored lists, recomputes the label and publishes it. Callers feed
 * it through recordAdRequest, which appends to the tier's request list and, on a fill, hands off
 * to recordAdFill. The label changes only when updateUserValueType runs, directly or through
 * refreshUserValueType.
 */
package mediation.ad

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.edit

/**
 * 用户价值细分系统
 * 用于追踪用户广告填充情况并分类用户价值类型
 *
 * 数据存储规则：
 * - fillHistory: 最多记录8次广告填充成功的类型（h/m/l）
 * - requestHHistory/requestMHistory/requestLHistory: 各最多记录8次广告请求的成功/失败情况
 *
 * 用户分类规则（按优先级）：
 * 1. 填充历史为空 → ad_user_unknow
 *
 * 2. 看填充历史：
 *    - 历史中有h → ad_user_high
 *    - 历史没有h，有m → ad_user_medium
 *
 * 3. 看请求历史：
 *    - H、M、L请求历史都满8个且全部失败 → ad_user_noads
 *    - L请求历史满8个，l填充率 < 50% → ad_user_lowminus
 *    - L请求历史满8个，l填充率 >= 50% → ad_user_low
 *    - H、M请求历史都满8个且全部失败 → ad_user_low
 *
 * 4. 其他情况 → ad_user_unknow
 *
 * 性能优化：
 * - 初始化时从SharedPreferences读取历史数据到内存
 * - 运行时使用内存数据进行判断，提高性能
 * - 记录变化后写入SharedPreferences
 * - 不需要每次都读取SharedPreferences
 */
class UserValueSegmentation private constructor(context: Context) {

    /**
     * Double-checked lazy singleton: the unsynchronized read serves the common case, and the
     * re-check inside synchronized stops two racing threads from each building an instance, which
     * would load and publish twice.
     */
    companion object {
        @Volatile
        private var INSTANCE: UserValueSegmentation? = null


        fun getOrCreateInstance(context: Context): UserValueSegmentation {

            INSTANCE?.let { return it }

            return synchronized(this) {
                INSTANCE ?: run {
                    AdLog.debug("UserValueSegmentation: Creating new instance...")
                    // Only the application context is passed on, so the long-lived singleton does
                    // not keep the caller's Activity or Service alive.
                    val instance = UserValueSegmentation(context.applicationContext)

                    INSTANCE = instance
                    AdLog.debug("UserValueSegmentation: Instance created successfully")
                    instance
                }
            }
        }
    }

    /**
     * Backing store for the five keys written in saveHistory and read in loadHistory; MODE_PRIVATE
     * keeps the file to this app.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(
        "user_value_segmentation",
        Context.MODE_PRIVATE
    )


    /**
     * Fill tiers in arrival order, oldest first, each "h", "m" or "l"; recordAdFill trims it to
     * the newest 8.
     */
    private val fillHistory = mutableListOf<String>()


    /**
     * Request outcomes for each tier, true for a fill, oldest first and trimmed to the newest 8;
     * calculateUserValueType treats a size of 8 as a full window.
     */
    private val requestHHistory = mutableListOf<Boolean>()
    private val requestMHistory = mutableListOf<Boolean>()
    private val requestLHistory = mutableListOf<Boolean>()


    /**
     * Last published label; loadHistory replaces this default with the stored value, so
     * updateUserValueType compares against what was stored on the previous run.
     */
    private var currentValueType: String = "ad_user_unknow"

    /**
     * Order matters: the lists must be loaded before updateUserValueType reads them.
     * setUserProperty then runs unconditionally, so the label is published on every launch even
     * when unchanged, and twice when it did change.
     */
    init {
        AdLog.debug("UserValueSegmentation: Initializing...")
        loadHistory()
        AdLog.debug("UserValueSegmentation: History loaded from preferences")
        updateUserValueType()
        setUserProperty() // 设置用户属性
        AdLog.debug("UserValueSegmentation: Initialization complete. Current type: $currentValueType")
    }

    /**
     * 记录广告填充成功
     * @param adType 广告类型 (adm_media_interstitial_h/m/l)
     */
    fun recordAdFill(adType: String) {
        AdLog.debug("UserValueSegmentation: recordAdFill called with adType: $adType")
        // Exact string match: anything other than the h and m ids, unknown ids included, counts as
        // tier "l".
        val valueType = when {
            adType.equals("adm_media_interstitial_h") -> "h"
            adType.equals("adm_media_interstitial_m") -> "m"
            else -> "l"
        }
        AdLog.debug("UserValueSegmentation: Determined valueType: $valueType")

        fillHistory.add(valueType)
        AdLog.verbose("UserValueSegmentation: Added to fillHistory, current size: ${fillHistory.size}")
        // One removeAt(0) is enough because each call adds a single entry; a 9th fill drops the
        // oldest and leaves 8.
        if (fillHistory.size > 8) {
            val removed = fillHistory.removeAt(0)
            AdLog.verbose("UserValueSegmentation: Removed oldest fill record: $removed, new size: ${fillHistory.size}")
        }
        AdLog.debug("UserValueSegmentation: Current fillHistory: $fillHistory")

        // 上报广告填充事件
        reportAdFillEvent(valueType)

        // Persists every list plus the current label; recording a fill does not recompute the
        // label.
        saveHistory()
    }

    /**
     * 记录广告请求结果
     * @param adType 广告类型
     * @param filled 是否填充成功
     */
    fun recordAdRequest(adType: String, filled: Boolean) {
        AdLog.debug("UserValueSegmentation: recordAdRequest called with adType: $adType, filled: $filled")
        // Same tier choice as recordAdFill: h and m ids by exact match, and every other id goes to
        // the L list and the L event.
        if (adType.equals("adm_media_interstitial_h")) {
            AdLog.verbose("UserValueSegmentation: Recording H request")
            requestHHistory.add(filled)
            AdLog.verbose("UserValueSegmentation: Added to requestHHistory, current size: ${requestHHistory.size}")
            if (requestHHistory.size > 8) {
                val removed = requestHHistory.removeAt(0)
                AdLog.verbose("UserValueSegmentation: Removed oldest H request: $removed, new size: ${requestHHistory.size}")
            }
            AdLog.debug("UserValueSegmentation: Current requestHHistory: $requestHHistory")
            // 上报H类型广告请求事件
            reportAdRequestEvent("ad_inter_adrequest_h", filled)
        } else if (adType.equals("adm_media_interstitial_m")) {
            AdLog.verbose("UserValueSegmentation: Recording M request")
            requestMHistory.add(filled)
            AdLog.verbose("UserValueSegmentation: Added to requestMHistory, current size: ${requestMHistory.size}")
            if (requestMHistory.size > 8) {
                val removed = requestMHistory.removeAt(0)
                AdLog.verbose("UserValueSegmentation: Removed oldest M request: $removed, new size: ${requestMHistory.size}")
            }
            AdLog.debug("UserValueSegmentation: Current requestMHistory: $requestMHistory")
            // 上报M类型广告请求事件
            reportAdRequestEvent("ad_inter_adrequest_m", filled)
        } else {
            AdLog.verbose("UserValueSegmentation: Recording L request")
            requestLHistory.add(filled)
            AdLog.verbose("UserValueSegmentation: Added to requestLHistory, current size: ${requestLHistory.size}")
            if (requestLHistory.size > 8) {
                val removed = requestLHistory.removeAt(0)
                AdLog.verbose("UserValueSegmentation: Removed oldest L request: $removed, new size: ${requestLHistory.size}")
            }
            AdLog.debug("UserValueSegmentation: Current requestLHistory: $requestLHistory")
            // 上报L类型广告请求事件
            reportAdRequestEvent("ad_inter_adrequest_l", filled)
        }

        // A filled request also appends to fillHistory through recordAdFill, which saves; the else
        // branch saves directly, so each call writes preferences once.
        if (filled) {
            AdLog.verbose("UserValueSegmentation: Ad filled, recording fill history")
            recordAdFill(adType)
        } else {
            AdLog.verbose("UserValueSegmentation: Ad not filled, saving history only")
            saveHistory()
        }
    }

    /**
     * 热启动时刷新用户价值细分状态
     */
    fun refreshUserValueType() {
        AdLog.debug("UserValueSegmentation: refreshUserValueType called (hot start)")
        // 只重新计算用户价值类型，不重新加载历史数据
        updateUserValueType()
        saveHistory()
    }

    /**
     * 获取当前用户价值类型
     */
    fun getCurrentUserValueType(): String {
        AdLog.verbose("UserValueSegmentation: getCurrentUserValueType called, returning: $currentValueType")
        return currentValueType
    }

    /**
     * 获取调试信息
     */
    fun getDebugInfo(): String {
        AdLog.verbose("UserValueSegmentation: getDebugInfo called")
        // trimIndent strips the shared leading indentation, so each line starts at column 0; an
        // empty list prints nothing after its colon.
        val debugInfo = """
            Current Value Type: $currentValueType
            Fill History (${fillHistory.size}): ${fillHistory.joinToString(", ")}
            Request H History (${requestHHistory.size}): ${requestHHistory.joinToString(", ")}
            Request M History (${requestMHistory.size}): ${requestMHistory.joinToString(", ")}
            Request L History (${requestLHistory.size}): ${requestLHistory.joinToString(", ")}
        """.trimIndent()
        AdLog.verbose("UserValueSegmentation: Debug info:\n$debugInfo")
        return debugInfo
    }

    /**
     * 计算用户价值类型
     */
    fun calculateUserValueType(): String {
        AdLog.verbose("UserValueSegmentation: calculateUserValueType called")
        AdLog.verbose("UserValueSegmentation: fillHistory size: ${fillHistory.size}, content: $fillHistory")

        // 填充历史为空时直接返回unknow
        if (fillHistory.isEmpty()) {
            AdLog.debug("UserValueSegmentation: No fill history, returning UNKNOWN")
            return "ad_user_unknow"
        }

        // 第一步：优先看填充历史（只检查h和m，忽略l）
        val hasH = fillHistory.contains("h")
        val hasM = fillHistory.contains("m")

        AdLog.verbose("UserValueSegmentation: hasH=$hasH, hasM=$hasM")

        // 检查填充历史中是否有h
        if (hasH) {
            AdLog.debug("UserValueSegmentation: Has H in fill history, returning HIGH")
            return "ad_user_high"
        }

        // 检查填充历史中是否有m（但没有h）
        if (hasM) {
            AdLog.debug("UserValueSegmentation: Has M in fill history (no H), returning MEDIUM")
            return "ad_user_medium"
        }

        // 计算L请求的填充率
        var lFillRate = 0f
        if (requestLHistory.isNotEmpty()) {
            val lSuccessCount = requestLHistory.count { it }
            lFillRate = lSuccessCount.toFloat() / requestLHistory.size
            AdLog.verbose("UserValueSegmentation: L fill rate: $lSuccessCount/${requestLHistory.size} = $lFillRate")
        } else {
            AdLog.verbose("UserValueSegmentation: No L request history")
        }

        // The isNotEmpty check matters because none() is true on an empty list, which would count
        // an untried tier as all-failed.
        val allHRequestsFailed = requestHHistory.isNotEmpty() && requestHHistory.none { it }
        val allMRequestsFailed = requestMHistory.isNotEmpty() && requestMHistory.none { it }
        val allLRequestsFailed = requestLHistory.isNotEmpty() && requestLHistory.none { it }

        AdLog.verbose("UserValueSegmentation: allHRequestsFailed=$allHRequestsFailed (size=${requestHHistory.size})")
        AdLog.verbose("UserValueSegmentation: allMRequestsFailed=$allMRequestsFailed (size=${requestMHistory.size})")
        AdLog.verbose("UserValueSegmentation: allLRequestsFailed=$allLRequestsFailed (size=${requestLHistory.size})")

        // 检查是否所有类型的广告请求历史都填满且全部失败
        if (allHRequestsFailed && requestHHistory.size >= 8 &&
            allMRequestsFailed && requestMHistory.size >= 8 &&
            allLRequestsFailed && requestLHistory.size >= 8) {
            AdLog.debug("UserValueSegmentation: All ad types failed with full history, returning NO_ADS")
            return "ad_user_noads"
        }

        // 当L的请求历史填满8次后，根据填充率判断
        if (lFillRate < 0.5f && requestLHistory.size >= 8) {
            AdLog.debug("UserValueSegmentation: L fill rate < 50% and history full, returning LOW_MINUS")
            return "ad_user_lowminus"
        }
        if (lFillRate >= 0.5f && requestLHistory.size >= 8) {
            AdLog.debug("UserValueSegmentation: L fill rate >= 50% and history full, returning LOW")
            return "ad_user_low"
        }

        // H和M的请求历史都填满且全部失败时返回low
        if (allHRequestsFailed && requestHHistory.size >= 8 &&
            allMRequestsFailed && requestMHistory.size >= 8) {
            AdLog.debug("UserValueSegmentation: All H and M requests failed with full history, returning LOW")
            return "ad_user_low"
        }

        // Covers "l"-only fills whose request history is still too short to judge.
        AdLog.debug("UserValueSegmentation: No conditions met, returning UNKNOWN")
        return "ad_user_unknow"
    }

    /**
     * 更新用户价值类型
     */
    fun updateUserValueType() {
        AdLog.verbose("UserValueSegmentation: updateUserValueType called")
        val oldType = currentValueType
        AdLog.verbose("UserValueSegmentation: Old value type: $oldType")
        val newType = calculateUserValueType()
        AdLog.verbose("UserValueSegmentation: New value type: $newType")

        // The property is pushed only on a change. The new label lives in memory until a later
        // saveHistory stores it.
        if (oldType != newType) {
            AdLog.info("UserValueSegmentation: User value type changed from $oldType to $newType")
            currentValueType = newType
            setUserProperty() // 更新用户属性
        } else {
            AdLog.verbose("UserValueSegmentation: User value type unchanged: $newType")
        }
    }

    /**
     * 从SharedPreferences加载历史数据
     * 只在初始化时调用一次
     */
    private fun loadHistory() {
        AdLog.verbose("UserValueSegmentation: Loading history from SharedPreferences...")

        // 加载填充历史
        val fillHistoryStr = prefs.getString("fill_history", "") ?: ""
        if (fillHistoryStr.isNotEmpty()) {
            fillHistory.addAll(fillHistoryStr.split(","))
            AdLog.verbose("UserValueSegmentation: Loaded fillHistory: $fillHistory")
        } else {
            AdLog.verbose("UserValueSegmentation: No fillHistory found")
        }

        // 加载请求H历史
        val requestHStr = prefs.getString("request_h_history", "") ?: ""
        if (requestHStr.isNotEmpty()) {
            // toBoolean gives true only for "true", ignoring case; any other token loads as false.
            requestHHistory.addAll(requestHStr.split(",").map { it.toBoolean() })
            AdLog.verbose("UserValueSegmentation: Loaded requestHHistory: $requestHHistory")
        } else {
            AdLog.verbose("UserValueSegmentation: No requestHHistory found")
        }

        // 加载请求M历史
        val requestMStr = prefs.getString("request_m_history", "") ?: ""
        if (requestMStr.isNotEmpty()) {
            requestMHistory.addAll(requestMStr.split(",").map { it.toBoolean() })
            AdLog.verbose("UserValueSegmentation: Loaded requestMHistory: $requestMHistory")
        } else {
            AdLog.verbose("UserValueSegmentation: No requestMHistory found")
        }

        // 加载请求L历史
        val requestLStr = prefs.getString("request_l_history", "") ?: ""
        if (requestLStr.isNotEmpty()) {
            requestLHistory.addAll(requestLStr.split(",").map { it.toBoolean() })
            AdLog.verbose("UserValueSegmentation: Loaded requestLHistory: $requestLHistory")
        } else {
            AdLog.verbose("UserValueSegmentation: No requestLHistory found")
        }

        // 加载当前价值类型
        currentValueType = prefs.getString("current_value_type", "ad_user_unknow") ?: "ad_user_unknow"
        AdLog.debug("UserValueSegmentation: Loaded currentValueType: $currentValueType")
    }

    /**
     * 保存历史数据到SharedPreferences
     */
    private fun saveHistory() {
        AdLog.verbose("UserValueSegmentation: Saving history to SharedPreferences...")
        AdLog.verbose("UserValueSegmentation: fillHistory: $fillHistory")
        AdLog.verbose("UserValueSegmentation: requestHHistory: $requestHHistory")
        AdLog.verbose("UserValueSegmentation: requestMHistory: $requestMHistory")
        AdLog.verbose("UserValueSegmentation: requestLHistory: $requestLHistory")
        AdLog.verbose("UserValueSegmentation: currentValueType: $currentValueType")

        // The core-ktx edit defaults to apply(), so the write is queued asynchronously. Values are
        // comma-joined; tier letters and booleans contain no commas, so loadHistory's split
        // restores them exactly.
        prefs.edit {
            // 保存填充历史
            putString("fill_history", fillHistory.joinToString(","))

            // 保存请求H历史
            putString("request_h_history", requestHHistory.joinToString(","))

            // 保存请求M历史
            putString("request_m_history", requestMHistory.joinToString(","))

            // 保存请求L历史
            putString("request_l_history", requestLHistory.joinToString(","))

            // 保存当前价值类型
            putString("current_value_type", currentValueType)

        }
        AdLog.verbose("UserValueSegmentation: History saved successfully")
    }

    /**
     * 上报广告填充事件
     */
    private fun reportAdFillEvent(valueType: String) {
        AdLog.verbose("UserValueSegmentation: Reporting ad fill event for type: $valueType")
        // The same bundle, carrying the tier letter, goes to both the total event and the tier
        // event.
        val bundle = Bundle().apply {
            putString("ad_type", valueType)
        }

        // 上报总填充事件
        AdLog.verbose("UserValueSegmentation: Reporting event: ad_inter_adfill_total")
        AdTracker.getInstance().logEvent("ad_inter_adfill_total", bundle)

        // 上报特定类型的填充事件
        when (valueType) {
            "h" -> {
                AdLog.verbose("UserValueSegmentation: Reporting event: ad_inter_adfill_h")
                AdTracker.getInstance().logEvent("ad_inter_adfill_h", bundle)
            }
            "m" -> {
                AdLog.verbose("UserValueSegmentation: Reporting event: ad_inter_adfill_m")
                AdTracker.getInstance().logEvent("ad_inter_adfill_m", bundle)
            }
            "l" -> {
                AdLog.verbose("UserValueSegmentation: Reporting event: ad_inter_adfill_l")
                AdTracker.getInstance().logEvent("ad_inter_adfill_l", bundle)
            }
        }
    }



    /**
     * 设置用户属性
     */
    private fun setUserProperty() {
        AdLog.debug("UserValueSegmentation: Setting user property - ad_value_type = $currentValueType")
        // Publishes the label under ad_value_type; called from init and from updateUserValueType
        // when the label changes.
        AdTracker.getInstance().setUserProperty("ad_value_type", currentValueType)
        AdLog.verbose("UserValueSegmentation: User property set successfully")
    }

    /**
     * 上报广告请求事件
     */
    private fun reportAdRequestEvent(eventName: String, filled: Boolean) {
        AdLog.verbose("UserValueSegmentation: Reporting ad request event: $eventName, filled: $filled")
        // Each request sends the total and tier events with the filled flag; a failure also goes
        // on to reportAdUnfillEvent.
        val bundle = Bundle().apply {
            putBoolean("filled", filled)
        }
        // 上报总请求事件
        AdLog.verbose("UserValueSegmentation: Reporting event: ad_inter_adrequest_total")
        AdTracker.getInstance().logEvent("ad_inter_adrequest_total", bundle)
        // 上报特定类型的请求事件
        AdTracker.getInstance().logEvent(eventName, bundle)

        // 如果是unfill，额外上报unfill事件
        if (!filled) {
            reportAdUnfillEvent(eventName)
        }
    }

    /**
     * 上报广告unfill事件
     */
    private fun reportAdUnfillEvent(eventName: String) {
        AdLog.verbose("UserValueSegmentation: Reporting ad unfill event for: $eventName")
        val bundle = Bundle()
        // 上报总unfill事件
        AdLog.verbose("UserValueSegmentation: Reporting event: ad_inter_adunfill_total")
        AdTracker.getInstance().logEvent("ad_inter_adunfill_total", bundle)
        // 上报特定类型的unfill事件
        when (eventName) {
            "ad_inter_adrequest_h" -> {
                AdLog.verbose("UserValueSegmentation: Reporting event: ad_inter_adunfill_h")
                AdTracker.getInstance().logEvent("ad_inter_adunfill_h", bundle)
            }
            "ad_inter_adrequest_m" -> {
                AdLog.verbose("UserValueSegmentation: Reporting event: ad_inter_adunfill_m")
                AdTracker.getInstance().logEvent("ad_inter_adunfill_m", bundle)
            }
            "ad_inter_adrequest_l" -> {
                AdLog.verbose("UserValueSegmentation: Reporting event: ad_inter_adunfill_l")
                AdTracker.getInstance().logEvent("ad_inter_adunfill_l", bundle)
            }
        }
    }
}
