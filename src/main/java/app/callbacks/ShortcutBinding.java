package app.callbacks;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The quick-access cell binding as ItemAdapter builds it; kind is the binding's tag (21).
 */
public final class ShortcutBinding extends NoticeItemBinding {
    public final int kind;

    public ShortcutBinding(LinearLayout root, ImageView icon, TextView label, int kind) {
        super(root, icon, label);
        // Only this subclass keeps the kind tag, because NoticeItemBinding has no such field.
        this.kind = kind;
    }
}
