/*
 * Models an ad outcome as either a success ratio or a failure reason.
 */
package mediation.ad.adapter

sealed class AdResult {
    data class Success(val ratio: Float) : AdResult()
    data class Exception(val reason: String) : AdResult()

    //MRECe广告曝光无效
    data class ExposureIssue(val reason: String) : AdResult()

}
