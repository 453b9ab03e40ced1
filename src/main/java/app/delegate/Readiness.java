package app.delegate;

/**
 * Implementers must match the capitalized method name IsReady exactly.
 */
public interface Readiness {
    /**
     * Checks readiness of the underlying component.
     * @return true if ready, false otherwise
     */
    boolean IsReady();
}
