package checks;

/**
 * Replacement for the Kotlin runtime's null and equality checks.
 */
public final class Checks {
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
