/*
 * View holder for one tab page, keeping its binding (refresh layout, list, empty view) and the
 * adapter that created it, which TaskTab's helpers reach as holder.adapter.host.
 */
package app.task;

import app.databinding.TaskTabBinding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TaskTabHolder extends ViewHolder {
    public final TaskTabAdapter adapter;
    public final TaskTabBinding binding;

    public TaskTabHolder(TaskTabAdapter adapter, TaskTabBinding binding) {
        super((FrameLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
