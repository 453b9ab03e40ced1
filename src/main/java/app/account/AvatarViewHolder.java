package app.account;

import app.callbacks.AvatarItemBinding;
import app.ui.base.AvatarAdapter;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import lists.ItemViewHolder;

/**
 * Item holder that keeps its adapter, so click handlers can reach the owning fragment.
 */
public final class AvatarViewHolder extends ItemViewHolder {
    public final AvatarAdapter owner;
    public final AvatarItemBinding binding;

    public AvatarViewHolder(@NonNull AvatarAdapter owner, @NonNull AvatarItemBinding binding) {
        // The item layout's root must be a ConstraintLayout.
        super((ConstraintLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
