/*
 * Holds integer identifiers for string resources as static fields, so code in this package can
 * name a string by field rather than by raw number; nothing here reads or changes them, and the
 * class itself is never instantiated.
 */
package com.lorberio.libbase;

/**
 * Declared final, and paired with the private constructor below, so it can be neither subclassed
 * nor instantiated; it serves only as a namespace for the static fields.
 */
public final class R$string {
    /**
     * The fields are static but not final, so they are not compile-time constants: callers read
     * the value at run time, and it cannot be used as a switch case label.
     */
    public static int abc_action_bar_home_description = 0x7f110000;
    public static int abc_action_bar_up_description = 0x7f110001;
    public static int abc_action_menu_overflow_description = 0x7f110002;
    public static int abc_action_mode_done = 0x7f110003;
    public static int abc_activity_chooser_view_see_all = 0x7f110004;
    public static int abc_activitychooserview_choose_application = 0x7f110005;
    public static int abc_capital_off = 0x7f110006;
    public static int abc_capital_on = 0x7f110007;
    public static int abc_menu_alt_shortcut_label = 0x7f110008;
    public static int abc_menu_ctrl_shortcut_label = 0x7f110009;
    public static int abc_menu_delete_shortcut_label = 0x7f11000a;
    public static int abc_menu_enter_shortcut_label = 0x7f11000b;
    public static int abc_menu_function_shortcut_label = 0x7f11000c;
    public static int abc_menu_meta_shortcut_label = 0x7f11000d;
    public static int abc_menu_shift_shortcut_label = 0x7f11000e;
    public static int abc_menu_space_shortcut_label = 0x7f11000f;
    public static int abc_menu_sym_shortcut_label = 0x7f110010;
    public static int abc_prepend_shortcut_label = 0x7f110011;
    public static int abc_search_hint = 0x7f110012;
    public static int abc_searchview_description_clear = 0x7f110013;
    public static int abc_searchview_description_query = 0x7f110014;
    public static int abc_searchview_description_search = 0x7f110015;
    public static int abc_searchview_description_submit = 0x7f110016;
    public static int abc_searchview_description_voice = 0x7f110017;
    public static int abc_shareactionprovider_share_with = 0x7f110018;
    public static int abc_shareactionprovider_share_with_application = 0x7f110019;
    public static int abc_toolbar_collapse_description = 0x7f11001a;
    /**
     * Identifiers in this group are not contiguous with the previous group, so no code should
     * assume consecutive values or compute an id from another.
     */
    public static int call_notification_answer_action = 0x7f11003d;
    public static int call_notification_answer_video_action = 0x7f11003e;
    public static int call_notification_decline_action = 0x7f11003f;
    public static int call_notification_hang_up_action = 0x7f110040;
    public static int call_notification_incoming_text = 0x7f110041;
    public static int call_notification_ongoing_text = 0x7f110042;
    public static int call_notification_screening_text = 0x7f110043;
    public static int roboto_black = 0x7f1101db;
    public static int roboto_bold = 0x7f1101dc;
    public static int roboto_condensed = 0x7f1101dd;
    public static int roboto_light = 0x7f1101de;
    public static int roboto_medium = 0x7f1101df;
    public static int roboto_regular = 0x7f1101e0;
    public static int roboto_thin = 0x7f1101e1;
    public static int search_menu_title = 0x7f1101e9;
    public static int status_bar_notification_info_overflow = 0x7f1101f9;

    /**
     * Private and empty, so only members of this class could create an instance, and none do.
     */
    private R$string() {
    }
}

/**
 * R string id constants. 
 */
