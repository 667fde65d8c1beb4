package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities: an AppCompatActivity that hands out its support fragment manager.
 */
public class ActivityHost extends AppCompatActivity {

    public FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }
}
