/*
 * Maps names to fixed int values for drawable entries. The values are held as public static final
 * fields of one final class with no methods, so callers read them by name and cannot reassign
 * them. Nearly all fields are compile-time constants that javac copies into each caller's
 * bytecode. gradient_selection alone is assigned in the static initializer at the end, so it is
 * read from the class at run time. Values rise in the order the fields are listed, with gaps
 * between some neighbours.
 */
package app.res.drawable;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so the default public one
 * remains and instances can be made, though they carry no state. Every member is static, so
 * callers write DrawableIds.name without an instance.
 */
public final class DrawableIds {
	/**
	 * Each field initialised inline with a literal is a constant variable: uses elsewhere are
	 * replaced by the literal at compile time. Editing a value here therefore reaches callers only
	 * after they are recompiled too. Such fields can also serve as case labels in a switch.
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
	 * The sequence jumps here from 2131230806 to 2131230818, so the values in between are not
	 * named by this class. Code that walks a numeric range cannot assume every integer has a
	 * field.
	 */
	public static final int ambilwarna_alphacheckered = 2131230818;
	public static final int ambilwarna_alphacheckered_tiled = 2131230819;
	public static final int ambilwarna_arrow_down = 2131230820;
	public static final int ambilwarna_arrow_right = 2131230821;
	public static final int ambilwarna_cursor = 2131230822;
	public static final int ambilwarna_hue = 2131230823;
	public static final int ambilwarna_target = 2131230824;
	/**
	 * Another gap precedes this pair, 2131230824 to 2131230828, and a larger one follows it,
	 * 2131230829 to 2131230839 at border_selection. A lookup by value must match exactly rather
	 * than assume adjacent values exist.
	 */
	public static final int avd_hide_password = 2131230828;
	public static final int avd_show_password = 2131230829;
	public static final int border_selection = 2131230839;
	public static final int btn_checkbox_checked_mtrl = 2131230844;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230845;
	public static final int btn_checkbox_unchecked_mtrl = 2131230846;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230847;
	public static final int btn_radio_off_mtrl = 2131230849;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230850;
	public static final int btn_radio_on_mtrl = 2131230851;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230852;
	/**
	 * Ascending order holds across gaps: 2131230852 is followed by 2131230873, a step of 21, so
	 * field order and numeric order agree.
	 */
	public static final int circle_background2 = 2131230873;
	public static final int color_cicle = 2131230875;
	public static final int color_cicle_stroke = 2131230876;
	public static final int color_rect_stroke = 2131230880;
	public static final int color_rect_stroke_light = 2131230882;
	public static final int color_rectangle = 2131230883;
	public static final int color_rectangle_stroke = 2131230884;
	/**
	 * These five fields are consecutive, 2131230896 through 2131230900, after a jump of 12 from
	 * 2131230884 on the line above.
	 */
	public static final int design_fab_background = 2131230896;
	public static final int design_ic_visibility = 2131230897;
	public static final int design_ic_visibility_off = 2131230898;
	public static final int design_password_eye = 2131230899;
	public static final int design_snackbar_background = 2131230900;
	/**
	 * gradient keeps an inline literal and is inlined into callers like its neighbours; the next
	 * field is the exception.
	 */
	public static final int gradient = 2131231011;
	/**
	 * Blank final with no initializer here, so the compiler requires exactly one assignment, made
	 * in the static block at the end of the class. Its value is not a constant expression. It is
	 * therefore not inlined, cannot be a switch case label, and reading it triggers initialisation
	 * of DrawableIds. Until that block runs, the field holds the default 0.
	 */
	public static final int gradient_selection;
	/**
	 * Numeric order resumes around the blank final: 2131231011 for gradient, 2131231013 from the
	 * static block, then 2131231027 here.
	 */
	public static final int ic_clock_black_24dp = 2131231027;
	public static final int ic_dot = 2131231039;
	public static final int ic_interchange1 = 2131231045;
	public static final int ic_keyboard_black_24dp = 2131231046;
	public static final int ic_mtrl_checked_circle = 2131231062;
	public static final int ic_mtrl_chip_checked_black = 2131231063;
	public static final int ic_mtrl_chip_checked_circle = 2131231064;
	public static final int ic_mtrl_chip_close_circle = 2131231065;
	public static final int ic_result1 = 2131231075;
	public static final int ic_xaxis = 2131231093;
	public static final int ic_yaxis = 2131231094;
	public static final int ic_zaxis = 2131231095;
	public static final int layout_button = 2131231104;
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
	public static final int mtrl_tabs_default_indicator = 2131231146;
	public static final int navigation_empty_icon = 2131231147;
	/**
	 * The notification fields through notify_panel_notification_icon_bg form one consecutive run,
	 * 2131231148 to 2131231159, twelve values with no gap.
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
	 * A jump from 2131231159 to 2131231248 separates the groups. The selector_ fields themselves
	 * are not consecutive either: 2131231248, 2131231251, 2131231255, then 2131231257 onward.
	 */
	public static final int selector_bottom_move = 2131231248;
	public static final int selector_left_move = 2131231251;
	public static final int selector_right_move = 2131231255;
	public static final int selector_textleftrotate = 2131231257;
	public static final int selector_textminus = 2131231258;
	public static final int selector_textplus = 2131231259;
	public static final int selector_textrightrotate = 2131231260;
	public static final int selector_top_move = 2131231261;
	/**
	 * test_custom_background, 2131231400, sits far above the selector fields. The two fields after
	 * it, 2131231412 and 2131231413, are the largest values in the class.
	 */
	public static final int test_custom_background = 2131231400;
	public static final int tooltip_frame_dark = 2131231412;
	public static final int tooltip_frame_light = 2131231413;

	static {
		// Runs once when the class is first initialised, after the inline constants already hold
		// their values. This is the only assignment to gradient_selection. Removing it is a
		// compile error, because a blank static final must be definitely assigned, and adding a
		// second assignment is rejected as well.
		gradient_selection = 2131231013;
	}
}
