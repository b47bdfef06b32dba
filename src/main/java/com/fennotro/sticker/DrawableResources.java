/*
 * Holds a second table of public static final int constants, built the same way as ColorResources:
 * compile-time constants that are copied into the classes using them, with no methods and no
 * state. The values ascend from 2131230728 to 2131231413. All of them lie above the highest value
 * in ColorResources, so no number appears in both classes.
 */
package com.fennotro.sticker;

/**
 * The class is final with only the default constructor; instances hold nothing, and the fields are
 * read through the class name.
 */
public final class DrawableResources {
    public final static int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public final static int abc_action_bar_item_background_material = 2131230729;
    public final static int abc_btn_borderless_material = 2131230730;
    public final static int abc_btn_check_material = 2131230731;
    public final static int abc_btn_check_material_anim = 2131230732;
    /**
     * The _000 and _015 suffixes are part of the names only. Like their neighbours, the values are
     * simply consecutive (2131230733 and 2131230734).
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public final static int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public final static int abc_btn_colored_material = 2131230735;
    public final static int abc_btn_default_mtrl_shape = 2131230736;
    public final static int abc_btn_radio_material = 2131230737;
    public final static int abc_btn_radio_material_anim = 2131230738;
    public final static int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public final static int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public final static int abc_cab_background_internal_bg = 2131230743;
    public final static int abc_cab_background_top_material = 2131230744;
    public final static int abc_cab_background_top_mtrl_alpha = 2131230745;
    public final static int abc_control_background_material = 2131230746;
    public final static int abc_dialog_material_background = 2131230747;
    public final static int abc_edit_text_material = 2131230748;
    public final static int abc_ic_ab_back_material = 2131230749;
    public final static int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public final static int abc_ic_clear_material = 2131230751;
    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public final static int abc_ic_go_search_api_material = 2131230753;
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public final static int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public final static int abc_ic_menu_overflow_material = 2131230756;
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public final static int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public final static int abc_ic_search_api_material = 2131230760;
    public final static int abc_ic_voice_search_api_material = 2131230761;
    public final static int abc_item_background_holo_dark = 2131230762;
    public final static int abc_item_background_holo_light = 2131230763;
    public final static int abc_list_divider_material = 2131230764;
    public final static int abc_list_divider_mtrl_alpha = 2131230765;
    public final static int abc_list_focused_holo = 2131230766;
    public final static int abc_list_longpressed_holo = 2131230767;
    public final static int abc_list_pressed_holo_dark = 2131230768;
    public final static int abc_list_pressed_holo_light = 2131230769;
    public final static int abc_list_selector_background_transition_holo_dark = 2131230770;
    public final static int abc_list_selector_background_transition_holo_light = 2131230771;
    public final static int abc_list_selector_disabled_holo_dark = 2131230772;
    public final static int abc_list_selector_disabled_holo_light = 2131230773;
    public final static int abc_list_selector_holo_dark = 2131230774;
    public final static int abc_list_selector_holo_light = 2131230775;
    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
    public final static int abc_popup_background_mtrl_mult = 2131230777;
    public final static int abc_ratingbar_indicator_material = 2131230778;
    public final static int abc_ratingbar_material = 2131230779;
    public final static int abc_ratingbar_small_material = 2131230780;
    public final static int abc_scrubber_control_off_mtrl_alpha = 2131230781;
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
    public final static int abc_scrubber_primary_mtrl_alpha = 2131230784;
    public final static int abc_scrubber_track_mtrl_alpha = 2131230785;
    public final static int abc_seekbar_thumb_material = 2131230786;
    public final static int abc_seekbar_tick_mark_material = 2131230787;
    public final static int abc_seekbar_track_material = 2131230788;
    public final static int abc_spinner_mtrl_am_alpha = 2131230789;
    public final static int abc_spinner_textfield_background_material = 2131230790;
    public final static int abc_star_black_48dp = 2131230791;
    public final static int abc_star_half_black_48dp = 2131230792;
    public final static int abc_switch_thumb_material = 2131230793;
    public final static int abc_switch_track_mtrl_alpha = 2131230794;
    public final static int abc_tab_indicator_material = 2131230795;
    public final static int abc_tab_indicator_mtrl_alpha = 2131230796;
    public final static int abc_text_cursor_material = 2131230797;
    public final static int abc_text_select_handle_left_mtrl = 2131230798;
    public final static int abc_text_select_handle_middle_mtrl = 2131230799;
    public final static int abc_text_select_handle_right_mtrl = 2131230800;
    public final static int abc_textfield_activated_mtrl_alpha = 2131230801;
    public final static int abc_textfield_default_mtrl_alpha = 2131230802;
    public final static int abc_textfield_search_activated_mtrl_alpha = 2131230803;
    public final static int abc_textfield_search_default_mtrl_alpha = 2131230804;
    public final static int abc_textfield_search_material = 2131230805;
    public final static int abc_vector_test = 2131230806;
    /**
     * The values jump by 22 after abc_vector_test (2131230806), so no field here holds 2131230807
     * to 2131230827.
     */
    public final static int avd_hide_password = 2131230828;
    public final static int avd_show_password = 2131230829;
    public final static int btn_checkbox_checked_mtrl = 2131230844;
    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230845;
    public final static int btn_checkbox_unchecked_mtrl = 2131230846;
    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230847;
    public final static int btn_radio_off_mtrl = 2131230849;
    public final static int btn_radio_off_to_on_mtrl_animation = 2131230850;
    public final static int btn_radio_on_mtrl = 2131230851;
    public final static int btn_radio_on_to_off_mtrl_animation = 2131230852;
    public final static int design_fab_background = 2131230896;
    public final static int design_ic_visibility = 2131230897;
    public final static int design_ic_visibility_off = 2131230898;
    public final static int design_password_eye = 2131230899;
    public final static int design_snackbar_background = 2131230900;
    /**
     * Another jump, 127 from 2131230900, starts this group. Even names listed next to each other
     * skip values: 2131231027, then 2131231046, 2131231052 and 2131231054.
     */
    public final static int ic_clock_black_24dp = 2131231027;
    public final static int ic_keyboard_black_24dp = 2131231046;
    public final static int ic_loaderror = 2131231052;
    public final static int ic_lock = 2131231054;
    public final static int ic_mtrl_checked_circle = 2131231062;
    public final static int ic_mtrl_chip_checked_black = 2131231063;
    public final static int ic_mtrl_chip_checked_circle = 2131231064;
    public final static int ic_mtrl_chip_close_circle = 2131231065;
    public final static int material_cursor_drawable = 2131231127;
    public final static int material_ic_calendar_black_24dp = 2131231128;
    public final static int material_ic_clear_black_24dp = 2131231129;
    public final static int material_ic_edit_black_24dp = 2131231130;
    public final static int material_ic_keyboard_arrow_left_black_24dp = 2131231131;
    public final static int material_ic_keyboard_arrow_next_black_24dp = 2131231132;
    public final static int material_ic_keyboard_arrow_previous_black_24dp = 2131231133;
    public final static int material_ic_keyboard_arrow_right_black_24dp = 2131231134;
    public final static int material_ic_menu_arrow_down_black_24dp = 2131231135;
    public final static int material_ic_menu_arrow_up_black_24dp = 2131231136;
    public final static int mtrl_dialog_background = 2131231137;
    public final static int mtrl_dropdown_arrow = 2131231138;
    public final static int mtrl_ic_arrow_drop_down = 2131231139;
    public final static int mtrl_ic_arrow_drop_up = 2131231140;
    public final static int mtrl_ic_cancel = 2131231141;
    public final static int mtrl_ic_error = 2131231142;
    public final static int mtrl_navigation_bar_item_background = 2131231143;
    public final static int mtrl_popupmenu_background = 2131231144;
    /**
     * The value 2131231145 is skipped between mtrl_popupmenu_background (2131231144) and this
     * entry (2131231146).
     */
    public final static int mtrl_tabs_default_indicator = 2131231146;
    public final static int navigation_empty_icon = 2131231147;
    public final static int notification_action_background = 2131231148;
    public final static int notification_bg = 2131231149;
    public final static int notification_bg_low = 2131231150;
    public final static int notification_bg_low_normal = 2131231151;
    public final static int notification_bg_low_pressed = 2131231152;
    public final static int notification_bg_normal = 2131231153;
    public final static int notification_bg_normal_pressed = 2131231154;
    public final static int notification_icon_background = 2131231155;
    public final static int notification_template_icon_bg = 2131231156;
    public final static int notification_template_icon_low_bg = 2131231157;
    public final static int notification_tile_bg = 2131231158;
    public final static int notify_panel_notification_icon_bg = 2131231159;
    /**
     * These five sticker_ constants are consecutive, 2131231394 to 2131231398, after a jump of 235
     * from 2131231159.
     */
    public final static int sticker_cross = 2131231394;
    public final static int sticker_expand = 2131231395;
    public final static int sticker_flip = 2131231396;
    public final static int sticker_rotate = 2131231397;
    public final static int sticker_transparent_background = 2131231398;
    /**
     * This entry skips 2131231399, which no field here holds.
     */
    public final static int test_custom_background = 2131231400;
    public final static int test_level_drawable = 2131231401;
    public final static int tooltip_frame_dark = 2131231412;
    /**
     * This is the last and highest value. The class declares 143 fields over a span of 686 values,
     * from 2131230728 to 2131231413.
     */
    public final static int tooltip_frame_light = 2131231413;
}
