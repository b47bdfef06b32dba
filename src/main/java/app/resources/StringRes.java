/*
 * Defines int constants and nothing else, one distinct value per name, and the values rise
 * strictly in declaration order. Seventeen fields are blank finals set in the static block, and
 * they still fit that order. The inline fields are compile-time constants that javac copies into
 * the classes that use them, so if a value here changes, those classes must be recompiled. The
 * static-block fields are instead read from this class at run time, and the first access triggers
 * its initialization. None of these values overlap DrawableRes, whose values all lie between
 * 2131689472 and 2131689587.
 */
package app.resources;

/**
 * Every field is static, so an instance made through the implicit public constructor would hold
 * nothing. Being final, the class cannot be subclassed.
 */
public final class StringRes {
    /**
     * This field holds the lowest value in the class, 2131886081. The leading underscore is needed
     * because a Java identifier cannot start with a digit.
     */
    public static final int _3d = 2131886081;

    /**
     * From here to abc_toolbar_collapse_description the values climb by exactly one per field,
     * 2131886082 through 2131886108, so any new value inside that range would collide with an
     * existing field.
     */
    public static final int abc_action_bar_home_description = 2131886082;
    public static final int abc_action_bar_up_description = 2131886083;
    public static final int abc_action_menu_overflow_description = 2131886084;
    public static final int abc_action_mode_done = 2131886085;
    public static final int abc_activity_chooser_view_see_all = 2131886086;
    public static final int abc_activitychooserview_choose_application = 2131886087;
    public static final int abc_capital_off = 2131886088;
    public static final int abc_capital_on = 2131886089;
    public static final int abc_menu_alt_shortcut_label = 2131886090;
    public static final int abc_menu_ctrl_shortcut_label = 2131886091;
    public static final int abc_menu_delete_shortcut_label = 2131886092;
    public static final int abc_menu_enter_shortcut_label = 2131886093;
    public static final int abc_menu_function_shortcut_label = 2131886094;
    public static final int abc_menu_meta_shortcut_label = 2131886095;
    public static final int abc_menu_shift_shortcut_label = 2131886096;
    public static final int abc_menu_space_shortcut_label = 2131886097;
    public static final int abc_menu_sym_shortcut_label = 2131886098;
    public static final int abc_prepend_shortcut_label = 2131886099;
    public static final int abc_search_hint = 2131886100;
    public static final int abc_searchview_description_clear = 2131886101;
    public static final int abc_searchview_description_query = 2131886102;
    public static final int abc_searchview_description_search = 2131886103;
    public static final int abc_searchview_description_submit = 2131886104;
    public static final int abc_searchview_description_voice = 2131886105;
    public static final int abc_shareactionprovider_share_with = 2131886106;
    public static final int abc_shareactionprovider_share_with_application = 2131886107;
    public static final int abc_toolbar_collapse_description = 2131886108;
    /**
     * The sequence skips from 2131886108 to 2131886111, and app_name then jumps to 2131886128. No
     * field in this class uses the numbers in those gaps.
     */
    public static final int action_settings = 2131886111;
    public static final int app_name = 2131886128;
    public static final int appbar_scrolling_view_behavior = 2131886129;
    public static final int apply_stickers = 2131886130;

    /**
     * This blank final is set to 2131886148 in the static block. That makes it a non-constant
     * expression: it cannot be a switch case label, and each read goes through this class instead
     * of being inlined.
     */
    public static final int bltr;
    public static final int bottom_sheet_behavior = 2131886150;
    public static final int bottomsheet_action_expand_halfway = 2131886151;
    /**
     * brtl and btt are also left blank here and set to 2131886152 and 2131886155 in the static
     * block. This keeps the rise intact: 2131886151 for the previous field, then 2131886152, then
     * a gap up to 2131886155.
     */
    public static final int brtl;
    public static final int btt;

    /**
     * After btt the values resume at 2131886166, and the three character_counter fields take
     * 2131886166 to 2131886168 without a gap.
     */
    public static final int character_counter_content_description = 2131886166;
    public static final int character_counter_overflowed_content_description = 2131886167;
    public static final int character_counter_pattern = 2131886168;
    public static final int chip_text = 2131886171;
    public static final int clear_text_end_icon_content_description = 2131886179;
    public static final int color = 2131886181;
    public static final int color_and_opacity = 2131886182;

    public static final int control = 2131886187;
    public static final int controls = 2131886188;
    public static final int do_not_wait_msg = 2131886221;
    public static final int duplicate = 2131886225;
    /**
     * duration gets 2131886226 in the static block, duration_empty_warning gets 2131886227 and
     * duration_warning gets 2131886228. Declaration order and numeric order therefore agree, even
     * though the block assigns them in a different order. Together with duplicate at 2131886225
     * and edit at 2131886229, they form an unbroken run.
     */
    public static final int duration;

    public static final int duration_empty_warning;
    public static final int duration_warning;
    public static final int edit = 2131886229;
    public static final int error_icon_content_description = 2131886244;
    /**
     * The exo_controls_ and exo_download_ fields fill every value from 2131886247 to 2131886281,
     * thirty-five in all.
     */
    public static final int exo_controls_cc_disabled_description = 2131886247;
    public static final int exo_controls_cc_enabled_description = 2131886248;
    public static final int exo_controls_custom_playback_speed = 2131886249;
    public static final int exo_controls_fastforward_description = 2131886250;
    public static final int exo_controls_fullscreen_enter_description = 2131886251;
    public static final int exo_controls_fullscreen_exit_description = 2131886252;
    public static final int exo_controls_hide = 2131886253;
    public static final int exo_controls_next_description = 2131886254;
    public static final int exo_controls_overflow_hide_description = 2131886255;
    public static final int exo_controls_overflow_show_description = 2131886256;
    public static final int exo_controls_pause_description = 2131886257;
    public static final int exo_controls_play_description = 2131886258;
    public static final int exo_controls_playback_speed = 2131886259;
    public static final int exo_controls_previous_description = 2131886260;
    public static final int exo_controls_repeat_all_description = 2131886261;
    public static final int exo_controls_repeat_off_description = 2131886262;
    public static final int exo_controls_repeat_one_description = 2131886263;
    public static final int exo_controls_rewind_description = 2131886264;
    public static final int exo_controls_seek_bar_description = 2131886265;
    public static final int exo_controls_settings_description = 2131886266;
    public static final int exo_controls_show = 2131886267;
    public static final int exo_controls_shuffle_off_description = 2131886268;
    public static final int exo_controls_shuffle_on_description = 2131886269;
    public static final int exo_controls_stop_description = 2131886270;
    public static final int exo_controls_time_placeholder = 2131886271;
    public static final int exo_controls_vr_description = 2131886272;
    public static final int exo_download_completed = 2131886273;
    public static final int exo_download_description = 2131886274;
    public static final int exo_download_downloading = 2131886275;
    public static final int exo_download_failed = 2131886276;
    public static final int exo_download_notification_channel_name = 2131886277;
    public static final int exo_download_paused = 2131886278;
    public static final int exo_download_paused_for_network = 2131886279;
    public static final int exo_download_paused_for_wifi = 2131886280;
    public static final int exo_download_removing = 2131886281;
    /**
     * exo_item_list through exo_track_unknown continue that run to 2131886299, and the next three
     * fields carry it on to 2131886302.
     */
    public static final int exo_item_list = 2131886282;
    public static final int exo_track_bitrate = 2131886283;
    public static final int exo_track_mono = 2131886284;
    public static final int exo_track_resolution = 2131886285;
    public static final int exo_track_role_alternate = 2131886286;
    public static final int exo_track_role_closed_captions = 2131886287;
    public static final int exo_track_role_commentary = 2131886288;
    public static final int exo_track_role_supplementary = 2131886289;
    public static final int exo_track_selection_auto = 2131886290;
    public static final int exo_track_selection_none = 2131886291;
    public static final int exo_track_selection_title_audio = 2131886292;
    public static final int exo_track_selection_title_text = 2131886293;
    public static final int exo_track_selection_title_video = 2131886294;
    public static final int exo_track_stereo = 2131886295;
    public static final int exo_track_surround = 2131886296;
    public static final int exo_track_surround_5_point_1 = 2131886297;
    public static final int exo_track_surround_7_point_1 = 2131886298;
    public static final int exo_track_unknown = 2131886299;
    public static final int exposed_dropdown_menu_content_description = 2131886300;
    public static final int fab_transformation_scrim_behavior = 2131886301;
    public static final int fab_transformation_sheet_behavior = 2131886302;

    /**
     * The values jump by thirty here, from 2131886302 to 2131886332. No field in this class takes
     * the numbers in between.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131886332;
    public static final int icon_content_description = 2131886334;
    public static final int item_view_role_description = 2131886341;
    public static final int label = 2131886343;
    /**
     * ltr is blank here and receives 2131886356 in the static block. That is one below
     * m3_ref_typeface_brand_medium at 2131886357, so ltr still sits in order after label at
     * 2131886343.
     */
    public static final int ltr;

    /**
     * The m3_ fields run without gaps from 2131886357 to 2131886371, fifteen values.
     */
    public static final int m3_ref_typeface_brand_medium = 2131886357;
    public static final int m3_ref_typeface_brand_regular = 2131886358;
    public static final int m3_ref_typeface_plain_medium = 2131886359;
    public static final int m3_ref_typeface_plain_regular = 2131886360;
    public static final int m3_sys_motion_easing_emphasized = 2131886361;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886362;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886363;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886364;
    public static final int m3_sys_motion_easing_legacy = 2131886365;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886366;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886367;
    public static final int m3_sys_motion_easing_linear = 2131886368;
    public static final int m3_sys_motion_easing_standard = 2131886369;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886370;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886371;
    /**
     * After two unused numbers, the material_ fields take every value from 2131886374 to
     * 2131886393, twenty in all.
     */
    public static final int material_clock_display_divider = 2131886374;
    public static final int material_clock_toggle_content_description = 2131886375;
    public static final int material_hour_selection = 2131886376;
    public static final int material_hour_suffix = 2131886377;
    public static final int material_minute_selection = 2131886378;
    public static final int material_minute_suffix = 2131886379;
    public static final int material_motion_easing_accelerated = 2131886380;
    public static final int material_motion_easing_decelerated = 2131886381;
    public static final int material_motion_easing_emphasized = 2131886382;
    public static final int material_motion_easing_linear = 2131886383;
    public static final int material_motion_easing_standard = 2131886384;
    public static final int material_slider_range_end = 2131886385;
    public static final int material_slider_range_start = 2131886386;
    public static final int material_timepicker_am = 2131886387;
    public static final int material_timepicker_clock_mode_description = 2131886388;
    public static final int material_timepicker_hour = 2131886389;
    public static final int material_timepicker_minute = 2131886390;
    public static final int material_timepicker_pm = 2131886391;
    public static final int material_timepicker_select_time = 2131886392;
    public static final int material_timepicker_text_input_mode_description = 2131886393;
    /**
     * The mtrl_ fields take every value from 2131886401 to 2131886436, thirty-six in all.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886401;
    public static final int mtrl_chip_close_icon_content_description = 2131886402;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886403;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886404;
    public static final int mtrl_picker_a11y_next_month = 2131886405;
    public static final int mtrl_picker_a11y_prev_month = 2131886406;
    public static final int mtrl_picker_announce_current_selection = 2131886407;
    public static final int mtrl_picker_cancel = 2131886408;
    public static final int mtrl_picker_confirm = 2131886409;
    public static final int mtrl_picker_date_header_selected = 2131886410;
    public static final int mtrl_picker_date_header_title = 2131886411;
    public static final int mtrl_picker_date_header_unselected = 2131886412;
    public static final int mtrl_picker_day_of_week_column_header = 2131886413;
    public static final int mtrl_picker_invalid_format = 2131886414;
    public static final int mtrl_picker_invalid_format_example = 2131886415;
    public static final int mtrl_picker_invalid_format_use = 2131886416;
    public static final int mtrl_picker_invalid_range = 2131886417;
    public static final int mtrl_picker_navigate_to_year_description = 2131886418;
    public static final int mtrl_picker_out_of_range = 2131886419;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886420;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886421;
    public static final int mtrl_picker_range_header_selected = 2131886422;
    public static final int mtrl_picker_range_header_title = 2131886423;
    public static final int mtrl_picker_range_header_unselected = 2131886424;
    public static final int mtrl_picker_save = 2131886425;
    public static final int mtrl_picker_text_input_date_hint = 2131886426;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886427;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886428;
    public static final int mtrl_picker_text_input_day_abbr = 2131886429;
    public static final int mtrl_picker_text_input_month_abbr = 2131886430;
    public static final int mtrl_picker_text_input_year_abbr = 2131886431;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886432;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886433;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886434;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886435;
    public static final int mtrl_timepicker_confirm = 2131886436;

    /**
     * none is assigned 2131886462 in the static block, which places it between
     * mtrl_timepicker_confirm at 2131886436 and notify_me at 2131886466.
     */
    public static final int none;
    public static final int notify_me = 2131886466;
    public static final int opacity = 2131886479;
    /**
     * This field and the four path_ fields after it are consecutive, 2131886483 to 2131886487.
     */
    public static final int password_toggle_content_description = 2131886483;
    public static final int path_password_eye = 2131886484;
    public static final int path_password_eye_mask_strike_through = 2131886485;
    public static final int path_password_eye_mask_visible = 2131886486;
    public static final int path_password_strike_through = 2131886487;
    public static final int preview = 2131886500;
    /**
     * In the static block, processing_complete, processing_start and processing_video get
     * 2131886505, 2131886507 and 2131886508. 2131886506 belongs to no field, so these three
     * adjacent names are not a contiguous run.
     */
    public static final int processing_complete;

    public static final int processing_start;
    public static final int processing_video;

    /**
     * rtl receives 2131886525 in the static block, between processing_video at 2131886508 and
     * saving_video at 2131886539.
     */
    public static final int rtl;

    public static final int saving_video = 2131886539;
    public static final int search_menu_title = 2131886542;
    /**
     * something_went_wrong is set to 2131886568 in the static block, after search_menu_title at
     * 2131886542 and before status_bar_notification_info_overflow at 2131886575.
     */
    public static final int something_went_wrong;

    public static final int status_bar_notification_info_overflow = 2131886575;
    /**
     * tlbr, trbl and ttb get 2131886594, 2131886598 and 2131886604 in the static block and still
     * rise in declaration order.
     */
    public static final int tlbr;
    public static final int trbl;
    public static final int ttb;

    /**
     * view receives 2131886647 in the static block, the largest value in this class.
     */
    public static final int view;

    static {
        // This block runs once, when the class is initialized, and completes before other classes
        // can see these seventeen fields. Its order does not follow declaration order and does not
        // need to, because no assignment reads another field.
        processing_start = 2131886507;
        processing_complete = 2131886505;
        processing_video = 2131886508;
        something_went_wrong = 2131886568;
        duration = 2131886226;
        duration_warning = 2131886228;
        duration_empty_warning = 2131886227;
        // Each value here is a plain literal and is never recomputed, so it stays fixed for the
        // life of the class.
        none = 2131886462;
        view = 2131886647;
        tlbr = 2131886594;
        trbl = 2131886598;
        // bltr, brtl, btt and ltr come late in this block but hold lower values than most fields
        // set above them. Where an assignment sits in the block has no effect on the value it
        // stores.
        bltr = 2131886148;
        brtl = 2131886152;
        ttb = 2131886604;
        btt = 2131886155;
        ltr = 2131886356;
        rtl = 2131886525;
    }
}
