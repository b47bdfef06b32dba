/*
 * Maps string resource names to the int ids that Resources.getString expects, as BackgroundAdapter
 * does with something_wrong for its download error toast. Each field is a public static final int
 * set from a literal, which makes it a compile-time constant that javac copies into every class
 * reading it. A changed value therefore reaches those classes only after they are recompiled. The
 * values rise strictly in listing order, so no two fields share an id.
 */
package app.ui;

/**
 * Holds no state beyond its constants and cannot be subclassed. Each value must name an id in the
 * app's compiled resources. getString with an absent id throws Resources.NotFoundException, and an
 * id that belongs to another string silently returns that string. Because the fields are
 * constants, they can also serve as case labels in a switch.
 */
public final class StringRes {
    /**
     * This block runs from 2131886082 to 2131886108 in steps of one, 27 constants with no gaps.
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
     * Nothing between 2131886108 and this value has a field, so those ids cannot be reached
     * through this class.
     */
    public static final int annual_plan = 2131886127;
    public static final int app_name = 2131886128;
    public static final int appbar_scrolling_view_behavior = 2131886129;
    public static final int approx = 2131886131;
    public static final int billed = 2131886145;
    public static final int billed_onetime = 2131886146;
    public static final int billing_unavailable = 2131886147;
    public static final int bottom_sheet_behavior = 2131886150;
    public static final int bottomsheet_action_expand_halfway = 2131886151;
    public static final int buy_now = 2131886157;
    public static final int camera = 2131886159;
    public static final int cancel = 2131886160;
    public static final int character_counter_content_description = 2131886166;
    public static final int character_counter_overflowed_content_description = 2131886167;
    public static final int character_counter_pattern = 2131886168;
    public static final int check_internet = 2131886169;
    public static final int chip_text = 2131886171;
    public static final int choose_background = 2131886173;
    public static final int choose_ratio = 2131886176;
    public static final int clear_text_end_icon_content_description = 2131886179;
    public static final int color = 2131886181;
    public static final int common_google_play_services_unknown_issue = 2131886186;
    public static final int crop = 2131886196;
    public static final int custom = 2131886199;
    public static final int day = 2131886203;
    public static final int days = 2131886204;
    /**
     * The trailing underscore is part of each name; des1_, des2_ and des3_ take consecutive ids,
     * 2131886214 to 2131886216.
     */
    public static final int des1_ = 2131886214;
    public static final int des2_ = 2131886215;
    public static final int des3_ = 2131886216;
    public static final int dev_error = 2131886219;
    public static final int done = 2131886222;
    public static final int end = 2131886235;
    public static final int error = 2131886241;
    public static final int error_icon_content_description = 2131886244;
    public static final int exposed_dropdown_menu_content_description = 2131886300;
    public static final int fab_transformation_scrim_behavior = 2131886301;
    public static final int fab_transformation_sheet_behavior = 2131886302;
    public static final int feature_not_supported = 2131886308;
    public static final int for_first = 2131886316;
    public static final int gallery = 2131886319;
    public static final int gradient = 2131886326;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886332;
    public static final int icon_content_description = 2131886334;
    public static final int inapp = 2131886337;
    public static final int intro_offer = 2131886338;
    public static final int item_already_owned = 2131886339;
    public static final int item_not_owned = 2131886340;
    public static final int item_view_role_description = 2131886341;
    /**
     * Java names are case sensitive, so lifeTime_access (2131886344) and lifetime_access
     * (2131886345) are two separate constants. The spelling chosen decides which resource is read.
     */
    public static final int lifeTime_access = 2131886344;
    public static final int lifetime_access = 2131886345;
    /**
     * The material_ block is contiguous: 20 constants from 2131886374 to 2131886393.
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
    public static final int monthly_plan = 2131886397;
    public static final int monthly_subs = 2131886398;
    /**
     * The mtrl_ block is contiguous too: 35 constants from 2131886401 to 2131886435.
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
    /**
     * no and no_Ads take adjacent ids, 2131886446 and 2131886447; no_internet follows after a gap
     * at 2131886454.
     */
    public static final int no = 2131886446;
    public static final int no_Ads = 2131886447;
    public static final int no_internet = 2131886454;
    public static final int no_purchase_found = 2131886456;
    public static final int offline_notification_text = 2131886468;
    public static final int offline_notification_title = 2131886469;
    public static final int offline_opt_in_confirm = 2131886470;
    public static final int offline_opt_in_confirmation = 2131886471;
    public static final int offline_opt_in_decline = 2131886472;
    public static final int offline_opt_in_message = 2131886473;
    public static final int offline_opt_in_title = 2131886474;
    public static final int ok = 2131886476;
    public static final int one_time_purchase = 2131886477;
    /**
     * Like rewarded_ad_unit_id below, this field holds a resource id, not the text itself; the
     * actual string comes from getString at run time.
     */
    public static final int onetime_sku = 2131886478;
    public static final int password_toggle_content_description = 2131886483;
    public static final int path_password_eye = 2131886484;
    public static final int path_password_eye_mask_strike_through = 2131886485;
    public static final int path_password_eye_mask_visible = 2131886486;
    public static final int path_password_strike_through = 2131886487;
    public static final int please_wait_ = 2131886494;
    public static final int pre1_ = 2131886499;
    public static final int purchased = 2131886509;
    public static final int ratio = 2131886510;
    public static final int regular = 2131886512;
    public static final int remove_sticker_vid_msg = 2131886513;
    public static final int remove_watermark = 2131886514;
    public static final int remove_watermark_vid_msg = 2131886515;
    public static final int restore_ = 2131886518;
    public static final int restore_purchase = 2131886519;
    public static final int restored_successfuly = 2131886520;
    public static final int rewarded_ad_unit_id = 2131886521;
    /**
     * s1 to s7 take seven consecutive ids, 2131886526 to 2131886532.
     */
    public static final int s1 = 2131886526;
    public static final int s2 = 2131886527;
    public static final int s3 = 2131886528;
    public static final int s4 = 2131886529;
    public static final int s5 = 2131886530;
    public static final int s6 = 2131886531;
    public static final int s7 = 2131886532;
    public static final int save_premium = 2131886536;
    public static final int search_menu_title = 2131886542;
    public static final int select_Picture = 2131886546;
    public static final int service_disconnected = 2131886553;
    public static final int service_timeout = 2131886554;
    public static final int service_unavailable = 2131886555;
    /**
     * The only constant the adapters in this code read. BackgroundAdapter resolves it on the main
     * thread when a download returns a status other than 200.
     */
    public static final int something_wrong = 2131886569;
    public static final int square = 2131886571;
    public static final int start = 2131886573;
    public static final int start_now = 2131886574;
    public static final int status_bar_notification_info_overflow = 2131886575;
    public static final int text_month = 2131886587;
    public static final int text_year = 2131886589;
    public static final int then = 2131886592;
    public static final int try_free = 2131886599;
    public static final int try_free_for = 2131886600;
    public static final int try_free_trial = 2131886601;
    public static final int try_trial = 2131886603;
    public static final int txt_failedloading_ad = 2131886613;
    public static final int txt_failedloading_ad_des = 2131886614;
    public static final int txt_full_access = 2131886615;
    public static final int txt_information = 2131886617;
    public static final int txt_loading_ad = 2131886619;
    public static final int txt_loading_ad_des = 2131886620;
    public static final int txt_or = 2131886622;
    public static final int txt_pro_version = 2131886624;
    /**
     * Names with and without a trailing underscore are distinct: txt_product3 is 2131886627 and
     * txt_product3_ is 2131886628. Products 4 to 6 follow the same pattern, while txt_product1 and
     * txt_product2 have no underscored twin.
     */
    public static final int txt_product1 = 2131886625;
    public static final int txt_product2 = 2131886626;
    public static final int txt_product3 = 2131886627;
    public static final int txt_product3_ = 2131886628;
    public static final int txt_product4 = 2131886629;
    public static final int txt_product4_ = 2131886630;
    public static final int txt_product5 = 2131886631;
    public static final int txt_product5_ = 2131886632;
    public static final int txt_product6 = 2131886633;
    public static final int txt_product6_ = 2131886634;
    public static final int txt_semi_des = 2131886635;
    public static final int unknown_error = 2131886636;
    public static final int unlock_background = 2131886637;
    public static final int unlock_background_shape = 2131886638;
    public static final int unlock_shapes = 2131886639;
    public static final int useart = 2131886643;
    public static final int user_canceled = 2131886644;
    public static final int view_all = 2131886648;
    public static final int watchnow = 2131886649;
    public static final int week = 2131886654;
    public static final int yearly_plan = 2131886655;
    /**
     * yearly_subs holds the largest value, 2131886656. The 220 constants spread over 574 ids
     * counted from 2131886082, so most ids in that range have no field here.
     */
    public static final int yearly_subs = 2131886656;

}
