/*
 * Maps string names to fixed int identifiers, all declared as public static final int literals,
 * with no methods or state. The names come in families such as the abc_, material_ and
 * mtrl_picker_ prefixes, alongside short editor labels like color, stroke and texture. Values
 * climb in the same order as the names are listed, with gaps between families.
 */
package app.res2;

/**
 * Members are reached statically, e.g. StringIds.edit; final keeps other classes from extending
 * this one.
 */
public final class StringIds {
    /**
     * The leading underscore is needed because a Java identifier may not begin with a digit; this
     * is the lowest value in the class.
     */
    public static final int _3d = 2131886081;
    /**
     * Because these are constant variables, javac inlines each value into the classes that read
     * it, so editing a number here without rebuilding those classes leaves them using the old one.
     */
    public static final int abc_action_bar_home_description = 2131886082;
    public static final int abc_action_bar_up_description = 2131886083;
    public static final int abc_action_menu_overflow_description = 2131886084;
    public static final int abc_action_mode_done = 2131886085;
    public static final int abc_activity_chooser_view_see_all = 2131886086;
    public static final int abc_activitychooserview_choose_application = 2131886087;
    public static final int abc_capital_off = 2131886088;
    public static final int abc_capital_on = 2131886089;
    /**
     * abc_menu_alt_shortcut_label through abc_menu_sym_shortcut_label form one unbroken run from
     * 2131886090 to 2131886098, and abc_prepend_shortcut_label continues it at 2131886099.
     */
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
     * The run breaks here: action_settings is 2131886111, three past
     * abc_toolbar_collapse_description at 2131886108, so a value cannot be found by counting
     * names.
     */
    public static final int action_settings = 2131886111;
    public static final int appbar_scrolling_view_behavior = 2131886129;
    /**
     * bgColor and firstCaps are camel-cased, unlike the underscore-separated names around them;
     * any lookup by name must match that exact spelling.
     */
    public static final int bgColor = 2131886144;
    public static final int bottom_sheet_behavior = 2131886150;
    /**
     * bottom_sheet_behavior comes before bottomsheet_action_expand_halfway because the underscore
     * character sorts before lowercase letters, and the values follow that same order.
     */
    public static final int bottomsheet_action_expand_halfway = 2131886151;
    /**
     * The three character_counter_ entries are consecutive, 2131886166 to 2131886168.
     */
    public static final int character_counter_content_description = 2131886166;
    public static final int character_counter_overflowed_content_description = 2131886167;
    public static final int character_counter_pattern = 2131886168;
    public static final int chip_text = 2131886171;
    public static final int clear_text_end_icon_content_description = 2131886179;
    public static final int color = 2131886181;
    public static final int control = 2131886187;
    public static final int controls_new = 2131886189;
    public static final int curve = 2131886198;
    /**
     * duplicate is 2131886225 and edit is 2131886229, with three values between them that this
     * class does not declare.
     */
    public static final int duplicate = 2131886225;
    public static final int edit = 2131886229;
    public static final int error_icon_content_description = 2131886244;
    /**
     * exposed_dropdown_menu_content_description is 2131886300, 56 above
     * error_icon_content_description at 2131886244, the widest gap between neighbours in this
     * class.
     */
    public static final int exposed_dropdown_menu_content_description = 2131886300;
    public static final int fab_transformation_scrim_behavior = 2131886301;
    public static final int fab_transformation_sheet_behavior = 2131886302;
    public static final int firstCaps = 2131886311;
    public static final int fonts = 2131886314;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886332;
    public static final int icon_content_description = 2131886334;
    public static final int item_view_role_description = 2131886341;
    public static final int lower = 2131886355;
    /**
     * material_clock_display_divider through material_timepicker_text_input_mode_description run
     * without a break from 2131886374 to 2131886393, twenty values for twenty names.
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
     * mtrl_badge_numberless_content_description starts an unbroken run that ends at
     * mtrl_picker_toggle_to_year_selection, 2131886401 to 2131886435, so a name placed inside it
     * would need a value already held by a neighbour unless the later values shift.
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
     * multiple_line at 2131886437 and single_line at 2131886565 are far apart because placement
     * follows the alphabetical order of the names.
     */
    public static final int multiple_line = 2131886437;
    public static final int normal = 2131886463;
    public static final int opacity = 2131886479;
    public static final int password_toggle_content_description = 2131886483;
    /**
     * password_toggle_content_description and the four path_password_ entries after it form the
     * run 2131886483 to 2131886487.
     */
    public static final int path_password_eye = 2131886484;
    public static final int path_password_eye_mask_strike_through = 2131886485;
    public static final int path_password_eye_mask_visible = 2131886486;
    public static final int path_password_strike_through = 2131886487;
    public static final int rotation_style = 2131886524;
    public static final int search_menu_title = 2131886542;
    public static final int shadow = 2131886556;
    public static final int single_line = 2131886565;
    public static final int status_bar_notification_info_overflow = 2131886575;
    public static final int stroke = 2131886577;
    public static final int text_color = 2131886584;
    public static final int texture = 2131886590;
    /**
     * upper holds the largest value, 2131886641, which is 51 above texture's 2131886590.
     */
    public static final int upper = 2131886641;
}
