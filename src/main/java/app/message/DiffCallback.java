package app.message;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * The list adapters' item comparison (kind names the list it serves). Rows are the same item, and
 * show the same content, when they hold equal values; the lists build their rows anew from each
 * answer, so a changed row is replaced rather than updated in place.
 */
@SuppressWarnings("rawtypes")
public final class DiffCallback extends DiffUtil.ItemCallback {
    public final int kind;

    public DiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // This is the items' own equals, which means identity for a class that does not override
        // it. Then rows built anew never match their old copies, and all are replaced.
        return Objects.equals(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Kind is not read in either comparison.
        return Objects.equals(oldItem, newItem);
    }
}
