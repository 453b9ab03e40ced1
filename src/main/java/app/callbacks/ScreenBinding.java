package app.callbacks;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.UnlockBinding;

import com.lanratra.xinshengjingoa.core.view.PortraitView;

/**
 * View binding of the unlock screen (fragment_unlock): the root, the saved account's portrait and
 * name, and the included input panel.
 */
public final class ScreenBinding {
    public final ConstraintLayout root;
    public final PortraitView portraitView;
    public final TextView titleView;
    public final UnlockBinding panel;

    /**
     * All four views are stored as given. This binding carries no kind tag, unlike
     * ShortcutFragmentBinding.
     */
    public ScreenBinding(ConstraintLayout root, PortraitView portraitView, TextView titleView, UnlockBinding panel) {
        this.root = root;
        this.portraitView = portraitView;
        this.titleView = titleView;
        this.panel = panel;
    }
}
