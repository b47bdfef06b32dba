/*
 * Maps names to fixed int values as public static final compile-time constants, with no methods or
 * state, so other classes get the values copied in when they themselves are compiled. Names run in
 * character-code order, which puts digits before uppercase letters, uppercase before '_', and '_'
 * before lowercase. The values rise strictly with that order, from 0x7F0A0023 to 0x7F0A04D3. None
 * of them falls inside the 0x7F080008 to 0x7F0802B5 span of DrawableRes, so constants from both
 * classes can share one switch without a duplicate case label.
 */
package app.sticker.resource;

public final class ViewRes {

  /**
   * At 0x7F0A0023, this constant comes first because "action" sorts before "custom".
   */
  public static final int accessibility_action_clickable_span = 0x7F0A0023;

  /**
   * The numbered custom actions are ordered as strings, not numbers: _0, _1, _10 to _19, then _2,
   * _20 and so on. The suffix is therefore no offset. For example, 0x7F0A0024 + 2 gives
   * 0x7F0A0026, which is _10, while _2 is 0x7F0A0030.
   */
  public static final int accessibility_custom_action_0 = 0x7F0A0024;

  public static final int accessibility_custom_action_1 = 0x7F0A0025;

  public static final int accessibility_custom_action_10 = 0x7F0A0026;

  public static final int accessibility_custom_action_11 = 0x7F0A0027;

  public static final int accessibility_custom_action_12 = 0x7F0A0028;

  public static final int accessibility_custom_action_13 = 0x7F0A0029;

  public static final int accessibility_custom_action_14 = 0x7F0A002A;

  public static final int accessibility_custom_action_15 = 0x7F0A002B;

  public static final int accessibility_custom_action_16 = 0x7F0A002C;

  public static final int accessibility_custom_action_17 = 0x7F0A002D;

  public static final int accessibility_custom_action_18 = 0x7F0A002E;

  public static final int accessibility_custom_action_19 = 0x7F0A002F;

  public static final int accessibility_custom_action_2 = 0x7F0A0030;

  public static final int accessibility_custom_action_20 = 0x7F0A0031;

  public static final int accessibility_custom_action_21 = 0x7F0A0032;

  public static final int accessibility_custom_action_22 = 0x7F0A0033;

  public static final int accessibility_custom_action_23 = 0x7F0A0034;

  public static final int accessibility_custom_action_24 = 0x7F0A0035;

  public static final int accessibility_custom_action_25 = 0x7F0A0036;

  public static final int accessibility_custom_action_26 = 0x7F0A0037;

  public static final int accessibility_custom_action_27 = 0x7F0A0038;

  public static final int accessibility_custom_action_28 = 0x7F0A0039;

  public static final int accessibility_custom_action_29 = 0x7F0A003A;

  public static final int accessibility_custom_action_3 = 0x7F0A003B;

  public static final int accessibility_custom_action_30 = 0x7F0A003C;

  public static final int accessibility_custom_action_31 = 0x7F0A003D;

  public static final int accessibility_custom_action_4 = 0x7F0A003E;

  public static final int accessibility_custom_action_5 = 0x7F0A003F;

  public static final int accessibility_custom_action_6 = 0x7F0A0040;

  public static final int accessibility_custom_action_7 = 0x7F0A0041;

  public static final int accessibility_custom_action_8 = 0x7F0A0042;

  /**
   * At 0x7F0A0043, this constant ends an unbroken run of 33 values that began at 0x7F0A0023, one
   * step per name.
   */
  public static final int accessibility_custom_action_9 = 0x7F0A0043;

  /**
   * action0 precedes action_bar because '0' sorts before '_'. The values then jump from 0x7F0A0044
   * to 0x7F0A0049, leaving four numbers with no name in this class.
   */
  public static final int action0 = 0x7F0A0044;

  public static final int action_bar = 0x7F0A0049;

  public static final int action_bar_activity_content = 0x7F0A004A;

  public static final int action_bar_container = 0x7F0A004B;

  public static final int action_bar_root = 0x7F0A004C;

  public static final int action_bar_spinner = 0x7F0A004D;

  public static final int action_bar_subtitle = 0x7F0A004E;

  public static final int action_bar_title = 0x7F0A004F;

  public static final int action_container = 0x7F0A0050;

  public static final int action_context_bar = 0x7F0A0051;

  public static final int action_divider = 0x7F0A0052;

  public static final int action_image = 0x7F0A0053;

  public static final int action_menu_divider = 0x7F0A0054;

  public static final int action_menu_presenter = 0x7F0A0055;

  public static final int action_mode_bar = 0x7F0A0056;

  public static final int action_mode_bar_stub = 0x7F0A0057;

  public static final int action_mode_close_button = 0x7F0A0058;

  /**
   * action_text at 0x7F0A005A skips 0x7F0A0059 after action_mode_close_button, so even a run of
   * closely related names can have holes.
   */
  public static final int action_text = 0x7F0A005A;

  public static final int actions = 0x7F0A005B;

  public static final int activity_chooser_view_content = 0x7F0A005C;

  public static final int add = 0x7F0A006B;

  /**
   * alertTitle comes before always because 'e' sorts before 'w'. camelCase and snake_case names
   * share one ordering purely by character code.
   */
  public static final int alertTitle = 0x7F0A006D;

  public static final int always = 0x7F0A0071;

  public static final int appIconImage = 0x7F0A008B;

  public static final int async = 0x7F0A0090;

  public static final int beginning = 0x7F0A009F;

  public static final int blocking = 0x7F0A00A3;

  public static final int bottom = 0x7F0A00A8;

  public static final int buttonPanel = 0x7F0A00DC;

  public static final int calligraphy_tag_id = 0x7F0A00E4;

  public static final int cancel_action = 0x7F0A00ED;

  public static final int checkbox = 0x7F0A00FB;

  public static final int checked = 0x7F0A00FC;

  public static final int chronometer = 0x7F0A0103;

  public static final int collapseActionView = 0x7F0A010B;

  public static final int content = 0x7F0A011C;

  public static final int contentPanel = 0x7F0A011D;

  public static final int custom = 0x7F0A0128;

  public static final int customPanel = 0x7F0A0129;

  public static final int decor_content_parent = 0x7F0A012F;

  public static final int default_activity_button = 0x7F0A0130;

  public static final int dialog_button = 0x7F0A013A;

  public static final int direction = 0x7F0A013D;

  public static final int disableHome = 0x7F0A013E;

  public static final int edit_query = 0x7F0A015C;

  public static final int end = 0x7F0A0161;

  public static final int end_padder = 0x7F0A0163;

  public static final int expand_activities_button = 0x7F0A019C;

  public static final int expanded_menu = 0x7F0A019D;

  public static final int forever = 0x7F0A01B3;

  public static final int fragment_container_view_tag = 0x7F0A01B4;

  public static final int glide_custom_view_target_tag = 0x7F0A01BA;

  public static final int group_divider = 0x7F0A01C7;

  /**
   * homeAsUp follows home directly, at 0x7F0A01D4 against 0x7F0A01D3, because a name that is a
   * prefix of another sorts first.
   */
  public static final int home = 0x7F0A01D3;

  public static final int homeAsUp = 0x7F0A01D4;

  public static final int icon = 0x7F0A01D8;

  public static final int icon_group = 0x7F0A01D9;

  public static final int ifRoom = 0x7F0A01DA;

  public static final int image = 0x7F0A01DD;

  public static final int image_offer_banner = 0x7F0A01E2;

  public static final int info = 0x7F0A0205;

  public static final int italic = 0x7F0A020A;

  public static final int item_layout = 0x7F0A020F;

  public static final int item_touch_helper_previous_elevation = 0x7F0A0210;

  public static final int ivAdClose = 0x7F0A0211;

  public static final int ivAdImage = 0x7F0A0212;

  public static final int ivLoader = 0x7F0A0226;

  public static final int left = 0x7F0A0275;

  public static final int line1 = 0x7F0A0279;

  public static final int line3 = 0x7F0A027A;

  /**
   * listMode at 0x7F0A027F precedes list_item at 0x7F0A0280 because 'M' has a lower character code
   * than '_'.
   */
  public static final int listMode = 0x7F0A027F;

  public static final int list_item = 0x7F0A0280;

  public static final int media_actions = 0x7F0A02DD;

  public static final int message = 0x7F0A02E0;

  public static final int middle = 0x7F0A02E2;

  public static final int multiply = 0x7F0A030B;

  public static final int never = 0x7F0A0313;

  public static final int none = 0x7F0A031C;

  public static final int normal = 0x7F0A031D;

  public static final int notification_background = 0x7F0A031F;

  public static final int notification_main_column = 0x7F0A0320;

  public static final int notification_main_column_container = 0x7F0A0321;

  public static final int off = 0x7F0A0322;

  public static final int offer_banner_layout = 0x7F0A0323;

  public static final int offer_txt = 0x7F0A0325;

  public static final int on = 0x7F0A0326;

  public static final int parentPanel = 0x7F0A0337;

  public static final int progress = 0x7F0A0346;

  public static final int progress_circular = 0x7F0A0349;

  public static final int progress_horizontal = 0x7F0A034A;

  /**
   * rLayoutTop at 0x7F0A034F precedes radio at 0x7F0A0351 because uppercase 'L' sorts before
   * lowercase 'a'.
   */
  public static final int rLayoutTop = 0x7F0A034F;

  public static final int radio = 0x7F0A0351;

  public static final int right = 0x7F0A036E;

  public static final int right_icon = 0x7F0A0371;

  public static final int right_side = 0x7F0A0372;

  public static final int rlAppIcon = 0x7F0A0374;

  public static final int rlHeader = 0x7F0A0375;

  public static final int rvAppsList = 0x7F0A0379;

  public static final int screen = 0x7F0A039F;

  public static final int scrollIndicatorDown = 0x7F0A03A1;

  public static final int scrollIndicatorUp = 0x7F0A03A2;

  /**
   * scrollIndicatorDown, scrollIndicatorUp and scrollView take the consecutive values 0x7F0A03A1
   * to 0x7F0A03A3, since 'I' sorts before 'V'.
   */
  public static final int scrollView = 0x7F0A03A3;

  public static final int search_badge = 0x7F0A03A7;

  public static final int search_bar = 0x7F0A03A8;

  public static final int search_button = 0x7F0A03A9;

  public static final int search_close_btn = 0x7F0A03AA;

  public static final int search_edit_frame = 0x7F0A03AB;

  public static final int search_go_btn = 0x7F0A03AC;

  public static final int search_mag_icon = 0x7F0A03AD;

  public static final int search_plate = 0x7F0A03AE;

  public static final int search_src_text = 0x7F0A03AF;

  public static final int search_voice_btn = 0x7F0A03B0;

  public static final int select_dialog_listview = 0x7F0A03B4;

  public static final int shortcut = 0x7F0A03BC;

  public static final int showCustom = 0x7F0A03BD;

  public static final int showHome = 0x7F0A03BE;

  public static final int showTitle = 0x7F0A03BF;

  public static final int spacer = 0x7F0A03D5;

  public static final int special_effects_controller_view_tag = 0x7F0A03D6;

  public static final int split_action_bar = 0x7F0A03DB;

  public static final int src_atop = 0x7F0A03E0;

  public static final int src_in = 0x7F0A03E1;

  public static final int src_over = 0x7F0A03E2;

  public static final int start = 0x7F0A03E4;

  public static final int status_bar_latest_event_content = 0x7F0A03EA;

  public static final int submenuarrow = 0x7F0A03F0;

  public static final int submit_area = 0x7F0A03F1;

  public static final int tabMode = 0x7F0A03F7;

  /**
   * The tag_ names form an unbroken run of thirteen values, from 0x7F0A040C to 0x7F0A0418.
   */
  public static final int tag_accessibility_actions = 0x7F0A040C;

  public static final int tag_accessibility_clickable_spans = 0x7F0A040D;

  public static final int tag_accessibility_heading = 0x7F0A040E;

  public static final int tag_accessibility_pane_title = 0x7F0A040F;

  public static final int tag_on_apply_window_listener = 0x7F0A0410;

  public static final int tag_on_receive_content_listener = 0x7F0A0411;

  public static final int tag_on_receive_content_mime_types = 0x7F0A0412;

  public static final int tag_screen_reader_focusable = 0x7F0A0413;

  public static final int tag_state_description = 0x7F0A0414;

  public static final int tag_transition_group = 0x7F0A0415;

  public static final int tag_unhandled_key_event_manager = 0x7F0A0416;

  public static final int tag_unhandled_key_listeners = 0x7F0A0417;

  public static final int tag_window_insets_animation_callback = 0x7F0A0418;

  public static final int text = 0x7F0A041D;

  public static final int text2 = 0x7F0A041E;

  public static final int textSpacerNoButtons = 0x7F0A0424;

  public static final int textSpacerNoTitle = 0x7F0A0425;

  public static final int time = 0x7F0A0435;

  public static final int title = 0x7F0A0436;

  /**
   * titleDividerNoCustom at 0x7F0A0437 sits before title_template at 0x7F0A0438 because 'D' sorts
   * before '_'.
   */
  public static final int titleDividerNoCustom = 0x7F0A0437;

  public static final int title_template = 0x7F0A0438;

  public static final int top = 0x7F0A043B;

  public static final int topPanel = 0x7F0A043D;

  public static final int tvAdLoading = 0x7F0A044B;

  public static final int tvAdTitle = 0x7F0A044C;

  public static final int tvAppName = 0x7F0A044D;

  public static final int unchecked = 0x7F0A04B0;

  public static final int uniform = 0x7F0A04B1;

  public static final int up = 0x7F0A04B3;

  public static final int useLogo = 0x7F0A04B6;

  /**
   * The view_tree_ names precede the viewpump_ names because '_' sorts before 'p', and the five
   * run from 0x7F0A04C6 to 0x7F0A04CA without a gap.
   */
  public static final int view_tree_lifecycle_owner = 0x7F0A04C6;

  public static final int view_tree_saved_state_registry_owner = 0x7F0A04C7;

  public static final int view_tree_view_model_store_owner = 0x7F0A04C8;

  public static final int viewpump_layout_res = 0x7F0A04C9;

  public static final int viewpump_tag_id = 0x7F0A04CA;

  public static final int visible_removing_fragment_view_tag = 0x7F0A04CC;

  public static final int withText = 0x7F0A04D0;

  /**
   * At 0x7F0A04D3, wrap_content holds the highest value in the class. A name sorting after it
   * would need a larger value to keep the order.
   */
  public static final int wrap_content = 0x7F0A04D3;
}
