/*
 * Holds the adapter and the ProgressTaskRowBinding for a row made under any viewType other than 0,
 * 1 or 2, with the binding's root as the item view. onBindViewHolder uses colorBlue and colorGreen
 * for the percentage text and colorRed for the status labels that replace it.
 */
package app.task;

import android.graphics.Color;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ProgressTaskRowBinding;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ProgressTaskHolder extends ViewHolder {
	public final TaskListAdapter adapter;
	public final int colorRed = Color.parseColor("#FF4D4F");
	public final int colorGreen = Color.parseColor("#04B578");
	public final int colorBlue;
	public final ProgressTaskRowBinding binding;

	public ProgressTaskHolder(TaskListAdapter taskListAdapter, ProgressTaskRowBinding progressTaskRowBinding) {
		super((ConstraintLayout) progressTaskRowBinding.root);
		this.adapter = taskListAdapter;
		Color.parseColor("#FAAD14");
		this.colorBlue = Color.parseColor("#0091FF");
		this.binding = progressTaskRowBinding;
	}
}
