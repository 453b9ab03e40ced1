package app.task;

import android.graphics.Color;

import androidx.constraintlayout.widget.ConstraintLayout;

import n.j1_2;

import q2.m0_2;

/**
 * Binds one task row; the three colours are fixed status colours parsed once per holder.
 */
public final class TaskViewHolder extends m0_2 {
    public final TaskListAdapter adapter;
    public final j1_2 binding;
    public final int errorColor = Color.parseColor("#FF4D4F");
    public final int successColor = Color.parseColor("#04B578");
    public final int warningColor = Color.parseColor("#FAAD14");

    public TaskViewHolder(TaskListAdapter taskListAdapter, j1_2 binding) {
        // The binding's root must be a ConstraintLayout or this cast fails.
        super((ConstraintLayout) binding.a);
        adapter = taskListAdapter;
        this.binding = binding;
    }
}
