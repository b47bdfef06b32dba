/*
 * Gives each named drawable an int constant, so other code can refer to a drawable by name instead
 * of by a raw number. The class has no methods and no state beyond these public static final
 * fields, which callers read directly. Names run in alphabetical order, values rise with them, and
 * no two fields share a value. Most fields are compile-time constants set where they are declared.
 * Five are blank finals assigned in the static initializer, so their values are not folded into
 * the code that reads them, and reading one makes the class initialize.
 */
package app.res;

/**
 * Final, and every member is static, so it is never subclassed and callers reach each field
 * through the class name without needing an instance.
 */
public final class DrawableIds  {
    /**
     * The first run holds 79 names with consecutive values. abc_ab_share_pack_mtrl_alpha is
     * 2131230728 and abc_vector_test, the last of the run, is 2131230806; 2131230806 minus
     * 2131230728 is 78, so every value between them is used exactly once.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_material_anim = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_voice_search_api_material = 2131230761;
    public static final int abc_item_background_holo_dark = 2131230762;
    public static final int abc_item_background_holo_light = 2131230763;
    public static final int abc_list_divider_material = 2131230764;
    public static final int abc_list_divider_mtrl_alpha = 2131230765;
    public static final int abc_list_focused_holo = 2131230766;
    public static final int abc_list_longpressed_holo = 2131230767;
    public static final int abc_list_pressed_holo_dark = 2131230768;
    public static final int abc_list_pressed_holo_light = 2131230769;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
    public static final int abc_list_selector_background_transition_holo_light = 2131230771;
    public static final int abc_list_selector_disabled_holo_dark = 2131230772;
    public static final int abc_list_selector_disabled_holo_light = 2131230773;
    public static final int abc_list_selector_holo_dark = 2131230774;
    public static final int abc_list_selector_holo_light = 2131230775;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
    public static final int abc_popup_background_mtrl_mult = 2131230777;
    public static final int abc_ratingbar_indicator_material = 2131230778;
    public static final int abc_ratingbar_material = 2131230779;
    public static final int abc_ratingbar_small_material = 2131230780;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
    public static final int abc_seekbar_thumb_material = 2131230786;
    public static final int abc_seekbar_tick_mark_material = 2131230787;
    public static final int abc_seekbar_track_material = 2131230788;
    public static final int abc_spinner_mtrl_am_alpha = 2131230789;
    public static final int abc_spinner_textfield_background_material = 2131230790;
    public static final int abc_star_black_48dp = 2131230791;
    public static final int abc_star_half_black_48dp = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl = 2131230798;
    public static final int abc_text_select_handle_middle_mtrl = 2131230799;
    public static final int abc_text_select_handle_right_mtrl = 2131230800;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
    public static final int abc_textfield_default_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_material = 2131230805;
    public static final int abc_vector_test = 2131230806;
    /**
     * Resumes at 2131230828, 22 above abc_vector_test. From here values still rise but with gaps,
     * so code must not derive one id from another by adding an offset.
     */
    public static final int avd_hide_password = 2131230828;
    public static final int avd_show_password = 2131230829;
    public static final int blue_button_gradient = 2131230834;
    public static final int btn_checkbox_checked_mtrl = 2131230844;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230845;
    public static final int btn_checkbox_unchecked_mtrl = 2131230846;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230847;
    public static final int btn_radio_off_mtrl = 2131230849;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230850;
    public static final int btn_radio_on_mtrl = 2131230851;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230852;
    /**
     * Declared without a value and assigned exactly once in the static block. Because it is not a
     * constant expression, it cannot be a switch case label, and each read fetches the field at
     * run time.
     */
    public static final int button_border;
    public static final int button_border1;
    public static final int circle;
    public static final int circle1;
    /**
     * Back to a value at the declaration. 2131230888 sits above circle1's 2131230871 from the
     * static block, so the rising order holds across both styles of field.
     */
    public static final int customborder = 2131230888;
    public static final int delete4 = 2131230895;
    public static final int design_fab_background = 2131230896;
    public static final int design_ic_visibility = 2131230897;
    public static final int design_ic_visibility_off = 2131230898;
    public static final int design_password_eye = 2131230899;
    public static final int design_snackbar_background = 2131230900;
    public static final int gray_button_gradient = 2131231014;
    public static final int ic_back = 2131231019;
    public static final int ic_clock_black_24dp = 2131231027;
    public static final int ic_keyboard_black_24dp = 2131231046;
    public static final int ic_launcher_background = 2131231047;
    public static final int ic_launcher_foreground = 2131231048;
    public static final int ic_loaderror = 2131231052;
    public static final int ic_loading = 2131231053;
    /**
     * Four consecutive values, 2131231062 through 2131231065, cover the names sharing this prefix.
     */
    public static final int ic_mtrl_checked_circle = 2131231062;
    public static final int ic_mtrl_chip_checked_black = 2131231063;
    public static final int ic_mtrl_chip_checked_circle = 2131231064;
    public static final int ic_mtrl_chip_close_circle = 2131231065;
    public static final int ic_right = 2131231076;
    public static final int kprogresshud_spinner = 2131231099;
    public static final int magnifire_border = 2131231126;
    /**
     * The material_ names fill ten consecutive values, 2131231127 through 2131231136, and the
     * mtrl_ names continue directly from 2131231137.
     */
    public static final int material_cursor_drawable = 2131231127;
    public static final int material_ic_calendar_black_24dp = 2131231128;
    public static final int material_ic_clear_black_24dp = 2131231129;
    public static final int material_ic_edit_black_24dp = 2131231130;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231131;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231132;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231133;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231134;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231135;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231136;
    public static final int mtrl_dialog_background = 2131231137;
    public static final int mtrl_dropdown_arrow = 2131231138;
    public static final int mtrl_ic_arrow_drop_down = 2131231139;
    public static final int mtrl_ic_arrow_drop_up = 2131231140;
    public static final int mtrl_ic_cancel = 2131231141;
    public static final int mtrl_ic_error = 2131231142;
    public static final int mtrl_navigation_bar_item_background = 2131231143;
    public static final int mtrl_popupmenu_background = 2131231144;
    /**
     * The field before holds 2131231144 and this one holds 2131231146, so no name in the class
     * maps to 2131231145.
     */
    public static final int mtrl_tabs_default_indicator = 2131231146;
    public static final int navigation_empty_icon = 2131231147;
    /**
     * The notification and notify names form one unbroken run, 2131231148 through 2131231159,
     * twelve values in all.
     */
    public static final int notification_action_background = 2131231148;
    public static final int notification_bg = 2131231149;
    public static final int notification_bg_low = 2131231150;
    public static final int notification_bg_low_normal = 2131231151;
    public static final int notification_bg_low_pressed = 2131231152;
    public static final int notification_bg_normal = 2131231153;
    public static final int notification_bg_normal_pressed = 2131231154;
    public static final int notification_icon_background = 2131231155;
    public static final int notification_template_icon_bg = 2131231156;
    public static final int notification_template_icon_low_bg = 2131231157;
    public static final int notification_tile_bg = 2131231158;
    public static final int notify_panel_notification_icon_bg = 2131231159;
    /**
     * redo, redo_selector and selector_redo are three separate constants with three distinct
     * values, 2131231221, 2131231222 and 2131231254; the undo names below follow the same pattern.
     */
    public static final int redo = 2131231221;
    public static final int redo_selector = 2131231222;
    public static final int seek_bar_thumb_size1 = 2131231245;
    public static final int seek_bar_thumb_size2 = 2131231246;
    public static final int selector_redo = 2131231254;
    public static final int selector_undo = 2131231262;
    /**
     * Blank here and given 2131231399 in the static block, one below test_custom_background's
     * 2131231400, so the order holds even though the value is not written on this line.
     */
    public static final int tbg1;
    public static final int test_custom_background = 2131231400;
    public static final int test_level_drawable = 2131231401;
    public static final int tooltip_frame_dark = 2131231412;
    public static final int tooltip_frame_light = 2131231413;
    public static final int transparent_new = 2131231417;
    public static final int undo = 2131231420;
    /**
     * Highest value in the class, 2131231421, one above undo's 2131231420.
     */
    public static final int undo_selector = 2131231421;

    static {
        // Runs once when the class is initialized, before any read of these five fields can see a
        // value. Each blank final must be assigned exactly once here or the class does not
        // compile. The values keep each field in the rising sequence: button_border 2131230859 and
        // button_border1 2131230860 follow btn_radio_on_to_off_mtrl_animation's 2131230852.
        button_border = 2131230859;
        button_border1 = 2131230860;
        circle = 2131230870;
        circle1 = 2131230871;
        // Last assignment in the block; once it runs, all five fields hold fixed values for the
        // rest of the program's life.
        tbg1 = 2131231399;
    }

}
