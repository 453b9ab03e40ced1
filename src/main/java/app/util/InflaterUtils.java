package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row inflation for the adapters, and small message builders (each joins its texts and numbers in
 * reading order).
 */
public final class InflaterUtils {
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The context comes from parent, while root only supplies layout params unless
        // attachToRoot is true. In that case LayoutInflater returns root, not the new row.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** "fromIndex: " 3 " > toIndex: " 2 reads as "fromIndex: 3 > toIndex: 2". */
    public static String concat(int first, String firstLabel, int second, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }

    /**
     * The label goes first: concat(3, "fromIndex: ") gives "fromIndex: 3".
     */
    public static String concat(int value, String label) {
        return label + value;
    }

    public static String concatNumber(int value, String label) {
        // Same result as concat(value, label).
        return concat(value, label);
    }

    public static StringBuilder startBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
