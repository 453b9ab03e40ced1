package app.callbacks;

import app.schedule.JsBridge;

import com.lanratra.xinshengjingoa.ui.MainActivity;

/**
 * Runs on the main thread when the attendee picker page asks to go back (choosePersonToNative)
 * without sending persons: the picker closes and the attendees stay as they were.
 */
public final class ChoosePersonTask implements Runnable {
    /**
     * Nothing reads kind; every instance does the same thing when run.
     */
    public final int kind;
    public final JsBridge bridge;

    public ChoosePersonTask(int kind, JsBridge bridge) {
        this.kind = kind;
        this.bridge = bridge;
    }

    /**
     * Throws if the bridge's fragment is detached, because requireActivity does; the cast assumes
     * the host activity is MainActivity.
     */
    @Override
    public void run() {
        ((MainActivity) bridge.fragment.requireActivity()).goBack();
    }
}
