package com.talvirio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.stub.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmpAd12ProbeTest {
    @Test
    public void probe() throws Exception {
        AdServer server = AdServer.startShared();
        Application app = RuntimeEnvironment.getApplication();
        Noxmobi.getInstance().init(app, "A", "K");
        for (String src : new String[]{"AdMob", "Facebook"}) {
            for (int type : new int[]{-1, 1, 2, 3, 4, 5, 6, 7, 8}) {
                final String pid = "P_" + src + "_" + type;
                server.setAdSource(pid, src);
                NoxmobiAdFetcher.build().startNativeAdFetch(pid, type, new OnAdCacheStartListener() {
                    public void startSuccess() {}
                    public void startFailed(int c, String m) { System.out.println("PROBE fetch failed " + pid + c + m); }
                });
                long end = System.currentTimeMillis() + 5000;
                while (!Noxmobi.getInstance().hasAvailableAdSource(pid) && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20);
                }
                NoxNativeView view;
                TextView head = new TextView(app);
                if (type == -1) {
                    CustomNoxNativeView c = new CustomNoxNativeView(app);
                    LinearLayout l = new LinearLayout(app); l.addView(head); c.addView(l); c.setupNative(); c.setHeadView(head);
                    view = c;
                } else view = new NoxNativeView(app);
                final StringBuilder err = new StringBuilder();
                try {
                    view.show(pid, new OnNativeShowListener() {
                        public void onTemplateImpression() {}
                        public void onTemplateClick() {}
                        public void onTemplateError(int c, String m) { err.append(c + " " + m); }
                    });
                    System.out.println("PROBE " + pid + " avail=" + " child=" + (view.getChildCount() > 0 ? view.getChildAt(0).getClass().getSimpleName() : "none") + " head=" + head.getText() + " err=" + err);
                } catch (Throwable t) {
                    System.out.println("PROBE " + pid + " THREW " + t);
                }
            }
        }
    }
}
