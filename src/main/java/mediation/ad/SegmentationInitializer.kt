/*
 * Creates the shared UserValueSegmentation at startup and logs its current value type. When
 * AdConfig.debugEnabled is set, it also logs the full history dump.
 */
package mediation.ad

import android.content.Context

/**
 * 用户价值细分初始化器
 * 创建UserValueSegmentation实例并输出当前用户价值类型
 */
object SegmentationInitializer {

    /**
     * 初始化用户价值细分系统
     */
    fun initialize(context: Context) {
        val instance = UserValueSegmentation.getOrCreateInstance(context)
        AdLog.info("UserValueSegmentation initialized: ${instance.getCurrentUserValueType()}")
        if (AdConfig.debugEnabled) {
            AdLog.info(instance.getDebugInfo())
        }
    }
}
