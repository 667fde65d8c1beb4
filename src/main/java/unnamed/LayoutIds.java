/*
 * Named int constants for layout names, grouped by prefix and rising in value with the names in
 * alphabetical order. Being static final primitives set from literals, Java inlines them into
 * every class that reads them, so a changed value takes effect there only after those classes are
 * recompiled.
 */
package unnamed;

public final class LayoutIds {
    /**
     * The abc_ run is contiguous, one apart from this value up to abc_tooltip, 27 higher.
     */
    public static final int abc_action_bar_title_item = 2131558400;

    public static final int abc_action_bar_up_container = 2131558401;

    public static final int abc_action_menu_item_layout = 2131558402;

    public static final int abc_action_menu_layout = 2131558403;

    public static final int abc_action_mode_bar = 2131558404;

    public static final int abc_action_mode_close_item_material = 2131558405;

    public static final int abc_activity_chooser_view = 2131558406;

    public static final int abc_activity_chooser_view_list_item = 2131558407;

    public static final int abc_alert_dialog_button_bar_material = 2131558408;

    public static final int abc_alert_dialog_material = 2131558409;

    public static final int abc_alert_dialog_title_material = 2131558410;

    public static final int abc_cascading_menu_item_layout = 2131558411;

    public static final int abc_dialog_title_material = 2131558412;

    public static final int abc_expanded_menu_layout = 2131558413;

    public static final int abc_list_menu_item_checkbox = 2131558414;

    public static final int abc_list_menu_item_icon = 2131558415;

    public static final int abc_list_menu_item_layout = 2131558416;

    public static final int abc_list_menu_item_radio = 2131558417;

    public static final int abc_popup_menu_header_item_layout = 2131558418;

    public static final int abc_popup_menu_item_layout = 2131558419;

    public static final int abc_screen_content_include = 2131558420;

    public static final int abc_screen_simple = 2131558421;

    public static final int abc_screen_simple_overlay_action_mode = 2131558422;

    public static final int abc_screen_toolbar = 2131558423;

    public static final int abc_search_dropdown_item_icons_2line = 2131558424;

    public static final int abc_search_view = 2131558425;

    public static final int abc_select_dialog_material = 2131558426;

    public static final int abc_tooltip = 2131558427;

    /**
     * Values jump here: notification_action sits 151 above abc_tooltip.
     */
    public static final int notification_action = 2131558578;

    public static final int notification_action_tombstone = 2131558579;

    /**
     * Another gap of 7 after notification_action_tombstone.
     */
    public static final int notification_template_custom_big = 2131558586;

    public static final int notification_template_icon_group = 2131558587;

    /**
     * Gap of 4 after notification_template_icon_group.
     */
    public static final int notification_template_part_chronometer = 2131558591;

    public static final int notification_template_part_time = 2131558592;

    /**
     * Gap of 13 after notification_template_part_time; the three select_dialog values are then
     * consecutive.
     */
    public static final int select_dialog_item_material = 2131558605;

    public static final int select_dialog_multichoice_material = 2131558606;

    public static final int select_dialog_singlechoice_material = 2131558607;

    /**
     * Gap of 3 after select_dialog_singlechoice_material; this is the highest value.
     */
    public static final int support_simple_spinner_dropdown_item = 2131558610;
}
