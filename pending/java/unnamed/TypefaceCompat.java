/*
 * Chooses the font whose weight and italic flag best fit a style value and loads fonts as Typeface
 * objects. Bit 0 of the style asks for weight 700 instead of 400, and bit 1 asks for italic.
 * pickClosestWeight scores candidates through FontAttributes accessors, and createFromFamily
 * applies the same score directly to FontFileEntry fields. The stream and resource loaders copy
 * bytes into a temp file, load it and delete the file on every outcome.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.io.InputStream;

public class TypefaceCompat {

    /**
     * Reads the weight and italic flag from a font of any type, so pickClosestWeight can score it.
     */
    public interface FontAttributes<T> {
        int getWeight(T font);

        boolean isItalic(T font);
    }

    // Lower score wins: weight distance counts double, an italic mismatch adds one.
    public static <T> T pickClosestWeight(T[] candidates, int i, FontAttributes<T> fontAttributes) {
        // Example: style 3 targets weight 700 italic, so a 600 upright font scores 100*2+1 = 201
        // and a 700 italic font scores 0.
        int i3 = (i & 1) == 0 ? 400 : 700;
        boolean z = (i & 2) != 0;
        int i4 = Integer.MAX_VALUE;
        Object obj = null;
        for (T obj2 : candidates) {
            int abs = (Math.abs(fontAttributes.getWeight(obj2) - i3) * 2) + (fontAttributes.isItalic(obj2) == z ? 0 : 1);
            // The strict comparison keeps the earlier candidate on a tie, and an empty array
            // leaves the result null.
            if (obj == null || i4 > abs) {
                obj = obj2;
                i4 = abs;
            }
        }
        return (T) obj;
    }

    public Response.FontEntry selectBestFont(Response.FontEntry[] fonts, int i) {
        // Applies pickClosestWeight to the entries, with FontEntryFieldReader as the accessor.
        return pickClosestWeight(fonts, i, new FontEntryFieldReader(this));
    }

    public Typeface createFromStream(Context context, InputStream inputStream) {
        // A null temp file, a failed copy or a RuntimeException while loading each yield null
        // instead of an exception.
        File file = ColorStateListInflater.createTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!ColorStateListInflater.copyStreamToFile(file, inputStream)) {
                return null;
            }
            Typeface createFromFile = Typeface.createFromFile(file.getPath());
            return createFromFile;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The finally block deletes the temp file on every path, including the early returns
            // inside try.
            file.delete();
        }
    }

    public Typeface createFromResource(Context context, Resources resources, int i, String str, int i2) {
        File file = ColorStateListInflater.createTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            // Same flow as createFromStream, except that the font bytes come from resource id i.
            if (!ColorStateListInflater.copyResourceToFile(file, resources, i)) {
                return null;
            }
            Typeface createFromFile = Typeface.createFromFile(file.getPath());
            return createFromFile;
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    /**
     * Uses the same scoring as pickClosestWeight, inlined over family.entries; the winner's
     * resource id and file name go to TypefaceFactory along with the original style.
     */
    public Typeface createFromFamily(Context context, FontFamilyEntry family, Resources resources, int i) {
        FontFileEntry[] entries = family.entries;
        int targetWeight = (i & 1) == 0 ? 400 : 700;
        boolean italic = (i & 2) != 0;
        FontFileEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontFileEntry entry : entries) {
            int score = Math.abs(entry.weight - targetWeight) * 2 + (entry.italic == italic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = entry;
                bestScore = score;
            }
        }
        // Only an empty entry array leaves best null, because the first entry is always taken.
        if (best == null) {
            return null;
        }
        return TypefaceFactory.createFromResources(context, resources, best.resourceId, best.fileName, i);
    }

    public Typeface createFromRequest(Context context, CancellationSignal cancellationSignal, Response.FontEntry[] fonts, int i) {
        throw null;
    }
}
