/*
 * Shared static constants: page and intent extra keys, analytics event names, ad scene names,
 * permission groups, notification ids, request codes, external link strings and millisecond
 * durations. Each duration is written as a product so that its unit stays readable.
 */
package com.calnerix.beautymirror.constant;

import android.Manifest;

public class Constants {
    public static final String PAGE_MYPHOTO = "myphoto";
    public static final String PAGE_SETTINGS = "settings";

    public static final String SAVE_DIR_NAME = "BeautyMirror";

    /**
     * The three request codes differ from each other, so a result handler comparing against them
     * can tell the three flows apart.
     */
    public static final int REQUEST_CODE_MYPHOTO_TO_GALLERY = 10000;
    public static final int REQUEST_CODE_BACK_TO_HOME = 10001;
    public static final int REQUEST_CODE_LIGHT_TO_HOME = 10002;

    /**
     * Each array groups permission names from android.Manifest.
     */
    public static final String[] PERMISSION_READ_WRITE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSION_READ_MEDIA_IMAGES = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES
    };

    public static final String[] PERMISSION_CAMERA = new String[]{
            Manifest.permission.CAMERA
    };


    /**
     * Holds the same string as AD_SCENE_HOME_TOP_BANNER, so the two cannot be told apart by value.
     */
    public static final String HOME_TOP_BANNER = "ob_home_top_banner";
    public static final String MIRROR_LIGHT_TL_CLICK = "mirror_light_tl_click";
    public static final String MIRROR_LIGHT_TL_SHOW = "mirror_light_tl_show";
    public static final String HOME_SAVE_CLICK = "home_save_click";
    public static final String OPEN_ADS = "ob_openads";
    public static final String USER_PROPERTY_MCC = "countrymcc";

    //埋点 会员按钮展示次数
    public static final String VIP_SHOW_TOTAL = "vip_show_total";
    //埋点 会员按钮点击次数
    public static final String VIP_CLICK_TOTAL = "vip_click_total";
    //埋点 会员购买成功次数
    public static final String VIP_SUCCESS_TOTAL = "vip_success_total";

    /**
     * Show, click and success events form a set, matching the pattern of the VIP totals above.
     */
    public static final String VIP_BGT_MONTH_SHOW = "vip_bgt_month_show";
    public static final String VIP_BGT_MONTH_CLICK = "vip_bgt_month_click";
    public static final String VIP_BGT_MONTH_SUC = "vip_bgt_month_suc";


    public static final String AD_SCENE_HOME_TOP_BANNER = "ob_home_top_banner";
    public static final String AD_BANNER_REFERRAL_SHOW = "ad_banner_referral_show";
    public static final String AD_BANNER_REFERRAL_CLICK = "ad_banner_referral_click";
    //埋点 Home点击返回 HOME 插屏
    public static final String AD_SCENE_HOME_BACK_INTER = "ob_home_back_inter";


    public static final String PRIVACY_POLICY = "https://www.sample-apps.example/about-us/privacy-policy/";
    public static final String TERM_OF_USE ="https://www.sample-apps.example/about-us/terms-of-service/";

    public static final String FAMILY_MARKET_URI = "market://search?q=pub:Sample+Publisher";


    /**
     * Must match the FileProvider authority declared in the manifest, or content URIs for shared
     * files cannot be built.
     */
    public static final String FILE_PROVIDER_AUTH = "com.calnerix.beautymirror.provider";

    /**
     * Prefix that turns an asset-relative path into a file URI for the bundled assets folder.
     */
    public static final String ASSET_SCHEME = "file:///android_asset/";

    /**
     * Intent extra keys for a list of URIs and for an index into that list.
     */
    public static final String EXTRA_URI_LIST = "uriList";
    public static final String EXTRA_URI_LIST_INDEX = "uriListIndex";

    //统计数据埋点
    public static final String OB_HOME_TOP_BANNER_QUICK = "ob_home_top_banner_quick";
    public static final String OB_HOME_BACK_INTER_H_M = "ob_home_back_inter_h_m";

    public static final String EXTRA_FROM_PAGE = "fromPage";


    /**
     * EXTRA_FROM_FRAME and EXTRA_PAGE_FRAME share the value frame, so a check on either one
     * matches both.
     */
    public static final String EXTRA_FROM_FRAME = "frame";
    public static final String EXTRA_FROM_TOP_BANNNER = "banner";
    public static final String EXTRA_FROM_LIGHT = "light";
    public static final String EXTRA_FROM_MENU = "menu";
    public static final String EXTRA_FROM_TL = "tl";
    public static final String EXTRA_PAGE_BGT = "bgt";


    public static final String EXTRA_FROM_LIFETIME = "lifetime";
    public static final String NEW_USER_PRE = "newuser_";
    public static final String EXTRA_FROM_RETAIN = "retain";

    public static final String EXTRA_PAGE_NEW_USER = "newuser";
    public static final String EXTRA_PAGE_FRAME = "frame";
    public static final String EXTRA_PAGE_REG = "reg";

    /**
     * Notification id and two request codes for the pin reminder; the channel id and name identify
     * its notification channel.
     */
    public static final int PIN_REMINDER_NOTIFY_ID = 1012;
    public static final String CHANNEL_ID_PIN_REMINDER = "mirror_pin_reminder";
    public static final String CHANNEL_NAME_PIN_REMINDER = "PinReminder";
    public static final int NOTIFICATION_REQUEST_CODE_PIN_REMINDER = 21007;
    public static final int NOTIFICATION_REQUEST_CODE_PIN_REMINDER_CANCEL = 21008;
    /**
     * Durations in milliseconds, for example 60*1000 = 60,000 for one minute.
     */
    public static final long ONE_MINUTE_TIME = 60*1000;
    public static final long HALF_MINUTE_TIME = 30*1000;
    public static final long TWO_MINUTES_TIME = 2*60*1000;

    public static final long ONE_HOUR_PERIOD = 60*60*1000;
    /**
     * 5*24*60*60*1000 = 432,000,000 is computed in int arithmetic before widening to long, which
     * stays within int range, as does ONE_DAY_PERIOD at 86,400,000.
     */
    public static final long FIVE_DAYS_PERIOD = 5*24*60*60*1000;
    public static final long ONE_DAY_PERIOD = 24*60*60*1000;
}
