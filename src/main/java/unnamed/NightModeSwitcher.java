package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralrilor.app.browser.ui.appmenu.incognito.IncognitoAnimView;

/**
 * Plays the incognito on/off animation over the activity's window. prepare lays the animation
 * view over the window; start plays it, and the view removes itself when it ends.
 */
public class NightModeSwitcher {
    public final Activity activity;
    public IncognitoAnimView animView;
    public boolean incognito;

    public NightModeSwitcher(Activity activity) {
        this.activity = activity;
    }

    public void prepare(boolean incognito) {
        this.incognito = incognito;
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        animView = new IncognitoAnimView(activity);
        animView.setOnAnimListener(() -> decor.post(() -> decor.removeView(animView)));
        decor.addView(animView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void start() {
        if (animView != null) {
            animView.playAnim(incognito);
        }
    }
}
