/*
 * Builds the static list of download-guide sites from a JSON array config, turning each entry into
 * a FileInfo with name, url and an allowGuide flag. parseGuideConfig drops sites whose names the
 * saved AppConfig records as already shown. filterGuides then drops forbidden youtube and linetv
 * entries and appends the allowed sites to guideSites. saveGuideShown removes a site from
 * guideSites and adds its name to the stored underscore-separated list, so the next parse skips
 * it.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrilor.app.browser.data.table.AppConfig;

import java.util.ArrayList;

/**
 * 下载指引引导管理类
 */

public class DownloadGuideManager {

    /**
     * Shared result list: filterGuides only appends to it, and saveGuideShown removes from it.
     */
    public static ArrayList<FileInfo> guideSites = new ArrayList<>();

    public static void parseGuideConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        String initLog = "init = \t" + json;
        // The config must be a JSON array of objects, and each non-null entry needs name, url,
        // type and allowGuide keys; a missing key makes get return null and the chained call
        // throw.
        JsonArray guideJson = new JsonParser().parse(json).getAsJsonArray();
        ArrayList<FileInfo> totalGuideSites = new ArrayList<>();
        for (JsonElement jsonElement : guideJson) {
            if (jsonElement == null || jsonElement instanceof JsonNull) {
                continue;
            }
            JsonObject entry =  jsonElement.getAsJsonObject();
            FileInfo info = new FileInfo();
            info.name = entry.get("name").getAsString();
            info.path = entry.get("url").getAsString();
            String type = entry.get("type").getAsString();
            if (TextUtils.equals(type, "download")) {
                //这个是下载指引的网站
            } else if (TextUtils.equals(type, "sns")) {
                //这个是社交网站，不需要处理
            }

            // allowGuide becomes selected, which filterGuides uses to decide whether the site is
            // added.
            info.selected = entry.get("allowGuide").getAsBoolean();
            totalGuideSites.add(info);
        }


        AppConfig config = AppConfigHelper.loadConfig();
        String guideConfig = config.downloadGuideSite;
        // An empty stored list means no site has been shown yet, so every parsed site goes
        // straight to filtering.
        if (TextUtils.isEmpty(guideConfig)){
            //从来没有添加过
            filterGuides(config, totalGuideSites);
            return;
        }
        //屏蔽已经显示过的网站
        String siteLog = "download guide site = \t" + guideConfig;
        // Example: "youtube_linetv_" splits into "youtube" and "linetv", because split drops the
        // trailing empty piece; a leading underscore gives an empty first piece, which the loop
        // skips.
        String[] siteConfigs = guideConfig.split("_");
        if (siteConfigs == null || siteConfigs.length == 0) {
            // A value made only of underscores splits into no pieces, so this returns before
            // filterGuides and nothing is added to guideSites.
            return;
        }

        for (int i = 0; i < siteConfigs.length; i++) {
            String site = siteConfigs[i];
            if (!TextUtils.isEmpty(site)) {
                // removeGuide removes only the first entry with that name, so a name listed twice
                // in the JSON keeps its second copy.
                removeGuide(totalGuideSites, site);
            }
        }
        //过滤掉坑货
        filterGuides(config, totalGuideSites);
    }

    public static void filterGuides(AppConfig config, ArrayList<FileInfo> totalGuideSites) {
        if (config.downloadGuideForbid)//youtube禁止显示
        {
            removeGuide(totalGuideSites, "youtube");
        }
        if (config.linetvGuideForbid)//linetv禁止显示
        {
            removeGuide(totalGuideSites, "linetv");
        }
        // Only sites with selected true are appended, and anything already in guideSites stays.
        for (int i = 0; i < totalGuideSites.size(); i++) {
            FileInfo site = totalGuideSites.get(i);
            if (site.selected) {
                guideSites.add(site);
            }
        }
    }

    /**
     * Matches names exactly and case-sensitively, and returns whether an entry was found and
     * removed.
     */
    public static boolean removeGuide(ArrayList<FileInfo> totalGuideSites, String name) {
        for (int i = 0; i < totalGuideSites.size(); i++) {
            FileInfo inf = totalGuideSites.get(i);
            if (TextUtils.equals(inf.name, name)) {
                String removeLog = "remove download guide key = \t" + name;
                totalGuideSites.remove(inf);
                return true;
            }
        }
        return false;
    }

    public static void saveGuideShown(FileInfo info) {
        AppConfig config = AppConfigHelper.loadConfig();
        // Adding the name to the stored list lets a later parseGuideConfig, which splits that list
        // on underscores, skip this site.
        guideSites.remove(info);
        if (TextUtils.isEmpty(config.downloadGuideSite)) {
            config.downloadGuideSite = StringHelper.appendAndBuild(new StringBuilder(), info.name, "_");
        } else {
            config.downloadGuideSite = StringHelper.appendAndBuild(new StringBuilder().append(config.downloadGuideSite), info.name, "_");
        }
        StringHelper.newBuilder("save has show download guide state = \t").append(config.downloadGuideSite).toString();
        AppConfigHelper.saveConfig(config);

    }
}
