/*
 * Keeps the event names and parameter keys passed to Firebase Analytics in one place, so senders
 * such as DataReportUtils share one spelling, and converts a millisecond duration into a
 * minute-range label. Only the string values reach Firebase, never the constant names, so changing
 * a value makes a new event while old data stays under the old name. Because report also logs a
 * "newuser_" copy, each value has to fit Firebase's 40-character event-name limit with those 8
 * extra characters added.
 */
package com.calnerix.beautymirror.firebase;

public class Events {

    /**
     * Bundle key that DataReportUtils uses for the single detail value sent with events such as
     * frame_click, mirror_light_click and the longtime_user events.
     */
    public final static String PARAMS_DETAIL = "detail";
    public final static String PARAMS_ERROR = "error";

    /**
     * The rate_time_ events are separate names, and any detail travels as a bundle value rather
     * than in the name.
     */
    public final static String RATE_TIME_SHOW = "rate_time_show";
    public final static String RATE_TIME_STAR_CLICK = "rate_time_star_click";
    public final static String RATE_TIME_BUTTON_CLICK = "rate_time_button_click";
    public final static String RATE_TIME_BACK = "rate_time_back";

    /**
     * Values use lowercase words joined by underscores, as Firebase event names allow only
     * letters, digits and underscores.
     */
    public final static String APP_ACTIVE = "app_active";
    public final static String APP_SPLASH_SHOW = "app_splash_show";
    public final static String APP_STORE_SUBSCRIPTION_CONVERT = "app_store_subscription_convert";
    public final static String APP_STORE_SUBSCRIPTION_CANCEL = "app_store_subscription_cancel";
    public final static String DONATE_ICON_CLICK = "donate_icon_click";
    public final static String DONATE_WINDOS_SHOW = "donate_windos_show";
    public final static String DONATE_WINDOS_LEVEL1_BUY = "donate_windos_level1_buy";
    public final static String DONATE_WINDOS_LEVEL2_BUY = "donate_windos_level2_buy";
    public final static String DONATE_WINDOS_LEVEL3_BUY = "donate_windos_level3_buy";
    public final static String DONATE_WINDOS_LEVEL4_BUY = "donate_windos_level4_buy";
    public final static String DONATE_WINDOS_CANCLE = "donate_windos_cancle";
    public final static String DONATE_CONTINUE_CLICK = "donate_continue_click";

    /**
     * The camera_open_ events are plain names; any timing or error detail has to be sent in the
     * bundle.
     */
    public final static String CAMERA_OPEN_START = "camera_open_start";
    public final static String CAMERA_OPEN_SUCCESS = "camera_open_success";
    public final static String CAMERA_OPEN_SLOW = "camera_open_slow";
    public final static String CAMERA_ERROR = "camera_error";

    /**
     * Each permission has its own show, allow and reject triple, so the two sets can be counted
     * apart.
     */
    public static final String PERMIT_STORAGE_SHOW = "permit_storage_show";
    public static final String PERMIT_STORAGE_ALLOW = "permit_storage_allow";
    public static final String PERMIT_STORAGE_REJECT = "permit_storage_reject";

    public static final String PERMIT_CAMERA_SHOW = "permit_camera_show";
    public static final String PERMIT_CAMERA_ALLOW = "permit_camera_allow";
    public static final String PERMIT_CAMERA_REJECT = "permit_camera_reject";

    /**
     * The ump_dialog_ group is the longest here, and its longest value, with the "newuser_" prefix
     * added, comes to 39 characters, only one short of Firebase's limit, so any new name in this
     * group must stay as short.
     */
    public static final String UMP_DIALOG_LOAD = "ump_dialog_load";
    public static final String UMP_DIALOG_LOAD_EXIT_APP = "ump_dialog_load_exit_app";
    public static final String UMP_DIALOG_LOAD_ERROR = "ump_dialog_load_error";
    public static final String UMP_DIALOG_LOAD_CHANGE_PAGE = "ump_dialog_load_change_page";
    public static final String UMP_DIALOG_LOAD_NO_NET = "ump_dialog_load_no_net";
    public static final String UMP_DIALOG_LOAD_WITH_NET = "ump_dialog_load_with_net";
    public static final String UMP_DIALOG_REQUIRED = "ump_dialog_required";
    public static final String UMP_DIALOG_OBTAINED = "ump_dialog_obtained";
    public static final String UMP_DIALOG_UNKNOW = "ump_dialog_unknow";
    public static final String UMP_DIALOG_NOT_REQUIRED = "ump_dialog_not_required";
    public static final String UMP_DIALOG_REQUEST_ERROR = "ump_dialog_request_error";
    public static final String UMP_DIALOG_DISMISS = "ump_dialog_dismiss";
    public static final String UMP_DIALOG_REQUEST_SUCCESS = "ump_dialog_request_success";
    public static final String UMP_DIALOG_DISMISS_REQUIRED = "ump_dialog_dismiss_required";
    public static final String UMP_DIALOG_DISMISS_OBTAINED = "ump_dialog_dismiss_obtained";
    public static final String UMP_DIALOG_DISMISS_NOT_REQUIRED = "ump_dialog_dismiss_not_required";
    public static final String UMP_DIALOG_DISMISS_UNKNOW = "ump_dialog_dismiss_unknow";
    public static final String UMP_DIALOG_DISMISS_CONSENT = "ump_dialog_dismiss_consent";
    public static final String UMP_DIALOG_DISMISS_NOT_CONSENT = "ump_dialog_dismiss_not_consent";
    public static final String UMP_DIALOG_CHECK_UMP_STATUS = "ump_dialog_check_ump_status";

    /**
     * A true and a false event are used here, not a single event with a flag, so each result is
     * counted as its own event.
     */
    public static final String IAB_TCF_PURPOSECONSENTS_TRUE = "iab_tcf_purposeconsents_true";
    public static final String IAB_TCF_PURPOSECONSENTS_FALSE = "iab_tcf_purposeconsents_false";


    /**
     * Two numbered names, so the two cases are counted apart.
     */
    public final static String OOM_DECODE_1 = "oom_decode_1";
    public final static String OOM_DECODE_2 = "oom_decode_2";

    public final static String NOTIBAR_SHOW = "notibar_show";
    public final static String NOTIBAR_CLICK = "notibar_click";

    /**
     * The setting_ events share a prefix, so filtering on it in the dashboard brings up the whole
     * group.
     */
    public final static String SETTING_SHOW = "setting_show";
    public final static String SETTING_NOTIBAR_CLICK_TOTAL = "setting_notibar_click_total";
    public final static String SETTING_BUTTONNAVIGATION_CLICK = "setting_buttonnavigation_click";
    public final static String SETTING_LANGUAGE_CLICK = "setting_language_click";
    public final static String SETTING_PRIVACYPOLICY_CLICK = "setting_privacypolicy_click";
    public final static String SETTING_RATE_CLICK = "setting_rate_click";
    public final static String SETTING_FEEDBACK_CLICK = "setting_feedback_click";
    public final static String SETTING_NOTIBAR_SWITCHOFF = "setting_notibar_switchoff";
    public final static String SETTING_NOTIBAR_SWITCHON = "setting_notibar_switchon";

    /**
     * The menu_ click events are separate names, each counted on its own.
     */
    public final static String MENU_SHOW = "menu_show";
    public final static String MENU_PRO_CLICK = "menu_pro_click";
    public final static String MENU_MOREAPPS_CLICK = "menu_moreapps_click";
    public final static String MENU_SETTINGS_CLICK = "menu_settings_click";
    public final static String MENU_MYPIC_CLICK = "menu_mypic_click";
    public final static String MENU_AD_CLICK = "menu_ad_click";
    public final static String MENU_DONATE_CLICK = "menu_donate_click";
    public final static String MENU_MIRRORLIGHT_CLICK = "menu_mirrorlight_click";
    public final static String MENU_MIRRORFRAME_CLICK = "menu_mirrorframe_click";

    /**
     * The home_ events share a prefix, so a prefix filter brings up the whole group.
     */
    public final static String HOME_SHOW = "home_show";
    public final static String HOME_MYPHOTO_CLICK = "home_myphoto_click";
    public final static String HOME_ZOOM_TOTAL = "home_zoom_total";
    public final static String HOME_MENU_CLICK = "home_menu_click";

    /**
     * This is a name of its own, not the "home_frame_" text that reportFrame puts in the detail of
     * frame_click.
     */
    public final static String HOME_FRAME_CLICK = "home_frame_click";

    /**
     * reportFrame sends this with the detail "home_frame_" + reportId, or "none".
     */
    public final static String FRAME_CLICK = "frame_click";

    public final static String HOME_LIGHT_TURNON = "home_light_turnon";
    public final static String HOME_LIGHT_TURNFF = "home_light_turnff";

    /**
     * reportLight sends this with the detail set to the light name for ids 0 to 7, or "none" for
     * any other id.
     */
    public final static String MIRROR_LIGHT_CLICK = "mirror_light_click";

    /**
     * The constant name and its string value are spelled differently; Firebase receives only the
     * value.
     */
    public final static String HOME_FREEZE_CLCIK = "home_freeze_click";
    public final static String HOME_FREEZE_BUTTON_CANCEL = "home_freeze_button_cancel";
    public final static String HOME_FREEZE_EXIT = "home_freeze_exit";
    public final static String HOME_FREEZE_CANCEL = "home_freeze_cancel";

    /**
     * The home_sclighten_ events are separate names, and each is counted on its own.
     */
    public final static String HOME_SCLIGHTEN_TOTAL = "home_sclighten_total";
    public final static String HOME_SCLIGHTEN_LOW = "home_sclighten_low";
    public final static String HOME_SCLIGHTEN_HIGH = "home_sclighten_high";
    public final static String HOME_SCLIGHTEN_HIGHEST = "home_sclighten_highest";
    public final static String HOME_SCLIGHTEN_EV = "home_sclighten_ev";

    public final static String BYE_SHOW = "bye_show";

    /**
     * The camera_ events that follow are separate names from the camera_open_ ones above.
     */
    public final static String CAMERA_FRAME_FREEZE = "camera_frame_freeze";
    public final static String CAMERA_BLACK_SCREEN = "camera_black_screen";
    public final static String CAMERA_PERMISSION_BLOCKED = "camera_permission_blocked";
    public final static String CAMERA_CLOSED = "camera_closed";
    public final static String CAMERA_RECOVER_ATTEMPT = "camera_recover_attempt";
    public final static String CAMERA_RECOVER_SUCCESS = "camera_recover_success";
    public final static String CAMERA_RECOVER_FAIL = "camera_recover_fail";

    /**
     * These values are also preference keys: saveFeatureClick stores the "used_N" marker under
     * them and reportFeatureClickAll reads it back. Changing a value both renames the event and
     * loses any marker already saved under the old key.
     */
    public final static String LONGTIME_USER_FREEZE = "longtime_user_freeze";
    public final static String LONGTIME_USER_SCLIGHTEN = "longtime_user_sclighten";
    public final static String LONGTIME_USER_LIGHTCHOOSE = "longtime_user_lightchoose";
    public final static String LONGTIME_USER_LIGHT = "longtime_user_light";
    public final static String LONGTIME_USER_MENU = "longtime_user_menu";
    public final static String LONGTIME_USER_ZOOM = "longtime_user_zoom";

    /**
     * Turns milliseconds into a minute range whose lower edge is inclusive, in one-minute steps up
     * to 5, then steps of 5 up to 20 and steps of 10 after that. For example, 420000 ms is 7
     * minutes and gives "5-10", and exactly 60000 ms gives "1-2". The largest limit, 1000 * 60 *
     * 50 = 3000000, fits in an int before it is compared with the long input. Unlike
     * reportUseTime, which uses labels in seconds, these labels are in minutes.
     */
    public static String timeToString(long use) {
        // Every branch assigns a label, so this empty start value is never returned.
        String timeStr = "";
        // Any negative input also lands here and gives "0-1".
        if (use < 1000 * 60) {
            timeStr = "0-1";
        } else {
            if (use < 1000 * 60 * 2) {
                timeStr = "1-2";
            } else {
                if (use < 1000 * 60 * 3) {
                    timeStr = "2-3";
                } else {
                    if (use < 1000 * 60 * 4) {
                        timeStr = "3-4";
                    } else {
                        if (use < 1000 * 60 * 5) {
                            timeStr = "4-5";
                        } else {
                            if (use < 1000 * 60 * 10) {
                                timeStr = "5-10";
                            } else {
                                if (use < 1000 * 60 * 15) {
                                    timeStr = "10-15";
                                } else {
                                    if (use < 1000 * 60 * 20) {
                                        timeStr = "15-20";
                                    } else {
                                        if (use < 1000 * 60 * 30) {
                                            timeStr = "20-30";
                                        } else {
                                            if (use < 1000 * 60 * 40) {
                                                timeStr = "30-40";
                                            } else {
                                                // Any time of 50 minutes or more, even many hours,
                                                // gives "50-60", as no band goes higher.
                                                if (use < 1000 * 60 * 50) {
                                                    timeStr = "40-50";
                                                } else {
                                                    timeStr = "50-60";
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return timeStr;
    }

}
