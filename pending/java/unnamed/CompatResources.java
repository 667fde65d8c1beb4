/*
 * Loads ColorStateLists for a context. On API 23 and later the platform call is returned directly;
 * older versions use a per-context cache keyed by resource id and guarded by one lock.
 * loadColorStateList checks that cache first, then resolves the id into a per-thread TypedValue. A
 * value that is not a color int is inflated from XML through ColorStateListInflater, and each
 * successful inflation is stored by cacheColorStateList. Cached entries keep the Configuration
 * they were built under, and getCachedColorStateList drops an entry once the context's
 * configuration no longer equals it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;

import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CompatResources {

    /**
     * One TypedValue per thread, created on first use in loadColorStateList and reused afterwards,
     * so resolving a resource does not allocate on every call.
     */
    public static final ThreadLocal<TypedValue> tempValue = new ThreadLocal<>();

    /**
     * Weak keys let a Context be collected together with its cached lists. WeakHashMap is not
     * synchronized, so every read and write of this map goes through cacheLock.
     */
    public static final WeakHashMap<Context, SparseArray<CacheEntry>> colorStateListCache =
            new WeakHashMap<>(0);
    public static final Object cacheLock = new Object();

    /**
     * Returns null when there is no entry for the context or id, or when the entry is stale. A
     * stale entry is removed, so the next load inflates and caches the list again.
     */
    public static ColorStateList getCachedColorStateList(Context context, int id) {
        synchronized (cacheLock) {
            final SparseArray<CacheEntry> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                final CacheEntry entry = entries.get(id);
                if (entry != null) {
                    // Check the configuration hasn't changed.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    } else {
                        // If it has changed, remove the cached entry
                        entries.remove(id);
                    }
                }
            }
        }
        return null;
    }

    public static ColorStateList loadColorStateList(Context context, int id) {
        // From API 23 the platform resolves themed colors itself, and this path never reads or
        // fills the cache.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(id);
        }
        final ColorStateList cached = getCachedColorStateList(context, id);
        if (cached != null) {
            return cached;
        }

        final Resources resources = context.getResources();
        TypedValue value = tempValue.get();
        if (value == null) {
            value = new TypedValue();
            tempValue.set(value);
        }
        // With resolveRefs set to true, a resource that points to another resource yields the
        // final value and its type, which the range check below relies on.
        resources.getValue(id, value, true);
        // A literal color such as #FF0000 resolves to a color int type and skips inflation. A
        // color selector file resolves to a file path string, which falls outside the range and is
        // inflated.
        final boolean isColorInt = value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;

        // If it is not a color integer, attempt to inflate via ColorStateListInflater
        ColorStateList csl = null;
        if (!isColorInt) {
            final Resources r = context.getResources();
            final XmlResourceParser parser = r.getXml(id);
            try {
                final AttributeSet attrs = Xml.asAttributeSet(parser);
                final Resources.Theme theme = context.getTheme();

                int type;
                // Skips the prolog up to the first start tag. A document with no tag reaches
                // END_DOCUMENT and throws, and the catch below swallows that.
                while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                }
                if (type != XmlPullParser.START_TAG) {
                    throw new XmlPullParserException("No start tag found");
                }

                csl = ColorStateListInflater.createFromXml(r, parser, attrs, theme);
            } catch (Exception ignore) {
                // Inflation failed; fall back to the plain lookup below.
            } finally {
                // The parser is closed on success and on failure alike.
                parser.close();
            }
        }

        // Only lists inflated from XML are cached. Color ints and failed inflations go to
        // ColorResources on every call.
        if (csl != null) {
            // If we were able to retrieve a non-null ColorStateList, cache it and return it
            cacheColorStateList(context, id, csl);

            return csl;
        }

        // Fall back to the plain resource lookup
        return ColorResources.getColorStateList(context, id);
    }

    public static Drawable loadDrawable(Context context, int id) {
        return DrawableManager.get().getDrawable(context, id);
    }

    public static void cacheColorStateList(Context context, int id, ColorStateList csl) {
        synchronized (cacheLock) {
            SparseArray<CacheEntry> entries = colorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateListCache.put(context, entries);
            }
            // SparseArray.append is fast for increasing ids. For an id at or below the current
            // largest key it acts like put, so a re-cached id replaces its old entry.
            entries.append(id, new CacheEntry(csl, context.getResources().getConfiguration()));
        }
    }

    private static class CacheEntry {
        public final ColorStateList colorStateList;
        public final Configuration configuration;

        public CacheEntry(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }

}
