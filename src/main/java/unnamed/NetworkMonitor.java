/*
 * Records whether a network is available when built, and prepares a receiver and filter for
 * connectivity-change broadcasts, keeping the activity and TabController alongside.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {
    public Activity activity;
    public TabController tabController;
    public boolean connected;
    public IntentFilter filter;
    public BroadcastReceiver receiver;

    public NetworkMonitor(Activity activity, TabController tabController) {
        this.connected = false;
        this.activity = activity;
        this.tabController = tabController;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, connected stays false; otherwise it takes isAvailable, not
        // isConnected.
        if (activeNetworkInfo != null) {
            this.connected = activeNetworkInfo.isAvailable();
        }

        this.filter = new IntentFilter();
        this.filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is built with this monitor and gets broadcasts only once it is registered
        // with filter.
        this.receiver = new NetworkChangeReceiver(this);
    }
}
