package app.task;

import android.graphics.Color;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.widget.TaskRowBinding;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Binds one task row; the three colours are fixed status colours parsed once per holder.
 */
public final class TaskViewHolder extends ViewHolder {
    public final TaskListAdapter adapter;
    public final TaskRowBinding binding;
    public final int errorColor = Color.parseColor("#FF4D4F");
    public final int successColor = Color.parseColor("#04B578");
    public final int warningColor = Color.parseColor("#FAAD14");

    public TaskViewHolder(TaskListAdapter taskListAdapter, TaskRowBinding binding) {
        // The binding's root must be a ConstraintLayout or this cast fails.
        super((ConstraintLayout) binding.root);
        adapter = taskListAdapter;
        this.binding = binding;
    }
}
