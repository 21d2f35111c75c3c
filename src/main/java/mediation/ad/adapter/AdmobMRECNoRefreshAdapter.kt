/*
 * Same MREC banner loading and reporting as AdmobMRECAdapter, with only the returned name changed.
 */
package mediation.ad.adapter

import android.app.Activity

class AdmobMRECNoRefreshAdapter(
    activity: Activity?,
    key: String,
    placementId: String,
    adUnitId: String
) : AdmobMRECAdapter(activity, key, placementId, adUnitId) {
    override fun getName2(): String = "adm_media_norefresh_mrec"
}
