/*
 * Holds the adapter and the TaskRowBinding for one row made under viewType 2; the binding's root,
 * cast to ConstraintLayout, becomes the holder's item view.
 */
package app.task;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.widget.TaskRowBinding;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CopiedTaskHolder extends ViewHolder {
	public final TaskListAdapter adapter;
	public final TaskRowBinding binding;

	public CopiedTaskHolder(TaskListAdapter taskListAdapter, TaskRowBinding taskRowBinding2) {
		super((ConstraintLayout) taskRowBinding2.root);
		this.adapter = taskListAdapter;
		this.binding = taskRowBinding2;
	}
}
