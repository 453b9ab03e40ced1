package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of one avatar-picker row: the portrait (firstView) and the selected tick
 * (secondView).
 */
public final class AvatarItemBinding {
    public final ConstraintLayout root;
    public final View firstView;
    public final ImageView secondView;

    /**
     * The trailing int is the binding's kind as the caller passes it; nothing reads it.
     */
    public AvatarItemBinding(ConstraintLayout root, View firstView, ImageView secondView, int kind) {
        // kind is not stored, so two bindings differing only in kind behave the same.
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
