package listener;

import android.view.ViewTreeObserver;

import com.lanratra.xinshengjingoa.core.view.SoftKeyboardLayout;

/** Re-pads a SoftKeyboardLayout after each layout pass, when the keyboard may have moved. */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SoftKeyboardLayout layout;
    public final int mode;

    public KeyboardLayoutListener(SoftKeyboardLayout layout, int mode) {
        this.layout = layout;
        this.mode = mode;
    }

    @Override
    public void onGlobalLayout() {
        // Runs after every layout pass. A padding change here starts another pass, which calls
        // this method again.
        layout.updatePadding();
    }
}
