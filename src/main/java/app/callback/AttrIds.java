/*
 * The class only holds four fixed integer arrays of attribute ids as public static constants, and
 * since it is abstract it is never instantiated directly.
 */
package app.callback;

public abstract class AttrIds {
    public static final int[] firstAttrIds = {2130903183, 2130903581, 2130903621, 2130903695, 2130904342};
    public static final int[] secondAttrIds = {2130903117, 2130903855, 2130903997, 2130904000, 2130904068, 2130904168, 2130904191, 2130904288, 2130904306};
    public static final int[] thirdAttrIds = {2130904095, 2130904096, 2130904097};
    public static final int[] fourthAttrIds = {2130903433, 2130904085, 2130904308};
}
