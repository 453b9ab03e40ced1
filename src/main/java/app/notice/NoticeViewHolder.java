package app.notice;

import android.widget.LinearLayout;

import app.callbacks.NoticeItemBinding;
import app.list.RecyclerViewHolder;

public final class NoticeViewHolder extends RecyclerViewHolder {
    public final NoticeListAdapter adapter;
    public final NoticeItemBinding binding;

    public NoticeViewHolder(NoticeListAdapter adapter, NoticeItemBinding binding) {
        super((LinearLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
