/*
 * Checks that DownloadGuideManager.filterGuides fills the static guideSites list from candidate
 * sites under an AppConfig. site() builds each candidate from a FileInfo, with the URL in path and
 * whether the site allows a guide in selected; clearGuides empties the static list after each test
 * so results don't carry over.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralrilor.app.browser.data.table.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadGuideManagerTest {

    private static FileInfo site(String name, String url, boolean allowGuide) {
        FileInfo info = new FileInfo();
        info.name = name;
        info.path = url;
        info.selected = allowGuide;
        return info;
    }

    @After
    public void clearGuides() {
        DownloadGuideManager.guideSites.clear();
    }

    @Test
    public void forbiddenAndDisallowedSitesAreNotGuided() {
        AppConfig config = new AppConfig();
        config.downloadGuideForbid = true;
        ArrayList<FileInfo> sites = new ArrayList<>();
        sites.add(site("youtube", "https://m.youtube.com/watch?v=", true));
        sites.add(site("linetv", "https://tv.line.me/v/", true));
        sites.add(site("other", "https://video.example/", false));

        // With downloadGuideForbid set, the first site is dropped though it allows a guide and the
        // third because it doesn't, leaving linetv alone.
        DownloadGuideManager.filterGuides(config, sites);

        assertEquals(1, DownloadGuideManager.guideSites.size());
        assertEquals("linetv", DownloadGuideManager.guideSites.get(0).name);
    }
}
