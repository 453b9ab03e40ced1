/*
 * Holds one all_item row: the binding gives onBindViewHolder its views, and the adapter reference
 * lets ShortcutClickListener reach the adapter's fragment refs.
 */
package app.shortcuts;

import app.binding.AllItemBinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class AllViewHolder extends ViewHolder {
    public final AllAdapter adapter;
    public final AllItemBinding binding;
    public AllViewHolder(AllAdapter allAdapter, AllItemBinding allItemBinding) {
        super((LinearLayout) allItemBinding.root);
        this.adapter = allAdapter;
        this.binding = allItemBinding;
    }
}
