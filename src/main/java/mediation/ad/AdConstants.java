/*
 * Holds shared timing constants in milliseconds and the string keys that name each ad source and
 * format. AdMediationConfig matches these keys by substring in hasSupport and by exact value in
 * hasDrainage and disableAdType, so how one key nests inside another matters.
 */
package mediation.ad;

public class AdConstants {
    /**
     * 5 * 1000 = 5000 ms, five seconds.
     */
    public static final int NATIVE_REFRESH_TIME = 5 * 1000;

    /**
     * 1 * 1000 = 1000 ms, one second.
     */
    public static final int NATIVE_CAN_CLICK_TIME = 1 * 1000;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. The product is computed in int before widening
     * to long, and it fits well under the int limit of about 2.147 billion. admobNotShow compares
     * elapsed time against this value.
     */
    public static final long DRAINAGE_REFRESH_TIME = 24 * 60 * 60 * 1000;

    /**
     * A mutable global flag with no initializer, so it is false until some code sets it.
     */
    public static boolean DEBUG;

    /**
     * Many keys extend a shorter key, such as adm_media inside adm_media_banner. Because
     * hasSupport asks whether the queried key contains a supported key, a shorter key left in the
     * supported set keeps every longer key that contains it enabled.
     */
    public static final class AdType {
        public static final String AD_SOURCE_ADMOB_NOREFRESH_MREC = "adm_media_norefresh_mrec";
        public static final String AD_SOURCE_ADMOB = "adm_media";
        public static final String AD_SOURCE_ADMOB_OPENAD = "adm_open";
        public static final String AD_SOURCE_ADMOB_M = "adm_media_m";
        public static final String AD_SOURCE_ADMOB_H = "adm_media_h";
        public static final String AD_SOURCE_ADMOB_INTERSTITIAL = "adm_media_interstitial";
        public static final String AD_SOURCE_ADMOB_INTERSTITIAL_M = "adm_media_interstitial_m";
        public static final String AD_SOURCE_ADMOB_INTERSTITIAL_H = "adm_media_interstitial_h";
        public static final String AD_SOURCE_ADMOB_BANNER = "adm_media_banner";
        public static final String AD_SOURCE_ADMOB_MREC = "adm_media_mrec";
        public static final String AD_SOURCE_ADMOB_BANNER_ONE = "adm_media_banner_one";
        public static final String AD_SOURCE_ADMOB_QUICK_BANNER = "adm_media_quick_banner";
        public static final String AD_SOURCE_ADMOB_QUICK_MREC = "adm_media_quick_mrec";
        public static final String AD_SOURCE_ADMOB_BANNER_H = "adm_media_banner_h";

        public static final String AD_SOURCE_APPLOVIN = "lovin_media";
        public static final String AD_SOURCE_APPLOVIN_INTERSTITIAL = "lovin_media_interstitial";
        public static final String AD_SOURCE_APPLOVIN_BANNER = "lovin_media_banner";
        public static final String AD_SOURCE_APPLOVIN_MREC = "lovin_media_mrec";
        public static final String AD_SOURCE_APPLOVIN_NOREFRESH_MREC = "lovin_media_norefresh_mrec";
        public static final String AD_SOURCE_APPLOVIN_OPENAD = "lovin_open";

        public static final String AD_SOURCE_DT_MREC = "dt_media_mrec";
        public static final String AD_SOURCE_DT_BANNER = "dt_media_banner";
        public static final String AD_SOURCE_DT_INTERSTITIAL = "dt_media_interstitial";

        /**
         * hasDrainage looks this key up with an exact set contains, not the substring match the
         * other sources use.
         */
        public static final String AD_SOURCE_DRAINAGE = "drainage";
    }
}
