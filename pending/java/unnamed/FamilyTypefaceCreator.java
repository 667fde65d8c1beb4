/*
 * Creates a Typeface from one font family object through reflection. getCreateFromFamiliesMethod
 * looks up Typeface's declared createFromFamiliesWithDefault and makes it accessible, and
 * createTypeface wraps the family in a one-element array and invokes that method statically,
 * rethrowing reflection failures unchecked.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FamilyTypefaceCreator extends TypefaceFactory {
    @Override public Typeface createTypeface(Object typeface) {
        try {
            final Object familyArray = Array.newInstance(elementClass, 1);
            Array.set(familyArray, 0, typeface);

            return (Typeface) createFromFamiliesMethod.invoke(null, familyArray, "sans-serif", -1, -1);
        } catch (final IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override public Method getCreateFromFamiliesMethod(Class familyClass) throws NoSuchMethodException {
        // The method is matched by exact parameter types: an array of familyClass, a String and
        // two ints.
        final Method m = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
                Array.newInstance(familyClass, 1).getClass(), String.class, int.class, int.class);
        m.setAccessible(true);
        return m;
    }
}
