package strings;

/**
 * Replacement for the Kotlin runtime's string concatenation helper.
 */
public final class StringFormatter {
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
