/*
 * Joins the prefix and the number with no padding or separator.
 */
package util;

public final class FileNameGenerator {
    /**
     * The prefix followed by the number, e.g. "image3".
     */
    public static String create(String prefix, int number) {
        return prefix + number;
    }
}
