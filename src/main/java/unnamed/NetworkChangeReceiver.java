/*
 * Handles connectivity-change broadcasts: it notifies NetworkStatusTracker of every such
 * broadcast, then records the connected state on the monitor and tells the current WebView. That
 * last step runs only when the no-connectivity extra differs from the stored connected flag.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralrilor.android.webkit.WebView;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public final NetworkMonitor tabManager;

    public NetworkChangeReceiver(NetworkMonitor monitor) {
        this.tabManager = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            String state = info.getTypeName();
            String sub = info.getSubtypeName();
            state.toLowerCase();
            if (sub != null) {
                sub.toLowerCase();
            }

            tabManager.tabController.getCurrentWebView();
            NetworkStatusTracker.instance.onNetworkChanged();

            boolean noConnect = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            WebView currentWebView;
            // Repeated broadcasts with an unchanged state return here, so the WebView hears only
            // real changes; a missing extra counts as connected.
            if (tabManager.connected == !noConnect)
                return;
            tabManager.connected = !noConnect;
            if ((currentWebView = tabManager.tabController.getCurrentWebView()) != null) {
                currentWebView.setNetworkAvailable(tabManager.connected);
            }
        }
    }
}
