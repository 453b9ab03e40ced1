/*
 * Holds one shared static map, raw-typed, so any key and value fit.
 */
package app.theme;

import java.util.HashMap;

public abstract class Registry {
    public static final HashMap entries = new HashMap<>();
}
