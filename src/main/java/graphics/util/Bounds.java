/*
 * Holds four edge values as an immutable value type that compares by all four fields. The factory
 * methods return the shared NONE when every edge is zero.
 */
package graphics.util;

import android.graphics.Insets;

/**
 * Immutable left/top/right/bottom edge values, convertible to and from {@link Insets}.
 */
public final class Bounds {
    public static final Bounds NONE = new Bounds(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;


    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes each edge's larger value separately; for (1,0,3,0) and (2,5,0,0) the result is
     * (2,5,3,0). An all-zero result comes back as NONE.
     */
    public static Bounds max(Bounds l, Bounds r) {
        return Bounds.of(Math.max(l.left, r.left), Math.max(l.top, r.top), Math.max(l.right, r.right), Math.max(l.bottom, r.bottom));
    }

    public static Bounds of(int left, int top, int right, int bottom) {
        // The bitwise OR is zero only when all four ints are zero, negatives included, so one test
        // picks NONE.
        return (left | top | right | bottom) == 0 ? NONE : new Bounds(left, top, right, bottom);
    }

    public static Bounds fromInsets(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public Insets toInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means only exact Bounds instances can be equal.
        if (o == null || getClass() != o.getClass()) return false;
        Bounds bounds = (Bounds) o;
        return bottom == bounds.bottom && left == bounds.left && right == bounds.right && top == bounds.top;
    }

    @Override
    public int hashCode() {
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        return "Insets{" + "left=" + left + ", " + "top=" + top + ", " + "right=" + right + ", " + "bottom=" + bottom + '}';
    }
}
