/*
 * Collects string resource ids the same way: each public static final int copies the field of the
 * same name read through R.string, with R resolved from this package, so callers pass
 * StringIds.name wherever an id is expected. There are no methods and no mutable state. Values are
 * set when the class initializes and, if the R.string fields are compile-time constants, are
 * inlined into every class that reads them.
 */
package app.resources;

public final class StringIds {
  public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;

  public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;

  public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;

  /**
   * Each field is an int id, not the text. The characters come from a resource lookup with this
   * number, so a change to the wording needs no change here, while renaming the resource breaks
   * this line at compile time.
   */
  public static final int abc_action_mode_done = R.string.abc_action_mode_done;

  public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;

  public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;

  /**
   * abc_capital_off and abc_capital_on form a pair with no shared lookup, so code that chooses
   * between them from a boolean has to branch on its own.
   */
  public static final int abc_capital_off = R.string.abc_capital_off;

  public static final int abc_capital_on = R.string.abc_capital_on;

  /**
   * The font_family names run through body, button, caption, display 1 to 4, headline, menu,
   * subhead and title. display_1 to display_4 are four separate fields, so indexing them by number
   * needs a caller-built array.
   */
  public static final int abc_font_family_body_1_material = R.string.abc_font_family_body_1_material;

  public static final int abc_font_family_body_2_material = R.string.abc_font_family_body_2_material;

  public static final int abc_font_family_button_material = R.string.abc_font_family_button_material;

  public static final int abc_font_family_caption_material = R.string.abc_font_family_caption_material;

  public static final int abc_font_family_display_1_material = R.string.abc_font_family_display_1_material;

  public static final int abc_font_family_display_2_material = R.string.abc_font_family_display_2_material;

  public static final int abc_font_family_display_3_material = R.string.abc_font_family_display_3_material;

  public static final int abc_font_family_display_4_material = R.string.abc_font_family_display_4_material;

  public static final int abc_font_family_headline_material = R.string.abc_font_family_headline_material;

  public static final int abc_font_family_menu_material = R.string.abc_font_family_menu_material;

  public static final int abc_font_family_subhead_material = R.string.abc_font_family_subhead_material;

  public static final int abc_font_family_title_material = R.string.abc_font_family_title_material;

  public static final int abc_search_hint = R.string.abc_search_hint;

  public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;

  public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;

  public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;

  public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;

  public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;

  public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;

  public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;

  public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;

  /**
   * The mr_ names begin here and continue to mr_user_route_category_name, kept in ascending name
   * order like the rest. Order affects neither the values nor initialization, since no initializer
   * reads another field of this class.
   */
  public static final int mr_button_content_description = R.string.mr_button_content_description;

  public static final int mr_chooser_searching = R.string.mr_chooser_searching;

  public static final int mr_chooser_title = R.string.mr_chooser_title;

  public static final int mr_controller_album_art = R.string.mr_controller_album_art;

  public static final int mr_controller_casting_screen = R.string.mr_controller_casting_screen;

  public static final int mr_controller_close_description = R.string.mr_controller_close_description;

  public static final int mr_controller_collapse_group = R.string.mr_controller_collapse_group;

  public static final int mr_controller_disconnect = R.string.mr_controller_disconnect;

  public static final int mr_controller_expand_group = R.string.mr_controller_expand_group;

  public static final int mr_controller_no_info_available = R.string.mr_controller_no_info_available;

  public static final int mr_controller_no_media_selected = R.string.mr_controller_no_media_selected;

  public static final int mr_controller_pause = R.string.mr_controller_pause;

  public static final int mr_controller_play = R.string.mr_controller_play;

  public static final int mr_controller_stop = R.string.mr_controller_stop;

  public static final int mr_system_route_name = R.string.mr_system_route_name;

  public static final int mr_user_route_category_name = R.string.mr_user_route_category_name;

  /**
   * This is the last entry and the only one outside the abc_ and mr_ prefixes.
   */
  public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
}
