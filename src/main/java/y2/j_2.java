/*
 * Text helpers.
 */
package y2;

public final class j_2 {
    /** The text after the last delimiter, or all of it when there is none. */
    public static String M(String text, char delimiter) {
        return text.substring(text.lastIndexOf(delimiter) + 1);
    }

    /** Whether text from offset matches other from otherOffset over length chars. */
    public static boolean I(int offset, int otherOffset, int length, String text, String other, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, offset, other, otherOffset, length);
    }
}
