package unnamed;

import com.ralrilor.app.browser.data.table.UrlPermission;

import io.objectbox.Box;

/**
 * The geolocation permission given to each origin.
 */
public class UrlPermissionManager {

    private static final UrlPermissionManager INSTANCE = new UrlPermissionManager();

    public static UrlPermissionManager getInstance() {
        return INSTANCE;
    }

    private UrlPermissionManager() {
    }

    private Box<UrlPermission> box() {
        return ThemeUtils.boxStore.boxFor(UrlPermission.class);
    }

    public UrlPermission getPermission(String url) {
        return box().query().equal(UrlPermissionTable.URL, url).build().findFirst();
    }

    /**
     * The url is unique in the store: a second answer for it replaces the first.
     */
    public void savePermission(UrlPermission permission) {
        UrlPermission stored = getPermission(permission.url);
        if (stored != null) {
            permission.id = stored.id;
        }
        box().put(permission);
    }
}
