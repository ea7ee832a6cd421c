/*
 * String checks for command arguments, and the text helpers that name a saved image.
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

    /** Whether text from offset matches other from otherOffset over length chars. */
    public static boolean regionMatches(int offset, int otherOffset, int length, String text, String other, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, offset, other, otherOffset, length);
    }
}
