package app.callbacks;

import app.message.JsBridge;

import com.lanratra.xinshengjingoa.ui.MainActivity;

/**
 * A Runnable posted from the H5 bridge to the main thread; kind picks the action. Kind 19: the
 * page asked to return to the app, so the H5 page is closed (target is the JsBridge).
 */
public final class NativeReturnAction implements Runnable {

    public final int kind;
    public final Object target;

    public NativeReturnAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only kind 19 acts and other kinds do nothing. Throws unless target is an app.message
        // JsBridge whose fragment is attached to a MainActivity.
        switch (kind) {
            case 19:
                ((MainActivity) ((JsBridge) target).fragment.requireActivity()).goBack();
                break;
            default:
                break;
        }
    }
}
