package d.k;

/**
 * Stand-in for the string tests the files call under this name; it hands on to java.lang.String.
 * The last two parameters of f, b and i are unused default-argument markers.
 */
public final class d_2 {
    private d_2() {
    }

    /** True when the text is empty or only whitespace. */
    public static boolean c(CharSequence text) {
        for (int index = 0; index < text.length(); index++) {
            if (!Character.isWhitespace(text.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /** True when the text starts with the prefix. */
    public static boolean f(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** True when the text contains the part. */
    public static boolean b(CharSequence text, CharSequence part, boolean ignoreCase, int mask, Object marker) {
        return ignoreCase
                ? text.toString().toLowerCase().contains(part.toString().toLowerCase())
                : text.toString().contains(part);
    }

    /** True when the text contains the part. */
    public static boolean i(CharSequence text, CharSequence part, boolean ignoreCase, int mask, Object marker) {
        return b(text, part, ignoreCase, mask, marker);
    }
}
