package unnamed;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor generates GlideApp and GlideRequest from it
 * in this package (tab thumbnails in the tab switcher use them).
 */
@GlideModule
public final class BrowserGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
