package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the app's view of the network (whether it is connected) and the address of the home page
 * that new tabs open.
 */
public class NetworkStatusTracker {

    public static NetworkStatusTracker instance;

    /** Address of the built-in home page; the page itself is drawn by the app, not loaded. */
    public static final String HOME_URL = "about:home";

    public final Context context;

    public boolean connected = true;

    public NetworkStatusTracker(Context context) {
        this.context = context;
    }

    public String getHomeUrl() {
        return HOME_URL;
    }

    public void start() {
        onNetworkChanged();
    }

    public void onNetworkChanged() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }
}
