/*
 * Holds a table of int constants that rise by exactly one per name, from 2131755008 for the first
 * to 2131755042 for the last. Every constant except matches_found is a compile-time constant
 * initialised at its declaration. matches_found is instead a blank final assigned in the static
 * initializer, and its value 2131755028 fills the gap between last_num_days and pinpuk_attempts so
 * the sequence stays unbroken. Changing any value here changes what every reader of that name
 * receives.
 */
package unnamed;

public final class ResIdStrings
{
    public static final int autofill_picker_some_suggestions = 2131755008;
    public static final int bugreport_countdown = 2131755009;
    public static final int duration_days_relative = 2131755010;
    public static final int duration_days_relative_future = 2131755011;
    public static final int duration_days_shortest = 2131755012;
    public static final int duration_days_shortest_future = 2131755013;
    public static final int duration_hours_relative = 2131755014;
    public static final int duration_hours_relative_future = 2131755015;
    public static final int duration_hours_shortest = 2131755016;
    public static final int duration_hours_shortest_future = 2131755017;
    public static final int duration_minutes_relative = 2131755018;
    public static final int duration_minutes_relative_future = 2131755019;
    public static final int duration_minutes_shortest = 2131755020;
    public static final int duration_minutes_shortest_future = 2131755021;
    public static final int duration_years_relative = 2131755022;
    public static final int duration_years_relative_future = 2131755023;
    public static final int duration_years_shortest = 2131755024;
    public static final int duration_years_shortest_future = 2131755025;
    public static final int kg_too_many_failed_attempts_countdown = 2131755026;
    public static final int last_num_days = 2131755027;
    /**
     * A blank final is not a compile-time constant, so other classes read this field at run time
     * instead of inlining the value. The first read triggers this class's static initialisation.
     */
    public static final int matches_found;
    public static final int pinpuk_attempts = 2131755029;
    public static final int restr_pin_countdown = 2131755030;
    public static final int selected_count = 2131755031;
    public static final int ssl_ca_cert_warning = 2131755032;
    public static final int wifi_available = 2131755033;
    public static final int wifi_available_detailed = 2131755034;
    public static final int zen_mode_duration_hours = 2131755035;
    public static final int zen_mode_duration_hours_short = 2131755036;
    public static final int zen_mode_duration_hours_summary = 2131755037;
    public static final int zen_mode_duration_hours_summary_short = 2131755038;
    public static final int zen_mode_duration_minutes = 2131755039;
    public static final int zen_mode_duration_minutes_short = 2131755040;
    public static final int zen_mode_duration_minutes_summary = 2131755041;
    public static final int zen_mode_duration_minutes_summary_short = 2131755042;

    static {
        // Must stay one above last_num_days and one below pinpuk_attempts to keep the sequence
        // consecutive.
        matches_found = 2131755028;
    }
}
