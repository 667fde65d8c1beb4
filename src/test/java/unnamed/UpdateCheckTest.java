/*
 * Drives the settings' update check against a local UpdateServer. setUp points the static
 * UpdateManager.serverUrl at it, and check() runs UpdateCheckTask's doInBackground and then
 * onPostExecute directly on the test thread, so the dialog or toast exists when it returns. By
 * default the server offers a version the first test expects to be newer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.stub.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings' "check for updates" against the local update server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateCheckTest {
    private UpdateServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = UpdateServer.start();
        // serverUrl is static, so each setUp resets it; the unreachable-server test overrides it
        // afterwards.
        UpdateManager.serverUrl = server.url();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void check() {
        UpdateCheckTask task = new UpdateCheckTask(new UpdateManager(activity, true));
        task.doInBackground();
        // Running both steps in order on the test thread bypasses AsyncTask's executor.
        task.onPostExecute(null);
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() {
        check();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        assertTrue(server.requests.get(0).startsWith("/update/check"));
    }

    @Test
    public void sameVersionReportsLatest() throws Exception {
        // Reads the installed versionCode so the server reports the same version, which must give
        // the is_latest toast.
        int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        server.setVersion(current, "1.0");

        check();

        assertEquals(activity.getString(R.string.is_latest), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerReportsUnableToCheck() {
        // Port 1 on loopback refuses the connection, so the check fails and shows
        // unable_check_update.
        UpdateManager.serverUrl = "http://127.0.0.1:1";

        check();

        assertEquals(activity.getString(R.string.unable_check_update), ShadowToast.getTextOfLatestToast());
    }
}
