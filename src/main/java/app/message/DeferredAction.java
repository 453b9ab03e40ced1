/*
 * Runs an action chosen by kind. JsBridge posts kind 0 to the main thread to clear the session,
 * and any other kind does nothing.
 */
package app.message;

import app.net.SessionManager;

public final class DeferredAction implements Runnable {

    public final int kind;

    public DeferredAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SessionManager.clearSession();
                break;
            }
            default:
                break;
        }
    }

    private void doNothing() {}
}
