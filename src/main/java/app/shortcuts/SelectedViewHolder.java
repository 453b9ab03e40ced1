/*
 * Holds one selected_item cell; the binding supplies the icon, title and button views to
 * onBindViewHolder, and the adapter reference is kept beside it for code that has the holder.
 */
package app.shortcuts;

import app.binding.SelectedItemBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SelectedViewHolder extends ViewHolder {

    public final SelectedAdapter adapter;
    public final SelectedItemBinding binding;
    public SelectedViewHolder(SelectedAdapter selectedAdapter, SelectedItemBinding selectedItemBinding) {
        super((ConstraintLayout) selectedItemBinding.root);
        this.adapter = selectedAdapter;
        this.binding = selectedItemBinding;
    }
}
