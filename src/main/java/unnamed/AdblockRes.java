package unnamed;

import com.ralrilor.app.browser.R;

/**
 * The resources naming the ad-block rule list.
 */
public class AdblockRes {
    public static final int easylist_name = R.string.easylist_name;
    public static final int easylist_url = R.string.easylist_url;
}
