/*
 * Holds named int values as public static final fields of a class that can't be subclassed. Most
 * are set from literals and so are constant variables that other classes copy in when they are
 * compiled; the last seven are assigned in a static block and are read from this class at run
 * time. Within each group every value is larger than the one before it, and the names follow
 * character-code order, so no two fields share a value.
 */
package app.watermark.resources;

/**
 * With no constructor declared, Java supplies a public no-argument one, but every member is
 * static, so no instance is needed to read a value.
 */
public final class StringIds {

    /**
     * A constant variable like this is inlined into each class that reads it when that class is
     * compiled, so changing a literal here does not reach already-built callers until they are
     * rebuilt; such fields may also serve as switch case labels and annotation values, and reading
     * one does not start this class's initialization.
     */
    public static final int _3d                                     = 2131886081;
    /**
     * The abc_ names take consecutive values, 2131886082 through 2131886108, one per field in
     * declaration order.
     */
    public static final int abc_action_bar_home_description         = 2131886082;
    public static final int abc_action_bar_up_description           = 2131886083;
    public static final int abc_action_menu_overflow_description    = 2131886084;
    public static final int abc_action_mode_done                    = 2131886085;
    public static final int abc_activity_chooser_view_see_all       = 2131886086;
    public static final int abc_activitychooserview_choose_application = 2131886087;
    public static final int abc_capital_off                         = 2131886088;
    public static final int abc_capital_on                          = 2131886089;
    public static final int abc_menu_alt_shortcut_label             = 2131886090;
    public static final int abc_menu_ctrl_shortcut_label            = 2131886091;
    public static final int abc_menu_delete_shortcut_label          = 2131886092;
    public static final int abc_menu_enter_shortcut_label           = 2131886093;
    public static final int abc_menu_function_shortcut_label        = 2131886094;
    public static final int abc_menu_meta_shortcut_label            = 2131886095;
    public static final int abc_menu_shift_shortcut_label           = 2131886096;
    public static final int abc_menu_space_shortcut_label           = 2131886097;
    public static final int abc_menu_sym_shortcut_label             = 2131886098;
    public static final int abc_prepend_shortcut_label              = 2131886099;
    public static final int abc_search_hint                         = 2131886100;
    public static final int abc_searchview_description_clear        = 2131886101;
    public static final int abc_searchview_description_query        = 2131886102;
    public static final int abc_searchview_description_search       = 2131886103;
    public static final int abc_searchview_description_submit       = 2131886104;
    public static final int abc_searchview_description_voice        = 2131886105;
    public static final int abc_shareactionprovider_share_with      = 2131886106;
    public static final int abc_shareactionprovider_share_with_application = 2131886107;
    public static final int abc_toolbar_collapse_description        = 2131886108;
    /**
     * After that run the values stop being consecutive: 2131886108 is followed by 2131886111 and
     * then 2131886118, so the gap between neighbours varies and no value can be worked out from
     * the one beside it.
     */
    public static final int action_settings                         = 2131886111;
    public static final int add_wmark                               = 2131886118;
    public static final int alert_ok_button                         = 2131886122;
    public static final int alert_title_failure                     = 2131886123;
    public static final int app_name                                = 2131886128;
    public static final int appbar_scrolling_view_behavior          = 2131886129;
    public static final int bottom_sheet_behavior                   = 2131886150;
    public static final int bottomsheet_action_expand_halfway       = 2131886151;
    public static final int camera                                  = 2131886159;
    public static final int character_counter_content_description   = 2131886166;
    public static final int character_counter_overflowed_content_description = 2131886167;
    public static final int character_counter_pattern               = 2131886168;
    public static final int chip_text                               = 2131886171;
    public static final int choose                                  = 2131886172;
    public static final int clear_text_end_icon_content_description = 2131886179;
    public static final int color                                   = 2131886181;
    public static final int color_and_opacity                       = 2131886182;
    public static final int control                                 = 2131886187;
    public static final int controls                                = 2131886188;
    public static final int cross                                   = 2131886197;
    public static final int do_not_wait_msg                         = 2131886221;
    public static final int duplicate                               = 2131886225;
    public static final int edit                                    = 2131886229;
    public static final int error_icon_content_description          = 2131886244;
    public static final int exposed_dropdown_menu_content_description = 2131886300;
    public static final int fab_transformation_scrim_behavior       = 2131886301;
    public static final int fab_transformation_sheet_behavior       = 2131886302;
    /**
     * Camel-case names sit among snake_case ones under plain character-code order: fileNotFound
     * comes after the fab_ names because 'i' follows 'a', and its value 2131886310 likewise
     * follows 2131886302.
     */
    public static final int fileNotFound                            = 2131886310;
    public static final int freestyle                               = 2131886318;
    public static final int hide_bottom_view_on_scroll_behavior     = 2131886332;
    public static final int icon_content_description                = 2131886334;
    public static final int image                                   = 2131886335;
    public static final int item_view_role_description              = 2131886341;
    public static final int label                                   = 2131886343;
    /**
     * The m3_ names take the consecutive values 2131886357 through 2131886371.
     */
    public static final int m3_ref_typeface_brand_medium            = 2131886357;
    public static final int m3_ref_typeface_brand_regular           = 2131886358;
    public static final int m3_ref_typeface_plain_medium            = 2131886359;
    public static final int m3_ref_typeface_plain_regular           = 2131886360;
    public static final int m3_sys_motion_easing_emphasized         = 2131886361;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886362;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886363;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886364;
    public static final int m3_sys_motion_easing_legacy             = 2131886365;
    public static final int m3_sys_motion_easing_legacy_accelerate  = 2131886366;
    public static final int m3_sys_motion_easing_legacy_decelerate  = 2131886367;
    public static final int m3_sys_motion_easing_linear             = 2131886368;
    public static final int m3_sys_motion_easing_standard           = 2131886369;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886370;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886371;
    /**
     * The material_ names take the consecutive values 2131886374 through 2131886393.
     */
    public static final int material_clock_display_divider          = 2131886374;
    public static final int material_clock_toggle_content_description = 2131886375;
    public static final int material_hour_selection                 = 2131886376;
    public static final int material_hour_suffix                    = 2131886377;
    public static final int material_minute_selection               = 2131886378;
    public static final int material_minute_suffix                  = 2131886379;
    public static final int material_motion_easing_accelerated      = 2131886380;
    public static final int material_motion_easing_decelerated      = 2131886381;
    public static final int material_motion_easing_emphasized       = 2131886382;
    public static final int material_motion_easing_linear           = 2131886383;
    public static final int material_motion_easing_standard         = 2131886384;
    public static final int material_slider_range_end               = 2131886385;
    public static final int material_slider_range_start             = 2131886386;
    public static final int material_timepicker_am                  = 2131886387;
    public static final int material_timepicker_clock_mode_description = 2131886388;
    public static final int material_timepicker_hour                = 2131886389;
    public static final int material_timepicker_minute              = 2131886390;
    public static final int material_timepicker_pm                  = 2131886391;
    public static final int material_timepicker_select_time         = 2131886392;
    public static final int material_timepicker_text_input_mode_description = 2131886393;
    /**
     * maxSelected takes 2131886394, directly after the last material_ value, because "max" sorts
     * after "mat".
     */
    public static final int maxSelected                             = 2131886394;
    /**
     * The mtrl_ names take the consecutive values 2131886401 through 2131886436.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886401;
    public static final int mtrl_chip_close_icon_content_description = 2131886402;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886403;
    public static final int mtrl_exceed_max_badge_number_suffix     = 2131886404;
    public static final int mtrl_picker_a11y_next_month             = 2131886405;
    public static final int mtrl_picker_a11y_prev_month             = 2131886406;
    public static final int mtrl_picker_announce_current_selection  = 2131886407;
    public static final int mtrl_picker_cancel                      = 2131886408;
    public static final int mtrl_picker_confirm                     = 2131886409;
    public static final int mtrl_picker_date_header_selected        = 2131886410;
    public static final int mtrl_picker_date_header_title           = 2131886411;
    public static final int mtrl_picker_date_header_unselected      = 2131886412;
    public static final int mtrl_picker_day_of_week_column_header   = 2131886413;
    public static final int mtrl_picker_invalid_format              = 2131886414;
    public static final int mtrl_picker_invalid_format_example      = 2131886415;
    public static final int mtrl_picker_invalid_format_use          = 2131886416;
    public static final int mtrl_picker_invalid_range               = 2131886417;
    public static final int mtrl_picker_navigate_to_year_description = 2131886418;
    public static final int mtrl_picker_out_of_range                = 2131886419;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886420;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886421;
    public static final int mtrl_picker_range_header_selected       = 2131886422;
    public static final int mtrl_picker_range_header_title          = 2131886423;
    public static final int mtrl_picker_range_header_unselected     = 2131886424;
    public static final int mtrl_picker_save                        = 2131886425;
    public static final int mtrl_picker_text_input_date_hint        = 2131886426;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886427;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886428;
    public static final int mtrl_picker_text_input_day_abbr         = 2131886429;
    public static final int mtrl_picker_text_input_month_abbr       = 2131886430;
    public static final int mtrl_picker_text_input_year_abbr        = 2131886431;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886432;
    public static final int mtrl_picker_toggle_to_day_selection     = 2131886433;
    public static final int mtrl_picker_toggle_to_text_input_mode   = 2131886434;
    public static final int mtrl_picker_toggle_to_year_selection    = 2131886435;
    public static final int mtrl_timepicker_confirm                 = 2131886436;
    public static final int no                                      = 2131886446;
    public static final int no_sdcard                               = 2131886457;
    public static final int notify_me                               = 2131886466;
    public static final int opacity                                 = 2131886479;
    public static final int password_toggle_content_description     = 2131886483;
    public static final int path_password_eye                       = 2131886484;
    public static final int path_password_eye_mask_strike_through   = 2131886485;
    public static final int path_password_eye_mask_visible          = 2131886486;
    public static final int path_password_strike_through            = 2131886487;
    /**
     * plus (2131886496) and saving_images (2131886538) leave a gap that holds the static-block
     * values for processing_complete, processing_image and processing_start, 2131886505 to
     * 2131886507, which match their name order.
     */
    public static final int plus                                    = 2131886496;
    public static final int saving_images                           = 2131886538;
    public static final int sdcard_readonly                         = 2131886540;
    public static final int sdcard_shared                           = 2131886541;
    public static final int search_menu_title                       = 2131886542;
    public static final int select                                  = 2131886543;
    /**
     * selectError comes before selected because upper-case 'E' has a lower character code than
     * lower-case 'e', and its value 2131886544 is likewise below 2131886550.
     */
    public static final int selectError                             = 2131886544;
    public static final int selectMoreImage                         = 2131886545;
    public static final int selected                                = 2131886550;
    public static final int start                                   = 2131886573;
    public static final int status_bar_notification_info_overflow   = 2131886575;
    public static final int textError                               = 2131886583;
    public static final int tile                                    = 2131886593;
    /**
     * txt_Ok sorts before txt_applyWatermark for the same reason, since 'O' is below 'a', and the
     * values follow: 2131886607 before 2131886609.
     */
    public static final int txt_Ok                                  = 2131886607;
    public static final int txt_applyWatermark                      = 2131886609;
    public static final int txt_applyWatermark_des                  = 2131886610;
    public static final int txt_dont_show                           = 2131886612;
    public static final int video                                   = 2131886645;
    /**
     * yes has the largest value in the class, 2131886657; the static-block field view (2131886647)
     * falls between video and yes both by name and by value.
     */
    public static final int yes = 2131886657;

    // Assigned in the static initializer below, so these are not compile-time constants
    public static final int please_wait;
    /**
     * A blank static final field must be assigned exactly once before the static block ends, or
     * compilation fails; because these are not constant variables, reading one from another class
     * first runs this class's static initialization, and none can be used as a switch case label.
     */
    public static final int processing_complete;
    public static final int processing_image;
    public static final int processing_start;
    public static final int share_using;
    public static final int something_went_wrong;
    public static final int view;

    static {
        // The assignments run in textual order when the class is first initialized; each value
        // lands in a gap of the literal list, e.g. 2131886493 lies between
        // path_password_strike_through at 2131886487 and plus at 2131886496, so it repeats none of
        // them.
        please_wait          = 2131886493;
        processing_complete  = 2131886505;
        processing_image     = 2131886506;
        processing_start     = 2131886507;
        // share_using (2131886561) and something_went_wrong (2131886568) fall between selected at
        // 2131886550 and start at 2131886573, in step with their names.
        share_using          = 2131886561;
        something_went_wrong = 2131886568;
        view                 = 2131886647;
    }
}
