package app.ui.base;

import android.widget.RelativeLayout;

import app.callbacks.FragmentViewBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a row whose item view is binding.primary cast to RelativeLayout, and keeps the adapter so
 * click handlers can reach the picker dialog through host.owner.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
	public final PickerAdapter host;
	public final FragmentViewBinding binding;

	public ItemViewHolder(PickerAdapter host, FragmentViewBinding binding) {
		super((RelativeLayout) binding.primary);
		this.host = host;
		this.binding = binding;
	}
}
