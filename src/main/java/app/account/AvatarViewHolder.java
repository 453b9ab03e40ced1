/*
 * RecyclerView holder for an avatar cell. It keeps the generated binding for the cell's views and
 * the PickerAdapter it belongs to, which click listeners use to reach the owning fragment.
 */
package app.account;

import app.callbacks.AvatarItemBinding;
import app.ui.base.PickerAdapter;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class AvatarViewHolder extends ViewHolder {
    public final PickerAdapter owner;
    public final AvatarItemBinding binding;

    public AvatarViewHolder(@NonNull PickerAdapter owner, @NonNull AvatarItemBinding binding) {
        // The binding's root is cast to ConstraintLayout, so the item layout's root must be one.
        super((ConstraintLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
