/*
 * Holds a flat set of named int constants with no behaviour; values rise strictly in declaration
 * order, with gaps, so no two names share a value.
 */
package unnamed;

/**
 * As static final primitives set from literals, these are compile-time constants: javac copies
 * each value into every using class, so a changed value reaches callers only after they are
 * recompiled, and the values can serve as switch case labels.
 */
public final class ViewIds {

    public static final int action_bar = 2131361805;
    public static final int action_bar_activity_content = 2131361806;
    public static final int action_bar_container = 2131361807;
    public static final int action_bar_root = 2131361808;
    public static final int action_bar_spinner = 2131361809;
    /**
     * One value is skipped between action_bar_spinner and action_bar_subtitle, so a value cannot
     * be computed as a neighbour's value plus one.
     */
    public static final int action_bar_subtitle = 2131361811;
    public static final int action_bar_title = 2131361812;
    public static final int action_container = 2131361813;
    public static final int action_context_bar = 2131361814;
    public static final int action_divider = 2131361815;
    public static final int action_image = 2131361816;
    public static final int action_menu_divider = 2131361817;
    public static final int action_menu_presenter = 2131361818;
    public static final int action_mode_bar = 2131361819;
    public static final int action_mode_bar_stub = 2131361820;
    public static final int action_mode_close_button = 2131361821;
    public static final int action_text = 2131361822;
    public static final int actions = 2131361823;
    public static final int activity_chooser_view_content = 2131361824;
    /**
     * The values are not dense: from activity_chooser_view_content to add the gap is 73.
     */
    public static final int add = 2131361897;
    public static final int alertTitle = 2131361903;
    public static final int async = 2131361911;
    public static final int blocking = 2131361917;
    public static final int bottom = 2131361920;
    public static final int buttonPanel = 2131361944;
    public static final int checkbox = 2131361964;
    public static final int chronometer = 2131361966;
    public static final int content = 2131361975;
    public static final int contentPanel = 2131361976;
    public static final int custom = 2131361984;
    public static final int customPanel = 2131361985;
    public static final int decor_content_parent = 2131361994;
    public static final int default_activity_button = 2131361995;
    public static final int edit_query = 2131362030;
    public static final int end = 2131362035;
    public static final int expand_activities_button = 2131362050;
    public static final int expanded_menu = 2131362051;
    public static final int forever = 2131362085;
    public static final int group_divider = 2131362094;
    public static final int home = 2131362098;
    public static final int icon = 2131362111;
    public static final int icon_group = 2131362114;
    public static final int image = 2131362118;
    public static final int info = 2131362123;
    public static final int italic = 2131362128;
    public static final int left = 2131362200;
    public static final int line1 = 2131362202;
    /**
     * The names are not a complete sequence either: line1 is followed by line3 with no line2,
     * although their values are adjacent.
     */
    public static final int line3 = 2131362203;
    public static final int listMode = 2131362205;
    public static final int list_item = 2131362207;
    public static final int message = 2131362249;
    public static final int multiply = 2131362264;
    public static final int none = 2131362267;
    public static final int normal = 2131362268;
    public static final int notification_background = 2131362269;
    public static final int notification_main_column = 2131362270;
    public static final int notification_main_column_container = 2131362271;
    public static final int parentPanel = 2131362299;
    public static final int progress_circular = 2131362313;
    public static final int progress_horizontal = 2131362315;
    public static final int radio = 2131362319;
    public static final int right = 2131362325;
    public static final int right_icon = 2131362326;
    public static final int right_side = 2131362327;
    public static final int screen = 2131362363;
    public static final int scrollIndicatorDown = 2131362365;
    public static final int scrollIndicatorUp = 2131362366;
    public static final int scrollView = 2131362367;
    /**
     * search_badge through search_voice_btn take ten consecutive values, 2131362371 to 2131362380.
     */
    public static final int search_badge = 2131362371;
    public static final int search_bar = 2131362372;
    public static final int search_button = 2131362373;
    public static final int search_close_btn = 2131362374;
    public static final int search_edit_frame = 2131362375;
    public static final int search_go_btn = 2131362376;
    public static final int search_mag_icon = 2131362377;
    public static final int search_plate = 2131362378;
    public static final int search_src_text = 2131362379;
    public static final int search_voice_btn = 2131362380;
    public static final int select_dialog_listview = 2131362397;
    public static final int shortcut = 2131362409;
    public static final int spacer = 2131362425;
    public static final int split_action_bar = 2131362427;
    public static final int src_atop = 2131362432;
    public static final int src_in = 2131362433;
    public static final int src_over = 2131362434;
    public static final int start = 2131362437;
    public static final int submenuarrow = 2131362442;
    public static final int submit_area = 2131362443;
    public static final int tabMode = 2131362457;
    public static final int tag_transition_group = 2131362461;
    public static final int tag_unhandled_key_event_manager = 2131362462;
    public static final int tag_unhandled_key_listeners = 2131362463;
    public static final int text = 2131362465;
    public static final int text2 = 2131362466;
    public static final int textSpacerNoButtons = 2131362467;
    public static final int textSpacerNoTitle = 2131362468;
    public static final int time = 2131362478;
    public static final int title = 2131362480;
    public static final int titleDividerNoCustom = 2131362481;
    public static final int title_template = 2131362484;
    public static final int top = 2131362488;
    public static final int topPanel = 2131362489;
    /**
     * The largest gap comes near the end, where topPanel to uniform jumps by 123.
     */
    public static final int uniform = 2131362612;
    public static final int up = 2131362614;
    public static final int wrap_content = 2131362660;
}
