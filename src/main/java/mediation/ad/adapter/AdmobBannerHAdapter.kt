package mediation.ad.adapter

import android.app.Activity

/**
 * Adapter banner H của AdMob.
 *
 * Biến thể này chỉ override tên adapter để phân tích và quản lý theo
 * dòng riêng, còn luồng tải/hủy banner dùng chung AdmobBannerAdapter.
 */
class AdmobBannerHAdapter(
    activity: Activity,
    cacheKey: String,
    placementId: String,
    sizeSpec: String?
) : AdmobBannerAdapter(
    activity,
    cacheKey,
    placementId,
    sizeSpec
) {
    /**
     * Only the name differs. Because it is not an mrec name, getAdSize uses the 56dp default or
     * the adaptive size.
     */
    public override fun getName2(): String = "adm_media_banner_h"
}
