/*
 * Defines string names and parameter keys as public static final String constants, grouped by
 * screen or feature under section comments, plus four static methods that turn a long duration
 * into a coarse range label. Nothing holds state: every member is static, so callers read a
 * constant or call a method without an instance, and no call order matters. Most values are
 * complete names, but a few end in an underscore and form a whole name only once a suffix is
 * appended. The PARAMS_ constants hold short keys such as "name" or "time". Each method walks
 * ascending thresholds with strict less-than tests and returns the label of the first range the
 * value falls under, so every boundary value belongs to the range above it.
 */
package com.calnerix.beautymirror.constant;

/**
 * Serves only as a holder. It has no instance fields and declares no constructor, so only the
 * implicit public one exists and an instance carries nothing. Each field is set from a string
 * literal, which makes it a compile-time constant under Java rules. Classes that read a constant
 * take its value when they are compiled, so after editing a value every class that uses it must be
 * rebuilt too. Values compare as exact, case-sensitive text.
 */
public class Events {

    // 生命周期
    public static final String APP_ACTIVE = "app_active";//激活用户
    /**
     * Both lock values begin with the full value of APP_ACTIVE, as do the fingureprint pair and
     * APP_ACTIVE_TIME, so a startsWith check on "app_active" matches that whole set while equals
     * keeps them apart. APP_SERVICE_ACTIVE does not share that prefix, because service sits
     * between app and active.
     */
    public static final String APP_ACTIVE_LOCKON = "app_active_lockon";//打开锁屏系统开关后触发
    public static final String APP_ACTIVE_LOCKOFF = "app_active_lockoff";//关闭锁屏系统开关后触发
    public static final String APP_ACTIVE_LOCK_FINGUREPRINT_ON = "app_active_lock_fingureprint_on";//打开隐私系统开关后触发
    public static final String APP_ACTIVE_LOCK_FINGUREPRINT_OFF = "app_active_lock_fingureprint_off";//隐私系统开关onUserLeaveHint后触发
    public static final String APP_SERVICE_ACTIVE = "app_service_active";//激活常驻服务
    public static final String APP_ACTIVE_TIME = "app_active_time";

    //启动耗时事件

    public static final String HOMEPAGE_SHOW = "homepage_show";//首页冷启动+热启动
    /**
     * These two split the combined case that HOMEPAGE_SHOW covers into one value per start mode.
     * The same cold/hot split reappears below as the _cold and _hot endings on the ad-display pair
     * and on AD_SHOW_SUCCESS_COLD and AD_SHOW_SUCCESS_HOT, so each start mode has its own string
     * at each of those steps.
     */
    public static final String START_COLDSTART = "start_coldstart";//用户冷启动
    public static final String START_HOTSTART = "start_hotstart";//用户热启动

    /**
     * Differs from START_APPINIT_TIME further down only by the underscore between app and init, in
     * both the constant name and the value ("start_app_init_time" versus "start_appinit_time").
     * They are separate strings, so picking the wrong one records under the other name with no
     * error.
     */
    public static final String START_APP_INIT_TIME = "start_app_init_time";//App 启动开始时间
    /**
     * START_SDKINIT_TIME writes sdkinit as one token, while START_ADSDK_INIT_TIME writes adsdk and
     * init apart. Neither value can be produced from the other by adding a prefix, and neither is
     * a prefix of the other.
     */
    public static final String START_SDKINIT_TIME = "start_sdkinit_time";//SDK 初始化时间
    public static final String START_ADSDK_INIT_TIME = "start_adsdk_init_time";//广告 SDK 初始化时间
    public static final String START_AD_PULL = "start_ad_pull";//广告拉取时间
    /**
     * The _cold and _hot endings are the only difference within this pair. The same endings appear
     * on AD_SHOW_SUCCESS_COLD and AD_SHOW_SUCCESS_HOT, which begin with "ad_" rather than
     * "start_", so a prefix match on "start_" catches this pair but not those two, even though all
     * four sit in the startup group.
     */
    public static final String START_ADSUCCESS_ADSHOW_TIME_COLD = "start_adsuccess_adshow_time_cold";//从广告数据回调成功 到执行广告展示代码执行所需时间 冷启动
    public static final String START_ADSUCCESS_ADSHOW_TIME_HOT = "start_adsuccess_adshow_time_hot";//从广告数据回调成功 到执行广告展示代码执行所需时间 热启动
    /**
     * Like every _TIME name in this group, the value is only a name; the class stores no duration.
     * PARAMS_TIME, PARAMS_LOADING_TIME and PARAMS_DURATION near the end are separate key strings,
     * not values.
     */
    public static final String START_ADREQUEST_SUCCESS_TIME = "start_adrequest_success_time";//广告请求到成功所需时间
    public static final String START_ADSSHOW_TIME = "start_adsshow_time";//冷启动打开广告页 --广告页关闭的时间
    public static final String START_INTERAD_SHOULD_SHOW_TIME = "start_interad_should_show_time";//冷启动到应该展示插屏广告的时间
    /**
     * START_ANIM_TIME and START_ANIMATION_TIME are distinct values. "start_anim_time" is not a
     * prefix of "start_animation_time", because after the shared "start_anim" one continues with
     * an underscore and the other with "ation", so neither prefix nor exact matching confuses
     * them.
     */
    public static final String START_ANIM_TIME = "start_anim_time";//广告之前的 loading 动画花费时间
    public static final String START_APPINIT_TIME = "start_appinit_time";//初始化广告之前的App onCreate()时间
    public static final String START_ANIMATION_TIME = "start_animation_time";//Splash onCreate() 到 loading字样出现时间
    public static final String START_HOMEPAGE_INIT_TIME = "start_homepage_init_time";//首页初始化时间
    public static final String AD_SHOW_SUCCESS_COLD = "ad_show_success_cold";
    public static final String AD_SHOW_SUCCESS_HOT = "ad_show_success_hot";

    // 广告
    public static final String ADS_PRO_SHOW = "ads_pro_show";
    /**
     * Sits in the ad section with a value starting "ad_", while ADS_PRO_SHOW starts "ads_". Those
     * are different prefixes, so one startsWith check on "ad_" does not cover both.
     */
    public static final String AD_CHANGER_INTER_AND_REC_INTER = "ad_changer_inter_and_rec_inter";


    // 启动页面
    public static final String SPLASH_SHOW = "splash_show";//启动页曝光
    /**
     * The guide values follow an order seen across the class: a screen token, then pg, then the
     * action, as in guide_pg_show and guide_pg_slide_manually. SPLASH_SHOW just above has no pg
     * token, so not every page name follows that pattern.
     */
    public static final String GUIDE_PG_SHOW = "guide_pg_show";
    public static final String GUIDE_PG_START = "guide_pg_start";
    public static final String GUIDE_PG_SLIDE_MANUALLY = "guide_pg_slide_manually";

    // 首页
    public static final String HOME_SHOW = "home_show";

    /**
     * Every value in this group starts with "home_", as do the side-menu names under the 首页打开侧栏
     * heading, from HOME_MENU_CLICK to HOME_BANNER_CLICK. A prefix match on "home_" therefore
     * spans both groups. HOMEPAGE_SHOW's "homepage_show" does not begin with "home_" and stays
     * outside it.
     */
    public static final String HOME_IMPORT_AUDIO_CLICK = "home_import_audio_click";
    public static final String HOME_RECORD_AUDIO_CLICK = "home_record_audio_click";
    public static final String HOME_ENTRY_SHOW = "home_entry_show";
    public static final String HOME_NEW_SHOW = "home_new_show";
    public static final String HOME_INIT_TIME = "home_init_time";
    public static final String HOME_EDIT_CLICK = "home_edit_click";
    public static final String HOME_EDIT_PG_SHOW = "home_edit_pg_show";
    public static final String HOME_EDIT_PG_SAVE = "home_edit_pg_save";
    public static final String HOME_EQUALIZER_SHOW = "home_equalizer_show";
    public static final String HOME_EXIT_BEFORE_EDIT = "home_exit_before_edit";
    public static final String HOME_EXIT_BEFORE_EFFECT = "home_exit_before_effect";
    public static final String HOME_EXIT_DO_NOTHING = "home_exit_do_nothing";
    /**
     * Its value begins with the whole value of HOME_EXIT_DO_NOTHING, so equals separates the two
     * but a startsWith test on "home_exit_do_nothing" matches both. HOME_SHOW's "home_show"
     * relates the same way to the three home_show_ values just below.
     */
    public static final String HOME_EXIT_DO_NOTHING_ONLY_1ST = "home_exit_do_nothing_only_1st";
    public static final String HOME_SHOW_APP_UNLOCK = "home_show_app_unlock";
    public static final String HOME_SHOW_UNLOCK_FAIL = "home_show_unlock_fail";
    public static final String HOME_SHOW_UNLOCK_SUCCESS = "home_show_unlock_success";

    // 新用户
    public static final String NEWUSER_HOMEWITHENTRY_CLICK_PLUS = "newuser_homewithentry_click_plus";
    public static final String NEWUSER_HOME_NEW_CLICK_NEWDIALOG = "newuser_home_new_click_newdialog";
    public static final String NEWUSER_HOME_NEW_CLICK_PLUS = "newuser_home_new_click_plus";
    /**
     * Holds a prefix, not a whole name, as its trailing underscore shows: a suffix completes it.
     * For example "newuser_fo_" + "x" gives "newuser_fo_x". The prefix alone is 11 characters, and
     * every name built from it shares the "newuser_" start of the other newuser_ constants here.
     */
    public static final String PREFIX_NEWUSER_FO_ = "newuser_fo_";

    // 列表
    public static final String IMPORT_LIST_SHOW = "import_list_show";

    /**
     * IMPORT_LIST_SEARCH's value is the leading part of IMPORT_LIST_SEARCH_INPUT's, so a
     * startsWith check on "import_list_search" matches both and only equals tells them apart.
     * IMPORT_LIST_SHOW relates the same way to every import_list_show_ value below.
     */
    public static final String IMPORT_LIST_SEARCH = "import_list_search";
  public static final String IMPORT_LIST_SEARCH_INPUT = "import_list_search_input";
    public static final String IMPORT_LIST_SHOW_WITH_AUDIO = "import_list_show_with_audio";
    /**
     * After import_list_show_, these values carry a _by_ token and a feature word, and some have a
     * partner ending in _with_audio or _with_audios. Trim takes the singular audio while merge and
     * mix take the plural audios, so the values follow no single rule and must be copied exactly
     * rather than built by concatenation.
     */
    public static final String IMPORT_LIST_SHOW_BY_COMPRESSOR = "import_list_show_by_compressor";
    public static final String IMPORT_LIST_SHOW_BY_CONTACT = "import_list_show_by_contact";
    public static final String IMPORT_LIST_SHOW_BY_EDIT = "import_list_show_by_edit";
    public static final String IMPORT_LIST_SHOW_BY_FORMAT = "import_list_show_by_format";
    public static final String IMPORT_LIST_SHOW_BY_MERGE = "import_list_show_by_merge";
    public static final String IMPORT_LIST_SHOW_BY_MERGE_WITH_AUDIOS = "import_list_show_by_merge_with_audios";
    public static final String IMPORT_LIST_SHOW_BY_MIX = "import_list_show_by_mix";
    public static final String IMPORT_LIST_SHOW_BY_MIX_WITH_AUDIOS = "import_list_show_by_mix_with_audios";
    public static final String IMPORT_LIST_SHOW_BY_TRIM = "import_list_show_by_trim";
    public static final String IMPORT_LIST_SHOW_BY_TRIM_WITH_AUDIO = "import_list_show_by_trim_with_audio";
    public static final String IMPORT_LIST_SHOW_BY_VOLUME = "import_list_show_by_volume";
    /**
     * The audio_click_by_ family covers compressor, format, merge, mix, trim and volume. That
     * matches the show_by_ family above minus contact and edit. The search variant uses
     * _from_search instead of a _by_ token.
     */
    public static final String IMPORT_LIST_AUDIO_CLICK_BY_COMPRESSOR = "import_list_audio_click_by_compressor";
    public static final String IMPORT_LIST_AUDIO_CLICK_BY_FORMAT = "import_list_audio_click_by_format";
    public static final String IMPORT_LIST_AUDIO_CLICK_BY_MERGE = "import_list_audio_click_by_merge";
    public static final String IMPORT_LIST_AUDIO_CLICK_BY_MIX = "import_list_audio_click_by_mix";
    public static final String IMPORT_LIST_AUDIO_CLICK_BY_TRIM = "import_list_audio_click_by_trim";
    public static final String IMPORT_LIST_AUDIO_CLICK_BY_VOLUME = "import_list_audio_click_by_volume";
    public static final String IMPORT_LIST_AUDIO_CLICK_FROM_SEARCH = "import_list_audio_click_from_search";
    /**
     * Only merge and mix have a _next_ value. These are also the two features whose show_by_ names
     * have a _with_audios partner.
     */
    public static final String IMPORT_LIST_AUDIO_NEXT_BY_MERGE = "import_list_audio_next_by_merge";
    public static final String IMPORT_LIST_AUDIO_NEXT_BY_MIX = "import_list_audio_next_by_mix";
    /**
     * IMPORT_LIST_CHANGE_FOLDER's value is the leading part of both the _click and _unfold values.
     * IMPORT_LIST_SYSTEM_FOLDER_CLICK puts system before folder and does not share that prefix.
     */
    public static final String IMPORT_LIST_CHANGE_FOLDER = "import_list_change_folder";
    public static final String IMPORT_LIST_CHANGE_FOLDER_CLICK = "import_list_change_folder_click";
    public static final String IMPORT_LIST_CHANGE_FOLDER_UNFOLD = "import_list_change_folder_unfold";
    public static final String IMPORT_LIST_SYSTEM_FOLDER_CLICK = "import_list_system_folder_click";
    /**
     * The token vd turns up in several positions: after import_list_ here, after import_event_ in
     * the IMPORT_EVENT_VD_ values, and at the start of VD_IMPORT_ERROR and the VD_ groups further
     * down. A search for every vd name has to look for the token anywhere in the string, not at
     * one fixed place.
     */
    public static final String IMPORT_LIST_VD_CLICK = "import_list_vd_click";

    // 导入
    public static final String IMPORT_EVENT_CANCELED = "import_event_canceled";
    /**
     * The four outcomes canceled, failed, no_cache and success each have a twin with vd inserted
     * after import_event_, giving eight values. AUDIO_IMPORT_ERROR and VD_IMPORT_ERROR below are
     * separate strings, not aliases of the failed pair.
     */
    public static final String IMPORT_EVENT_FAILED = "import_event_failed";
    public static final String IMPORT_EVENT_NO_CACHE = "import_event_no_cache";
    public static final String IMPORT_EVENT_SUCCESS = "import_event_success";
    public static final String IMPORT_EVENT_VD_CANCELED = "import_event_vd_canceled";
    public static final String IMPORT_EVENT_VD_FAILED = "import_event_vd_failed";
    public static final String IMPORT_EVENT_VD_NO_CACHE = "import_event_vd_no_cache";
    public static final String IMPORT_EVENT_VD_SUCCESS = "import_event_vd_success";
    public static final String AUDIO_IMPORT_ERROR = "audio_import_error";
    public static final String VD_IMPORT_ERROR = "vd_import_error";

   // 录音界面
    public static final String REC_PG_START_CLICK = "rec_pg_start_click";//开始录音按钮点击
    public static final String REC_PG_PAUSE_CLICK = "rec_pg_pause_click";//暂停录音按钮点击
    public static final String REC_PG_DISCARD_CLICK = "rec_pg_discard_click";
    public static final String REC_PG_DONE_CLICK = "rec_pg_done_click";
    public static final String REC_PG_REC_CLICK = "rec_pg_rec_click";//重新录音按钮点击
    /**
     * The api true/false pair differs only in its last token. RECORD_60LIMIT_WARNING_SHOW and
     * RECORD_START_SAVE_AUTO below begin with "record_" rather than "rec_pg_", so a rec_pg_ prefix
     * match misses them, while the values of the later Record page group do start with rec_pg_.
     */
    public static final String REC_PG_START_API_TRUE = "rec_pg_start_api_true";
    public static final String REC_PG_START_API_FALSE = "rec_pg_start_api_false";
    public static final String RECORD_60LIMIT_WARNING_SHOW = "record_60limit_warning_show";
    public static final String RECORD_START_SAVE_AUTO = "record_start_save_auto";


    // 基础编辑页面
    public static final String EDIT_BODY_AUDIO_EDITBAR_SHOW = "edit_body_audio_editbar_show";//悬浮框曝光 //编辑框显示
    /**
     * Several separate values record a playback failure: edit_pg_play_error here,
     * effect_pg_play_error, vd_play_error and play_error_popup_show further down. None of these
     * four is a prefix of another, so each must be matched on its own.
     */
    public static final String EDIT_PG_PLAY_ERROR = "edit_pg_play_error";//播放失败



    // 结果页
    public static final String RESULT_PG_SHOW = "result_pg_show";//结果页曝光
    public static final String RESULT_PG_OPEN_WITH = "result_pg_open_with";//open with 点击
    /**
     * Ends with create_vd, while the create_vd_ family further down begins with it. A startsWith
     * test on "create_vd" therefore misses this value.
     */
    public static final String RESULT_PG_CREATE_VD ="result_pg_create_vd";
    public static final String RESULT_PG_MENU_CLICK = "result_pg_menu_click";
    public static final String RESULT_PG_HOME_CLICK = "result_pg_home_click";
    /**
     * Its value is the leading part of the share_show, share_local and share_more values.
     * RESULT_PG_SET_AS likewise leads the ringtone, alarm and notification values and the two
     * set_as_rt_ ones. RESULT_PG_SET_CALL_SCREEN starts "result_pg_set_" but not
     * "result_pg_set_as", so it falls outside that family.
     */
    public static final String RESULT_PG_SHARE = "result_pg_share";
    public static final String RESULT_PG_BACK_CLICK = "result_pg_back_click";
    public static final String RESULT_PG_SET_AS = "result_pg_set_as";//set as 点击
    public static final String RESULT_PG_SHARE_SHOW = "result_pg_share_show";//分享方式曝光
    public static final String RESULT_PG_SHARE_LOCAL = "result_pg_share_local";//share local 点击
    public static final String RESULT_PG_SHARE_MORE = "result_pg_share_more";//share more 点击
    public static final String RESULT_PG_SET_AS_RINGTONE = "result_pg_set_as_ringtone";//set as Ringtone 点击
    public static final String RESULT_PG_SET_AS_ALARM = "result_pg_set_as_alarm";//set as Alarm 点击
    public static final String RESULT_PG_SET_AS_NOTIFICATION = "result_pg_set_as_notification";//set as notification 点击
    public static final String RESULT_PG_SET_AS_RT_DEFAULT = "result_pg_set_as_rt_default";//set as 默认来电铃声
    public static final String RESULT_PG_SET_AS_RT_CONTACT = "result_pg_set_as_rt_contact";//set as 联系人专属铃声
    public static final String RESULT_PG_ADD_COVER = "result_pg_add_cover";
    public static final String RESULT_PG_PLAY = "result_pg_play";
    public static final String RESULT_PG_RENAME = "result_pg_rename";
    public static final String RESULT_PG_SET_CALL_SCREEN = "result_pg_set_call_screen";


    // 详情页数据
    public static final String DETAIL = "detail";
    public static final String DETAIL_MORE_CLICK = "detail_more_click";
    public static final String DETAIL_EDIT_CLICK = "detail_edit_click";
    public static final String DETAIL_MORE_EDIT_CLICK = "detail_more_edit_click";
    public static final String DETAIL_MORE_DELETE = "detail_more_delete";
    public static final String DETAIL_NEXT_CLICK = "detail_next_click";
    public static final String DETAIL_PREVIOUS_CLICK = "detail_previous_click";

    // 首页打开侧栏
    public static final String HOME_MENU_CLICK = "home_menu_click";
    public static final String HOME_STT_CLICK = "home_stt_click";
    /**
     * Differs from HOME_EQUALIZER_SHOW in the home group only by click versus show. Features
     * listed here, such as trim, mix and merge, also have page groups further down whose values
     * start trim_pg_, mix_pg_ and merge_pg_, not home_.
     */
    public static final String HOME_EQUALIZER_CLICK = "home_equalizer_click";
    public static final String HOME_CHANGER_CLICK = "home_changer_click";
    public static final String HOME_TTS_CLICK = "home_tts_click";
    public static final String HOME_CONTACTS_CLICK = "home_contacts_click";
    public static final String HOME_RECORDER_CLICK = "home_recorder_click";
    public static final String HOME_OUTPUTS_CLICK = "home_outputs_click";
    public static final String HOME_VOLUME_CLICK = "home_volume_click";
    public static final String HOME_FORMAT_CLICK = "home_format_click";
    public static final String HOME_COMPRESSOR_CLICK = "home_compressor_click";
    public static final String HOME_INSERT_CLICK = "home_insert_click";
    public static final String HOME_2VD_CLICK = "home_2vd_click";
    public static final String HOME_HOWTO_CLICK = "home_howto_click";
    public static final String HOME_MP3_CLICK = "home_mp3_click";
    public static final String HOME_CREATE_CLICK = "home_create_click";
    public static final String HOME_TRIM_CLICK = "home_trim_click";
    public static final String HOME_SPLIT_CLICK = "home_split_click";
    public static final String HOME_MIX_CLICK = "home_mix_click";
    public static final String HOME_MERGE_CLICK = "home_merge_click";
    public static final String HOME_BANNER_CLICK = "home_banner_click";

    // 通讯录
    public static final String CONTACT_PG_SHOW = "contact_pg_show";
    /**
     * CONTACT_PG_CONTACT_CLICK is the leading part of the _by_search, _via_home and _via_result
     * values. CONTACT_PG_CONTACT_ALL_CLICK leads its own _via_home and _via_result pair but not
     * the all_card_ values. Only equals separates a plain click from these variants.
     */
    public static final String CONTACT_PG_CONTACT_CLICK = "contact_pg_contact_click";
    public static final String CONTACT_PG_CONTACT_ALL_CLICK = "contact_pg_contact_all_click";
    public static final String CONTACT_PG_SEARCH = "contact_pg_search";
    public static final String CONTACT_PG_SEARCH_INPUT = "contact_pg_search_input";

    public static final String CONTACT_PG_SHOW_WITH_CONTACT = "contact_pg_show_with_contact";
    public static final String CONTACT_PG_CONTACT_CLICK_BY_SEARCH = "contact_pg_contact_click_by_search";
    public static final String CONTACT_PG_CONTACT_ALL_CARD_SHOW = "contact_pg_contact_all_card_show";
    public static final String CONTACT_PG_CONTACT_ALL_CARD_CONFIRM = "contact_pg_contact_all_card_confirm";
    public static final String CONTACT_PG_CONTACT_SINGLE_CLICK = "contact_pg_contact_single_click";
    public static final String CONTACT_PG_CONTACT_ALL_CLICK_VIA_HOME = "contact_pg_contact_all_click_via_home";
    public static final String CONTACT_PG_CONTACT_ALL_CLICK_VIA_RESULT = "contact_pg_contact_all_click_via_result";
    public static final String CONTACT_PG_CONTACT_CLICK_VIA_HOME = "contact_pg_contact_click_via_home";
    public static final String CONTACT_PG_CONTACT_CLICK_VIA_RESULT = "contact_pg_contact_click_via_result";




    // 授权
    public static final String PERMISSION_RECORD_SHOW = "permission_record_show";
    /**
     * Record, storage and contact each get a show, allow and deny value plus a snackbar show/go
     * pair. The stay-popup names below use mic where this group uses record, so
     * "permission_record_" and "permission_stay_popup_mic_" are unrelated strings that never match
     * each other by prefix.
     */
    public static final String PERMISSION_RECORD_SNACKBAR_SHOW = "permission_record_snackbar_show";
    public static final String PERMISSION_RECORD_SNACKBAR_GO = "permission_record_snackbar_go";
    public static final String PERMISSION_RECORD_ALLOW = "permission_record_allow";
    public static final String PERMISSION_RECORD_DENY = "permission_record_deny";
    public static final String PERMISSION_STORAGE_SNACKBAR_SHOW = "permission_storage_snackbar_show";
    public static final String PERMISSION_STORAGE_SHOW = "permission_storage_show";
    public static final String PERMISSION_STORAGE_SNACKBAR_GO = "permission_storage_snackbar_go";
    public static final String PERMISSION_STORAGE_ALLOW = "permission_storage_allow";
    public static final String PERMISSION_STORAGE_DENY = "permission_storage_deny";
    public static final String PERMISSION_CONTACT_SHOW = "permission_contact_show";
    public static final String PERMISSION_CONTACT_ALLOW = "permission_contact_allow";
    public static final String PERMISSION_CONTACT_DENY = "permission_contact_deny";
    public static final String PERMISSION_CONTACT_SNACKBAR_SHOW = "permission_contact_snackbar_show";
    public static final String PERMISSION_CONTACT_SNACKBAR_GO = "permission_contact_snackbar_go";
    /**
     * Each stay popup has only a show and an allow value, with no deny counterpart, for mic,
     * storage and contact alike.
     */
    public static final String PERMISSION_STAY_POPUP_MIC_SHOW = "permission_stay_popup_mic_show";
    public static final String PERMISSION_STAY_POPUP_MIC_ALLOW = "permission_stay_popup_mic_allow";
    public static final String PERMISSION_STAY_POPUP_STORAGE_SHOW = "permission_stay_popup_storage_show";
    public static final String PERMISSION_STAY_POPUP_STORAGE_ALLOW = "permission_stay_popup_storage_allow";
    public static final String PERMISSION_STAY_POPUP_CONTACT_SHOW = "permission_stay_popup_contact_show";
    public static final String PERMISSION_STAY_POPUP_CONTACT_ALLOW = "permission_stay_popup_contact_allow";
    /**
     * The set_rt group has show, allow and success but no deny. PERMISSION_SET_RT_SUCCESS is a
     * different string from SET_RT_SUCCESS in the 铃声设置 group, which lacks the permission_ prefix.
     */
    public static final String PERMISSION_SET_RT_SHOW = "permission_set_rt_show";
    public static final String PERMISSION_SET_RT_ALLOW = "permission_set_rt_allow";
    public static final String PERMISSION_SET_RT_SUCCESS = "permission_set_rt_success";

    // 剪切页事件
    public static final String TRIM_PG_SHOW = "trim_pg_show";
    /**
     * TRIM_PG_SHOW's value leads this one. The same _from_outside ending appears on
     * MP3_PG_SHOW_FROM_OUTSIDE and EFFECT_PG_SHOW_FROM_OUTSIDE, each time after that page's own
     * show value.
     */
    public static final String TRIM_PG_SHOW_FROM_OUTSIDE = "trim_pg_show_from_outside";
    public static final String TRIM_PG_BACK = "trim_pg_back";
    /**
     * The save value leads the canceled, success and failed values and the _by_trim pair at the
     * end of the group, so only equals picks out the plain save. Most edit pages below repeat this
     * save, save_canceled, save_failed, save_success set under their own prefix.
     * EFFECT_PG_SAVE_CANCEL ends in cancel rather than canceled, and CREATE_VD_CANCEL and
     * CREATE_VD_FAIL also drop the -ed.
     */
    public static final String TRIM_PG_SAVE = "trim_pg_save";
    public static final String TRIM_PG_SAVE_CANCELED = "trim_pg_save_canceled";
    public static final String TRIM_PG_SAVE_SUCCESS = "trim_pg_save_success";
    public static final String TRIM_PG_SAVE_FAILED = "trim_pg_save_failed";
    public static final String TRIM_PG_PLAY = "trim_pg_play";
    public static final String TRIM_PG_PLAY_INITIAL = "trim_pg_play_initial";
    public static final String TRIM_PG_PLAY_END = "trim_pg_play_end";
    public static final String TRIM_PG_PAUSE = "trim_pg_pause";
    /**
     * TRIM_PG_TRIM_MID and TRIM_PG_TRIM further down differ only by the _mid ending. The same pair
     * appears on the save side as TRIM_PG_SAVE_BY_TRIM and TRIM_PG_SAVE_BY_TRIM_MID, and merge and
     * mix repeat that save_by_trim pair under their own prefixes.
     */
    public static final String TRIM_PG_TRIM_MID = "trim_pg_trim_mid";
    public static final String TRIM_PG_MOVE_START_LINE = "trim_pg_move_start_line";
    public static final String TRIM_PG_START_LINE_CLICK = "trim_pg_start_line_click";
    public static final String TRIM_PG_MOVE_END_LINE = "trim_pg_move_end_line";
    public static final String TRIM_PG_END_LINE_CLICK = "trim_pg_end_line_click";
    public static final String TRIM_PG_MOVE_WAVEFORM = "trim_pg_move_waveform";
    public static final String TRIM_PG_ZOOM_IN_CLICK = "trim_pg_zoom_in_click";
    public static final String TRIM_PG_ZOOM_OUT_CLICK = "trim_pg_zoom_out_click";
    /**
     * Volume, fade in and fade out each come as a click, adjust, back and done set, and merge_pg_,
     * mix_pg_ and mp3_pg_ repeat the same twelve endings. Across those four pages only the prefix
     * differs. The listing order varies between groups, so compare by value, not by position in
     * the file.
     */
    public static final String TRIM_PG_VOLUME_CLICK = "trim_pg_volume_click";
    public static final String TRIM_PG_VOLUME_ADJUST = "trim_pg_volume_adjust";
    public static final String TRIM_PG_VOLUME_BACK = "trim_pg_volume_back";
    public static final String TRIM_PG_VOLUME_DONE = "trim_pg_volume_done";
    public static final String TRIM_PG_FADE_IN_CLICK = "trim_pg_fade_in_click";
    public static final String TRIM_PG_FADE_IN_ADJUST = "trim_pg_fade_in_adjust";
    public static final String TRIM_PG_FADE_IN_DONE = "trim_pg_fade_in_done";
    public static final String TRIM_PG_FADE_IN_BACK = "trim_pg_fade_in_back";
    public static final String TRIM_PG_FADE_OUT_CLICK = "trim_pg_fade_out_click";
    public static final String TRIM_PG_FADE_OUT_ADJUST = "trim_pg_fade_out_adjust";
    public static final String TRIM_PG_FADE_OUT_DONE = "trim_pg_fade_out_done";
    public static final String TRIM_PG_FADE_OUT_BACK= "trim_pg_fade_out_back";
    public static final String TRIM_PG_BACK_DISCARD = "trim_pg_back_discard";
    public static final String TRIM_PG_TRIM = "trim_pg_trim";
    public static final String TRIM_PG_SAVE_BY_TRIM = "trim_pg_save_by_trim";
    public static final String TRIM_PG_SAVE_BY_TRIM_MID = "trim_pg_save_by_trim_mid";


    // 合并页面
    public static final String MERGE_NEXT_CLICK_UNABLE = "merge_next_click_unable";
    public static final String MERGE_PG_SHOW = "merge_pg_show";
    public static final String MERGE_PG_ADD = "merge_pg_add";
    public static final String MERGE_PG_AUDIO_CLICK = "merge_pg_audio_click";
    public static final String MERGE_PG_BACK = "merge_pg_back";
    public static final String MERGE_PG_BACK_DISCARD = "merge_pg_back_discard";
    public static final String MERGE_PG_DELETE = "merge_pg_delete";
    /**
     * merge_pg_delete is the leading part of merge_pg_delete_true. MIX_PG_DELETE and
     * MIX_PG_DELETE_TRUE repeat the same pair under mix_pg_.
     */
    public static final String MERGE_PG_DELETE_TRUE = "merge_pg_delete_true";
    public static final String MERGE_PG_FADE_IN_ADJUST = "merge_pg_fade_in_adjust";
    public static final String MERGE_PG_FADE_IN_BACK = "merge_pg_fade_in_back";
    public static final String MERGE_PG_FADE_IN_CLICK = "merge_pg_fade_in_click";
    public static final String MERGE_PG_FADE_IN_DONE = "merge_pg_fade_in_done";
    public static final String MERGE_PG_FADE_OUT_ADJUST = "merge_pg_fade_out_adjust";
    public static final String MERGE_PG_FADE_OUT_BACK = "merge_pg_fade_out_back";
    public static final String MERGE_PG_FADE_OUT_CLICK = "merge_pg_fade_out_click";
    public static final String MERGE_PG_FADE_OUT_DONE = "merge_pg_fade_out_done";
    public static final String MERGE_PG_MOVE_WAVEFORM = "merge_pg_move_waveform";
    public static final String MERGE_PG_PAUSE = "merge_pg_pause";
    public static final String MERGE_PG_PLAY = "merge_pg_play";
    public static final String MERGE_PG_PLAY_END = "merge_pg_play_end";
    public static final String MERGE_PG_PLAY_INITIAL = "merge_pg_play_initial";
    /**
     * Replace exists only for merge and mix. Trim, mp3 and the single-file pages have no _replace
     * value.
     */
    public static final String MERGE_PG_REPLACE = "merge_pg_replace";
    public static final String MERGE_PG_SAVE = "merge_pg_save";
    public static final String MERGE_PG_SAVE_BY_TRIM = "merge_pg_save_by_trim";
    public static final String MERGE_PG_SAVE_BY_TRIM_MID = "merge_pg_save_by_trim_mid";
    public static final String MERGE_PG_SAVE_CANCELED = "merge_pg_save_canceled";
    public static final String MERGE_PG_SAVE_FAILED = "merge_pg_save_failed";
    public static final String MERGE_PG_SAVE_SUCCESS = "merge_pg_save_success";
    public static final String MERGE_PG_TRIM = "merge_pg_trim";
    /**
     * The trim_discard, trim_done and trim_drag values extend merge_pg_trim, so a startsWith test
     * on merge_pg_trim catches all four. Mix has the same four under mix_pg_.
     */
    public static final String MERGE_PG_TRIM_DISCARD = "merge_pg_trim_discard";
    public static final String MERGE_PG_TRIM_DONE = "merge_pg_trim_done";
    public static final String MERGE_PG_TRIM_DRAG = "merge_pg_trim_drag";
    public static final String MERGE_PG_VOLUME_ADJUST = "merge_pg_volume_adjust";
    public static final String MERGE_PG_VOLUME_BACK = "merge_pg_volume_back";
    public static final String MERGE_PG_VOLUME_CLICK = "merge_pg_volume_click";
    public static final String MERGE_PG_VOLUME_DONE = "merge_pg_volume_done";
    public static final String MERGE_PG_ZOOM_IN_CLICK = "merge_pg_zoom_in_click";
    public static final String MERGE_PG_ZOOM_OUT_CLICK = "merge_pg_zoom_out_click";

    // 混音页面
    public static final String MIX_PG_SHOW = "mix_pg_show";
    public static final String MIX_PG_ADD = "mix_pg_add";
    public static final String MIX_PG_AUDIO_CLICK = "mix_pg_audio_click";
    public static final String MIX_PG_BACK = "mix_pg_back";
    public static final String MIX_PG_BACK_DISCARD = "mix_pg_back_discard";
    public static final String MIX_PG_DELETE = "mix_pg_delete";
    public static final String MIX_PG_DELETE_TRUE = "mix_pg_delete_true";
    public static final String MIX_PG_FADE_IN_ADJUST = "mix_pg_fade_in_adjust";
    public static final String MIX_PG_FADE_IN_BACK = "mix_pg_fade_in_back";
    public static final String MIX_PG_FADE_IN_CLICK = "mix_pg_fade_in_click";
    public static final String MIX_PG_FADE_IN_DONE = "mix_pg_fade_in_done";
    public static final String MIX_PG_FADE_OUT_ADJUST = "mix_pg_fade_out_adjust";
    public static final String MIX_PG_FADE_OUT_BACK = "mix_pg_fade_out_back";
    public static final String MIX_PG_FADE_OUT_CLICK = "mix_pg_fade_out_click";
    public static final String MIX_PG_FADE_OUT_DONE = "mix_pg_fade_out_done";
    /**
     * move_playpoint, and save_with_position further down, exist only in the mix group. Merge has
     * no counterpart to either, so the two groups are not exact mirrors.
     */
    public static final String MIX_PG_MOVE_PLAYPOINT = "mix_pg_move_playpoint";
    public static final String MIX_PG_MOVE_WAVEFORM = "mix_pg_move_waveform";
    public static final String MIX_PG_PAUSE = "mix_pg_pause";
    public static final String MIX_PG_PLAY = "mix_pg_play";
    public static final String MIX_PG_PLAY_END = "mix_pg_play_end";
    public static final String MIX_PG_PLAY_INITIAL = "mix_pg_play_initial";
    public static final String MIX_PG_REPLACE = "mix_pg_replace";
    public static final String MIX_PG_SAVE = "mix_pg_save";
    public static final String MIX_PG_SAVE_BY_TRIM = "mix_pg_save_by_trim";
    public static final String MIX_PG_SAVE_BY_TRIM_MID = "mix_pg_save_by_trim_mid";
    public static final String MIX_PG_SAVE_CANCELED = "mix_pg_save_canceled";
    public static final String MIX_PG_SAVE_FAILED = "mix_pg_save_failed";
    public static final String MIX_PG_SAVE_SUCCESS = "mix_pg_save_success";
    public static final String MIX_PG_SAVE_WITH_POSITION = "mix_pg_save_with_position";
    public static final String MIX_PG_TRIM = "mix_pg_trim";
    public static final String MIX_PG_TRIM_DISCARD = "mix_pg_trim_discard";
    public static final String MIX_PG_TRIM_DONE = "mix_pg_trim_done";
    public static final String MIX_PG_TRIM_DRAG = "mix_pg_trim_drag";
    public static final String MIX_PG_VOLUME_ADJUST = "mix_pg_volume_adjust";
    public static final String MIX_PG_VOLUME_BACK = "mix_pg_volume_back";
    public static final String MIX_PG_VOLUME_CLICK = "mix_pg_volume_click";
    public static final String MIX_PG_VOLUME_DONE = "mix_pg_volume_done";
    public static final String MIX_PG_ZOOM_IN_CLICK = "mix_pg_zoom_in_click";
    public static final String MIX_PG_ZOOM_OUT_CLICK = "mix_pg_zoom_out_click";

    // 分割页面
    public static final String SPLIT_PG_SHOW = "split_pg_show";
    public static final String SPLIT_PG_MOVE_SPLIT_POINT = "split_pg_move_split_point";
    public static final String SPLIT_PG_SAVE = "split_pg_save";
    public static final String SPLIT_PG_SAVE_CANCELED = "split_pg_save_canceled";
    public static final String SPLIT_PG_SAVE_FAILED = "split_pg_save_failed";
    public static final String SPLIT_PG_SAVE_SUCCESS = "split_pg_save_success";

    // 插入页面
    public static final String INSERT_PG_SHOW = "insert_pg_show";
    public static final String INSERT_PG_INSERT_CLICK = "insert_pg_insert_click";
    public static final String INSERT_PG_INSERT_DONE = "insert_pg_insert_done";
    public static final String INSERT_PG_SAVE = "insert_pg_save";
    public static final String INSERT_PG_SAVE_CANCELED = "insert_pg_save_canceled";
    public static final String INSERT_PG_SAVE_FAILED = "insert_pg_save_failed";
    public static final String INSERT_PG_SAVE_SUCCESS = "insert_pg_save_success";

    // 音量增强页面
    public static final String BST_PG_SHOW = "bst_pg_show";
    /**
     * bst_pg_adjust_vol is the leading part of both the _via_rod and _via_view values, so a
     * startsWith test on it counts all three while equals keeps them apart. The vol spelling here
     * differs from the volume token that other pages use.
     */
    public static final String BST_PG_ADJUST_VOL = "bst_pg_adjust_vol";
    public static final String BST_PG_ADJUST_VOL_VIA_ROD = "bst_pg_adjust_vol_via_rod";
    public static final String BST_PG_ADJUST_VOL_VIA_VIEW = "bst_pg_adjust_vol_via_view";
    public static final String BST_PG_SAVE = "bst_pg_save";
    public static final String BST_PG_SAVE_CANCELED = "bst_pg_save_canceled";
    public static final String BST_PG_SAVE_FAILED = "bst_pg_save_failed";
    public static final String BST_PG_SAVE_SUCCESS = "bst_pg_save_success";

    // 压缩页面
    public static final String COMPRESSOR_PG_SHOW = "compressor_pg_show";
    /**
     * The two advance values share "compressor_pg_advance_". COMPRESSOR_CHOOSE_QUALITY near the
     * end lacks the pg token, so it does not start with compressor_pg_.
     */
    public static final String COMPRESSOR_PG_ADVANCE_CLICK = "compressor_pg_advance_click";
    public static final String COMPRESSOR_PG_ADVANCE_CONFIRM = "compressor_pg_advance_confirm";
    public static final String COMPRESSOR_PG_SAVE = "compressor_pg_save";
    public static final String COMPRESSOR_PG_SAVE_CANCELED = "compressor_pg_save_canceled";
    public static final String COMPRESSOR_PG_SAVE_FAILED = "compressor_pg_save_failed";
    public static final String COMPRESSOR_PG_SAVE_SUCCESS = "compressor_pg_save_success";


    // mp3页面事件
    public static final String MP3_PG_SHOW_FROM_OUTSIDE = "mp3_pg_show_from_outside";
    public static final String MP3_PG_SHOW = "mp3_pg_show";
    /**
     * MP3_PG_BACK leads MP3_PG_BACK_DISCARD at the end of the group, so a plain back needs equals.
     * TRIM_PG_BACK, MERGE_PG_BACK and MIX_PG_BACK stand in the same relation to their
     * _back_discard values.
     */
    public static final String MP3_PG_BACK = "mp3_pg_back";;
    public static final String MP3_PG_SAVE = "mp3_pg_save";
    public static final String MP3_PG_SAVE_CANCELED = "mp3_pg_save_canceled";
    public static final String MP3_PG_SAVE_SUCCESS = "mp3_pg_save_success";
    public static final String MP3_PG_SAVE_FAILED = "mp3_pg_save_failed";
    public static final String MP3_PG_PLAY = "mp3_pg_play";
    public static final String MP3_PG_PLAY_INITIAL = "mp3_pg_play_initial";
    public static final String MP3_PG_PLAY_END = "mp3_pg_play_end";
    public static final String MP3_PG_PAUSE = "mp3_pg_pause";
    public static final String MP3_PG_START_LINE_CLICK = "mp3_pg_start_line_click";
    public static final String MP3_PG_MOVE_START_LINE = "mp3_pg_move_start_line";
    public static final String MP3_PG_END_LINE_CLICK = "mp3_pg_end_line_click";
    public static final String MP3_PG_MOVE_END_LINE = "mp3_pg_move_end_line";
    public static final String MP3_PG_MOVE_WAVEFORM = "mp3_pg_move_waveform";
    public static final String MP3_PG_ZOOM_IN_CLICK = "mp3_pg_zoom_in_click";
    public static final String MP3_PG_ZOOM_OUT_CLICK = "mp3_pg_zoom_out_click";
    public static final String MP3_PG_VOLUME_CLICK = "mp3_pg_volume_click";
    public static final String MP3_PG_VOLUME_ADJUST = "mp3_pg_volume_adjust";
    public static final String MP3_PG_VOLUME_BACK = "mp3_pg_volume_back";
    public static final String MP3_PG_VOLUME_DONE = "mp3_pg_volume_done";
    public static final String MP3_PG_FADE_IN_CLICK= "mp3_pg_fade_in_click";
    public static final String MP3_PG_FADE_IN_ADJUST = "mp3_pg_fade_in_adjust";
    public static final String MP3_PG_FADE_IN_DONE = "mp3_pg_fade_in_done";
    public static final String MP3_PG_FADE_IN_BACK = "mp3_pg_fade_in_back";
    public static final String MP3_PG_FADE_OUT_CLICK= "mp3_pg_fade_out_click";
    public static final String MP3_PG_FADE_OUT_ADJUST = "mp3_pg_fade_out_adjust";
    public static final String MP3_PG_FADE_OUT_DONE = "mp3_pg_fade_out_done";
    public static final String MP3_PG_FADE_OUT_BACK= "mp3_pg_fade_out_back";
    public static final String MP3_PG_BACK_DISCARD= "mp3_pg_back_discard";

    // mp3 挽留弹窗
    public static final String MP3_STAY_POPUP_SHOW = "mp3_stay_popup_show";
    /**
     * The stay popup values start "mp3_stay_popup_", not "mp3_pg_", so a match on the mp3 page
     * prefix excludes them. VIP_OTO_STAY_POPUP_SHOW and the permission_stay_popup_ names use the
     * same stay_popup wording under other prefixes.
     */
    public static final String MP3_STAY_POPUP_CANCEL = "mp3_stay_popup_cancel";
    public static final String MP3_STAY_POPUP_CONVERT = "mp3_stay_popup_convert";


    // 编辑页面
    public static final String EDIT_PG_EXIT = "edit_pg_exit";
    /**
     * edit_pg_exit carries the pg token, while the other three go straight from "edit_" to a word.
     * EDIT_PG_PLAY_ERROR and EDIT_BODY_AUDIO_EDITBAR_SHOW above and EDIT_TEXT_INPUT below also
     * start with "edit_", so an "edit_" prefix match reaches across those groups.
     */
    public static final String EDIT_REEDIT_SHOW = "edit_reedit_show";
    public static final String EDIT_NEW_SHOW = "edit_new_show";
    public static final String EDIT_MATERIAL_CLICK = "edit_material_click";


    // 格式化页面
    public static final String FORMAT_PG_CLICK_FORMAT = "format_pg_click_format";
    public static final String FORMAT_PG_SHOW = "format_pg_show";
    public static final String FORMAT_PG_SAVE = "format_pg_save";
    public static final String FORMAT_PG_SAVE_CANCELED = "format_pg_save_canceled";
    public static final String FORMAT_PG_SAVE_FAILED = "format_pg_save_failed";
    public static final String FORMAT_PG_SAVE_SUCCESS = "format_pg_save_success";


    // 均衡器
    public static final String EQ_GENRE_CLICK = "eq_genre_click";//点击 Genre 切换
    public static final String EQ_GENRE_ADJUST = "eq_genre_adjust";//点击出现单个 genre 滑块时

    // vip和支付
    public static final String VIP_CLOSE = "vip_close";//点击×关闭按钮(下拉关闭不算）
    public static final String VIP_BUY_CLICK = "vip_buy_click";//点击 vip 顶部去广告按钮
    public static final String VIP_ENTRY_CLICK = "vip_entry_click"; //打点：点击侧边栏升级VIP按钮
    public static final String VIP_SHOW = "vip_show";//界面曝光

    /**
     * vip_buy_click_oto is the leading part of the four vip_buy_click_oto_ values further down,
     * and VIP_BUY_CLICK's "vip_buy_click" leads all five.
     */
    public static final String VIP_BUY_CLICK_OTO = "vip_buy_click_oto";//oto 点击
    public static final String VIP_SKU_LIFETIME_CLICK = "vip_sku_lifetime_click";//进入 OTO 页面的价格点击

    public static final String VIP_SKU_MONTH_CLICK = "vip_sku_month_click";//点击月订阅
    public static final String VIP_SKU_YEAR_CLICK = "vip_sku_year_click";//点击年订阅

    /**
     * For example "vip_page_show_from_" + "home" gives "vip_page_show_from_home". That is not
     * VIP_PG_SHOW_OTO_HOME, whose value is "vip_pg_show_oto_home". Because page and pg differ, a
     * name built from this prefix never equals one of the fixed vip_pg_show_ values.
     */
    public static final String VIP_PAGE_SHOW_FROM_ = "vip_page_show_from_";//_为 vip 触发来源

    /**
     * These six values spell autumnS with a capital S, although the constant names are all upper
     * case. Comparison is case-sensitive, so a lower-case "autumns" would be a different value.
     * The lower-case autumn group further down, without the S, is a separate set of six with the
     * same endings.
     */
    public static final String VIP_2022AUTUMNS_SHOW = "vip_2022autumnS_show";//活动页曝光
    public static final String VIP_2022AUTUMNS_CONTINUE = "vip_2022autumnS_continue";//点击关闭升级
    public static final String VIP_2022AUTUMNS_STAYDL_SHOW = "vip_2022autumnS_staydl_show";//点击关闭升级弹窗触发
    public static final String VIP_2022AUTUMNS_STAYDL_SHOW_CLOSE = "vip_2022autumnS_staydl_show_close";//点击关闭按钮
    public static final String VIP_2022AUTUMNS_STAYDL_SHOW_BTCLICK = "vip_2022autumnS_staydl_show_btclick";//点击了解详情按钮
    public static final String VIP_2022AUTUMNS_SUCCESS = "vip_2022autumnS_success";//点击升级购买

    /**
     * Another prefix value ending in an underscore: "vip_page_purchase_success_" plus a suffix
     * forms the full name. VIP_SUCCESS and the VIP_SUCCESS_OTO_ values are fixed strings that do
     * not start with it.
     */
    public static final String VIP_PAGE_PURCHASE_SUCCESS_ = "vip_page_purchase_success_";//vip 订单

    /**
     * This group has only continue, show and success, with no staydl values, unlike the two autumn
     * groups around it. The thanks group below has the same three endings.
     */
    public static final String VIP_2022BLACKF_CONTINUE = "vip_2022blackf_continue";//点击关闭升级
    public static final String VIP_2022BLACKF_SHOW = "vip_2022blackf_show";//活动页曝光
    public static final String VIP_2022BLACKF_SUCCESS = "vip_2022blackf_success";//点击升级购买

    public static final String VIP_2022AUTUMN_CONTINUE = "vip_2022autumn_continue";//点击关闭升级
    public static final String VIP_2022AUTUMN_SHOW = "vip_2022autumn_show";//活动页曝光
    public static final String VIP_2022AUTUMN_STAYDL_SHOW = "vip_2022autumn_staydl_show";//点击关闭升级弹窗触发
    public static final String VIP_2022AUTUMN_STAYDL_SHOW_CLOSE = "vip_2022autumn_staydl_show_close";//点击关闭按钮
    public static final String VIP_2022AUTUMN_STAYDL_SHOW_BTCLICK = "vip_2022autumn_staydl_show_btclick";//点击了解详情按钮
    public static final String VIP_2022AUTUMN_SUCCESS = "vip_2022autumn_success";//点击升级购买


    public static final String VIP_2022THANKS_CONTINUE = "vip_2022thanks_continue";
    public static final String VIP_2022THANKS_SHOW = "vip_2022thanks_show";
    public static final String VIP_2022THANKS_SUCCESS = "vip_2022thanks_success";

    /**
     * vip_success is the leading part of the three vip_success_oto_ values (12mo, 1mo and life). A
     * startsWith check on it matches all four, while equals picks out the plain value.
     */
    public static final String VIP_SUCCESS = "vip_success";

    public static final String VIP_BUY_DIALOG = "vip_buy_dialog";
    /**
     * Show names come in three forms: VIP_SHOW as "vip_show", VIP_PG_SHOW as "vip_pg_show", and
     * the prefix "vip_page_show_from_". pg and page are different tokens, so a match on one form
     * misses the others. VIP_PG_SHOW itself leads the _oto, _all, _oto_ and _leave_pop values.
     */
    public static final String VIP_PG_SHOW = "vip_pg_show";

    public static final String VIP_PG_SHOW_OTO = "vip_pg_show_oto";
    public static final String VIP_PG_SHOW_ALL = "vip_pg_show_all";


    /**
     * The click-side oto suffixes are 1mo, splash, effect_pg and home. The VIP_PG_SHOW_OTO_
     * suffixes are home, splash and effect_pg, so 1mo has a click value with no matching show
     * value. The success-side endings 12mo, 1mo and life form a third, different set.
     */
    public static final String VIP_BUY_CLICK_OTO_1MO = "vip_buy_click_oto_1mo";
    public static final String VIP_BUY_CLICK_OTO_SPLASH = "vip_buy_click_oto_splash";
    public static final String VIP_BUY_CLICK_OTO_EFFECT_PG = "vip_buy_click_oto_effect_pg";
    public static final String VIP_BUY_CLICK_OTO_HOME = "vip_buy_click_oto_home";


    public static final String VIP_PG_SHOW_OTO_HOME = "vip_pg_show_oto_home";
    public static final String VIP_PG_SHOW_OTO_SPLASH = "vip_pg_show_oto_splash";
    public static final String VIP_PG_SHOW_OTO_EFFECT_PG = "vip_pg_show_oto_effect_pg";


    /**
     * Word order varies here. VIP_PG_SHOW_LEAVE_POP and VIP_PG_CLICK_LEAVE_POP put the action
     * before leave_pop, while VIP_LEAVE_POP_CLICK puts it after. They are three unrelated strings,
     * not one family sharing a prefix.
     */
    public static final String VIP_PG_SHOW_LEAVE_POP = "vip_pg_show_leave_pop";
    public static final String VIP_PG_CLICK_LEAVE_POP = "vip_pg_click_leave_pop";
    public static final String VIP_PG_CONTINUE_CLICK = "vip_pg_continue_click";
    public static final String VIP_SUCCESS_OTO_12MO = "vip_success_oto_12mo";
    public static final String VIP_SUCCESS_OTO_1MO = "vip_success_oto_1mo";
    public static final String VIP_SUCCESS_OTO_LIFE = "vip_success_oto_life";

    public static final String VIP_OTO_STAY_POPUP_SHOW = "vip_oto_stay_popup_show";
    /**
     * Ends in an underscore like the other vip prefixes, so it forms a name only with a suffix.
     * VIP_PG_CONTINUE_CLICK above is a complete value using pg instead of page, so
     * "vip_page_continue_click_" plus any suffix can never equal it.
     */
    public static final String VIP_PAGE_CONTINUE_CLICK_ = "vip_page_continue_click_";
    public static final String VIP_LEAVE_POP_CLICK = "vip_leave_pop_click";

    public static final String VIP_FAIL = "vip_fail";

    // vip 功能弹窗
    public static final String VIP_POPUP_SHOW_ADD_AUDIO = "vip_popup_show_add_audio";
    /**
     * The show and click lists name the same nine features in the same order, add_audio through
     * volume. Each vip_popup_show_ value therefore has a vip_popup_click_ partner with the same
     * ending. Adding a feature to one list without the other breaks that one-to-one pairing.
     */
    public static final String VIP_POPUP_SHOW_BIG_FILE = "vip_popup_show_big_file";
    public static final String VIP_POPUP_SHOW_CALL_SCREEN = "vip_popup_show_call_screen";
    public static final String VIP_POPUP_SHOW_FADE_IN = "vip_popup_show_fade_in";
    public static final String VIP_POPUP_SHOW_FADE_OUT = "vip_popup_show_fade_out";
    public static final String VIP_POPUP_SHOW_MIX = "vip_popup_show_mix";
    public static final String VIP_POPUP_SHOW_MP3 = "vip_popup_show_mp3";
    public static final String VIP_POPUP_SHOW_REMOVE_ADS = "vip_popup_show_remove_ads";
    public static final String VIP_POPUP_SHOW_VOLUME = "vip_popup_show_volume";
    public static final String VIP_POPUP_CLICK_ADD_AUDIO = "vip_popup_click_add_audio";
    public static final String VIP_POPUP_CLICK_BIG_FILE = "vip_popup_click_big_file";
    public static final String VIP_POPUP_CLICK_CALL_SCREEN = "vip_popup_click_call_screen";
    public static final String VIP_POPUP_CLICK_FADE_IN = "vip_popup_click_fade_in";
    public static final String VIP_POPUP_CLICK_FADE_OUT = "vip_popup_click_fade_out";
    public static final String VIP_POPUP_CLICK_MIX = "vip_popup_click_mix";
    public static final String VIP_POPUP_CLICK_MP3 = "vip_popup_click_mp3";
    public static final String VIP_POPUP_CLICK_REMOVE_ADS = "vip_popup_click_remove_ads";
    public static final String VIP_POPUP_CLICK_VOLUME = "vip_popup_click_volume";

    // 去广告弹窗
    public static final String REMOVE_ADS_POPUP_SHOW = "remove_ads_popup_show";
    /**
     * These use the same remove_ads wording as VIP_POPUP_SHOW_REMOVE_ADS and
     * VIP_POPUP_CLICK_REMOVE_ADS but start with "remove_ads_popup_", so they sit outside the
     * vip_popup_ family.
     */
    public static final String REMOVE_ADS_POPUP_CLOSE = "remove_ads_popup_close";
    public static final String REMOVE_ADS_POPUP_UPAGRADE = "remove_ads_popup_upagrade";

    // 订阅取消事件
    public static final String APP_STORE_SUBSCRIPTION_CANCEL = "app_store_subscription_cancel";
    public static final String APP_STORE_SUBSCRIPTION_CONVERT = "app_store_subscription_convert";

    // 订阅取消事件
    public static final String SUBSCRIP_CANCEL_CLICK = "subscrip_cancel_click";
    /**
     * Every value in this chain starts with "subscrip_cancel_", and "subscrip_cancel_retain_"
     * leads three of them. APP_STORE_SUBSCRIPTION_CANCEL above spells subscription in full.
     * SUBSCRIP_MAIN_SHOW and the setting_subscrip_ pair share only the subscrip token, not this
     * prefix.
     */
    public static final String SUBSCRIP_CANCEL_Q_SHOW = "subscrip_cancel_q_show";
    public static final String SUBSCRIP_CANCEL_Q_C = "subscrip_cancel_q_c";
    public static final String SUBSCRIP_CANCEL_RETAIN_SHOW = "subscrip_cancel_retain_show";
    public static final String SUBSCRIP_CANCEL_RETAIN_KEEP = "subscrip_cancel_retain_keep";
    public static final String SUBSCRIP_CANCEL_RETAIN_CANCEL = "subscrip_cancel_retain_cancel";

    public static final String SUBSCRIP_CANCEL_SUCCESS_SETTING = "subscrip_cancel_success_setting";

    // 订阅设置按钮
    public static final String SETTING_SUBSCRIP_SHOW = "setting_subscrip_show";
    public static final String SETTING_SUBSCRIP_CLICK = "setting_subscrip_click";

    // 七分价格
    public static final String SUBSCRIP_MAIN_SHOW = "subscrip_main_show";

    // 背景声

    public static final String EFFECT_PG_BACKGROUND_VOICE_SHOW = "effect_pg_background_voice_show";
    /**
     * On and off differ only in their last token. All three background voice values start with
     * "effect_pg_", so a prefix match on the effect page group below takes them in too.
     */
    public static final String EFFECT_PG_BACKGROUND_VOICE_ON = "effect_pg_background_voice_on";
    public static final String EFFECT_PG_BACKGROUND_VOICE_OFF = "effect_pg_background_voice_off";

    // 变声效果页面
    public static final String EFFECT_PG_SHOW = "effect_pg_show";
    /**
     * EFFECT_PG_SHOW's value leads four variants: from_import, from_outside, from_record and
     * no_file all start "effect_pg_show_". Only equals isolates the plain show.
     */
    public static final String EFFECT_PG_SHOW_FROM_IMPORT = "effect_pg_show_from_import";
    public static final String EFFECT_PG_SHOW_FROM_OUTSIDE = "effect_pg_show_from_outside";
    public static final String EFFECT_PG_SHOW_FROM_RECORD = "effect_pg_show_from_record";
    public static final String EFFECT_PG_SHOW_NO_FILE = "effect_pg_show_no_file";
    public static final String EFFECT_PG_ADJUST_LEVEL = "effect_pg_adjust_level";
    public static final String EFFECT_PG_ADJUST_ORIGIN_VOLUME = "effect_pg_adjust_origin_volume";
    public static final String EFFECT_PG_ADUST_LEVEL_DEFAULT = "effect_pg_adust_level_default";
    public static final String EFFECT_PG_AMBIENT_ADJUST_VOLUME = "effect_pg_ambient_adjust_volume";
    public static final String EFFECT_PG_AMBIENT_CLICK = "effect_pg_ambient_click";
    public static final String EFFECT_PG_AMBIENT_SHOW = "effect_pg_ambient_show";
    public static final String EFFECT_PG_ASK_MORE_GO = "effect_pg_ask_more_go";
    public static final String EFFECT_PG_ASK_MORE_SHOW = "effect_pg_ask_more_show";
    public static final String EFFECT_PG_AVATAR_CLICK = "effect_pg_avatar_click";
    public static final String EFFECT_PG_BACK_CLICK = "effect_pg_back_click";
    public static final String EFFECT_PG_BACK_POPUP_CLOSE = "effect_pg_back_popup_close";
    public static final String EFFECT_PG_BACK_POPUP_LEAVE = "effect_pg_back_popup_leave";
    public static final String EFFECT_PG_BACK_POPUP_SAVE = "effect_pg_back_popup_save";
    public static final String EFFECT_PG_BACK_POPUP_SHOW = "effect_pg_back_popup_show";
    public static final String EFFECT_PG_PAUSE_CLICK = "effect_pg_pause_click";
    public static final String EFFECT_PG_PLAY_CLICK = "effect_pg_play_click";
    /**
     * effect_pg_play_error leads its three _popup_ values, and EFFECT_PG_PLAY_SUCCESS leads its
     * _by_retry twin. The save side has the same shape in EFFECT_PG_SAVE_SUCCESS and
     * EFFECT_PG_SAVE_SUCCESS_BY_RETRY.
     */
    public static final String EFFECT_PG_PLAY_ERROR = "effect_pg_play_error";
    public static final String EFFECT_PG_PLAY_ERROR_POPUP_OPEN = "effect_pg_play_error_popup_open";
    public static final String EFFECT_PG_PLAY_ERROR_POPUP_RETRY = "effect_pg_play_error_popup_retry";
    public static final String EFFECT_PG_PLAY_ERROR_POPUP_SHOW = "effect_pg_play_error_popup_show";
    public static final String EFFECT_PG_PLAY_SUCCESS = "effect_pg_play_success";
    public static final String EFFECT_PG_PLAY_SUCCESS_BY_RETRY = "effect_pg_play_success_by_retry";
    public static final String EFFECT_PG_PROGRASS_BAR_DRAG = "effect_pg_prograss_bar_drag";
    /**
     * effect_pg_save leads every save value in this group. The outcomes cancel, failed and
     * success, the retry success, and the content choices all, both, only_ambient and only_avatar
     * all start with it, so equals is required to pick out the plain save.
     */
    public static final String EFFECT_PG_SAVE = "effect_pg_save";
    public static final String EFFECT_PG_SAVE_ALL = "effect_pg_save_all";
    public static final String EFFECT_PG_SAVE_BOTH = "effect_pg_save_both";
    public static final String EFFECT_PG_SAVE_CANCEL = "effect_pg_save_cancel";
    public static final String EFFECT_PG_SAVE_FAILED = "effect_pg_save_failed";
    public static final String EFFECT_PG_SAVE_ONLY_AMBIENT = "effect_pg_save_only_ambient";
    public static final String EFFECT_PG_SAVE_ONLY_AVATAR = "effect_pg_save_only_avatar";
    public static final String EFFECT_PG_SAVE_SUCCESS = "effect_pg_save_success";
    public static final String EFFECT_PG_SAVE_SUCCESS_BY_RETRY = "effect_pg_save_success_by_retry";
    public static final String EFFECT_PG_SLIDE_UP_CLICK = "effect_pg_slide_up_click";


    // 文本
    public static final String EDIT_TEXT_INPUT = "edit_text_input";
    public static final String TEXT_FONT_CLICK = "text_font_click";//点击了文字主题
    public static final String TEXT_COLOR_CLICK = "text_color_click";//点击了某一文字颜色
    /**
     * The three alignment values contain "Alignment" with a capital A, while the rest of the text
     * group is lower case. Because comparison is case-sensitive, "text_alignment_left_click" would
     * not match TEXT_ALIGNMENT_LEFT_CLICK.
     */
    public static final String TEXT_ALIGNMENT_LEFT_CLICK = "text_Alignment_left_click";
    public static final String TEXT_ALIGNMENT_MID_CLICK = "text_Alignment_mid_click";
    public static final String TEXT_ALIGNMENT_RIGHT_CLICK = "text_Alignment_right_click";

    // "编辑文稿"
    public static final String STT_PG_SHOW = "stt_pg_show";
    /**
     * "stt_pg_text_" leads both the edit and return values. STT_PG_RECORD_CLICK starts with
     * stt_pg_, but HOME_STT_CLICK in the side menu does not.
     */
    public static final String STT_PG_SHARE = "stt_pg_share";
    public static final String STT_PG_CLEAR = "stt_pg_clear";
    public static final String STT_PG_TEXT_EDIT = "stt_pg_text_edit";
    public static final String STT_PG_TEXT_RETURN = "stt_pg_text_return";

    public static final String STT_PG_RECORD_CLICK = "stt_pg_record_click";

    // "Equalizer"
    public static final String EQ_PG_SHOW = "eq_pg_show";
    /**
     * The equalizer save set has no pg token. eq_save leads eq_save_canceled, eq_save_success and
     * eq_save_failed, none of which start with "eq_pg_", and EQ_GENRE_CLICK and EQ_GENRE_ADJUST
     * share only "eq_".
     */
    public static final String EQ_SAVE = "eq_save";
    public static final String EQ_SAVE_CANCELED = "eq_save_canceled";
    public static final String EQ_SAVE_SUCCESS = "eq_save_success";
    public static final String EQ_SAVE_FAILED = "eq_save_failed";

    // "Audio Pitch"
    public static final String TTS_PG_SHOW = "tts_pg_show";
    /**
     * tts_pg_play is the leading part of tts_pg_play_start, so those two need equals to tell
     * apart. The adjust pair differs only in pitch versus frequency.
     */
    public static final String TTS_PG_TEXT_ENTER = "tts_pg_text_enter";
    public static final String TTS_PG_ADJUST_PITCH = "tts_pg_adjust_pitch";
    public static final String TTS_PG_ADJUST_FREQUENCY = "tts_pg_adjust_frequency";
    public static final String TTS_PG_PLAY = "tts_pg_play";
    public static final String TTS_PG_PAUSE = "tts_pg_pause";
    public static final String TTS_PG_PLAY_START = "tts_pg_play_start";
    public static final String TTS_PG_SWITCH_LANGUAGE = "tts_pg_switch_language";
    public static final String TTS_PG_SAVE = "tts_pg_save";
    public static final String TTS_PG_SAVE_CANCELED = "tts_pg_save_canceled";
    public static final String TTS_PG_SAVE_SUCCESS = "tts_pg_save_success";
    public static final String TTS_PG_SAVE_FAILED = "tts_pg_save_failed";


    // "Audio Changer"
    public static final String CHANGER_PG_SHOW = "changer_pg_show";
    /**
     * CHANGER_PG_ values hold the usual save set plus avatar and ad clicks. HOME_CHANGER_CLICK and
     * AD_CHANGER_INTER_AND_REC_INTER contain changer but begin with other prefixes, so a
     * changer_pg_ match leaves them out.
     */
    public static final String CHANGER_PG_AVATAR_CLICK = "changer_pg_avatar_click";
    public static final String CHANGER_PG_AD_CLICK = "changer_pg_ad_click";
    public static final String CHANGER_PG_SAVE = "changer_pg_save";
    public static final String CHANGER_PG_SAVE_CANCELED = "changer_pg_save_canceled";
    public static final String CHANGER_PG_SAVE_SUCCESS = "changer_pg_save_success";
    public static final String CHANGER_PG_SAVE_FAILED = "changer_pg_save_failed";

    // "Video to Audio事件"
    public static final String VD_IMPORT_LIST_SHOW = "vd_import_list_show";
    /**
     * vd_import_list_show leads the _with_vd value. The audio import list names start import_list_
     * and place vd after it, as in import_list_vd_click, so the two lists differ in where vd sits.
     */
    public static final String VD_IMPORT_LIST_SHOW_WITH_VD = "vd_import_list_show_with_vd";
    public static final String VD_IMPORT_LIST_NEXT = "vd_import_list_next";

    // 视频页面
    public static final String VD_PG_ADD_PIC = "vd_pg_add_pic";
    /**
     * vd_pg_add_pic leads vd_pg_add_pic_done, and the trim_click/trim_done pair shares
     * "vd_pg_trim_". VD_PLAY_ERROR at the end has no pg token and is outside a vd_pg_ prefix
     * match.
     */
    public static final String VD_PG_ADD_PIC_DONE = "vd_pg_add_pic_done";
    public static final String VD_PG_SAVE = "vd_pg_save";
    public static final String VD_PG_SAVE_CANCELED = "vd_pg_save_canceled";
    public static final String VD_PG_SAVE_FAILED = "vd_pg_save_failed";
    public static final String VD_PG_SAVE_SUCCESS = "vd_pg_save_success";
    public static final String VD_PG_TRIM_CLICK = "vd_pg_trim_click";
    public static final String VD_PG_TRIM_DONE = "vd_pg_trim_done";
    public static final String VD_PG_VOLUME_CLICK = "vd_pg_volume_click";
    public static final String VD_PLAY_ERROR = "vd_play_error";

    // 生成视频
    public static final String CREATE_VD_START = "create_vd_start";
    /**
     * create_vd_ uses cancel and fail without -ed, unlike the _canceled and _failed endings of
     * most save sets. create_vd_fail leads the three create_vd_fail_popup_ values, so only equals
     * separates a bare failure from its popup actions.
     */
    public static final String CREATE_VD_SUCCESS = "create_vd_success";
    public static final String CREATE_VD_CANCEL = "create_vd_cancel";
    public static final String CREATE_VD_FAIL = "create_vd_fail";
    public static final String CREATE_VD_CHOOSE_IMG = "create_vd_choose_img";
    public static final String CREATE_VD_CHOOSE_IMG_NEXT = "create_vd_choose_img_next";
    public static final String CREATE_VD_FAIL_POPUP_SHOW = "create_vd_fail_popup_show";
    public static final String CREATE_VD_FAIL_POPUP_REPORT = "create_vd_fail_popup_report";
    public static final String CREATE_VD_FAIL_POPUP_RETRY = "create_vd_fail_popup_retry";
    public static final String CREATE_VD_POPUP_SHOW = "create_vd_popup_show";
    public static final String CREATE_VD_POPUP_CLOSE = "create_vd_popup_close";
    public static final String CREATE_VD_POPUP_CREATE = "create_vd_popup_create";

    // "VD Result事件"
    public static final String VD_RESULT_PG_SHOW = "vd_result_pg_show";
    /**
     * "vd_result_pg_show" ends with "result_pg_show", so an endsWith or contains test on that text
     * matches both VD_RESULT_PG_SHOW and RESULT_PG_SHOW. startsWith keeps the two apart.
     */
    public static final String VD_RESULT_PG_PLAY = "vd_result_pg_play";
    public static final String VD_RESULT_PG_SHARE = "vd_result_pg_share";
    public static final String VD_RESULT_PG_BACK_CLICK = "vd_result_pg_back_click";

    // "Merge Result事件"
    public static final String MP3_RESULTS_PG_SHOW = "mp3_results_pg_show";
    /**
     * Every value here starts "mp3_results_pg_", with results in the plural, unlike "result_pg_"
     * on the result page. mp3_results_pg_menu leads the six menu values that follow it.
     */
    public static final String MP3_RESULTS_PG_MENU = "mp3_results_pg_menu";
    public static final String MP3_RESULTS_PG_MENU_CHANGE_COVER = "mp3_results_pg_menu_change_cover";
    public static final String MP3_RESULTS_PG_MENU_DELETE = "mp3_results_pg_menu_delete";
    public static final String MP3_RESULTS_PG_MENU_RENAME = "mp3_results_pg_menu_rename";
    public static final String MP3_RESULTS_PG_MENU_SET_AS = "mp3_results_pg_menu_set_as";
    public static final String MP3_RESULTS_PG_MENU_SHARE = "mp3_results_pg_menu_share";
    public static final String MP3_RESULTS_PG_MENU_TRIM = "mp3_results_pg_menu_trim";

    // 输出列表页面
    public static final String OUTPUTS_PG_SHOW = "outputs_pg_show";
    /**
     * outputs_pg_show leads the _with_audio value. The menu values cover click, delete,
     * delete_confirm, rename, set_as_rt, share and trim, and _delete leads _delete_confirm.
     */
    public static final String OUTPUTS_PG_SHOW_WITH_AUDIO = "outputs_pg_show_with_audio";
    public static final String OUTPUTS_PG_PLAY = "outputs_pg_play";
    public static final String OUTPUTS_PG_MULTI_SELECT = "outputs_pg_multi_select";
    public static final String OUTPUTS_PG_MENU_CLICK = "outputs_pg_menu_click";
    public static final String OUTPUTS_PG_MENU_DELETE = "outputs_pg_menu_delete";
    public static final String OUTPUTS_PG_MENU_DELETE_CONFIRM = "outputs_pg_menu_delete_confirm";
    public static final String OUTPUTS_PG_MENU_RENAME = "outputs_pg_menu_rename";
    public static final String OUTPUTS_PG_MENU_SET_AS_RT = "outputs_pg_menu_set_as_rt";
    public static final String OUTPUTS_PG_MENU_SHARE = "outputs_pg_menu_share";
    public static final String OUTPUTS_PG_MENU_TRIM = "outputs_pg_menu_trim";

    // 输出质量弹窗
    public static final String OUTPUT_QUALITY_POPUP_SHOW = "output_quality_popup_show";
    /**
     * These values start "output_", singular, which is not a prefix of "outputs_" because the
     * seventh character is an underscore in one and s in the other. An outputs_ match therefore
     * never reaches the quality popup.
     */
    public static final String OUTPUT_QUALITY_POPUP_SELECT = "output_quality_popup_select";
    public static final String OUTPUT_QUALITY_POPUP_CANCEL = "output_quality_popup_cancel";

    // 播放器页面
    public static final String PLAYER_PG_SHOW = "player_pg_show";
    public static final String PLAYER_PG_EXIT = "player_pg_exit";

    // 来电秀
    public static final String CALL_SCREEN_PG_SHOW = "call_screen_pg_show";
    /**
     * call_screen_pg_set leads both _set_failed and _set_success. The contact popup, permission
     * and select_pic values start "call_screen_" with no pg, so they match "call_screen_" but not
     * "call_screen_pg_".
     */
    public static final String CALL_SCREEN_PG_PREVIEW = "call_screen_pg_preview";
    public static final String CALL_SCREEN_PG_SET = "call_screen_pg_set";
    public static final String CALL_SCREEN_PG_SET_FAILED = "call_screen_pg_set_failed";
    public static final String CALL_SCREEN_PG_SET_SUCCESS = "call_screen_pg_set_success";
    public static final String CALL_SCREEN_CONTACT_POPUP_SHOW = "call_screen_contact_popup_show";
    public static final String CALL_SCREEN_CONTACT_SELECT = "call_screen_contact_select";
    public static final String CALL_SCREEN_PERMISSION_SHOW = "call_screen_permission_show";
    public static final String CALL_SCREEN_PERMISSION_GET_ALL = "call_screen_permission_get_all";
    public static final String CALL_SCREEN_SELECT_PIC_SHOW = "call_screen_select_pic_show";
    public static final String CALL_SCREEN_SELECT_PIC_CLICK = "call_screen_select_pic_click";

    // 铃声设置
    public static final String SET_RT_SUCCESS = "set_rt_success";
    public static final String SET_RT_FAILED = "set_rt_failed";

    // 错误弹窗
    public static final String PLAY_ERROR_POPUP_SHOW = "play_error_popup_show";
    /**
     * Two popup families follow failed saves. save_error_popup_ has show, report and retry;
     * save_failed_popup_ has show, close, report and retry. They share only "save_", so neither
     * prefix matches the other's values. play_error_popup_ has show, report and select.
     */
    public static final String PLAY_ERROR_POPUP_REPORT = "play_error_popup_report";
    public static final String PLAY_ERROR_POPUP_SELECT = "play_error_popup_select";
    public static final String SAVE_ERROR_POPUP_SHOW = "save_error_popup_show";
    public static final String SAVE_ERROR_POPUP_REPORT = "save_error_popup_report";
    public static final String SAVE_ERROR_POPUP_RETRY = "save_error_popup_retry";
    public static final String SAVE_FAILED_POPUP_SHOW = "save_failed_popup_show";
    public static final String SAVE_FAILED_POPUP_CLOSE = "save_failed_popup_close";
    public static final String SAVE_FAILED_POPUP_REPORT = "save_failed_popup_report";
    public static final String SAVE_FAILED_POPUP_RETRY = "save_failed_popup_retry";
    /**
     * final_file_save_failed and no_wave_file stand alone. OOM_DECODE_1 and OOM_DECODE_2 differ
     * only in the trailing digit, and OOM_SAVE shares "oom_" with both.
     */
    public static final String FINAL_FILE_SAVE_FAILED = "final_file_save_failed";
    public static final String NO_WAVE_FILE = "no_wave_file";
    public static final String OOM_DECODE_1 = "oom_decode_1";
    public static final String OOM_DECODE_2 = "oom_decode_2";
    public static final String OOM_SAVE = "oom_save";

    // 缺少库弹窗
    public static final String NOLIB_DILOAG_SHOW = "nolib_diloag_show";
    public static final String NOLIB_DILOAG_CANCEL = "nolib_diloag_cancel";
    public static final String NOLIB_DILOAG_GO_GP = "nolib_diloag_go_gp";

    /**
     * Holds "notification", which is also the last token of RESULT_PG_SET_AS_NOTIFICATION's value.
     * PARAMS_NOTI holds the shorter "noti", a different string.
     */
    public static final String NOTIFICATION = "notification";

    // "Splash"
    public static final String PARAMS_REASON = "reason";

    // "rt select事件"
    public static final String RT_SELECT_PG_SHOW = "rt_select_pg_show";
    /**
     * rt_select_pg_search leads _search_input, and rt_select_pg_play leads both _play_drag_bar and
     * _play_by_search. A prefix match on either pulls in the longer values.
     */
    public static final String RT_SELECT_PG_SEARCH = "rt_select_pg_search";
    public static final String RT_SELECT_PG_PLAY = "rt_select_pg_play";
    public static final String RT_SELECT_PG_PLAY_DRAG_BAR = "rt_select_pg_play_drag_bar";
    public static final String RT_SELECT_PG_SET = "rt_select_pg_set";
    public static final String RT_SELECT_PG_PLAY_BY_SEARCH = "rt_select_pg_play_by_search";
    public static final String RT_SELECT_PG_SEARCH_INPUT = "rt_select_pg_search_input";

    public static final String COMPRESSOR_CHOOSE_QUALITY = "compressor_choose_quality";

    // Record page
    public static final String REC_PG_BACK_CLICK_WHEN_RECORDING = "rec_pg_back_click_when_recording";
    /**
     * The back-click values come in four combinations: back or phoneback, each with when_recording
     * or before_record. "rec_pg_back_click_" leads two of them, while the phoneback pair starts
     * "rec_pg_phoneback_" and is not caught by that prefix.
     */
    public static final String REC_PG_PHONEBACK_CLICK_WHEN_RECORDING = "rec_pg_phoneback_click_when_recording";
    public static final String REC_PG_BACK_CLICK_BEFORE_RECORD = "rec_pg_back_click_before_record";
    public static final String REC_PG_PHONEBACK_CLICK_BEFORE_RECORD = "rec_pg_phoneback_click_before_record";
    public static final String REC_PG_FAIL = "rec_pg_fail";
    public static final String REC_PG_DELETE_POPUP_SHOW = "rec_pg_delete_popup_show";
    public static final String REC_PG_DELETE_POPUP_DISCARD = "rec_pg_delete_popup_discard";
    public static final String REC_PG_DELETE_POPUP_CANCEL = "rec_pg_delete_popup_cancel";
    /**
     * Shares the rec_pg_ prefix with the first record group, so a rec_pg_ search matches values
     * from both groups. REC_PG_DELETE_POPUP_DISCARD and REC_PG_DISCARD_CLICK remain separate
     * strings.
     */
    public static final String REC_PG_SHOW = "rec_pg_show";

    // 设置页面
    public static final String MENU_SHARE = "menu_share";
    public static final String MENU_RATE_US = "menu_rate_us";
    public static final String MENU_FEEDBACK = "menu_feedback";
    public static final String MENU_THEME_CLICK = "menu_theme_click";
    public static final String MENU_SETTINGS = "menu_settings";

    /**
     * A short key like the PARAMS_ group at the end, holding "come", though it sits among full
     * names.
     */
    public static final String PARAMS_COME = "come";

    /**
     * The value ends in an underscore even though the constant name does not, so it forms a name
     * only with a suffix: "theme_choose_show_" + "2" gives "theme_choose_show_2". The suffix
     * "total" would give "theme_choose_show_total", exactly THEME_CHOOSE_SHOW_TOTAL's value, so a
     * built name can coincide with that fixed one. THEME_CHOOSE_CLICK and THEME_CHOOSE_CLICK_TOTAL
     * relate the same way.
     */
    public static final String THEME_CHOOSE_SHOW = "theme_choose_show_";
    public static final String THEME_CHOOSE_CLICK = "theme_choose_click_";

    public static final String THEME_CHOOSE_CLICK_TOTAL = "theme_choose_click_total";
    public static final String THEME_CHOOSE_SHOW_TOTAL = "theme_choose_show_total";

    public static final String RATEUS_SHOW = "rateus_show";
    /**
     * The five star values differ only in the trailing digit, 1 to 5. The setting_rateus_ group
     * below repeats the same eight endings behind "setting_", so "rateus_show" is a suffix of
     * "setting_rateus_show" and an endsWith or contains test would match both.
     */
    public static final String RATEUS_RATE_CLICK_1 = "rateus_rate_click_1";
    public static final String RATEUS_RATE_CLICK_2 = "rateus_rate_click_2";
    public static final String RATEUS_RATE_CLICK_3 = "rateus_rate_click_3";
    public static final String RATEUS_RATE_CLICK_4 = "rateus_rate_click_4";
    public static final String RATEUS_RATE_CLICK_5 = "rateus_rate_click_5";
    public static final String RATEUS_FEEDBACK = "rateus_feedback";
    public static final String RATEUS_LATER_CLICK = "rateus_later_click";

    public static final String SETTING_RATEUS_SHOW = "setting_rateus_show";
    public static final String SETTING_RATEUS_RATE_CLICK_1 = "setting_rateus_rate_click_1";
    public static final String SETTING_RATEUS_RATE_CLICK_2 = "setting_rateus_rate_click_2";
    public static final String SETTING_RATEUS_RATE_CLICK_3 = "setting_rateus_rate_click_3";
    public static final String SETTING_RATEUS_RATE_CLICK_4 = "setting_rateus_rate_click_4";
    public static final String SETTING_RATEUS_RATE_CLICK_5 = "setting_rateus_rate_click_5";
    public static final String SETTING_RATEUS_FEEDBACK = "setting_rateus_feedback";
    public static final String SETTING_RATEUS_LATER_CLICK = "setting_rateus_later_click";

    // 评分弹窗
    public static final String RATE_POPUP_SHOW = "rate_popup_show";
    /**
     * rate_popup_show leads the _from_effect and _from_result values. The rate side uses
     * rate_popup_rate_from_ with the same two sources, plus _no_star. The RATEUS_ names share only
     * "rate" with these.
     */
    public static final String RATE_POPUP_SHOW_FROM_EFFECT = "rate_popup_show_from_effect";
    public static final String RATE_POPUP_SHOW_FROM_RESULT = "rate_popup_show_from_result";
    public static final String RATE_POPUP_RATE_FROM_EFFECT = "rate_popup_rate_from_effect";
    public static final String RATE_POPUP_RATE_FROM_RESULT = "rate_popup_rate_from_result";
    public static final String RATE_POPUP_RATE_NO_STAR = "rate_popup_rate_no_star";
    public static final String RATE_POPUP_LATER = "rate_popup_later";
    public static final String RATE_POPUP_TO_FEEDBACK = "rate_popup_to_feedback";
    public static final String RATE_POPUP_TO_STORE = "rate_popup_to_store";

    // 分享应用弹窗
    public static final String SHAREAPP_POPUP_SHOW = "shareapp_popup_show";
    public static final String SHAREAPP_POPUP_LATER = "shareapp_popup_later";
    public static final String SHAREAPP_POPUP_SHARENOW = "shareapp_popup_sharenow";

    // evaluate setting
    public static final String SETTING_FEEDBACK = "setting_feedback";

    public static final String PARAMS_NUM = "num";






    // params key
    public static final String PARAMS_NAME = "name";
    /**
     * Several keys here differ by little. PARAMS_TIME's "time" is the leading part of
     * PARAMS_TIMEL's "timel", PARAMS_VOL's "vol" of PARAMS_VOLUME's "volume", and PARAMS_DETAIL's
     * "detail" equals DETAIL above. Pick keys by exact constant, never by partial match.
     */
    public static final String PARAMS_TIME = "time";
    public static final String PARAMS_TYPE = "type";// 目前主要用于埋点安装、生命周期相关
    public static final String PARAMS_CHANNEL = "channel";//区分渠道
    public static final String PARAMS_CONFIG = "config";
    public static final String PARAMS_DETAIL = "detail";
    public static final String PARAMS_ENTRIES = "entries";
    public static final String PARAMS_MATERIAL = "material";
    public static final String PARAMS_FIDELITY ="fidelity";
    public static final String PARAMS_GENRE = "genre";
    public static final String PARAMS_MOOD = "mood";
    public static final String PARAMS_LEVEL = "level";
    public static final String PARAMS_PACKS = "packs";
    public static final String PARAMS_FADE = "fade";
    public static final String PARAMS_NOTI = "noti";
    public static final String PARAMS_FORMAT = "format";
    public static final String PARAMS_DURATION = "duration";
    public static final String PARAMS_VOLUME = "volume";
    /**
     * PARAMS_ERROR holds "error", while PARAMS_SAVE_ERR holds "save_err". They are distinct keys,
     * and neither is a prefix of the other, nor of "msg" or "trace".
     */
    public static final String PARAMS_ERROR = "error";
    public static final String PARAMS_COUNTRY_CODE = "country_code";
    public static final String PARAMS_SIMCARD = "simcard";
    public static final String PARAMS_AVATAR = "avatar";
    public static final String PARAMS_LOADING_TIME = "loading_time";
    public static final String PARAMS_MSG = "msg";
    public static final String PARAMS_VOL = "vol";
    public static final String PARAMS_TRACE = "trace";
    public static final String PARAMS_SAVE_ERR = "save_err";
    public static final String PARAMS_TIMEL = "timel";
    public static final String PARAMS_INFO = "info";


    // 打点方法
    public static String timeToStringForRecord(long time){
        // Buckets a long into seven labels using thresholds that read as milliseconds, since 5_000
        // marks the 5s boundary. Each test is strict, so a boundary value moves up: 4_999 gives
        // "0-5s", 5_000 gives "5-10s". Zero and negative values fall into this first branch and
        // return "0-5s". Anything from 300_000 up returns "5mins+".
        if (time < 5_000L) {
            return "0-5s";
        } else if (time < 10_000L) {
            // Reached only when time is at least 5_000. For example 7_500 fails the first test and
            // passes this one, returning "5-10s".
            return "5-10s";
        } else if (time < 20_000L) {
            return "10-20s";
        } else if (time < 60_000L) {
            // 20_000 through 59_999 land here. The labels switch from seconds to minutes at
            // 60_000, where "1-2mins" starts.
            return "20-60s";
        } else if (time < 120_000L) {
            return "1-2mins";
        } else if (time < 300_000L) {
            // Covers 120_000 to 299_999; for example 150_000, two and a half minutes, gives
            // "2-5mins". From "5-10s" on, these labels match those of saveTimeToString, so the
            // same label can come from either method.
            return "2-5mins";
        } else {
            return "5mins+";
        }
    }

    /**
     * Maps a long to one of twelve labels without units, whose thresholds step in multiples of
     * 60000, reading as minutes. "0-1" means under 60000. Strict tests move a boundary up: 60000
     * gives "1-2", and 125000 fails the first two tests and gives "2-3". Negative values return
     * "0-1".
     */
    public static String timeToString(long time) {
        if (time < 60000) {
            return "0-1";
        } else if (time < 120000) {
            return "1-2";
        } else if (time < 180000) {
            return "2-3";
        } else if (time < 240000) {
            return "3-4";
        } else if (time < 300000) {
            // Up to 300000 each bucket is one minute wide. From here the widths grow to five
            // minutes (300000, 600000, 900000, 1200000) and then to ten (1800000, 2400000,
            // 3000000). So 450000 gives "5-10" and 1500000 gives "20-30".
            return "4-5";
        } else if (time < 600000) {
            return "5-10";
        } else if (time < 900000) {
            return "10-15";
        } else if (time < 1200000) {
            return "15-20";
        } else if (time < 1800000) {
            return "20-30";
        } else if (time < 2400000) {
            return "30-40";
        } else if (time < 3000000) {
            return "40-50";
        } else {
            // The else takes every value of 3000000 or more, so 3000000 and 7200000 alike return
            // "50-60"; no branch returns a label beyond it.
            return "50-60";
        }
    }

    /**
     * Uses the first five thresholds of timeToString but appends "min" to each label, and returns
     * "5mins+" from 300000 up instead of continuing into wider buckets. For example 240000 fails
     * the first four tests and returns "4-5min". 299999 also gives "4-5min", while 300000 gives
     * "5mins+". Negative values return "0-1min".
     */
    public static String audioTimeToString(long time) {
        if (time < 60000) {
            return "0-1min";
        } else if (time < 120000) {
            return "1-2min";
        } else if (time < 180000) {
            return "2-3min";
        } else if (time < 240000) {
            return "3-4min";
        } else if (time < 300000) {
            return "4-5min";
        } else {
            // Same "5mins+" text that timeToStringForRecord and saveTimeToString return at 300000
            // and above, so that label alone does not show which method produced it.
            return "5mins+";
        }
    }

    /**
     * Works like timeToStringForRecord with a finer start: its first five seconds split at 2000
     * into "0-2s" and "2-5s", followed by the same six labels from "5-10s" on, eight in all. 1999
     * gives "0-2s", 2000 gives "2-5s", and 6000 gives "5-10s".
     */
    public static String saveTimeToString(long time) {
        if (time < 2000) {
            return "0-2s";
        } else if (time < 5000) {
            return "2-5s";
        } else if (time < 10000) {
            return "5-10s";
        } else if (time < 20000) {
            return "10-20s";
        } else if (time < 60000) {
            return "20-60s";
        } else if (time < 120000) {
            // The strict test puts 60000 into "1-2mins", while 59999 stays in "20-60s".
            return "1-2mins";
        } else if (time < 300000) {
            return "2-5mins";
        } else {
            return "5mins+";
        }
    }

}
