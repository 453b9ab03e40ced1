package core.provider;

import kotlin.jvm.functions.Function0;

/**
 * Adds getValue to a type that is also a Compose State and a Function0.
 */
public interface ValueProvider extends androidx.compose.runtime.State,Function0 {
    Object getValue();
}
