/*
 * Holds a flat table of named int constants and nothing else: there are no methods, nothing
 * changes at run time, and no code in this file reads the values. Each field is public static
 * final with a literal value, so it is a compile-time constant, and Java copies its value into any
 * class that uses it. Editing a value here therefore reaches other classes only after they are
 * recompiled. The values rise strictly down the list but have gaps, so one entry cannot be reached
 * by adding an offset to another.
 */
package com.fennotro.sticker;

/**
 * The class is final and declares no constructor, so it cannot be subclassed, but the default
 * public constructor still allows instances; an instance carries no data, and the constants are
 * read through the class name.
 */
public final class ColorResources {
    /**
     * Many entries come in _dark and _light pairs with consecutive values, dark first: this one is
     * 2131099652 and its light twin is 2131099653.
     */
    public final static int abc_background_cache_hint_selector_material_dark = 2131099652;
    public final static int abc_background_cache_hint_selector_material_light = 2131099653;
    public final static int abc_btn_colored_borderless_text_material = 2131099654;
    public final static int abc_btn_colored_text_material = 2131099655;
    public final static int abc_color_highlight_material = 2131099656;
    public final static int abc_decor_view_status_guard = 2131099657;
    public final static int abc_decor_view_status_guard_light = 2131099658;
    public final static int abc_hint_foreground_material_dark = 2131099659;
    public final static int abc_hint_foreground_material_light = 2131099660;
    public final static int abc_primary_text_disable_only_material_dark = 2131099661;
    public final static int abc_primary_text_disable_only_material_light = 2131099662;
    public final static int abc_primary_text_material_dark = 2131099663;
    public final static int abc_primary_text_material_light = 2131099664;
    public final static int abc_search_url_text = 2131099665;
    public final static int abc_search_url_text_normal = 2131099666;
    public final static int abc_search_url_text_pressed = 2131099667;
    public final static int abc_search_url_text_selected = 2131099668;
    public final static int abc_secondary_text_material_dark = 2131099669;
    public final static int abc_secondary_text_material_light = 2131099670;
    public final static int abc_tint_btn_checkable = 2131099671;
    public final static int abc_tint_default = 2131099672;
    public final static int abc_tint_edittext = 2131099673;
    public final static int abc_tint_seek_thumb = 2131099674;
    public final static int abc_tint_spinner = 2131099675;
    public final static int abc_tint_switch_track = 2131099676;
    /**
     * A gap opens after this pair. accent_material_light is 2131099678 and the next constant is
     * 2131099683, so no field here holds the values 2131099679 to 2131099682.
     */
    public final static int accent_material_dark = 2131099677;
    public final static int accent_material_light = 2131099678;
    public final static int androidx_core_ripple_material_light = 2131099683;
    public final static int androidx_core_secondary_text_default_material_light = 2131099684;
    public final static int background_floating_material_dark = 2131099696;
    public final static int background_floating_material_light = 2131099697;
    public final static int background_material_dark = 2131099698;
    public final static int background_material_light = 2131099699;
    public final static int bright_foreground_disabled_material_dark = 2131099721;
    public final static int bright_foreground_disabled_material_light = 2131099722;
    public final static int bright_foreground_inverse_material_dark = 2131099723;
    public final static int bright_foreground_inverse_material_light = 2131099724;
    public final static int bright_foreground_material_dark = 2131099725;
    public final static int bright_foreground_material_light = 2131099726;
    public final static int button_material_dark = 2131099733;
    public final static int button_material_light = 2131099734;
    public final static int cardview_dark_background = 2131099735;
    public final static int cardview_light_background = 2131099736;
    public final static int cardview_shadow_end_color = 2131099737;
    public final static int cardview_shadow_start_color = 2131099738;
    public final static int checkbox_themeable_attribute_color = 2131099740;
    /**
     * colorAccent is the only name that breaks the lower-case underscore pattern. Callers refer to
     * fields by exact name, so renaming it or any other field breaks every use.
     */
    public final static int colorAccent = 2131099741;
    public final static int design_bottom_navigation_shadow_color = 2131099781;
    public final static int design_box_stroke_color = 2131099782;
    /**
     * The design_dark_default_color_ run (2131099783 to 2131099795) and the design_default_color_
     * run (2131099796 to 2131099808) have thirteen entries each, with the same suffixes in the
     * same order. Matching entries are therefore 13 apart, for example background 2131099783 and
     * 2131099796. This spacing holds only inside these two runs.
     */
    public final static int design_dark_default_color_background = 2131099783;
    public final static int design_dark_default_color_error = 2131099784;
    public final static int design_dark_default_color_on_background = 2131099785;
    public final static int design_dark_default_color_on_error = 2131099786;
    public final static int design_dark_default_color_on_primary = 2131099787;
    public final static int design_dark_default_color_on_secondary = 2131099788;
    public final static int design_dark_default_color_on_surface = 2131099789;
    public final static int design_dark_default_color_primary = 2131099790;
    public final static int design_dark_default_color_primary_dark = 2131099791;
    public final static int design_dark_default_color_primary_variant = 2131099792;
    public final static int design_dark_default_color_secondary = 2131099793;
    public final static int design_dark_default_color_secondary_variant = 2131099794;
    public final static int design_dark_default_color_surface = 2131099795;
    public final static int design_default_color_background = 2131099796;
    public final static int design_default_color_error = 2131099797;
    public final static int design_default_color_on_background = 2131099798;
    public final static int design_default_color_on_error = 2131099799;
    public final static int design_default_color_on_primary = 2131099800;
    public final static int design_default_color_on_secondary = 2131099801;
    public final static int design_default_color_on_surface = 2131099802;
    public final static int design_default_color_primary = 2131099803;
    public final static int design_default_color_primary_dark = 2131099804;
    public final static int design_default_color_primary_variant = 2131099805;
    public final static int design_default_color_secondary = 2131099806;
    public final static int design_default_color_secondary_variant = 2131099807;
    public final static int design_default_color_surface = 2131099808;
    public final static int design_error = 2131099809;
    public final static int design_fab_shadow_end_color = 2131099810;
    public final static int design_fab_shadow_mid_color = 2131099811;
    public final static int design_fab_shadow_start_color = 2131099812;
    public final static int design_fab_stroke_end_inner_color = 2131099813;
    public final static int design_fab_stroke_end_outer_color = 2131099814;
    public final static int design_fab_stroke_top_inner_color = 2131099815;
    public final static int design_fab_stroke_top_outer_color = 2131099816;
    public final static int design_icon_tint = 2131099817;
    public final static int design_snackbar_background_color = 2131099818;
    public final static int dim_foreground_disabled_material_dark = 2131099824;
    public final static int dim_foreground_disabled_material_light = 2131099825;
    public final static int dim_foreground_material_dark = 2131099826;
    public final static int dim_foreground_material_light = 2131099827;
    public final static int error_color_material_dark = 2131099831;
    public final static int error_color_material_light = 2131099832;
    public final static int foreground_material_dark = 2131099842;
    public final static int foreground_material_light = 2131099843;
    public final static int highlighted_text_material_dark = 2131099855;
    public final static int highlighted_text_material_light = 2131099856;
    /**
     * The largest jump in the table comes here: from highlighted_text_material_light at 2131099856
     * to 2131100188, a step of 332.
     */
    public final static int material_blue_grey_800 = 2131100188;
    public final static int material_blue_grey_900 = 2131100189;
    public final static int material_blue_grey_950 = 2131100190;
    public final static int material_cursor_color = 2131100191;
    public final static int material_deep_teal_200 = 2131100192;
    public final static int material_deep_teal_500 = 2131100193;
    public final static int material_grey_100 = 2131100263;
    public final static int material_grey_300 = 2131100264;
    public final static int material_grey_50 = 2131100265;
    public final static int material_grey_600 = 2131100266;
    public final static int material_grey_800 = 2131100267;
    public final static int material_grey_850 = 2131100268;
    public final static int material_grey_900 = 2131100269;
    public final static int material_on_background_disabled = 2131100274;
    public final static int material_on_background_emphasis_high_type = 2131100275;
    public final static int material_on_background_emphasis_medium = 2131100276;
    public final static int material_on_primary_disabled = 2131100277;
    public final static int material_on_primary_emphasis_high_type = 2131100278;
    public final static int material_on_primary_emphasis_medium = 2131100279;
    public final static int material_on_surface_disabled = 2131100280;
    public final static int material_on_surface_emphasis_high_type = 2131100281;
    public final static int material_on_surface_emphasis_medium = 2131100282;
    public final static int material_on_surface_stroke = 2131100283;
    public final static int material_slider_active_tick_marks_color = 2131100284;
    public final static int material_slider_active_track_color = 2131100285;
    public final static int material_slider_halo_color = 2131100286;
    public final static int material_slider_inactive_tick_marks_color = 2131100287;
    public final static int material_slider_inactive_track_color = 2131100288;
    public final static int material_slider_thumb_color = 2131100289;
    public final static int material_timepicker_button_background = 2131100290;
    public final static int material_timepicker_button_stroke = 2131100291;
    public final static int material_timepicker_clock_text_color = 2131100292;
    public final static int material_timepicker_clockface = 2131100293;
    public final static int material_timepicker_modebutton_tint = 2131100294;
    /**
     * Another jump precedes this run: from 2131100294 to 2131100551, a step of 257. From here on,
     * consecutive mtrl_ names take consecutive values up to 2131100603.
     */
    public final static int mtrl_btn_bg_color_selector = 2131100551;
    public final static int mtrl_btn_ripple_color = 2131100552;
    public final static int mtrl_btn_stroke_color_selector = 2131100553;
    public final static int mtrl_btn_text_btn_bg_color_selector = 2131100554;
    public final static int mtrl_btn_text_btn_ripple_color = 2131100555;
    public final static int mtrl_btn_text_color_disabled = 2131100556;
    public final static int mtrl_btn_text_color_selector = 2131100557;
    public final static int mtrl_btn_transparent_bg_color = 2131100558;
    public final static int mtrl_calendar_item_stroke_color = 2131100559;
    public final static int mtrl_calendar_selected_range = 2131100560;
    public final static int mtrl_card_view_foreground = 2131100561;
    public final static int mtrl_card_view_ripple = 2131100562;
    public final static int mtrl_chip_background_color = 2131100563;
    public final static int mtrl_chip_close_icon_tint = 2131100564;
    public final static int mtrl_chip_surface_color = 2131100565;
    public final static int mtrl_chip_text_color = 2131100566;
    public final static int mtrl_choice_chip_background_color = 2131100567;
    public final static int mtrl_choice_chip_ripple_color = 2131100568;
    public final static int mtrl_choice_chip_text_color = 2131100569;
    public final static int mtrl_error = 2131100570;
    public final static int mtrl_fab_bg_color_selector = 2131100571;
    public final static int mtrl_fab_icon_text_color_selector = 2131100572;
    public final static int mtrl_fab_ripple_color = 2131100573;
    public final static int mtrl_filled_background_color = 2131100574;
    public final static int mtrl_filled_icon_tint = 2131100575;
    public final static int mtrl_filled_stroke_color = 2131100576;
    public final static int mtrl_indicator_text_color = 2131100577;
    public final static int mtrl_navigation_bar_colored_item_tint = 2131100578;
    public final static int mtrl_navigation_bar_colored_ripple_color = 2131100579;
    public final static int mtrl_navigation_bar_item_tint = 2131100580;
    public final static int mtrl_navigation_bar_ripple_color = 2131100581;
    public final static int mtrl_navigation_item_background_color = 2131100582;
    public final static int mtrl_navigation_item_icon_tint = 2131100583;
    public final static int mtrl_navigation_item_text_color = 2131100584;
    public final static int mtrl_on_primary_text_btn_text_color_selector = 2131100585;
    public final static int mtrl_on_surface_ripple_color = 2131100586;
    public final static int mtrl_outlined_icon_tint = 2131100587;
    public final static int mtrl_outlined_stroke_color = 2131100588;
    public final static int mtrl_popupmenu_overlay_color = 2131100589;
    public final static int mtrl_scrim_color = 2131100590;
    public final static int mtrl_tabs_colored_ripple_color = 2131100591;
    public final static int mtrl_tabs_icon_color_selector = 2131100592;
    public final static int mtrl_tabs_icon_color_selector_colored = 2131100593;
    public final static int mtrl_tabs_legacy_text_color_selector = 2131100594;
    public final static int mtrl_tabs_ripple_color = 2131100595;
    public final static int mtrl_text_btn_text_color_selector = 2131100596;
    public final static int mtrl_textinput_default_box_stroke_color = 2131100597;
    public final static int mtrl_textinput_disabled_color = 2131100598;
    public final static int mtrl_textinput_filled_box_default_background_color = 2131100599;
    public final static int mtrl_textinput_focused_box_stroke_color = 2131100600;
    public final static int mtrl_textinput_hovered_box_stroke_color = 2131100601;
    public final static int notification_action_color_filter = 2131100602;
    public final static int notification_icon_bg_color = 2131100603;
    public final static int primary_dark_material_dark = 2131100608;
    public final static int primary_dark_material_light = 2131100609;
    public final static int primary_material_dark = 2131100610;
    public final static int primary_material_light = 2131100611;
    public final static int primary_text_default_material_dark = 2131100612;
    public final static int primary_text_default_material_light = 2131100613;
    public final static int primary_text_disabled_material_dark = 2131100614;
    public final static int primary_text_disabled_material_light = 2131100615;
    public final static int radiobutton_themeable_attribute_color = 2131100620;
    public final static int ripple_material_dark = 2131100623;
    public final static int ripple_material_light = 2131100624;
    public final static int secondary_text_default_material_dark = 2131100625;
    public final static int secondary_text_default_material_light = 2131100626;
    public final static int secondary_text_disabled_material_dark = 2131100627;
    public final static int secondary_text_disabled_material_light = 2131100628;
    public final static int switch_thumb_disabled_material_dark = 2131100643;
    public final static int switch_thumb_disabled_material_light = 2131100644;
    public final static int switch_thumb_material_dark = 2131100645;
    public final static int switch_thumb_material_light = 2131100646;
    public final static int switch_thumb_normal_material_dark = 2131100647;
    public final static int switch_thumb_normal_material_light = 2131100648;
    public final static int test_mtrl_calendar_day = 2131100653;
    public final static int test_mtrl_calendar_day_selected = 2131100654;
    public final static int tooltip_background_dark = 2131100667;
    /**
     * This is the last and highest value. The range from 2131099652 to 2131100668 covers 1,017
     * values, but the class declares only 207 fields, so most numbers in the range match no field
     * here.
     */
    public final static int tooltip_background_light = 2131100668;
}
