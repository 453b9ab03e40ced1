package listeners;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window-insets listener chosen by kind. Kind 13 (the profile header) takes the system bars' top
 * inset as its top padding, since the profile screen leaves that inset off its root.
 */
public final class InsetsDispatcher implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Only the top padding changes. The view's left, right and bottom padding from its layout
        // are kept.
        view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), view.getPaddingBottom());
        // Returned unconsumed so that children still receive the insets.
        return insets;
    }
}
