package app.ui.base;

/**
 * Receives a finished gesture pattern: the node numbers joined with ",", e.g. "0,1,2,5".
 */
public interface OnPatternCompleteListener {
    /**
     * GesturePasswordView calls this only when the finger lifts with at least one node joined,
     * never on cancel.
     */
    void onPatternComplete(String pattern);
}
