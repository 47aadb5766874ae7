/*
 * Gathers drawable resource ids under one final class. Each public static final int copies the
 * field of the same name read through R.drawable, with R resolved from this package since no
 * import is declared, so callers can write DrawableIds.name instead of reaching into R. There are
 * no methods, no mutable state and no call order: the values are fixed when the class is
 * initialized and only read after that. The names fall into abc_, ic_, mr_ and one notification_
 * block, with dark and light variants and numbered series kept side by side.
 */
package app.resources;

/**
 * Declared final, so no subclass can add or shadow members. No constructor is written, so Java
 * supplies a public no-argument one, but every member is static and an instance would carry
 * nothing. Loading the class runs each initializer below in declaration order. Where a field of
 * R.drawable is not a compile-time constant, reading it first initializes R.drawable.
 */
public final class DrawableIds {
  /**
   * Whether this field is a compile-time constant depends on R.drawable. If that field is a static
   * final int with a constant initializer, javac copies the number into this class and into every
   * class that reads this name, so a changed id takes effect only after those classes are
   * recompiled. If it is not constant, the value is read at class initialization and cannot be
   * used as a switch case label. The same holds for every field below.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = R.drawable.abc_ab_share_pack_mtrl_alpha;

  public static final int abc_action_bar_item_background_material = R.drawable.abc_action_bar_item_background_material;

  public static final int abc_btn_borderless_material = R.drawable.abc_btn_borderless_material;

  public static final int abc_btn_check_material = R.drawable.abc_btn_check_material;

  /**
   * The 000 and 015 endings are part of the names only. Nothing in this class ties a suffix to the
   * int value, so code must not compute one id from another by adding the difference between
   * suffixes.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = R.drawable.abc_btn_check_to_on_mtrl_000;

  public static final int abc_btn_check_to_on_mtrl_015 = R.drawable.abc_btn_check_to_on_mtrl_015;

  public static final int abc_btn_colored_material = R.drawable.abc_btn_colored_material;

  public static final int abc_btn_default_mtrl_shape = R.drawable.abc_btn_default_mtrl_shape;

  public static final int abc_btn_radio_material = R.drawable.abc_btn_radio_material;

  public static final int abc_btn_radio_to_on_mtrl_000 = R.drawable.abc_btn_radio_to_on_mtrl_000;

  public static final int abc_btn_radio_to_on_mtrl_015 = R.drawable.abc_btn_radio_to_on_mtrl_015;

  /**
   * The suffixes 00001 and 00012 are the only ones declared for this name. Any other suffix fails
   * to compile against this class rather than failing at run time.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = R.drawable.abc_btn_switch_to_on_mtrl_00001;

  public static final int abc_btn_switch_to_on_mtrl_00012 = R.drawable.abc_btn_switch_to_on_mtrl_00012;

  public static final int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;

  public static final int abc_cab_background_top_material = R.drawable.abc_cab_background_top_material;

  public static final int abc_cab_background_top_mtrl_alpha = R.drawable.abc_cab_background_top_mtrl_alpha;

  public static final int abc_control_background_material = R.drawable.abc_control_background_material;

  public static final int abc_dialog_material_background = R.drawable.abc_dialog_material_background;

  public static final int abc_edit_text_material = R.drawable.abc_edit_text_material;

  /**
   * abc_ic_ab_back_material and the icon entries after it are separate constants with no grouping
   * type. Code that wants to treat several of them as a set has to build its own array or map from
   * these names.
   */
  public static final int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;

  public static final int abc_ic_arrow_drop_right_black_24dp = R.drawable.abc_ic_arrow_drop_right_black_24dp;

  public static final int abc_ic_clear_material = R.drawable.abc_ic_clear_material;

  public static final int abc_ic_commit_search_api_mtrl_alpha = R.drawable.abc_ic_commit_search_api_mtrl_alpha;

  public static final int abc_ic_go_search_api_material = R.drawable.abc_ic_go_search_api_material;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;

  public static final int abc_ic_menu_cut_mtrl_alpha = R.drawable.abc_ic_menu_cut_mtrl_alpha;

  public static final int abc_ic_menu_overflow_material = R.drawable.abc_ic_menu_overflow_material;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;

  public static final int abc_ic_menu_selectall_mtrl_alpha = R.drawable.abc_ic_menu_selectall_mtrl_alpha;

  public static final int abc_ic_menu_share_mtrl_alpha = R.drawable.abc_ic_menu_share_mtrl_alpha;

  public static final int abc_ic_search_api_material = R.drawable.abc_ic_search_api_material;

  /**
   * The star entries carry sizes 16, 36 and 48 in their names, each in full and half forms. The
   * int itself holds no size, so choosing among them by size is left to the caller's own
   * branching.
   */
  public static final int abc_ic_star_black_16dp = R.drawable.abc_ic_star_black_16dp;

  public static final int abc_ic_star_black_36dp = R.drawable.abc_ic_star_black_36dp;

  public static final int abc_ic_star_black_48dp = R.drawable.abc_ic_star_black_48dp;

  public static final int abc_ic_star_half_black_16dp = R.drawable.abc_ic_star_half_black_16dp;

  public static final int abc_ic_star_half_black_36dp = R.drawable.abc_ic_star_half_black_36dp;

  public static final int abc_ic_star_half_black_48dp = R.drawable.abc_ic_star_half_black_48dp;

  public static final int abc_ic_voice_search_api_material = R.drawable.abc_ic_voice_search_api_material;

  /**
   * From here the holo_dark and holo_light names come in pairs, dark first. The class offers no
   * lookup from one member of a pair to the other, so code that switches between them has to name
   * both fields.
   */
  public static final int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;

  public static final int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;

  public static final int abc_list_divider_mtrl_alpha = R.drawable.abc_list_divider_mtrl_alpha;

  /**
   * Unlike its neighbours, abc_list_focused_holo has no _dark or _light partner, and neither does
   * abc_list_longpressed_holo on the next line.
   */
  public static final int abc_list_focused_holo = R.drawable.abc_list_focused_holo;

  public static final int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;

  public static final int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;

  public static final int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;

  public static final int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;

  public static final int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;

  public static final int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;

  public static final int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;

  public static final int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;

  public static final int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;

  public static final int abc_menu_hardkey_panel_mtrl_mult = R.drawable.abc_menu_hardkey_panel_mtrl_mult;

  public static final int abc_popup_background_mtrl_mult = R.drawable.abc_popup_background_mtrl_mult;

  public static final int abc_ratingbar_indicator_material = R.drawable.abc_ratingbar_indicator_material;

  public static final int abc_ratingbar_material = R.drawable.abc_ratingbar_material;

  public static final int abc_ratingbar_small_material = R.drawable.abc_ratingbar_small_material;

  /**
   * The scrubber control names carry the suffixes 000 and 005 and nothing between them. As with
   * the other numbered entries, only these exact names resolve.
   */
  public static final int abc_scrubber_control_off_mtrl_alpha = R.drawable.abc_scrubber_control_off_mtrl_alpha;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;

  public static final int abc_scrubber_primary_mtrl_alpha = R.drawable.abc_scrubber_primary_mtrl_alpha;

  public static final int abc_scrubber_track_mtrl_alpha = R.drawable.abc_scrubber_track_mtrl_alpha;

  public static final int abc_seekbar_thumb_material = R.drawable.abc_seekbar_thumb_material;

  public static final int abc_seekbar_tick_mark_material = R.drawable.abc_seekbar_tick_mark_material;

  public static final int abc_seekbar_track_material = R.drawable.abc_seekbar_track_material;

  public static final int abc_spinner_mtrl_am_alpha = R.drawable.abc_spinner_mtrl_am_alpha;

  public static final int abc_spinner_textfield_background_material = R.drawable.abc_spinner_textfield_background_material;

  public static final int abc_switch_thumb_material = R.drawable.abc_switch_thumb_material;

  public static final int abc_switch_track_mtrl_alpha = R.drawable.abc_switch_track_mtrl_alpha;

  public static final int abc_tab_indicator_material = R.drawable.abc_tab_indicator_material;

  public static final int abc_tab_indicator_mtrl_alpha = R.drawable.abc_tab_indicator_mtrl_alpha;

  /**
   * abc_text_cursor_material sorts before abc_textfield_* because the underscore character comes
   * before lowercase letters. The list is in ascending name order throughout. That order helps
   * when looking up an entry but has no effect on the values, since each initializer reads only
   * R.drawable and never an earlier field of this class.
   */
  public static final int abc_text_cursor_material = R.drawable.abc_text_cursor_material;

  public static final int abc_textfield_activated_mtrl_alpha = R.drawable.abc_textfield_activated_mtrl_alpha;

  public static final int abc_textfield_default_mtrl_alpha = R.drawable.abc_textfield_default_mtrl_alpha;

  public static final int abc_textfield_search_activated_mtrl_alpha = R.drawable.abc_textfield_search_activated_mtrl_alpha;

  public static final int abc_textfield_search_default_mtrl_alpha = R.drawable.abc_textfield_search_default_mtrl_alpha;

  public static final int abc_textfield_search_material = R.drawable.abc_textfield_search_material;

  /**
   * ic_audiotrack has a _light variant but no _dark one here, while ic_cast_* adds grey, white,
   * disabled and off forms. Each is an independent id, and using a variant name not declared here
   * shows up as a compile error at the use site.
   */
  public static final int ic_audiotrack = R.drawable.ic_audiotrack;

  public static final int ic_audiotrack_light = R.drawable.ic_audiotrack_light;

  public static final int ic_cast_dark = R.drawable.ic_cast_dark;

  public static final int ic_cast_disabled_light = R.drawable.ic_cast_disabled_light;

  public static final int ic_cast_grey = R.drawable.ic_cast_grey;

  public static final int ic_cast_light = R.drawable.ic_cast_light;

  public static final int ic_cast_off_light = R.drawable.ic_cast_off_light;

  public static final int ic_cast_white = R.drawable.ic_cast_white;

  public static final int ic_close_dark = R.drawable.ic_close_dark;

  public static final int ic_close_light = R.drawable.ic_close_light;

  /**
   * ic_collapse stands alone, and ic_collapse_00000 through ic_collapse_00015 follow: sixteen
   * numbered fields. Java gives no access to a field by a computed number without reflection, so
   * stepping through them by index needs a caller-built int array listing them in order. Index 3
   * of that array would then hold ic_collapse_00003.
   */
  public static final int ic_collapse = R.drawable.ic_collapse;

  public static final int ic_collapse_00000 = R.drawable.ic_collapse_00000;

  public static final int ic_collapse_00001 = R.drawable.ic_collapse_00001;

  public static final int ic_collapse_00002 = R.drawable.ic_collapse_00002;

  public static final int ic_collapse_00003 = R.drawable.ic_collapse_00003;

  public static final int ic_collapse_00004 = R.drawable.ic_collapse_00004;

  public static final int ic_collapse_00005 = R.drawable.ic_collapse_00005;

  public static final int ic_collapse_00006 = R.drawable.ic_collapse_00006;

  public static final int ic_collapse_00007 = R.drawable.ic_collapse_00007;

  public static final int ic_collapse_00008 = R.drawable.ic_collapse_00008;

  public static final int ic_collapse_00009 = R.drawable.ic_collapse_00009;

  public static final int ic_collapse_00010 = R.drawable.ic_collapse_00010;

  public static final int ic_collapse_00011 = R.drawable.ic_collapse_00011;

  public static final int ic_collapse_00012 = R.drawable.ic_collapse_00012;

  public static final int ic_collapse_00013 = R.drawable.ic_collapse_00013;

  public static final int ic_collapse_00014 = R.drawable.ic_collapse_00014;

  /**
   * ic_collapse_00015 closes that series. A seventeenth entry would need both a new field here and
   * a matching R.drawable.ic_collapse_00016, or its line would not compile.
   */
  public static final int ic_collapse_00015 = R.drawable.ic_collapse_00015;

  /**
   * ic_expand repeats the collapse layout exactly: one plain name, then sixteen numbered ones from
   * 00000 through 00015. An index array built for one series can therefore be mirrored for the
   * other with the same length of 16.
   */
  public static final int ic_expand = R.drawable.ic_expand;

  public static final int ic_expand_00000 = R.drawable.ic_expand_00000;

  public static final int ic_expand_00001 = R.drawable.ic_expand_00001;

  public static final int ic_expand_00002 = R.drawable.ic_expand_00002;

  public static final int ic_expand_00003 = R.drawable.ic_expand_00003;

  public static final int ic_expand_00004 = R.drawable.ic_expand_00004;

  public static final int ic_expand_00005 = R.drawable.ic_expand_00005;

  public static final int ic_expand_00006 = R.drawable.ic_expand_00006;

  public static final int ic_expand_00007 = R.drawable.ic_expand_00007;

  public static final int ic_expand_00008 = R.drawable.ic_expand_00008;

  public static final int ic_expand_00009 = R.drawable.ic_expand_00009;

  public static final int ic_expand_00010 = R.drawable.ic_expand_00010;

  public static final int ic_expand_00011 = R.drawable.ic_expand_00011;

  public static final int ic_expand_00012 = R.drawable.ic_expand_00012;

  public static final int ic_expand_00013 = R.drawable.ic_expand_00013;

  public static final int ic_expand_00014 = R.drawable.ic_expand_00014;

  public static final int ic_expand_00015 = R.drawable.ic_expand_00015;

  public static final int ic_media_pause = R.drawable.ic_media_pause;

  public static final int ic_media_play = R.drawable.ic_media_play;

  /**
   * The connecting series runs from 00 to 22, twenty-three steps, each with a _dark and a _light
   * field declared back to back, forty-six fields in all. Unlike the collapse and expand names,
   * the suffix has two digits, so an index maps to a name padded to two places. For example, 7
   * gives ic_media_route_connecting_07_dark.
   */
  public static final int ic_media_route_connecting_00_dark = R.drawable.ic_media_route_connecting_00_dark;

  public static final int ic_media_route_connecting_00_light = R.drawable.ic_media_route_connecting_00_light;

  public static final int ic_media_route_connecting_01_dark = R.drawable.ic_media_route_connecting_01_dark;

  public static final int ic_media_route_connecting_01_light = R.drawable.ic_media_route_connecting_01_light;

  public static final int ic_media_route_connecting_02_dark = R.drawable.ic_media_route_connecting_02_dark;

  public static final int ic_media_route_connecting_02_light = R.drawable.ic_media_route_connecting_02_light;

  public static final int ic_media_route_connecting_03_dark = R.drawable.ic_media_route_connecting_03_dark;

  public static final int ic_media_route_connecting_03_light = R.drawable.ic_media_route_connecting_03_light;

  public static final int ic_media_route_connecting_04_dark = R.drawable.ic_media_route_connecting_04_dark;

  public static final int ic_media_route_connecting_04_light = R.drawable.ic_media_route_connecting_04_light;

  public static final int ic_media_route_connecting_05_dark = R.drawable.ic_media_route_connecting_05_dark;

  public static final int ic_media_route_connecting_05_light = R.drawable.ic_media_route_connecting_05_light;

  public static final int ic_media_route_connecting_06_dark = R.drawable.ic_media_route_connecting_06_dark;

  public static final int ic_media_route_connecting_06_light = R.drawable.ic_media_route_connecting_06_light;

  public static final int ic_media_route_connecting_07_dark = R.drawable.ic_media_route_connecting_07_dark;

  public static final int ic_media_route_connecting_07_light = R.drawable.ic_media_route_connecting_07_light;

  public static final int ic_media_route_connecting_08_dark = R.drawable.ic_media_route_connecting_08_dark;

  public static final int ic_media_route_connecting_08_light = R.drawable.ic_media_route_connecting_08_light;

  public static final int ic_media_route_connecting_09_dark = R.drawable.ic_media_route_connecting_09_dark;

  public static final int ic_media_route_connecting_09_light = R.drawable.ic_media_route_connecting_09_light;

  public static final int ic_media_route_connecting_10_dark = R.drawable.ic_media_route_connecting_10_dark;

  public static final int ic_media_route_connecting_10_light = R.drawable.ic_media_route_connecting_10_light;

  public static final int ic_media_route_connecting_11_dark = R.drawable.ic_media_route_connecting_11_dark;

  public static final int ic_media_route_connecting_11_light = R.drawable.ic_media_route_connecting_11_light;

  public static final int ic_media_route_connecting_12_dark = R.drawable.ic_media_route_connecting_12_dark;

  public static final int ic_media_route_connecting_12_light = R.drawable.ic_media_route_connecting_12_light;

  public static final int ic_media_route_connecting_13_dark = R.drawable.ic_media_route_connecting_13_dark;

  public static final int ic_media_route_connecting_13_light = R.drawable.ic_media_route_connecting_13_light;

  public static final int ic_media_route_connecting_14_dark = R.drawable.ic_media_route_connecting_14_dark;

  public static final int ic_media_route_connecting_14_light = R.drawable.ic_media_route_connecting_14_light;

  public static final int ic_media_route_connecting_15_dark = R.drawable.ic_media_route_connecting_15_dark;

  public static final int ic_media_route_connecting_15_light = R.drawable.ic_media_route_connecting_15_light;

  public static final int ic_media_route_connecting_16_dark = R.drawable.ic_media_route_connecting_16_dark;

  public static final int ic_media_route_connecting_16_light = R.drawable.ic_media_route_connecting_16_light;

  public static final int ic_media_route_connecting_17_dark = R.drawable.ic_media_route_connecting_17_dark;

  public static final int ic_media_route_connecting_17_light = R.drawable.ic_media_route_connecting_17_light;

  public static final int ic_media_route_connecting_18_dark = R.drawable.ic_media_route_connecting_18_dark;

  public static final int ic_media_route_connecting_18_light = R.drawable.ic_media_route_connecting_18_light;

  public static final int ic_media_route_connecting_19_dark = R.drawable.ic_media_route_connecting_19_dark;

  public static final int ic_media_route_connecting_19_light = R.drawable.ic_media_route_connecting_19_light;

  public static final int ic_media_route_connecting_20_dark = R.drawable.ic_media_route_connecting_20_dark;

  public static final int ic_media_route_connecting_20_light = R.drawable.ic_media_route_connecting_20_light;

  public static final int ic_media_route_connecting_21_dark = R.drawable.ic_media_route_connecting_21_dark;

  public static final int ic_media_route_connecting_21_light = R.drawable.ic_media_route_connecting_21_light;

  public static final int ic_media_route_connecting_22_dark = R.drawable.ic_media_route_connecting_22_dark;

  /**
   * This field ends the connecting pairs; no index above 22 resolves.
   */
  public static final int ic_media_route_connecting_22_light = R.drawable.ic_media_route_connecting_22_light;

  /**
   * Disabled and off appear only as _mono_dark names, with no numbered suffix and no light twin.
   */
  public static final int ic_media_route_disabled_mono_dark = R.drawable.ic_media_route_disabled_mono_dark;

  public static final int ic_media_route_off_mono_dark = R.drawable.ic_media_route_off_mono_dark;

  /**
   * The on series mirrors connecting, 00 through 22 in dark and light pairs, another forty-six
   * fields. Arrays built for the two series therefore line up index for index, and an index taken
   * from one applies to the other only within 0 to 22.
   */
  public static final int ic_media_route_on_00_dark = R.drawable.ic_media_route_on_00_dark;

  public static final int ic_media_route_on_00_light = R.drawable.ic_media_route_on_00_light;

  public static final int ic_media_route_on_01_dark = R.drawable.ic_media_route_on_01_dark;

  public static final int ic_media_route_on_01_light = R.drawable.ic_media_route_on_01_light;

  public static final int ic_media_route_on_02_dark = R.drawable.ic_media_route_on_02_dark;

  public static final int ic_media_route_on_02_light = R.drawable.ic_media_route_on_02_light;

  public static final int ic_media_route_on_03_dark = R.drawable.ic_media_route_on_03_dark;

  public static final int ic_media_route_on_03_light = R.drawable.ic_media_route_on_03_light;

  public static final int ic_media_route_on_04_dark = R.drawable.ic_media_route_on_04_dark;

  public static final int ic_media_route_on_04_light = R.drawable.ic_media_route_on_04_light;

  public static final int ic_media_route_on_05_dark = R.drawable.ic_media_route_on_05_dark;

  public static final int ic_media_route_on_05_light = R.drawable.ic_media_route_on_05_light;

  public static final int ic_media_route_on_06_dark = R.drawable.ic_media_route_on_06_dark;

  public static final int ic_media_route_on_06_light = R.drawable.ic_media_route_on_06_light;

  public static final int ic_media_route_on_07_dark = R.drawable.ic_media_route_on_07_dark;

  public static final int ic_media_route_on_07_light = R.drawable.ic_media_route_on_07_light;

  public static final int ic_media_route_on_08_dark = R.drawable.ic_media_route_on_08_dark;

  public static final int ic_media_route_on_08_light = R.drawable.ic_media_route_on_08_light;

  public static final int ic_media_route_on_09_dark = R.drawable.ic_media_route_on_09_dark;

  public static final int ic_media_route_on_09_light = R.drawable.ic_media_route_on_09_light;

  public static final int ic_media_route_on_10_dark = R.drawable.ic_media_route_on_10_dark;

  public static final int ic_media_route_on_10_light = R.drawable.ic_media_route_on_10_light;

  public static final int ic_media_route_on_11_dark = R.drawable.ic_media_route_on_11_dark;

  public static final int ic_media_route_on_11_light = R.drawable.ic_media_route_on_11_light;

  public static final int ic_media_route_on_12_dark = R.drawable.ic_media_route_on_12_dark;

  public static final int ic_media_route_on_12_light = R.drawable.ic_media_route_on_12_light;

  public static final int ic_media_route_on_13_dark = R.drawable.ic_media_route_on_13_dark;

  public static final int ic_media_route_on_13_light = R.drawable.ic_media_route_on_13_light;

  public static final int ic_media_route_on_14_dark = R.drawable.ic_media_route_on_14_dark;

  public static final int ic_media_route_on_14_light = R.drawable.ic_media_route_on_14_light;

  public static final int ic_media_route_on_15_dark = R.drawable.ic_media_route_on_15_dark;

  public static final int ic_media_route_on_15_light = R.drawable.ic_media_route_on_15_light;

  public static final int ic_media_route_on_16_dark = R.drawable.ic_media_route_on_16_dark;

  public static final int ic_media_route_on_16_light = R.drawable.ic_media_route_on_16_light;

  public static final int ic_media_route_on_17_dark = R.drawable.ic_media_route_on_17_dark;

  public static final int ic_media_route_on_17_light = R.drawable.ic_media_route_on_17_light;

  public static final int ic_media_route_on_18_dark = R.drawable.ic_media_route_on_18_dark;

  public static final int ic_media_route_on_18_light = R.drawable.ic_media_route_on_18_light;

  public static final int ic_media_route_on_19_dark = R.drawable.ic_media_route_on_19_dark;

  public static final int ic_media_route_on_19_light = R.drawable.ic_media_route_on_19_light;

  public static final int ic_media_route_on_20_dark = R.drawable.ic_media_route_on_20_dark;

  public static final int ic_media_route_on_20_light = R.drawable.ic_media_route_on_20_light;

  public static final int ic_media_route_on_21_dark = R.drawable.ic_media_route_on_21_dark;

  public static final int ic_media_route_on_21_light = R.drawable.ic_media_route_on_21_light;

  public static final int ic_media_route_on_22_dark = R.drawable.ic_media_route_on_22_dark;

  public static final int ic_media_route_on_22_light = R.drawable.ic_media_route_on_22_light;

  /**
   * ic_media_route_on_light sorts after ic_media_route_on_22_light because a digit comes before a
   * lowercase letter. It is a separate name from every numbered entry and has no _dark counterpart
   * here.
   */
  public static final int ic_media_route_on_light = R.drawable.ic_media_route_on_light;

  /**
   * From ic_pause_dark on, each name is a plain dark and light pair, except that ic_speaker_group
   * sorts between ic_speaker_dark and ic_speaker_light. Picking the variant is left to the caller.
   */
  public static final int ic_pause_dark = R.drawable.ic_pause_dark;

  public static final int ic_pause_light = R.drawable.ic_pause_light;

  public static final int ic_play_dark = R.drawable.ic_play_dark;

  public static final int ic_play_light = R.drawable.ic_play_light;

  public static final int ic_speaker_dark = R.drawable.ic_speaker_dark;

  public static final int ic_speaker_group_dark = R.drawable.ic_speaker_group_dark;

  public static final int ic_speaker_group_light = R.drawable.ic_speaker_group_light;

  public static final int ic_speaker_light = R.drawable.ic_speaker_light;

  public static final int ic_tv_dark = R.drawable.ic_tv_dark;

  public static final int ic_tv_light = R.drawable.ic_tv_light;

  /**
   * The mr_ names begin here and repeat several ic_ names (cast, close, pause, play, media route)
   * under their own fields. Each copies the R.drawable field of its own name, so an mr_ id and its
   * ic_ counterpart can differ and are not interchangeable.
   */
  public static final int mr_dialog_material_background_dark = R.drawable.mr_dialog_material_background_dark;

  public static final int mr_dialog_material_background_light = R.drawable.mr_dialog_material_background_light;

  public static final int mr_ic_audiotrack_light = R.drawable.mr_ic_audiotrack_light;

  public static final int mr_ic_cast_dark = R.drawable.mr_ic_cast_dark;

  public static final int mr_ic_cast_light = R.drawable.mr_ic_cast_light;

  public static final int mr_ic_close_dark = R.drawable.mr_ic_close_dark;

  public static final int mr_ic_close_light = R.drawable.mr_ic_close_light;

  /**
   * mr_ic_media_route_connecting_* and mr_ic_media_route_on_* have no numeric suffix, unlike their
   * ic_ counterparts above. A specific numbered step is reachable only through the ic_ series.
   */
  public static final int mr_ic_media_route_connecting_dark = R.drawable.mr_ic_media_route_connecting_dark;

  public static final int mr_ic_media_route_connecting_light = R.drawable.mr_ic_media_route_connecting_light;

  /**
   * Here the mono names exist in both dark and light forms, whereas the ic_ mono names are dark
   * only.
   */
  public static final int mr_ic_media_route_mono_dark = R.drawable.mr_ic_media_route_mono_dark;

  public static final int mr_ic_media_route_mono_light = R.drawable.mr_ic_media_route_mono_light;

  public static final int mr_ic_media_route_on_dark = R.drawable.mr_ic_media_route_on_dark;

  public static final int mr_ic_media_route_on_light = R.drawable.mr_ic_media_route_on_light;

  public static final int mr_ic_pause_dark = R.drawable.mr_ic_pause_dark;

  public static final int mr_ic_pause_light = R.drawable.mr_ic_pause_light;

  public static final int mr_ic_play_dark = R.drawable.mr_ic_play_dark;

  public static final int mr_ic_play_light = R.drawable.mr_ic_play_light;

  /**
   * This is the final field and the only name with the notification_ prefix. A new field added
   * after it keeps the name order only if its name sorts after this one.
   */
  public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
}
