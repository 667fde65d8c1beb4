/*
 * Defines named int constants in groups: action bar, activity chooser, font family, menu shortcut
 * label, search view, share provider and toolbar names, plus two others. Every field is static
 * final, so nothing can reassign them after class initialization.
 */
package unnamed;

public final class AppCompatStrings {

    public static final int abc_action_bar_home_description = 2131886117;
    /**
     * Declared without an initializer and set in the static block, so it is not a compile-time
     * constant: other classes read it at run time, which triggers this class's initialization, and
     * it cannot serve as a switch case label.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131886119;
    public static final int abc_action_mode_done = 2131886120;
    public static final int abc_activity_chooser_view_see_all = 2131886121;

    public static final int abc_activitychooserview_choose_application = 2131886122;
    public static final int abc_capital_off = 2131886123;
    public static final int abc_capital_on = 2131886124;
    public static final int abc_font_family_body_1_material = 2131886125;
    public static final int abc_font_family_body_2_material = 2131886126;
    public static final int abc_font_family_button_material = 2131886127;
    public static final int abc_font_family_caption_material = 2131886128;
    public static final int abc_font_family_display_1_material = 2131886129;
    public static final int abc_font_family_display_2_material = 2131886130;
    public static final int abc_font_family_display_3_material = 2131886131;
    public static final int abc_font_family_display_4_material = 2131886132;
    public static final int abc_font_family_headline_material = 2131886133;
    public static final int abc_font_family_menu_material = 2131886134;
    public static final int abc_font_family_subhead_material = 2131886135;
    public static final int abc_font_family_title_material = 2131886136;
    /**
     * These ten shortcut-label fields, like the up and search descriptions, get their values only
     * in the static block below.
     */
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 2131886147;

    public static final int abc_searchview_description_clear = 2131886148;
    public static final int abc_searchview_description_query = 2131886149;

    public static final int abc_searchview_description_search;

    public static final int abc_searchview_description_submit = 2131886151;

    /**
     * Declared out of name order relative to the voice field below; each field has its own
     * initializer, so declaration order does not change any value.
     */
    public static final int abc_shareactionprovider_share_with = 2131886153;
    public static final int abc_shareactionprovider_share_with_application = 2131886154;
    public static final int abc_searchview_description_voice = 2131886152;

    public static final int abc_toolbar_collapse_description = 2131886155;
    public static final int search_menu_title = 2131888143;
    public static final int status_bar_notification_info_overflow = 2131888287;

    static {
        // Assigns the twelve blank finals declared above; Java requires each to be set exactly
        // once here, or the class does not compile.
        abc_action_bar_up_description = 2131886118;
        abc_menu_alt_shortcut_label = 2131886137;
        abc_menu_ctrl_shortcut_label = 2131886138;
        abc_menu_delete_shortcut_label = 2131886139;
        abc_menu_enter_shortcut_label = 2131886140;
        abc_menu_function_shortcut_label = 2131886141;
        abc_menu_meta_shortcut_label = 2131886142;
        abc_menu_shift_shortcut_label = 2131886143;
        abc_menu_space_shortcut_label = 2131886144;
        abc_menu_sym_shortcut_label = 2131886145;
        abc_prepend_shortcut_label = 2131886146;
        abc_searchview_description_search = 2131886150;
    }
}
