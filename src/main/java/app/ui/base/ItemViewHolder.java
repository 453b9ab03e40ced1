package app.ui.base;

import android.widget.RelativeLayout;

import app.callbacks.FragmentViewBinding;

import q2.m0_2;

/**
 * Row holder whose root view must be a RelativeLayout, or the cast fails; host gives access to the
 * picker dialog.
 */
public final class ItemViewHolder extends m0_2 {
	public final TaskCallback host;
	public final FragmentViewBinding binding;

	public ItemViewHolder(TaskCallback host, FragmentViewBinding binding) {
		super((RelativeLayout) binding.root);
		this.host = host;
		this.binding = binding;
	}
}
