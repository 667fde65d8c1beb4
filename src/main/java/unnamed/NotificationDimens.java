/*
 * Holds named int constants for lookup by other code; every value is fixed at its declaration
 * except default_gap, which is set in a static initializer.
 */
package unnamed;

/**
 * A final class made only of static fields, with no instance members.
 */
public final class NotificationDimens {
   public static final int notification_action_icon_size = 2131167511;
   public static final int notification_action_text_size = 2131167512;
   public static final int notification_big_circle_margin = 2131167513;
   public static final int notification_content_margin_start = 2131167514;
   public static final int notification_large_icon_height = 2131167515;
   public static final int notification_large_icon_width = 2131167516;
   public static final int notification_main_column_padding_top = 2131167517;
   public static final int notification_media_narrow_margin = 2131167518;
   public static final int notification_right_icon_size = 2131167519;
   public static final int notification_right_side_padding_top = 2131167520;
   public static final int notification_small_icon_background_padding = 2131167521;
   public static final int notification_small_icon_size_as_large = 2131167522;
   public static final int notification_subtext_size = 2131167523;
   public static final int notification_top_pad = 2131167524;
   public static final int notification_top_pad_large_text = 2131167525;
   public static final int compat_button_inset_horizontal_material = 2131167340;
   public static final int compat_button_inset_vertical_material = 2131167341;
   public static final int compat_button_padding_horizontal_material = 2131167342;
   public static final int compat_button_padding_vertical_material = 2131167343;
   public static final int compat_control_corner_material = 2131167344;
   public static final int compat_notification_large_icon_max_height = 2131167345;
   public static final int compat_notification_large_icon_max_width = 2131167346;
   /**
    * Because default_gap is assigned in the static block rather than at its declaration, Java does
    * not treat it as a constant variable. Other classes read it at run time instead of inlining
    * its value, and unlike the fields above it cannot serve as a switch case label.
    */
   public static final int default_gap;

   static {
      default_gap = 2131167353;
   }
}
