/*
 * RecyclerView row holder that keeps the notice item binding and the adapter that created it. The
 * binding's root LinearLayout serves as the item view.
 */
package app.notice;

import android.widget.LinearLayout;

import app.callbacks.NoticeItemBinding;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class NoticeViewHolder extends ViewHolder {
    public final ItemAdapter adapter;
    public final NoticeItemBinding binding;

    public NoticeViewHolder(ItemAdapter adapter, NoticeItemBinding binding) {
        super((LinearLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
