/*
 * Holds the adapter and the TaskRowBinding for one row made under viewType 1, with the binding's
 * root as the item view. The four color fields are parsed once per holder, and onBindViewHolder
 * picks one of them by task_taskStatus to tint the result label.
 */
package app.task;

import android.graphics.Color;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.widget.TaskRowBinding;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class FinishedTaskHolder extends ViewHolder {
	public final TaskListAdapter adapter;
	public final TaskRowBinding binding;
	public final int colorRed = Color.parseColor("#FF4D4F");
	public final int colorGreen = Color.parseColor("#04B578");
	public final int colorOrange = Color.parseColor("#FAAD14");
	public final int colorBlue = Color.parseColor("#0091FF");

	public FinishedTaskHolder(TaskListAdapter taskListAdapter, TaskRowBinding taskRowBinding2) {
		super((ConstraintLayout) taskRowBinding2.root);
		this.adapter = taskListAdapter;
		this.binding = taskRowBinding2;
	}
}
