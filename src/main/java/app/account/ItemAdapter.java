/*
 * Shows a list of strings, one title TextView per item. ListAdapter diffs each submitted list with
 * the shared DiffCallback. onCreateViewHolder inflates the row into an ItemViewHolder that carries
 * a TitleBinding, and onBindViewHolder writes the item's text into it.
 */
package app.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding.TitleBinding;
import app.util.InflaterUtils;
import app.message.DiffCallback;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ItemAdapter extends ListAdapter {
    /**
     * A single static instance is shared by every ItemAdapter.
     */
    public static final DiffCallback diffCallback = new DiffCallback(3);

    public ItemAdapter() {
        super(ItemAdapter.diffCallback);
    }

    @Override
    public final void onBindViewHolder(final ViewHolder holder, final int position) {
        ItemViewHolder item_holder = (ItemViewHolder) holder;
        // List items must be Strings; any other type fails this cast.
        String name = (String) this.getItem(position);
        TextView textView = item_holder.binding.titleText;
        textView.setText(name);
    }

    @Override
    public final ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The row's root must itself be a TextView, since it is cast and used as both the
        // binding's root and its title.
        View view = InflaterUtils.inflate(parent, 2131427438, parent, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        TextView v = (TextView) view;
        TitleBinding binding = new TitleBinding(v, v);
        ItemViewHolder holder = new ItemViewHolder(v);
        // The binding is assigned after construction, so the holder has none until this line.
        holder.binding = binding;
        return holder;
    }
}
