package ki;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** String helpers used by the UPI answer parser (Kotlin's isBlank / split / contains / trim). */
public final class y_2 {
    private y_2() {}

    /** True when the text is empty or only whitespace. */
    public static boolean v(CharSequence s) {
        return s.toString().trim().isEmpty();
    }

    /**
     * Splits on the first delimiter; {@code defaults} is the default mask of the Kotlin call: with
     * bit 4 set no limit applies (6), else at most two parts (2).
     */
    public static List<String> A(CharSequence s, String[] delimiters, int defaults) {
        String text = s.toString();
        String d = delimiters[0];
        int limit = (defaults & 4) != 0 ? 0 : 2;
        List<String> out = new ArrayList<>();
        int start = 0;
        while (true) {
            if (limit > 0 && out.size() == limit - 1) break;
            int i = text.indexOf(d, start);
            if (i < 0) break;
            out.add(text.substring(start, i));
            start = i + d.length();
        }
        out.add(text.substring(start));
        return out;
    }

    /** Whether s contains other (ignoring case when asked). */
    public static boolean o(CharSequence s, CharSequence other, boolean ignoreCase) {
        return ignoreCase ? s.toString().toLowerCase().contains(other.toString().toLowerCase())
            : s.toString().contains(other);
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence F(CharSequence s) {
        return s.toString().trim();
    }
}
