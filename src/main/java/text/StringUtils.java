/*
 * String checks for command arguments.
 */
package text;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrBlank(String str) {
        return str == null || str.isBlank();
    }
}
