package unnamed;

/**
 * Reads the weight and italic flag of a font entry.
 */
public class FontFieldReader implements TypefaceHelper.FontAttributes {

    public FontFieldReader(TypefaceHelper typefaceHelper) {
    }

    /**
     * Both accessors assume every font is a Response.FontEntry; any other object throws
     * ClassCastException.
     */
    @Override
    public int getWeight(Object font) {
        return ((Response.FontEntry) font).weight;
    }

    @Override
    public boolean isItalic(Object font) {
        return ((Response.FontEntry) font).italic;
    }
}
