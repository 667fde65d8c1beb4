/*
 * Supplies the bottom bar with a value from the main activity; getSelectedIndex reports the
 * activity's current tab count.
 */
package unnamed;

import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.bottombar.BottomBar;

public class MainBottomBarCallback implements BottomBar.Observer {
  public final MainActivity activity;

  public MainBottomBarCallback(MainActivity activity) {
    this.activity = activity;
  }

  public int getSelectedIndex() {
    return activity.getTabCount();
  }

}
