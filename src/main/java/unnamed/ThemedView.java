package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that applies a theme resource read from its XML attributes.
 */
public class ThemedView extends View implements ThemeAware {

  /**
   * -1 means no theme resource, and setTheme then does nothing.
   */
  public int themeResId = -1;

  /**
   * Create an instance of view without a theme resource.
   *
   * @param context  a context.
   */
  public ThemedView(Context context) {
    super(context);
  }

  @Override
  public View getView() {
    return this;
  }


  @Override
  public void setTheme(Resources.Theme theme) {
    if (themeResId != -1) {
      ThemeUtils.applyTheme(this, theme, themeResId);
    }
  }

  /*
   * A constructor for inflation of the view.
   */
  public ThemedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only the inflation constructors read a theme id. The one-argument constructor keeps -1.
    themeResId = ThemeUtils.getThemeResId(attrs);
  }

  /*
   * A constructor for inflation of the view.
   */
  public ThemedView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    themeResId = ThemeUtils.getThemeResId(attrs);
  }

}
