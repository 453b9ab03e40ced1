package app.task;

import app.databinding.TaskTabBinding;

import android.widget.FrameLayout;

import q2.m0_2;

/**
 * Holds one tab page's view binding and the adapter that created it.
 */
public final class TaskTabHolder extends m0_2 {
    public final TaskTabAdapter adapter;
    public final TaskTabBinding binding;

    public TaskTabHolder(TaskTabAdapter adapter, TaskTabBinding binding) {
        super((FrameLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
