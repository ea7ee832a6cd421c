/*
 * String checks for command arguments, and the text helper that names a saved image.
 */
package text;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrBlank(String str) {
        return str == null || str.isBlank();
    }

    /** The text after the last delimiter, or all of it when there is none. */
    public static String substringAfterLast(String text, char delimiter) {
        return text.substring(text.lastIndexOf(delimiter) + 1);
    }
}
