/*
 * Static checks on web address strings, with no state beyond constants. getSiteId rejects empty
 * and non-HTTP input, cuts out the host and maps it to an integer site code by ordered substring
 * tests. getFaviconUrl also gates on isHttpUrl. isHomeOrBlankUrl reads the home address from
 * NetworkStatusTracker.instance on every call, so that object must be ready first.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.regex.Pattern;

public class UrlUtil {

  /**
   * Case-insensitive; group 1 takes an optional opening quote and the backreference demands the
   * same closing one, so for attachment; filename="a.txt" group 2 is a.txt.
   */
  private static final Pattern CONTENT_DISPOSITION_PATTERN =
          Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$",
                  Pattern.CASE_INSENSITIVE);

  public static int getSiteId(String url) {
    if (TextUtils.isEmpty(url)) {
      return 0;
    }
    if (!isHttpUrl(url)) {
      return 0;
    }
    if (!TextUtils.isEmpty(url)) {
      if (url.startsWith("file:///")) {
        return 100;
      }
    }
    String[] strs = url.split("://");
    if (strs.length >= 2)
      url = strs[1].split("/")[0];
    // Tests run top to bottom and the first hit wins. Matching is by substring, so
    // en.wikipedia.org gives 3. Codes do not follow check order: google.com is tested after the
    // 20-22 hosts yet returns 9.
    if (!TextUtils.isEmpty(url) && (url.contains("youtube.com")
            || url.contains("m.youtube.com") || url.contains("youtu.be"))) {
      return 4;
    }
    if (!TextUtils.isEmpty(url) && (url.contains("ebay.com")
            || url.contains("pages.ebay.com"))) {
      return 1;
    }
    if (!TextUtils.isEmpty(url) && (url.contains("twitter.com")
            || url.contains("twimg.com") || url.contains("mobile.twitter.com"))) {
      return 2;
    }
    if (!TextUtils.isEmpty(url) && url.contains("wikipedia.org")) {
      return 3;
    }
    if (!TextUtils.isEmpty(url) && url.contains("amazon.com")) {
      return 6;
    }
    if (!TextUtils.isEmpty(url) && url.contains("instagram.com")) {
      return 7;
    }
    if (!TextUtils.isEmpty(url) && url.contains("yahoo.com")) {
      return 8;
    }
    if (!TextUtils.isEmpty(url) && url.contains("thairath.co.th")) {
      return 10;
    }
    if (!TextUtils.isEmpty(url) && url.contains("shopee.co.th")) {
      return 11;
    }
    if (!TextUtils.isEmpty(url) && url.contains("joox.com")) {
      return 12;
    }
    if (!TextUtils.isEmpty(url) && url.contains("tv.line.me")) {
      return 13;
    }
    if (!TextUtils.isEmpty(url) && url.contains("vnexpress.net")) {
      return 20;
    }
    if (!TextUtils.isEmpty(url) && url.contains("shopee.vn")) {
      return 22;
    }
    if (!TextUtils.isEmpty(url) && url.contains("mp3.zing.vn")) {
      return 21;
    }
    if (!TextUtils.isEmpty(url) && url.contains("google.com")) {
      return 9;
    }
    if (!TextUtils.isEmpty(url) && url.contains("taobao.com")) {
      return 30;
    }
    if (!TextUtils.isEmpty(url) && (url.contains("sina.cn") || url.contains("sina.com"))) {
      return 31;
    }
    if (!TextUtils.isEmpty(url) && url.contains("sohu.com")) {
      return 32;
    }
    if (!TextUtils.isEmpty(url) && url.contains("iqiyi.com")) {
      return 33;
    }
    if (!TextUtils.isEmpty(url) && url.contains("58.com")) {
      return 34;
    }
    if (!TextUtils.isEmpty(url) && (url.contains("m.baidu.com") || url.contains("www.baidu.com"))) {
      return 35;
    }
    // Unlisted hosts share 0 with empty and non-HTTP input, so callers cannot tell these cases
    // apart.
    return 0;
  }

  /**
   * getFaviconUrl picks entries by index 0, 1 and 2, so the order of these hosts matters there.
   */
  public static final String[] TRUSTED_HOSTS = new String[]{"www.baidu.com",
          "www.qq.com", "www.tencent.com"};

  /**
   * Builds the favicon address at the root of the url's host, or returns null for non-HTTP urls.
   */
  public static String getFaviconUrl(String url) {
    String protocol;
    String host;
    String address = null;
    if(isHttpUrl(url)) {
      String[] uriParts = url.split("//");
      protocol = uriParts[0];
      uriParts = uriParts[1].split("[/]");
      host = uriParts[0];
      if(host.contains("baidu")) {
        String trustedHost = TRUSTED_HOSTS[0];
      } else if(host.contains("qq")) {
        String trustedHost = TRUSTED_HOSTS[1];
      } else if(host.contains("tencent")) {
        String trustedHost = TRUSTED_HOSTS[2];
      }
      address = StringHelper.join(protocol, "//", host);
      if(address.endsWith("/")) {
        address = StringHelper.append(address, "favicon.ico");
      } else {
        StringBuilder builder = StringHelper.newBuilder(address);
        address = StringHelper.appendAll(builder, File.separator, "favicon.ico");
      }
    }
    return address;
  }

  /**
   * True if the mobile Facebook story prefix or the Instagram post prefix appears anywhere, or if
   * the isMovie2FreeUrl rule holds.
   */
  public static boolean isStoryOrPostUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    if (url.contains("https://m.facebook.com/story.php?story_fbid=")) {
      return true;
    }
    if (url.contains("https://www.instagram.com/p/")) {
      return true;
    }
    if (url.contains("https://movie2free2.com/") && !url.equals("https://movie2free2.com/")) {
      return true;
    }
    return false;
  }
  /**
   * True when the address contains the site root but is not exactly it, such as the root plus a
   * page path; the bare root gives false.
   */
  public static boolean isMovie2FreeUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    return url.contains("https://movie2free2.com/") && !url.equals("https://movie2free2.com/");
  }



  public static boolean isHomeOrBlankUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    // Prefix match, so the home address followed by a path or query also counts.
    if (url.startsWith(NetworkStatusTracker.instance.getHomeUrl())) {
      return true;
    }
    if (url.startsWith("about:blank")) {
      return true;
    }
    return false;
  }

  public static boolean isFacebookStoryUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    if (url.contains("https://m.facebook.com/story.php?story_fbid=")) {
      return true;
    }
    return false;
  }

  public static boolean isFileUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    if (url.startsWith("file:///")) {
      return true;
    }
    return false;
  }

  /*
   * Check if valid URL (HTTP or HTTPS)
   */
  public static boolean isHttpUrl(String url) {
    return url != null && (url.startsWith("http://") || url.startsWith("https://"));
  }

  /**
   * Returns true only for an Instagram post or TV address whose id fails
   * UrlPatterns.INSTAGRAM_ID_PATTERN. Empty input and every other address return false.
   */
  public static boolean isInstagramIdInvalid(String instagramUrl) {
    if (TextUtils.isEmpty(instagramUrl)) {
      return false;
    }

    // Check Instagram post.
    if (instagramUrl.startsWith("https://www.instagram.com/p/")) {
      String instagramId = instagramUrl.replace("https://www.instagram.com/p/", "");
      if (instagramId.endsWith("/")) {
        instagramId = instagramId.substring(0, instagramId.length() - 1);
      }
      if (!instagramId.matches(UrlPatterns.INSTAGRAM_ID_PATTERN)) {
        return true;
      }
    }

    // Check Instagram TV post.
    if (instagramUrl.startsWith("https://www.instagram.com/tv/")) {
      String instagramId = instagramUrl.replace("https://www.instagram.com/tv/", "");
      if (instagramId.endsWith("/")) {
        instagramId = instagramId.substring(0, instagramId.length() - 1);
      }
      if (!instagramId.matches(UrlPatterns.INSTAGRAM_ID_PATTERN)) {
        return true;
      }
    }
    return false;
  }
}
