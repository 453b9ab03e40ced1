package util;

/** String joins: the parts in reading order. */
public final class PathFormatter {
    /** appendWithSuffix(sb, 30, "%") gives "30%" (after what sb already holds). */
    public static String appendWithSuffix(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * A null part joins as the text "null": concat(null, "x") gives "nullx".
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
