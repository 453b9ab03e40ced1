package app.message;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DualTextBinding;

/**
 * Post row of the company/post switch. The row layout is a single TextView, so textView and
 * rootView are the same view.
 */
public final class PostHolder extends RecyclerView.ViewHolder {

    public final MessageListAdapter adapter;
    public final DualTextBinding binding;
    public final TextView rootView;
    public final TextView textView;

    public PostHolder(MessageListAdapter adapter, DualTextBinding binding) {
        // The row's item view is the binding's first text view.
        super(binding.firstText);
        this.adapter = adapter;
        this.binding = binding;
        this.rootView = binding.firstText;
        this.textView = binding.secondText;
    }
}
