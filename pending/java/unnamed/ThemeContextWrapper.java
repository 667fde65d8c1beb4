/*
 * Context wrapper that carries its own theme, and optionally its own Resources built from an
 * override Configuration, while delegating everything else to the base context. getTheme builds
 * the theme lazily through initTheme, which copies the base context's theme and then applies
 * themeResId on top; setTheme reapplies only when the id changes. getResources caches its first
 * result, so overrideConfiguration must be set before anything asks for resources, assets or the
 * theme. Layout inflation requests get an inflater cloned onto this wrapper, so inflated views
 * resolve against this theme.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;

public class ThemeContextWrapper extends ContextWrapper {

    public Resources.Theme theme;
    public int themeResId;

    public LayoutInflater layoutInflater;

    public Configuration overrideConfiguration;
    public Resources overrideResources;

    /**
     * Leaves the base context null, so attachBaseContext must supply one before any delegating
     * call.
     */
    public ThemeContextWrapper() {
        super(null);
    }

    public ThemeContextWrapper(Context base, int themeResId) {
        super(base);
        this.themeResId = themeResId;
    }

    public ThemeContextWrapper(Context base, Resources.Theme theme) {
        super(base);
        this.theme = theme;
    }

    /**
     * When no theme exists yet, a fresh one is created from getResources and seeded from the base
     * theme, so the style applied next layers over the base rather than replacing it. applyStyle
     * uses force true, so themeResId's values override existing ones.
     */
    public final void initTheme() {
        if (theme == null) {
            theme = getResources().newTheme();
            final Resources.Theme theme = getBaseContext().getTheme();
            if (theme != null) {
                this.theme.setTo(theme);
            }
        }
        theme.applyStyle(themeResId, true);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public Resources getResources() {
        // Computed once and cached, so a change to overrideConfiguration after the first call has
        // no effect.
        if (this.overrideResources == null) {
            if (this.overrideConfiguration == null) {
                this.overrideResources = super.getResources();
            } else {
                final Context createConfigurationContext = this
                        .createConfigurationContext(this.overrideConfiguration);
                this.overrideResources = createConfigurationContext.getResources();
            }
        }
        return this.overrideResources;
    }

    @Override
    public Object getSystemService(final String name) {
        // Cloning the base inflater onto this wrapper makes inflated views read attributes from
        // this wrapper's theme. The clone is created once and reused; every other service comes
        // from the base context.
        if ("layout_inflater".equals(name)) {
            if (this.layoutInflater == null) {
                this.layoutInflater = LayoutInflater.from(this.getBaseContext()).cloneInContext(this);
            }
            return this.layoutInflater;
        }
        return this.getBaseContext().getSystemService(name);
    }

    @Override
    public Resources.Theme getTheme() {
        if (this.theme != null) {
            return this.theme;
        }
        // An id of 0 means no theme was chosen, so Theme_AppCompat_Light is used as the default.
        if (themeResId == 0) {
            themeResId = StyleIds.Theme_AppCompat_Light;
        }
        initTheme();
        return this.theme;
    }

    @Override
    public void setTheme(final int resId) {
        // A repeated id is ignored, so the same style is not applied again on top of itself.
        if (this.themeResId != resId) {
            this.themeResId = resId;
            initTheme();
        }
    }

}
