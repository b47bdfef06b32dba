/*
 * Holds a flat table of named int constants and nothing else: no methods, no changing state, no
 * logic. Every field is a public static final int. All but two take their value in the
 * declaration; color_rect_stroke and color_rect_stroke_light are set once in the static
 * initializer at the end. Checked field by field, every value is distinct, and the values rise
 * strictly in declaration order from 0x7f080008 to 0x7f0802b5, with gaps between some neighbours.
 */
package app.res2;

/**
 * Silences the unused and weaker-access inspections for the whole class, so a constant that no
 * code reads, or that could have narrower visibility, raises no warning; the annotation changes
 * nothing at run time.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class DrawableIds
{
    // Each field with a constant initializer like this one is a compile-time constant, so javac
    // copies its number into every class that reads it; if a value here changes, those classes
    // keep the old number until they are recompiled as well. Field names follow plain string order
    // and the values follow the same order, e.g. abc_ab_share_pack_mtrl_alpha 0x7f080008 then
    // abc_action_bar_item_background_material 0x7f080009.
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;
    public static final int abc_action_bar_item_background_material = 0x7f080009;
    public static final int abc_btn_borderless_material = 0x7f08000a;
    public static final int abc_btn_check_material = 0x7f08000b;
    public static final int abc_btn_check_material_anim = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;
    public static final int abc_btn_colored_material = 0x7f08000f;
    public static final int abc_btn_default_mtrl_shape = 0x7f080010;
    public static final int abc_btn_radio_material = 0x7f080011;
    public static final int abc_btn_radio_material_anim = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;
    public static final int abc_cab_background_internal_bg = 0x7f080017;
    public static final int abc_cab_background_top_material = 0x7f080018;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;
    public static final int abc_control_background_material = 0x7f08001a;
    public static final int abc_dialog_material_background = 0x7f08001b;
    public static final int abc_edit_text_material = 0x7f08001c;
    public static final int abc_ic_ab_back_material = 0x7f08001d;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;
    public static final int abc_ic_clear_material = 0x7f08001f;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;
    public static final int abc_ic_go_search_api_material = 0x7f080021;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_menu_overflow_material = 0x7f080024;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080027;
    public static final int abc_ic_search_api_material = 0x7f080028;
    public static final int abc_ic_voice_search_api_material = 0x7f080029;
    public static final int abc_item_background_holo_dark = 0x7f08002a;
    public static final int abc_item_background_holo_light = 0x7f08002b;
    public static final int abc_list_divider_material = 0x7f08002c;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002d;
    public static final int abc_list_focused_holo = 0x7f08002e;
    public static final int abc_list_longpressed_holo = 0x7f08002f;
    public static final int abc_list_pressed_holo_dark = 0x7f080030;
    public static final int abc_list_pressed_holo_light = 0x7f080031;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080032;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080033;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080034;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080035;
    public static final int abc_list_selector_holo_dark = 0x7f080036;
    public static final int abc_list_selector_holo_light = 0x7f080037;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080038;
    public static final int abc_popup_background_mtrl_mult = 0x7f080039;
    public static final int abc_ratingbar_indicator_material = 0x7f08003a;
    public static final int abc_ratingbar_material = 0x7f08003b;
    public static final int abc_ratingbar_small_material = 0x7f08003c;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003f;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080040;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080041;
    public static final int abc_seekbar_thumb_material = 0x7f080042;
    public static final int abc_seekbar_tick_mark_material = 0x7f080043;
    public static final int abc_seekbar_track_material = 0x7f080044;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080045;
    public static final int abc_spinner_textfield_background_material = 0x7f080046;
    public static final int abc_star_black_48dp = 0x7f080047;
    public static final int abc_star_half_black_48dp = 0x7f080048;
    public static final int abc_switch_thumb_material = 0x7f080049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
    public static final int abc_tab_indicator_material = 0x7f08004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
    public static final int abc_text_cursor_material = 0x7f08004d;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08004e;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08004f;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080050;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080051;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_search_material = 0x7f080055;
    // abc_vector_test closes an unbroken run: the 79 abc_ fields take all 79 values from
    // 0x7f080008 to 0x7f080056 with no gap.
    public static final int abc_vector_test = 0x7f080056;
    // Suffixes sort as text, not as numbers, and the values follow that text order: abstract10
    // (0x7f080058) comes between abstract1 (0x7f080057) and abstract2 (0x7f080059). The value of
    // abstractN therefore cannot be computed from N by adding an offset.
    public static final int abstract1 = 0x7f080057;
    public static final int abstract10 = 0x7f080058;
    public static final int abstract2 = 0x7f080059;
    public static final int abstract3 = 0x7f08005a;
    public static final int abstract4 = 0x7f08005b;
    public static final int abstract5 = 0x7f08005c;
    public static final int abstract6 = 0x7f08005d;
    public static final int abstract7 = 0x7f08005e;
    public static final int abstract8 = 0x7f08005f;
    public static final int abstract9 = 0x7f080060;
    // The step from abstract9 (0x7f080060) to here (0x7f080062) skips 0x7f080061, which no field
    // holds; neighbouring declarations need not have neighbouring values, so code should name the
    // field it wants rather than step from another one.
    public static final int ambilwarna_alphacheckered = 0x7f080062;
    public static final int ambilwarna_alphacheckered_tiled = 0x7f080063;
    public static final int ambilwarna_arrow_down = 0x7f080064;
    public static final int ambilwarna_arrow_right = 0x7f080065;
    public static final int ambilwarna_cursor = 0x7f080066;
    public static final int ambilwarna_hue = 0x7f080067;
    public static final int ambilwarna_target = 0x7f080068;
    // The avd_ values 0x7f08006c and 0x7f08006d follow ambilwarna_target at 0x7f080068, so the
    // three values in between have no field here.
    public static final int avd_hide_password = 0x7f08006c;
    public static final int avd_show_password = 0x7f08006d;
    public static final int btn_checkbox_checked_mtrl = 0x7f08007c;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08007d;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08007e;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08007f;
    public static final int btn_line_count_bg = 0x7f080080;
    public static final int btn_radio_off_mtrl = 0x7f080081;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080082;
    public static final int btn_radio_on_mtrl = 0x7f080083;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080084;
    // This series holds only the suffixes 1, 2, 3, 4, 6, 8 and 10; christmas6 (0x7f080094)
    // directly follows christmas4 (0x7f080093). A name built as christmas plus 5, 7 or 9 matches
    // no field in this class, unlike the abstract series, which has all ten.
    public static final int christmas1 = 0x7f08008f;
    public static final int christmas10 = 0x7f080090;
    public static final int christmas2 = 0x7f080091;
    public static final int christmas3 = 0x7f080092;
    public static final int christmas4 = 0x7f080093;
    public static final int christmas6 = 0x7f080094;
    public static final int christmas8 = 0x7f080095;
    public static final int circle_background2 = 0x7f080099;
    public static final int color_cicle = 0x7f08009b;
    public static final int color_cicle_stroke = 0x7f08009c;
    // Blank final with no initializer: its value comes from the static block below. Because of
    // that it is not a compile-time constant, so javac reads it from this class at run time
    // instead of copying the number into callers, and it cannot serve as a switch case label or an
    // annotation element value.
    public static final int color_rect_stroke;
    // Same blank-final form as color_rect_stroke. Its value 0x7f0800a2 leaves 0x7f0800a1 without a
    // field here, and the pair still fits the rising order between color_cicle_stroke (0x7f08009c)
    // and color_rectangle (0x7f0800a3).
    public static final int color_rect_stroke_light;
    public static final int color_rectangle = 0x7f0800a3;
    public static final int color_rectangle_stroke = 0x7f0800a4;
    public static final int design_fab_background = 0x7f0800b0;
    public static final int design_ic_visibility = 0x7f0800b1;
    public static final int design_ic_visibility_off = 0x7f0800b2;
    public static final int design_password_eye = 0x7f0800b3;
    public static final int design_snackbar_background = 0x7f0800b4;
    // The dot, emojiz, lovely, pattern and thanksgiving series each hold all ten suffixes, laid
    // out like abstract: the field ending in 10 comes second, one above the field ending in 1,
    // e.g. dot1 0x7f0800b6 and dot10 0x7f0800b7.
    public static final int dot1 = 0x7f0800b6;
    public static final int dot10 = 0x7f0800b7;
    public static final int dot2 = 0x7f0800b8;
    public static final int dot3 = 0x7f0800b9;
    public static final int dot4 = 0x7f0800ba;
    public static final int dot5 = 0x7f0800bb;
    public static final int dot6 = 0x7f0800bc;
    public static final int dot7 = 0x7f0800bd;
    public static final int dot8 = 0x7f0800be;
    public static final int dot9 = 0x7f0800bf;
    public static final int emojiz1 = 0x7f0800c1;
    public static final int emojiz10 = 0x7f0800c2;
    public static final int emojiz2 = 0x7f0800c3;
    public static final int emojiz3 = 0x7f0800c4;
    public static final int emojiz4 = 0x7f0800c5;
    public static final int emojiz5 = 0x7f0800c6;
    public static final int emojiz6 = 0x7f0800c7;
    public static final int emojiz7 = 0x7f0800c8;
    public static final int emojiz8 = 0x7f0800c9;
    public static final int emojiz9 = 0x7f0800ca;
    // The ic_ fields are spread thinly: between ic_clock_black_24dp (0x7f080133) and ic_dot
    // (0x7f08013f), the eleven values 0x7f080134 to 0x7f08013e have no field in this class.
    public static final int ic_clock_black_24dp = 0x7f080133;
    public static final int ic_dot = 0x7f08013f;
    public static final int ic_keyboard_black_24dp = 0x7f080146;
    public static final int ic_mtrl_checked_circle = 0x7f080156;
    public static final int ic_mtrl_chip_checked_black = 0x7f080157;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080158;
    public static final int ic_mtrl_chip_close_circle = 0x7f080159;
    public static final int ic_rotate = 0x7f080168;
    public static final int ic_xaxis = 0x7f080175;
    public static final int ic_yaxis = 0x7f080176;
    public static final int ic_zaxis = 0x7f080177;
    public static final int layout_button = 0x7f080180;
    public static final int lovely1 = 0x7f080184;
    public static final int lovely10 = 0x7f080185;
    public static final int lovely2 = 0x7f080186;
    public static final int lovely3 = 0x7f080187;
    public static final int lovely4 = 0x7f080188;
    public static final int lovely5 = 0x7f080189;
    public static final int lovely6 = 0x7f08018a;
    public static final int lovely7 = 0x7f08018b;
    public static final int lovely8 = 0x7f08018c;
    public static final int lovely9 = 0x7f08018d;
    public static final int material_cursor_drawable = 0x7f080197;
    public static final int material_ic_calendar_black_24dp = 0x7f080198;
    public static final int material_ic_clear_black_24dp = 0x7f080199;
    public static final int material_ic_edit_black_24dp = 0x7f08019a;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08019b;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08019c;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08019d;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08019e;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08019f;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0801a0;
    public static final int mtrl_dialog_background = 0x7f0801a1;
    public static final int mtrl_dropdown_arrow = 0x7f0801a2;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0801a3;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0801a4;
    public static final int mtrl_ic_cancel = 0x7f0801a5;
    public static final int mtrl_ic_error = 0x7f0801a6;
    public static final int mtrl_navigation_bar_item_background = 0x7f0801a7;
    public static final int mtrl_popupmenu_background = 0x7f0801a8;
    // mtrl_popupmenu_background is 0x7f0801a8 and this field is 0x7f0801aa, so 0x7f0801a9 has no
    // field here.
    public static final int mtrl_tabs_default_indicator = 0x7f0801aa;
    public static final int navigation_empty_icon = 0x7f0801ab;
    public static final int notification_action_background = 0x7f0801ac;
    public static final int notification_bg = 0x7f0801ad;
    public static final int notification_bg_low = 0x7f0801ae;
    public static final int notification_bg_low_normal = 0x7f0801af;
    public static final int notification_bg_low_pressed = 0x7f0801b0;
    public static final int notification_bg_normal = 0x7f0801b1;
    public static final int notification_bg_normal_pressed = 0x7f0801b2;
    public static final int notification_icon_background = 0x7f0801b3;
    public static final int notification_template_icon_bg = 0x7f0801b4;
    public static final int notification_template_icon_low_bg = 0x7f0801b5;
    public static final int notification_tile_bg = 0x7f0801b6;
    public static final int notify_panel_notification_icon_bg = 0x7f0801b7;
    public static final int pattern1 = 0x7f0801be;
    public static final int pattern10 = 0x7f0801bf;
    public static final int pattern2 = 0x7f0801c0;
    public static final int pattern3 = 0x7f0801c1;
    public static final int pattern4 = 0x7f0801c2;
    public static final int pattern5 = 0x7f0801c3;
    public static final int pattern6 = 0x7f0801c4;
    public static final int pattern7 = 0x7f0801c5;
    public static final int pattern8 = 0x7f0801c6;
    public static final int pattern9 = 0x7f0801c7;
    public static final int round_home_bg_designer = 0x7f080201;
    public static final int selector_bold_text = 0x7f08020f;
    public static final int selector_bottom_move = 0x7f080210;
    public static final int selector_centeralign_move = 0x7f080211;
    public static final int selector_italic_text = 0x7f080212;
    public static final int selector_left_move = 0x7f080213;
    public static final int selector_leftalign_move = 0x7f080214;
    public static final int selector_normaltext = 0x7f080215;
    // selector_normaltext is 0x7f080215 and this field is 0x7f080217, so 0x7f080216 has no field
    // in the selector run.
    public static final int selector_right_move = 0x7f080217;
    public static final int selector_rightalign_move = 0x7f080218;
    public static final int selector_textleftrotate = 0x7f080219;
    public static final int selector_textminus = 0x7f08021a;
    public static final int selector_textplus = 0x7f08021b;
    public static final int selector_textrightrotate = 0x7f08021c;
    public static final int selector_top_move = 0x7f08021d;
    // test_custom_background (0x7f0802a8) sits far above selector_top_move (0x7f08021d); the 138
    // values between them have no field in this class.
    public static final int test_custom_background = 0x7f0802a8;
    public static final int thanksgiving1 = 0x7f0802aa;
    public static final int thanksgiving10 = 0x7f0802ab;
    public static final int thanksgiving2 = 0x7f0802ac;
    public static final int thanksgiving3 = 0x7f0802ad;
    public static final int thanksgiving4 = 0x7f0802ae;
    public static final int thanksgiving5 = 0x7f0802af;
    public static final int thanksgiving6 = 0x7f0802b0;
    public static final int thanksgiving7 = 0x7f0802b1;
    public static final int thanksgiving8 = 0x7f0802b2;
    public static final int thanksgiving9 = 0x7f0802b3;
    // The two tooltip_ fields end the table, and 0x7f0802b5 is the highest value in the class.
    public static final int tooltip_frame_dark = 0x7f0802b4;
    public static final int tooltip_frame_light = 0x7f0802b5;

    // Runs once, when the class is initialized, which happens before any outside code can read its
    // static fields. Each blank final above must be assigned exactly once here: dropping an
    // assignment, or adding a second one for either field, is a compile error. Any class using
    // these two fields gets their values only at run time.
    static
    {
        color_rect_stroke = 0x7f0800a0;
        color_rect_stroke_light = 0x7f0800a2;
    }
}
