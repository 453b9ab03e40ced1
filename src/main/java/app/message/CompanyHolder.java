package app.message;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DualTextBinding;

/**
 * Company row of the company/post switch. The row layout is a single TextView, so textView and
 * rootView are the same view.
 */
public final class CompanyHolder extends RecyclerView.ViewHolder {

    public final MessageListAdapter adapter;
    public final DualTextBinding binding;
    public final TextView rootView;
    public final TextView textView;
    /**
     * Colours of the selected row and of the other rows, parsed once per holder.
     */
    public final int selectedColor = Color.parseColor("#1E6FD9");
    public final int normalColor = Color.parseColor("#333333");

    public CompanyHolder(MessageListAdapter adapter, DualTextBinding binding) {
        // The row's item view is the binding's first text view.
        super(binding.firstText);
        this.adapter = adapter;
        this.binding = binding;
        this.rootView = binding.firstText;
        this.textView = binding.secondText;
    }
}
