package app.notice;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.layout.RecordBinding;

/**
 * ViewHolder for a notice record row of {@link ItemAdapter}. Holds the
 * row binding with the title, subtitle (department and author) and
 * creation date views.
 */
public final class RecordViewHolder extends ViewHolder {
    /**
     * Kept for click handlers that need to reach the owning adapter.
     */
    public final ItemAdapter adapter;
    public final RecordBinding binding;

    public RecordViewHolder(ItemAdapter outerAdapter, RecordBinding binding) {
        // The row's root LinearLayout becomes the item view.
        super((LinearLayout) binding.root);
        adapter = outerAdapter;
        this.binding = binding;
    }
}
