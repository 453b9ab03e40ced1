package core.provider;

import function.ZeroArgFunction;

/**
 * Adds getValue to a type that is also a ReadableValue and a ZeroArgFunction.
 */
public interface ValueProvider extends ReadableValue,ZeroArgFunction {
    Object getValue();
}
