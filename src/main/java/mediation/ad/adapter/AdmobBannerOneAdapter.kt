package mediation.ad.adapter

import android.app.Activity

/**
 * Adapter banner One của AdMob.
 *
 * Biến thể này đăng ký placement vào bộ nhận dạng banner One rồi tái
 * sử dụng luồng tải banner của adapter cha.
 */
class AdmobBannerOneAdapter(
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
    public override fun getName2(): String = "adm_media_banner_one"
    /**
     * The placement key is recorded before delegating, so it is set even when the parent load
     * returns early.
     */
    public override fun load(activity: Activity, listener: IAdLoadListener) {
        MediaAdLoader.bannerOneRecords.put(
            this.placementId + "adm_media_banner_one", true
        )
        super.load(activity, listener)
    }
}
