/*
 * Maps drawable names to fixed int values as public static final constants, with no methods or
 * state. Each one is a compile-time constant, so Java copies its value into every class that reads
 * it when that class is compiled. A changed value therefore reaches other classes only after they
 * are recompiled. Names are declared in character-code order and their values rise strictly with
 * that order. A new name keeps the pattern only if its value falls between those of its
 * neighbours.
 */
package app.sticker.resource;

public final class DrawableRes {

  /**
   * At 0x7F080008, this is the lowest value in the class, and each later constant is larger than
   * the one before it, up to 0x7F0802B5 at the end.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7F080008;

  public static final int abc_action_bar_item_background_material = 0x7F080009;

  public static final int abc_btn_borderless_material = 0x7F08000A;

  public static final int abc_btn_check_material = 0x7F08000B;

  public static final int abc_btn_check_material_anim = 0x7F08000C;

  /**
   * This constant and abc_btn_check_to_on_mtrl_015 sit one apart, at 0x7F08000D and 0x7F08000E, so
   * the numeric suffix is part of the name only and adds nothing to the value.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7F08000D;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7F08000E;

  public static final int abc_btn_colored_material = 0x7F08000F;

  public static final int abc_btn_default_mtrl_shape = 0x7F080010;

  public static final int abc_btn_radio_material = 0x7F080011;

  public static final int abc_btn_radio_material_anim = 0x7F080012;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F080013;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F080014;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F080015;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F080016;

  public static final int abc_cab_background_internal_bg = 0x7F080017;

  public static final int abc_cab_background_top_material = 0x7F080018;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7F080019;

  public static final int abc_control_background_material = 0x7F08001A;

  public static final int abc_dialog_material_background = 0x7F08001B;

  public static final int abc_edit_text_material = 0x7F08001C;

  public static final int abc_ic_ab_back_material = 0x7F08001D;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F08001E;

  public static final int abc_ic_clear_material = 0x7F08001F;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F080020;

  public static final int abc_ic_go_search_api_material = 0x7F080021;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F080022;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F080023;

  public static final int abc_ic_menu_overflow_material = 0x7F080024;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F080025;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F080026;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7F080027;

  public static final int abc_ic_search_api_material = 0x7F080028;

  public static final int abc_ic_voice_search_api_material = 0x7F080029;

  public static final int abc_item_background_holo_dark = 0x7F08002A;

  public static final int abc_item_background_holo_light = 0x7F08002B;

  public static final int abc_list_divider_material = 0x7F08002C;

  public static final int abc_list_divider_mtrl_alpha = 0x7F08002D;

  public static final int abc_list_focused_holo = 0x7F08002E;

  public static final int abc_list_longpressed_holo = 0x7F08002F;

  public static final int abc_list_pressed_holo_dark = 0x7F080030;

  public static final int abc_list_pressed_holo_light = 0x7F080031;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7F080032;

  public static final int abc_list_selector_background_transition_holo_light = 0x7F080033;

  public static final int abc_list_selector_disabled_holo_dark = 0x7F080034;

  public static final int abc_list_selector_disabled_holo_light = 0x7F080035;

  public static final int abc_list_selector_holo_dark = 0x7F080036;

  public static final int abc_list_selector_holo_light = 0x7F080037;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F080038;

  public static final int abc_popup_background_mtrl_mult = 0x7F080039;

  public static final int abc_ratingbar_indicator_material = 0x7F08003A;

  public static final int abc_ratingbar_material = 0x7F08003B;

  public static final int abc_ratingbar_small_material = 0x7F08003C;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F08003D;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F08003E;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F08003F;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7F080040;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7F080041;

  public static final int abc_seekbar_thumb_material = 0x7F080042;

  public static final int abc_seekbar_tick_mark_material = 0x7F080043;

  public static final int abc_seekbar_track_material = 0x7F080044;

  public static final int abc_spinner_mtrl_am_alpha = 0x7F080045;

  public static final int abc_spinner_textfield_background_material = 0x7F080046;

  public static final int abc_star_black_48dp = 0x7F080047;

  public static final int abc_star_half_black_48dp = 0x7F080048;

  public static final int abc_switch_thumb_material = 0x7F080049;

  public static final int abc_switch_track_mtrl_alpha = 0x7F08004A;

  public static final int abc_tab_indicator_material = 0x7F08004B;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7F08004C;

  public static final int abc_text_cursor_material = 0x7F08004D;

  public static final int abc_text_select_handle_left_mtrl = 0x7F08004E;

  public static final int abc_text_select_handle_middle_mtrl = 0x7F08004F;

  public static final int abc_text_select_handle_right_mtrl = 0x7F080050;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7F080051;

  public static final int abc_textfield_default_mtrl_alpha = 0x7F080052;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F080053;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7F080054;

  public static final int abc_textfield_search_material = 0x7F080055;

  /**
   * The 79 names from abc_ab_share_pack_mtrl_alpha at 0x7F080008 to this one at 0x7F080056 form
   * one unbroken run, one step per constant. Within that run, the nth name has the value
   * 0x7F080008 + n - 1.
   */
  public static final int abc_vector_test = 0x7F080056;

  /**
   * The values jump from 0x7F080056 to 0x7F080061 here, leaving 0x7F080057 to 0x7F080060 with no
   * name in this class, so looping from one constant's value to another's visits numbers with no
   * name here.
   */
  public static final int ad_bg = 0x7F080061;

  public static final int animation_rabbit = 0x7F08006A;

  /**
   * The btn_ constants run from 0x7F08007C to 0x7F08007F and then skip 0x7F080080 before
   * continuing at 0x7F080081, so the checkbox and radio groups do not form one unbroken block.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7F08007C;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F08007D;

  public static final int btn_checkbox_unchecked_mtrl = 0x7F08007E;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F08007F;

  public static final int btn_radio_off_mtrl = 0x7F080081;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7F080082;

  public static final int btn_radio_on_mtrl = 0x7F080083;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7F080084;

  /**
   * Character-code order puts ic_close_interstitial before ic_launcher_background and
   * ic_launcher_foreground, and the two launcher values, 0x7F080147 and 0x7F080148, are adjacent.
   */
  public static final int ic_close_interstitial = 0x7F080136;

  public static final int ic_launcher_background = 0x7F080147;

  public static final int ic_launcher_foreground = 0x7F080148;

  /**
   * The notification_ block runs without a gap from 0x7F0801AC to 0x7F0801B6.
   * notify_panel_notification_icon_bg follows at 0x7F0801B7 because "notifi" sorts before
   * "notify".
   */
  public static final int notification_action_background = 0x7F0801AC;

  public static final int notification_bg = 0x7F0801AD;

  public static final int notification_bg_low = 0x7F0801AE;

  public static final int notification_bg_low_normal = 0x7F0801AF;

  public static final int notification_bg_low_pressed = 0x7F0801B0;

  public static final int notification_bg_normal = 0x7F0801B1;

  public static final int notification_bg_normal_pressed = 0x7F0801B2;

  public static final int notification_icon_background = 0x7F0801B3;

  public static final int notification_template_icon_bg = 0x7F0801B4;

  public static final int notification_template_icon_low_bg = 0x7F0801B5;

  public static final int notification_tile_bg = 0x7F0801B6;

  public static final int notify_panel_notification_icon_bg = 0x7F0801B7;

  /**
   * offer_banner, offer_banner2 and offer_banner_3 sort in that order because a name that is a
   * prefix comes first and '2' has a lower character code than '_'. Their values, 0x7F0801BA,
   * 0x7F0801BB and 0x7F0801BC, follow the same order.
   */
  public static final int offer_banner = 0x7F0801BA;

  public static final int offer_banner2 = 0x7F0801BB;

  public static final int offer_banner_3 = 0x7F0801BC;

  /**
   * rabbit1 to rabbit6 take the consecutive values 0x7F0801E3 to 0x7F0801E8, so rabbitN equals
   * rabbit1 + N - 1 for these six. For example, rabbit4 is 0x7F0801E3 + 3 = 0x7F0801E6.
   */
  public static final int rabbit1 = 0x7F0801E3;

  public static final int rabbit2 = 0x7F0801E4;

  public static final int rabbit3 = 0x7F0801E5;

  public static final int rabbit4 = 0x7F0801E6;

  public static final int rabbit5 = 0x7F0801E7;

  public static final int rabbit6 = 0x7F0801E8;

  /**
   * The two tooltip constants close the class at 0x7F0802B4 and 0x7F0802B5. A name sorting after
   * tooltip_frame_light would need a value above 0x7F0802B5 to keep the rising order.
   */
  public static final int tooltip_frame_dark = 0x7F0802B4;

  public static final int tooltip_frame_light = 0x7F0802B5;
}
