package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Wraps a class or an object for reflective access to its fields.
 */
public class ReflectWrapper {

    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }

    /** The wrapped object; for a wrapped class, the class itself. */
    public final Object object;

    public final Class<?> type;

    public ReflectWrapper(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectWrapper onClass(String name) {
        try {
            Class<?> type = Class.forName(name);
            return new ReflectWrapper(type, type);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    /**
     * The named field of the type or its supertypes, made accessible and, when final, writable.
     */
    public Field accessibleField(String name) {
        Class<?> current = type;
        while (current != null) {
            try {
                Field field = current.getDeclaredField(name);
                field.setAccessible(true);
                if (Modifier.isFinal(field.getModifiers())) {
                    clearFinal(field);
                }
                return field;
            } catch (NoSuchFieldException e) {
                current = current.getSuperclass();
            }
        }
        throw new ReflectException(new NoSuchFieldException(name));
    }

    /** Clears the final flag through the field's own access flags, where the runtime has them. */
    private static void clearFinal(Field field) {
        try {
            Field accessFlags = Field.class.getDeclaredField("accessFlags");
            accessFlags.setAccessible(true);
            accessFlags.setInt(field, field.getModifiers() & ~Modifier.FINAL);
        } catch (ReflectiveOperationException e) {
            // A runtime without them leaves the flag; writing the field then fails as it would.
        }
    }
}
